/*
 * Application entry point that runs the base class's startup first. It then keeps the application
 * context in a static field for global lookup, sets up skinning, utilities, WeChat registration
 * and the social share library, and resets the StrictMode VM policy on API 24 and later. Two more
 * setup routines are defined here. One routes QMUI's log output into LogUtils. The other
 * configures the TogetherAd dispatcher with two providers, their ad slot ids, a weighted ratio
 * read from ConfigManager, and a Glide-backed image loader.
 */
package com.brirolin.pi.common;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.StrictMode;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.zalbetia.togetherad.core.DispatchType;
import com.zalbetia.togetherad.core.TogetherAd;
import com.zalbetia.togetherad.csj.TogetherAdCsj;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;
import com.qmuiteam.qmui.QMUILog;
import com.brirolin.pi.common.manager.SkinManager;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.ad.AdProviderType;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.ShareManager;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import me.shaohui.shareutil.ShareConfig;

public class App extends CommonApplication implements Thread.UncaughtExceptionHandler {

    /**
     * Set in onCreate; reads through getContext before that return null.
     */
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {

    }

    @Override
    public void onCreate() {
        // The base onCreate runs first, so the database, network listener and broadcast receiver
        // it sets up exist before the managers below start.
        super.onCreate();
        context = getApplicationContext();

        SkinManager.install(this);
        Utils.init(this);
        ShareManager.regToWX(this);

        // The share library takes its QQ and WeChat credentials here, independently of the WeChat
        // registration done just above.
        me.shaohui.shareutil.ShareManager.init(ShareConfig.instance()
                .qqId("YOUR_QQ_APP_ID")
                .wxId("YOUR_WX_APP_ID")
                .wxSecret("YOUR_WX_APP_SECRET"));

        // A VM policy built from an empty builder enables no checks, so installing it turns off
        // any VM-level checks active at this point.
        if (Build.VERSION.SDK_INT >= 24) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initQmuiLog() {
        // Every level, errors included, is logged as verbose under the fixed tag "QMUILog", and
        // the tag passed in by QMUI is dropped.
        QMUILog.setDelegete(new QMUILog.QMUILogDelegate() {
            @Override
            public void e(String tag, String msg, Object... args) {
                LogUtils.vTag("QMUILog", msg + args.toString());
            }

            @Override
            public void w(String tag, String msg, Object... args) {
                LogUtils.vTag("QMUILog", msg + args.toString());
            }

            @Override
            public void i(String tag, String msg, Object... args) {
                LogUtils.vTag("QMUILog", msg + args.toString());

            }

            @Override
            public void d(String tag, String msg, Object... args) {
                LogUtils.vTag("QMUILog", msg + args.toString());
            }

            @Override
            public void printErrStackTrace(String tag, Throwable tr, String format, Object... args) {
                LogUtils.vTag("QMUILog", tr.getMessage() + format + args.toString());

            }
        });
    }

    public void initTogetherAd() {

        // Each provider is initialised with its type key from AdProviderType, and the same keys
        // tie the ratio map below to that provider.
        TogetherAdCsj.INSTANCE.init(this, AdProviderType.CSJ.getType(), "YOUR_CSJ_APP_ID", "万能拍照识物_android");
        TogetherAdGdt.INSTANCE.init(this, AdProviderType.GDT.getType(), "YOUR_GDT_APP_ID");

        TogetherAdCsj.INSTANCE.setDirectDownloadNetworkType(4);
        // Both id maps share the slot keys ad_splash, ad_hybrid_express and ad_banner, so each
        // slot has an id for either provider.
        Map<String, String> idMapCSJ = new HashMap<>();
        idMapCSJ.put("ad_splash", "YOUR_CSJ_SPLASH_ID");
        idMapCSJ.put("ad_hybrid_express", "YOUR_CSJ_HYBRID_EXPRESS_ID");
        idMapCSJ.put("ad_banner", "YOUR_CSJ_BANNER_ID");
        TogetherAdCsj.INSTANCE.setIdMapCsj(idMapCSJ);

        Map<String, String> idMapGDT = new HashMap<>();
        // 广告id
        idMapGDT.put("ad_splash", "YOUR_GDT_SPLASH_ID");
        idMapGDT.put("ad_hybrid_express", "YOUR_GDT_HYBRID_EXPRESS_ID");
        idMapGDT.put("ad_banner", "YOUR_GDT_BANNER_ID");
        TogetherAdGdt.INSTANCE.setIdMapGDT(idMapGDT);

        // 比例格式为 "穿山甲:广点通"
        String adRatio = ConfigManager.me().getAdRatio();
        // A value such as "3:1" splits to ["3","1"], giving CSJ weight 3 and GDT weight 1. A value
        // with no colon makes split[1] throw ArrayIndexOutOfBoundsException, and a non-numeric
        // part throws NumberFormatException.
        String[] split = adRatio.split(":");

        // LinkedHashMap keeps the providers in insertion order, CSJ first and then GDT.
        LinkedHashMap<String, Integer> ratioMap = new LinkedHashMap<String, Integer>();
        ratioMap.put(AdProviderType.CSJ.getType(), Integer.parseInt(split[0]));
        ratioMap.put(AdProviderType.GDT.getType(), Integer.parseInt(split[1]));
        TogetherAd.INSTANCE.setPublicProviderRatio(ratioMap);

        // Ad images are loaded through GlideManager instead of the library's own loader.
        TogetherAd.INSTANCE.setCustomImageLoader((context, view, url) -> {
            GlideManager.load(context, url, view);
        });
        TogetherAd.INSTANCE.setPrintLogEnable(false);
        TogetherAd.INSTANCE.setDispatchType(DispatchType.Random);

    }
}
