package com.brirolin.pi.common.old;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brirolin.pi.common.old.po.CurrencyPoDao;
import com.brirolin.pi.common.old.po.DaoMaster;
import com.brirolin.pi.common.old.po.LandmarkPoDao;
import com.brirolin.pi.common.old.po.RedwinePoDao;

import org.greenrobot.greendao.database.Database;

/**
 * Adds the greenDAO tables that later schema versions introduced.
 */
public class DBOpenHelper extends DaoMaster.OpenHelper {

    /**
     * Creates a new DaoMaster.OpenHelper to create, upgrade, and open the database for the given
     * DaoMaster.
     *
     * @param context Android context, usually your Application instance.
     * @param name    Name of the database file. Might include a path.
     */
    public DBOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Creates a new DaoMaster.OpenHelper to create, upgrade, and open the database for the given
     * DaoMaster.
     *
     * @param context Android context, usually your Application instance.
     * @param name    Name of the database file. Might include a path.
     * @param factory An optional {@link SQLiteDatabase.CursorFactory} for cursors
     */
    public DBOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onCreate(Database database) {
        super.onCreate(database);
    }

    @Override
    public void onUpgrade(Database database, int oldVersion, int newVersion) {
        super.onUpgrade(database, oldVersion, newVersion);

        // Only an exact target of 8 or 9 is handled. For example, 7 to 9 skips the first branch
        // because newVersion is not 8, and creates all three tables in the second. A target of 10
        // or above creates none.
        if (oldVersion < 8 && newVersion == 8) {
            LandmarkPoDao.createTable(database, true);
        } else if (oldVersion < 9 && newVersion == 9) {
            // Landmark is created here too, because a direct upgrade to 9 never runs the version-8
            // branch. Passing true makes creation skip tables that already exist.
            LandmarkPoDao.createTable(database, true);

            CurrencyPoDao.createTable(database, true);

            RedwinePoDao.createTable(database, true);
        }
    }
}
