/*
 * Serves as the one shared greenDAO accessor for GeneralPo rows, created on first request from the
 * application's DAO session. Records are saved by insert-or-replace, one at a time or as a list in
 * one transaction. They are read as newest-first pages of ten, either every row or one row per
 * history id, or all rows for a given history id, and are deleted by key or by a list of keys.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.GeneralPo;
import com.brirolin.pi.common.old.po.GeneralPoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class GeneralManager {

    private static GeneralManager mInstance = null;
    private final GeneralPoDao mGeneralDao;

    private GeneralManager() {
        mGeneralDao = CommonApplication.getDaoSession().getGeneralPoDao();
    }

    public static GeneralManager getInstance() {
        if (mInstance == null) {
            // The second test inside the lock keeps two threads that both saw null from each
            // constructing a manager.
            synchronized (GeneralManager.class) {
                if (mInstance == null) {
                    mInstance = new GeneralManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(GeneralPo generalPo){
        return mGeneralDao.insertOrReplace(generalPo);
    }

    public void insert(List<GeneralPo> generalPoList){
        // The whole list is written in one transaction, and rows with existing keys are replaced.
        mGeneralDao.insertOrReplaceInTx(generalPoList);
    }


    public List<GeneralPo> findByHistoryId(Long hid) {
        return mGeneralDao.queryBuilder().where(GeneralPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public List<GeneralPo> paginate(int index) {
        return mGeneralDao.queryBuilder()
                .orderDesc(GeneralPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<GeneralPo> paginateGroupByHistoryId(int index) {
        // The condition turns into WHERE 1 GROUP BY HISTORY_ID HAVING MAX(PROB), so each history
        // id yields one row. A group survives only if its highest PROB is nonzero and not null,
        // and offset and limit then count these grouped rows.
        return mGeneralDao.queryBuilder()
                .where(new WhereCondition.StringCondition("1  GROUP BY HISTORY_ID HAVING MAX(PROB) "))
                .orderDesc(GeneralPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public void delete(Long id){
        mGeneralDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Deletes all given keys in one transaction.
        mGeneralDao.deleteByKeyInTx(ids);
    }


}
