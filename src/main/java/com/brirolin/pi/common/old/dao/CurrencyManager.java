/*
 * Keeps one lazily created greenDAO accessor for CurrencyPo rows. It saves by insert-or-replace,
 * pages newest-first ten at a time, finds every row that shares a history id, and deletes by one
 * key or by a list of keys.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.CurrencyPoDao;

import java.util.List;

public class CurrencyManager {

    private static CurrencyManager mInstance = null;
    private final CurrencyPoDao mCurrencyDao;

    private CurrencyManager(){
        mCurrencyDao = CommonApplication.getDaoSession().getCurrencyPoDao();
    }

    public static CurrencyManager getInstance(){
        if (mInstance == null){
            // The lock here is the LandmarkManager class object, so creating this manager waits on
            // the same monitor that LandmarkManager.getInstance uses.
            synchronized (LandmarkManager.class){
                if (mInstance == null){
                    mInstance = new CurrencyManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(CurrencyPo currencyPo){
        return mCurrencyDao.insertOrReplace(currencyPo);
    }

    public List<CurrencyPo> paginate(int index){
        // Index 4 skips 40 rows and returns at most the next 10 by CreatedAt descending.
        return mCurrencyDao.queryBuilder()
                .orderDesc(CurrencyPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<CurrencyPo> findByHistoryId(Long hid){
        return mCurrencyDao.queryBuilder().where(CurrencyPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mCurrencyDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Removes all listed keys inside one transaction.
        mCurrencyDao.deleteByKeyInTx(ids);
    }


}
