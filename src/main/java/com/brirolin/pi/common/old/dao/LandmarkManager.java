/*
 * Keeps a single greenDAO accessor for LandmarkPo rows, built from the application's DAO session
 * when getInstance is first called. It saves by insert-or-replace, pages newest-first ten per
 * page, returns all rows for a history id, and deletes by one key or by a batch of keys.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.LandmarkPo;
import com.brirolin.pi.common.old.po.LandmarkPoDao;

import java.util.List;

public class LandmarkManager {

    private static LandmarkManager mInstance = null;
    private final LandmarkPoDao mLandmarkDao;

    private LandmarkManager(){
        mLandmarkDao = CommonApplication.getDaoSession().getLandmarkPoDao();
    }

    public static LandmarkManager getInstance(){
        if (mInstance == null){
            // The null check is repeated inside the lock so that only the first thread to enter
            // creates the manager.
            synchronized (LandmarkManager.class){
                if (mInstance == null){
                    mInstance = new LandmarkManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(LandmarkPo landmarkPo){
        return mLandmarkDao.insertOrReplace(landmarkPo);
    }


    public List<LandmarkPo> paginate(int index){
        // The offset grows by ten per page: index 5 skips 50 rows before taking 10.
        return mLandmarkDao.queryBuilder()
                .orderDesc(LandmarkPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<LandmarkPo> findByHistoryId(Long hid){
        return mLandmarkDao.queryBuilder().where(LandmarkPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mLandmarkDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Deletes every key in the list in one transaction.
        mLandmarkDao.deleteByKeyInTx(ids);
    }

}
