/*
 * Holds the single greenDAO CharacterPo accessor and offers saving, paged listing, history-id
 * lookup, loading by key and deletion. Both insert and update call insertOrReplace. Either one
 * creates the row when the key is absent and overwrites it when present.
 */
package com.brirolin.pi.common.old.dao;

import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.common.old.po.CharacterPoDao;

import java.util.List;

public class CharacterManager {

    private static CharacterManager mInstance = null;
    private final CharacterPoDao mCharacterDao;

    private CharacterManager() {
        mCharacterDao = CommonApplication.getDaoSession().getCharacterPoDao();
    }

    public static CharacterManager getInstance() {
        // The inner check under the lock decides the race when two threads both find no instance.
        if (mInstance == null) {
            synchronized (CharacterManager.class) {
                if (mInstance == null) {
                    mInstance = new CharacterManager();
                }
            }
        }
        return mInstance;
    }

    public Long insert(CharacterPo carPo){
        return mCharacterDao.insertOrReplace(carPo);
    }

    public List<CharacterPo> paginate(int index){
        // Sorting by CreatedAt descending happens before offset and limit, so page 0 holds the ten
        // newest records.
        return mCharacterDao.queryBuilder()
                .orderDesc(CharacterPoDao.Properties.CreatedAt)
                .offset(index * 10)
                .limit(10)
                .list();
    }

    public List<CharacterPo> findByHistoryId(Long hid){
        return mCharacterDao.queryBuilder().where(CharacterPoDao.Properties.HistoryId.eq(hid)).list();
    }

    public void delete(Long id){
        mCharacterDao.deleteByKey(id);
    }

    public CharacterPo find(Long id){
        // Returns null when no row has this key.
        return mCharacterDao.load(id);
    }

    /**
     * Performs the same insert-or-replace as insert and returns the row id.
     */
    public Long update(CharacterPo po){
        return mCharacterDao.insertOrReplace(po);
    }

}
