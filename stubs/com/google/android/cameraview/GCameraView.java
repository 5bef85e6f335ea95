/*
 * Stand-in for com.google.android.cameraview.GCameraView (a CameraView variant with zoom, focus
 * and facing), which is not rebuilt: there is no camera hardware here. Built on the CameraView
 * stand-in (solid preview, pictures from the "pi.camera.photo" file); zoom and auto focus only
 * record state, the preview has no zoom range and no focus to drive, and the facing is the back
 * camera.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview view with zoom and focus.
 */
public class GCameraView extends CameraView {

    private final List<Callback> mCallbacks = new ArrayList<>();

    private int mZoom;
    private boolean mAutoFocus;
    private final int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;

    public GCameraView(Context context) {
        super(context);
    }

    public GCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GCameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * Highest zoom step; 0 since the stand-in preview cannot zoom.
     */
    public int getMaxZoom() {
        return 0;
    }

    public int getZoom() {
        return mZoom;
    }

    public void setZoom(int zoom) {
        mZoom = Math.max(0, Math.min(zoom, getMaxZoom()));
    }

    public void setAutoFocus(boolean autoFocus) {
        mAutoFocus = autoFocus;
    }

    public int getFacing() {
        return mFacing;
    }

    /**
     * Asks for a focus on the point. Returns false: there is no lens to focus, so no focus starts
     * and the callback is not called.
     */
    public boolean onFocus(Point point, Camera.AutoFocusCallback callback) {
        return false;
    }

    @Override
    protected void dispatchCameraOpened() {
        super.dispatchCameraOpened();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraOpened(this);
        }
    }

    @Override
    protected void dispatchCameraClosed() {
        super.dispatchCameraClosed();
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraClosed(this);
        }
    }

    @Override
    protected void dispatchPictureTaken(byte[] data) {
        super.dispatchPictureTaken(data);
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPictureTaken(this, data);
        }
    }

    /**
     * Camera events; override the ones needed.
     */
    public abstract static class Callback {

        public void onCameraOpened(GCameraView cameraView) {
        }

        public void onCameraClosed(GCameraView cameraView) {
        }

        public void onPictureTaken(GCameraView cameraView, byte[] data) {
        }
    }
}
