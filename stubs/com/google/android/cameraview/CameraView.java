/*
 * Stand-in for com.google.android.cameraview.CameraView (Google's cameraview library), which is
 * not rebuilt: there is no camera hardware here. A plain view showing a solid preview; start/stop
 * and flash only record state, and takePicture "takes" a picture by handing the registered
 * callbacks the bytes of the image file named by the system property "pi.camera.photo" (when unset
 * or unreadable, a small generated JPEG of a solid colour), on the main thread.
 */
package com.google.android.cameraview;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Camera preview view.
 */
public class CameraView extends FrameLayout {

    private static final String TAG = "CameraView";

    /**
     * System property naming the image file that takePicture hands over.
     */
    public static final String PROPERTY_PHOTO = "pi.camera.photo";

    private static final int PREVIEW_COLOR = 0xFF262626;
    private static final int PICTURE_COLOR = 0xFF7A8C5A;
    private static final int PICTURE_WIDTH = 480;
    private static final int PICTURE_HEIGHT = 640;

    private final List<Callback> mCallbacks = new ArrayList<>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private boolean mOpened;
    private int mFlash;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(PREVIEW_COLOR);
    }

    public void addCallback(Callback callback) {
        mCallbacks.add(callback);
    }

    /**
     * "Opens" the camera; the callbacks get onCameraOpened.
     */
    public void start() {
        if (mOpened) {
            return;
        }
        mOpened = true;
        dispatchCameraOpened();
    }

    /**
     * "Closes" the camera; the callbacks get onCameraClosed.
     */
    public void stop() {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        mHandler.removeCallbacksAndMessages(null);
        dispatchCameraClosed();
    }

    public boolean isCameraOpened() {
        return mOpened;
    }

    public void setFlash(int flash) {
        mFlash = flash;
    }

    /**
     * Hands the picture's bytes to the callbacks' onPictureTaken, posted on the main thread.
     *
     * @throws IllegalStateException when the camera is not started
     */
    public void takePicture() {
        if (!mOpened) {
            throw new IllegalStateException("Camera is not ready. Call start() before takePicture().");
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                dispatchPictureTaken(readPicture());
            }
        });
    }

    protected void dispatchCameraOpened() {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraOpened(this);
        }
    }

    protected void dispatchCameraClosed() {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onCameraClosed(this);
        }
    }

    protected void dispatchPictureTaken(byte[] data) {
        for (Callback callback : new ArrayList<>(mCallbacks)) {
            callback.onPictureTaken(this, data);
        }
    }

    private static byte[] readPicture() {
        String path = System.getProperty(PROPERTY_PHOTO);
        if (path != null && new File(path).isFile()) {
            try (InputStream in = new FileInputStream(path)) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                Log.w(TAG, "cannot read " + path + ", using a generated picture", e);
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(PICTURE_WIDTH, PICTURE_HEIGHT, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(PICTURE_COLOR);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        bitmap.recycle();
        return out.toByteArray();
    }

    /**
     * Camera events; override the ones needed.
     */
    public abstract static class Callback {

        public void onCameraOpened(CameraView cameraView) {
        }

        public void onCameraClosed(CameraView cameraView) {
        }

        public void onPictureTaken(CameraView cameraView, byte[] data) {
        }
    }
}
