/*
 * Gives one shared greenDAO entry point for LogoPo rows, created on first use. Saves use
 * insert-or-replace, one at a time or as a list in one transaction. Reads return newest-first
 * pages of ten, either plain or one row per history id filtered by PROBABILITY, or all rows for a
 * history id, and deletes work by key or by a list of keys.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.LogoPo;
import com.brirolin.pi.common.old.po.LogoPoDao;

import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class LogoManager {

    private static LogoManager mInstance = null;
    private final LogoPoDao mLogoDao;

    private LogoManager() {
        mLogoDao = CommonApplication.getDaoSession().getLogoPoDao();
    }

    public static LogoManager getInstance() {
        if (mInstance == null) {
            // The lock is the GeneralManager class object, so creating this manager shares that
            // monitor with GeneralManager.getInstance.
            synchronized (GeneralManager.class) {
                if (mInstance == null) {
                    mInstance = new LogoManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(LogoPo logoPo){
        return mLogoDao.insertOrReplace(logoPo);
    }

    public void insert(List<LogoPo> list){
        // Writes the whole list in one transaction and replaces rows whose keys already exist.
        mLogoDao.insertOrReplaceInTx(list);
    }

    public List<LogoPo> paginate(int index){
        return mLogoDao.queryBuilder()
                .orderDesc(LogoPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<LogoPo> paginateGroupByHistoryId(int index){

        // This table's column is PROBABILITY rather than PROB, so the grouping clause names it
        // directly. Groups whose MAX(PROBABILITY) is zero or null are dropped, and the
        // ten-per-page offset counts the remaining groups.
        return mLogoDao.queryBuilder()
                .where(new WhereCondition.StringCondition("1  GROUP BY HISTORY_ID HAVING MAX(PROBABILITY) "))
                .orderDesc(LogoPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<LogoPo> findByHistoryId(Long hid){
        return mLogoDao.queryBuilder().where(LogoPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mLogoDao.deleteByKey(id);
    }

    public void delete(List<Long> ids){
        // Deletes all listed keys within one transaction.
        mLogoDao.deleteByKeyInTx(ids);
    }

}
