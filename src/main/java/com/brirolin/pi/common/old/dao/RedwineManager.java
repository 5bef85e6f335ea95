/*
 * Wraps the greenDAO RedwinePo table in one shared manager that is made on first request from the
 * application's DAO session. It saves by insert-or-replace and returns the row id, lists
 * newest-first pages of ten, returns every row for a history id, and deletes by a single key or a
 * list of keys.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.common.old.po.RedwinePoDao;

import java.util.List;

public class RedwineManager {

    private static RedwineManager mInstance = null;
    private final RedwinePoDao mRedwineDao;

    private RedwineManager(){
        mRedwineDao = CommonApplication.getDaoSession().getRedwinePoDao();
    }

    public static RedwineManager getInstance(){
        if (mInstance == null){
            // The repeated check under the lock means that only one thread among those that saw
            // null builds the instance.
            synchronized (RedwineManager.class){
                if (mInstance == null){
                    mInstance = new RedwineManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(RedwinePo redwinePo){
        return mRedwineDao.insertOrReplace(redwinePo);
    }

    public List<RedwinePo> paginate(int index){
        // Index 1 skips the ten newest rows and returns the next ten by CreatedAt.
        return mRedwineDao.queryBuilder()
                .orderDesc(RedwinePoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<RedwinePo> findByHistoryId(Long hid){
        return mRedwineDao.queryBuilder().where(RedwinePoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mRedwineDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Removes each listed key inside one transaction.
        mRedwineDao.deleteByKeyInTx(ids);
    }

}
