/*
 * Lazily builds one instance holding a main-thread handler and a handler on a started
 * HandlerThread; that background thread is created on the first getInstance call and never quit.
 */
package com.brirolin.pi.base.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * Process-wide pair of handlers: one on the main thread and one on a single background thread,
 * so posted work runs off the main thread one job at a time, in posting order.
 */
public final class HandlerUtils {

    /**
     * volatile so the double-checked lock in getInstance never hands another thread a partly built
     * instance.
     */
    private static volatile HandlerUtils sInstance = null;

    private final Handler mMainHandler;

    private final Handler mWorkHandler;

    private HandlerUtils() {
        mMainHandler = new Handler(Looper.getMainLooper());
        HandlerThread workThread = new HandlerThread("HandlerUtils-work");
        // The thread must be started before getLooper, which waits until its looper exists.
        workThread.start();
        mWorkHandler = new Handler(workThread.getLooper());
    }

    public static HandlerUtils getInstance() {
        if (sInstance == null) {
            synchronized (HandlerUtils.class) {
                if (sInstance == null) {
                    sInstance = new HandlerUtils();
                }
            }
        }
        return sInstance;
    }

    public Handler getMainHandler() {
        return mMainHandler;
    }

    /**
     * Runs the job on the background thread.
     */
    public boolean postWork(Runnable runnable) {
        // Returns false when the message could not be queued, such as after the looper has quit.
        return mWorkHandler.post(runnable);
    }
}
