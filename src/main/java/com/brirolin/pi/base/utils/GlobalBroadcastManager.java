/*
 * A process-wide singleton that owns one local BroadcastReceiver and passes each intent it
 * receives to the registered callbacks. The receiver only hears the LOGOUT action added in
 * registerReceiver, so callbacks get nothing until registerReceiver has run, and nothing after
 * unregisterReceiver. sendBroadcast posts any action through the same LocalBroadcastManager, but
 * only that one action reaches the callbacks.
 */
package com.brirolin.pi.base.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public final class GlobalBroadcastManager {
    private static final String TAG = "GlobalBroadcastManager";

    /**
     * This is a plain list: adding the same callback twice makes it run twice per intent, and
     * remove drops only one copy.
     */
    private List<GlobalReceiverCallback> mGlobalReceiverCallbacks = new ArrayList<>();

    public interface GlobalReceiverCallback {
        void onReceive(Intent intent);
    }

    private BroadcastReceiver mGlobalReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (context == null || intent == null) {
                LogUtils.eTag(TAG, "context or intent is null.");
                return;
            }
            LogUtils.iTag(TAG, "mGlobalReceiver onReceive", intent.getAction());

            // Callbacks run in the order they were added.
            for (GlobalReceiverCallback callback : mGlobalReceiverCallbacks) {
                callback.onReceive(intent);
            }
        }
    };

    private static volatile GlobalBroadcastManager sInstance = null;

    private GlobalBroadcastManager() {
    }

    /**
     * This uses double-checked locking: the volatile field lets the unlocked first check see a
     * fully built instance, and the locked second check stops two threads from each creating one.
     */
    public static GlobalBroadcastManager getInstance() {
        if (sInstance == null) {
            synchronized (GlobalBroadcastManager.class) {
                if (sInstance == null) {
                    sInstance = new GlobalBroadcastManager();
                }
            }
        }
        return sInstance;
    }

    public void registerReceiver(Context context) {
        LogUtils.iTag(TAG, "registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.brirolin.pi.action.LOGOUT");
        LocalBroadcastManager.getInstance(context).registerReceiver(mGlobalReceiver, intentFilter);
    }

    public void unregisterReceiver(Context context) {
        if (mGlobalReceiver != null) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(mGlobalReceiver);
        }
    }

    public void sendBroadcast(Context context, String action) {
        LogUtils.iTag(TAG, "sendBroadcast", action);
        Intent intent = new Intent(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public void addGlobalReceiverCallback(GlobalReceiverCallback callback) {
        if (callback != null) {
            mGlobalReceiverCallbacks.add(callback);
        }
    }

    public void removeGlobalReceiverCallback(GlobalReceiverCallback callback) {
        if (callback != null) {
            mGlobalReceiverCallbacks.remove(callback);
        }
    }
}
