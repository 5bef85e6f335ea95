/*
 * Stores and queries AnimalPo records through greenDAO, using one shared manager that is created
 * on first use. Saves use insert-or-replace, so a record whose key already exists overwrites that
 * row. Reads return newest-first pages of ten by CreatedAt, either of all rows or of one row per
 * HISTORY_ID, or every row of one history id.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.common.old.po.AnimalPoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class AnimalManager {

    private static AnimalManager mInstance = null;
    private final AnimalPoDao mAnimalDao;

    private AnimalManager() {
        mAnimalDao = CommonApplication.getDaoSession().getAnimalPoDao();
    }

    public static AnimalManager getInstance() {
        // The check runs both before and inside the lock, so two threads that both see null still
        // build only one manager.
        if (mInstance == null) {
            synchronized (AnimalManager.class) {
                if (mInstance == null) {
                    mInstance = new AnimalManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(AnimalPo animalPo){
        return mAnimalDao.insertOrReplace(animalPo);
    }

    public void insert(List<AnimalPo> list) {
        mAnimalDao.insertOrReplaceInTx(list);
    }

    public List<AnimalPo> paginate(int index) {
        // Page index n skips n*10 rows, so index 2 returns rows 20 to 29.
        return mAnimalDao.queryBuilder()
                .orderDesc(AnimalPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<AnimalPo> paginateGroupByHistoryId(int index) {
        // The raw condition makes the WHERE clause always true and appends GROUP BY HISTORY_ID.
        // Each page therefore holds up to ten groups, and only groups whose MAX(PROB) is nonzero
        // are kept.
        return mAnimalDao.queryBuilder()
                .where(new WhereCondition.StringCondition("1  GROUP BY HISTORY_ID HAVING MAX(PROB) "))
                .orderDesc(AnimalPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<AnimalPo> findByHistoryId(Long hid) {
        return mAnimalDao.queryBuilder()
                .where(AnimalPoDao.Properties.HistoryId.eq(hid))
                .list();
    }

    public void delete(Long id) {
        mAnimalDao.deleteByKey(id);
    }

    public void delete(List<Long> ids) {
        // Deletes all listed keys in one transaction.
        mAnimalDao.deleteByKeyInTx(ids);
    }
}
