/*
 * Saves, pages, looks up and deletes CarPo rows through greenDAO, using one shared instance. Its
 * DAO is taken from the application's DAO session the first time getInstance runs. Saving uses
 * insert-or-replace, so it overwrites any row with the same key and returns the row id.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.CarPo;
import com.brirolin.pi.common.old.po.CarPoDao;

import java.util.List;

public class CarManager {

    private static CarManager mInstance = null;
    private final CarPoDao mCarDao;

    private CarManager() {
        mCarDao = CommonApplication.getDaoSession().getCarPoDao();
    }

    public static CarManager getInstance() {
        // The second null check inside the lock stops threads that passed the first check together
        // from creating two managers.
        if (mInstance == null) {
            synchronized (CarManager.class) {
                if (mInstance == null) {
                    mInstance = new CarManager();
                }
            }
        }
        return mInstance;
    }


    public Long insert(CarPo carPo){
        return mCarDao.insertOrReplace(carPo);
    }

    public List<CarPo> paginate(int index){
        // Rows are sorted newest CreatedAt first, ten per page: index 0 gives rows 0 to 9 and
        // index 1 gives rows 10 to 19.
        return mCarDao.queryBuilder()
                .orderDesc(CarPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<CarPo> findByHistoryId(Long hid){
        return mCarDao.queryBuilder().where(CarPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mCarDao.deleteByKey(id);
    }


}
