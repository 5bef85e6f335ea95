/*
 * Stand-in for com.google.android.cameraview.SensorControler (the accelerometer watcher that asks
 * for a camera focus once the device comes to rest), which is not rebuilt: there is no camera or
 * motion here, so it never asks for a focus. The focus lock is kept for real.
 */
package com.google.android.cameraview;

import android.content.Context;

/**
 * Focus lock and the motion-triggered focus listener.
 */
public class SensorControler {

    private static SensorControler sInstance;

    private CameraFocusListener mCameraFocusListener;
    private boolean mStarted;
    private boolean mFocusLocked;

    private SensorControler() {
    }

    public static synchronized SensorControler getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SensorControler();
        }
        return sInstance;
    }

    public void setCameraFocusListener(CameraFocusListener listener) {
        mCameraFocusListener = listener;
    }

    public void onStart() {
        mStarted = true;
        mFocusLocked = false;
    }

    public void onStop() {
        mStarted = false;
    }

    public boolean isFocusLocked() {
        return mFocusLocked;
    }

    public void lockFocus() {
        mFocusLocked = true;
    }

    public void unlockFocus() {
        mFocusLocked = false;
    }

    /**
     * Called when the device has come to rest and a focus should start.
     */
    public interface CameraFocusListener {
        void onFocus();
    }
}
