/*
 * Keeps one shared greenDAO accessor for PlantPo rows, created when getInstance is first called.
 * Records are saved by insert-or-replace, singly or as a list in one transaction. They are listed
 * newest-first ten per page, either every row or one row per history id, or all rows of one
 * history id, and are deleted by key or by key list.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.common.old.po.PlantPoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class PlantManager {
    private static PlantManager mInstance = null;
    private final PlantPoDao mPlantDao;


    private PlantManager() {
        mPlantDao = CommonApplication.getDaoSession().getPlantPoDao();
    }

    public static PlantManager getInstance() {

        if (mInstance == null) {
            // The lock is taken only while no instance exists, and the null check is repeated
            // inside it so that racing threads create one manager.
            synchronized (PlantManager.class) {
                if (mInstance == null) {
                    mInstance = new PlantManager();
                }
            }
        }

        return mInstance;
    }

    public Long insert(PlantPo plantPo) {
        return mPlantDao.insertOrReplace(plantPo);
    }

    public void insert(List<PlantPo> plantPoList) {
        // Inserts the list in one transaction and replaces rows whose keys already exist.
        mPlantDao.insertOrReplaceInTx(plantPoList);
    }


    // 分页查询
    public List<PlantPo> paginate(int index) {
        // The offset is index * 10 with a limit of 10, so index 2 covers rows 20 to 29 of the
        // CreatedAt-descending order.
        return mPlantDao.queryBuilder()
                .orderDesc(PlantPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<PlantPo> paginateGroupByHistoryId(int index) {
        // The raw text makes the statement WHERE 1 GROUP BY HISTORY_ID HAVING MAX(PROB). Grouping
        // reduces each history id to one row, groups whose highest PROB is zero or null are
        // dropped, and pagination then counts those groups.
        return mPlantDao.queryBuilder()
                .where(new WhereCondition.StringCondition("1  GROUP BY HISTORY_ID HAVING MAX(PROB) "))
                .orderDesc(PlantPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }


    public List<PlantPo> findByHistoryId(Long hid) {
        return mPlantDao.queryBuilder().where(PlantPoDao.Properties.HistoryId.eq(hid)).list();
    }


    public void delete(Long id) {
        mPlantDao.deleteByKey(id);
    }

    public void delete(List<Long> ids) {
        // Deletes all given keys in a single transaction.
        mPlantDao.deleteByKeyInTx(ids);
    }

}
