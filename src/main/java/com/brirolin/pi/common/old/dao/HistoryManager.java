/*
 * Manages HistoryPo rows through one lazily created greenDAO accessor. It saves by
 * insert-or-replace, which returns the row id, deletes by primary key, and lists rows as
 * newest-first pages of ten ordered by CreatedAt.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.HistoryPoDao;

import java.util.List;

public class HistoryManager {

    private static HistoryManager mInstance = null;
    private final HistoryPoDao mHistoryDao;

    private HistoryManager(){
        mHistoryDao = CommonApplication.getDaoSession().getHistoryPoDao();
    }

    public static HistoryManager getInstance(){
        if (mInstance == null){
            // Checking again under the lock prevents a second instance when two threads race past
            // the first check.
            synchronized (HistoryManager.class){
                if (mInstance == null){
                    mInstance = new HistoryManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(HistoryPo po){
        return mHistoryDao.insertOrReplace(po);
    }

    public void delete(Long id){
        mHistoryDao.deleteByKey(id);
    }


    public List<HistoryPo> paginate(int index) {
        // Index 0 returns the ten most recently created rows, and index 1 returns the next ten.
        return mHistoryDao.queryBuilder()
                .orderDesc(HistoryPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

}
