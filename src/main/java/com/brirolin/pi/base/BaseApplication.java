/*
 * Publishes the running Application through a static getter once onCreate runs, then hands it to
 * utilcode; subclasses that call super.onCreate first can rely on both.
 */
package com.brirolin.pi.base;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Root of the app's Application chain (App -> CommonApplication -> this). It keeps the running
 * instance for code without a Context and sets up utilcode before the subclasses use it.
 */
public class BaseApplication extends Application {

    private static BaseApplication sInstance;

    /**
     * Null until onCreate has run.
     */
    public static BaseApplication getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before Utils.init, so anything reading getInstance after super.onCreate sees
        // this instance.
        sInstance = this;
        // CommonApplication registers utilcode's network listener right after this call, so
        // utilcode must already know the application.
        Utils.init(this);
    }
}
