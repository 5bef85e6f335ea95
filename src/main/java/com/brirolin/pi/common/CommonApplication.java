/*
 * Base application that, on startup, registers the global broadcast receiver and turns
 * NetworkUtils connectivity changes into app-wide connect and disconnect broadcasts. It also
 * pre-initialises the Umeng SDK, opens the greenDAO database, and requests Retrofit clients on a
 * worker. The DAO session is held statically and exposed through getDaoSession. onTerminate
 * unregisters the listener first and the receiver second.
 */
package com.brirolin.pi.common;

import com.blankj.utilcode.util.NetworkUtils;
import com.umeng.commonsdk.UMConfigure;
import com.brirolin.pi.base.BaseApplication;
import com.brirolin.pi.base.net.BaseApi;
import com.brirolin.pi.base.net.constant.NetConstant;
import com.brirolin.pi.base.utils.GlobalBroadcastManager;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.old.DBOpenHelper;
import com.brirolin.pi.common.old.po.DaoMaster;
import com.brirolin.pi.common.old.po.DaoSession;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class CommonApplication extends BaseApplication {
    private static final String TAG = "CommonApplication";


    /**
     * Null until onCreate has run initGreenDao, so callers must not read it earlier.
     */
    private static DaoSession mDaoSession;

    private static final String DB_NAME = "pi.db";

    /**
     * The actions sent here are the ones CommonActivity matches to call its network hooks.
     */
    private NetworkUtils.OnNetworkStatusChangedListener mNetworkStatusChangedListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            GlobalBroadcastManager.getInstance().sendBroadcast(CommonApplication.this, "com.brirolin.pi.action.NETWORD_DISCONNECT");
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            GlobalBroadcastManager.getInstance().sendBroadcast(CommonApplication.this, "com.brirolin.pi.action.NETWORD_CONNECTED");
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();

        // The receiver is registered before the network listener, so broadcasts the listener sends
        // have somewhere to go.
        GlobalBroadcastManager.getInstance().registerReceiver(this);

        if (mNetworkStatusChangedListener != null) {
            NetworkUtils.registerNetworkStatusChangedListener(mNetworkStatusChangedListener);
        }
        // 友盟预初始化
        UMConfigure.preInit(this,"YOUR_UMENG_APP_KEY","");

        //获取数据库
        initGreenDao();

        // 预初始化retrofit
        HandlerUtils.getInstance().postWork(() -> {
            // One client is requested per base URL on a worker thread, so this setup happens off
            // the main thread and before the first request.
            BaseApi.getInstance().getRetrofit(NetConstant.URL_BASE);
            BaseApi.getInstance().getRetrofit("https://v2.jinrishici.com/");
            BaseApi.getInstance().getRetrofit(NetConstant.URL_BASE_BAIDU_RECOGNIZE);    // 识图百科 -- 百度识图
        });
    }

    /**
     * Opens a writable database through DBOpenHelper and starts a session with
     * IdentityScopeType.None, so the session keeps no entity cache and each query builds fresh
     * objects.
     */
    private void initGreenDao() {
        //创建数据库
        DBOpenHelper helper = new DBOpenHelper(this, DB_NAME, null);
        //获取可写数据库
        Database db = helper.getWritableDb();
        //获取数据库对象
        DaoMaster daoMaster = new DaoMaster(db);
        //获取Dao对象管理者
        mDaoSession = daoMaster.newSession(IdentityScopeType.None);
    }


    public static DaoSession getDaoSession() {
        return mDaoSession;
    }

    @Override
    public void onTerminate() {
        if (mNetworkStatusChangedListener != null) {
            NetworkUtils.unregisterNetworkStatusChangedListener(mNetworkStatusChangedListener);
        }
        GlobalBroadcastManager.getInstance().unregisterReceiver(this);
        super.onTerminate();
    }
}
