/*
 * Gives the app one shared access point to the greenDAO CardPo table. It is built on the first
 * getInstance call from the application's DAO session, which must exist by then. Records are saved
 * by insert-or-replace, read newest-first ten at a time or by history id, and removed by primary
 * key.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.common.old.po.CardPoDao;

import java.util.List;

public class CardManager {

    private static CardManager mInstance = null;
    private final CardPoDao mCardDao;

    private CardManager() {
        mCardDao = CommonApplication.getDaoSession().getCardPoDao();
    }

    public static CardManager getInstance() {
        if (mInstance == null) {
            synchronized (CardManager.class) {
                if (mInstance == null) {
                    mInstance = new CardManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(CardPo cardPo){
        return mCardDao.insertOrReplace(cardPo);
    }

    public List<CardPo> paginate(int index){
        // The offset is index * 10 in int arithmetic, so index 3 starts at row 30.
        return mCardDao.queryBuilder()
                .orderDesc(CardPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<CardPo> findByHistoryId(Long hid){
        return mCardDao.queryBuilder().where(CardPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mCardDao.deleteByKey(id);
    }

}
