/*
 * Wraps greenDAO access to DishPo rows in one shared manager that is created on first use. Records
 * are written by insert-or-replace, one at a time or as a list in one transaction. They are read
 * back as newest-first pages of ten, either plain or collapsed to one row per history id, or as
 * all rows of a history id, and are deleted by key.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.DishPo;
import com.brirolin.pi.common.old.po.DishPoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class DishManager {

    private static DishManager mInstance = null;
    private final DishPoDao mDishDao;

    private DishManager() {
        mDishDao = CommonApplication.getDaoSession().getDishPoDao();
    }

    public static DishManager getInstance() {
        if (mInstance == null) {
            synchronized (DishManager.class) {
                if (mInstance == null) {
                    mInstance = new DishManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(DishPo logoPo){
        return mDishDao.insertOrReplace(logoPo);
    }

    public void insert(List<DishPo> list){
        // All rows go in within one transaction, replacing any rows with matching keys.
        mDishDao.insertOrReplaceInTx(list);
    }

    public List<DishPo> paginate(int index){
        return mDishDao.queryBuilder()
                .orderDesc(DishPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<DishPo> paginateGroupByHistoryId(int index){

        // The string is placed into the WHERE clause, giving WHERE 1 GROUP BY HISTORY_ID HAVING
        // MAX(PROB). The page then counts groups, so index 1 returns groups 10 to 19, and a group
        // whose MAX(PROB) is zero or null is dropped.
        return mDishDao.queryBuilder()
                .where(new WhereCondition.StringCondition("1  GROUP BY HISTORY_ID HAVING MAX(PROB) "))
                .orderDesc(DishPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }


    public List<DishPo> findByHistoryId(Long hid){
        return mDishDao.queryBuilder().where(DishPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mDishDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Deletes every given key in a single transaction.
        mDishDao.deleteByKeyInTx(ids);
    }


}
