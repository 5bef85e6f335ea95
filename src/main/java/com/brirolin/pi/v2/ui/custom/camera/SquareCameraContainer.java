/*
 * Hosts the camera preview, focus marker and zoom bar, and turns touches into camera actions. A
 * single tap focuses at the touch point, and a two-finger pinch steps the zoom and shows the seek
 * bar. The sensor controller's focus listener and the camera opening both focus at the screen
 * centre. Focus requests are serialised through the controller's focus lock, which is taken when a
 * focus starts and released a second after the autofocus result. takePicture records an optional
 * crop rectangle, and the camera callback hands the JPEG bytes to savePicture, which decodes,
 * rotates, crops and saves off the main thread and posts the path or error on RxBus. onStart and
 * onStop must bracket use.
 */
package com.brirolin.pi.v2.ui.custom.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import java.io.IOException;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ImageUtils;
import com.google.android.cameraview.GCameraView;
import com.google.android.cameraview.SensorControler;
import com.hwangjr.rxbus.RxBus;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.umeng.analytics.MobclickAgent;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.utils.BitmapUtil;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Camera View To display preview from camera
 *
 */
public class SquareCameraContainer extends FrameLayout {

    /**
     * Delay in milliseconds between an autofocus result and releasing the sensor controller's
     * focus lock.
     */
    public static final int RESETMASK_DELY = 1000;

    /**
     * Touch mode constants
     */
    private static final int MODE_INIT = 0;
    /**
     * Set when a second finger goes down; while set, moves change the zoom, and lifting the last
     * finger does not focus.
     */
    private static final int MODE_ZOOM = 1;

    @BindView(R.id.cameraView)
    GCameraView mCameraView;
    @BindView(R.id.focusImageView)
    FocusImageView mFocusImageView;
    @BindView(R.id.zoomSeekBar)
    SeekBar mZoomSeekBar;

    /**
     * Camera和加速度传感器相关
     */
    private SensorControler mSensorControler;

    /**
     * 屏幕宽度
     */
    private int mScreenWidth;
    /**
     * 屏幕高度
     */
    private int mScreenHeight;

    /**
     * 对焦声音
     */
    private SoundPool mSoundPool;
    /**
     * Sample id returned by SoundPool.load; playable only once mFocusSoundPrepared turns true.
     */
    private int mFocusSoundId;
    /**
     * Set by the load-complete listener regardless of its status argument, and reset to false
     * whenever a new pool is created.
     */
    private boolean mFocusSoundPrepared;
    /**
     * Set on the first non-memory failure in findFitBitmap and never cleared, so only that first
     * failing decode in this instance's life gets a second attempt.
     */
    private boolean ioExceptionRetried;
    /**
     * True only while the single out-of-memory retry in findFitBitmap runs, which blocks a nested
     * retry.
     */
    private boolean oomRetried;
    /**
     * Crop area in preview coordinates for the next capture; null keeps the whole preview.
     */
    private RectF mCropRect;

    /**
     * 上下文对象
     */
    private Context mContext;

    // 需要去控制焦距
    private int mode = MODE_INIT;

    /**
     * Finger distance in pixels at the last applied zoom step, the baseline for the next step.
     */
    private float startDis;

    /**
     * Optional listener told about single-finger taps before the tap focus runs.
     */
    private ClickCallback mCallback;

    public SquareCameraContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.mContext = context;
        init();
    }

    /**
     * @param context
     */
    public SquareCameraContainer(Context context) {
        this(context, null);
        this.mContext = context;
    }

    /**
     * @param context
     * @param attrs
     */
    public SquareCameraContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.mContext = context;
    }

    /**
     * 初始化相关事件
     */
    void init() {
        // Inflating must come first: ButterKnife.bind then looks up the three required views in
        // the inflated layout.
        inflate(mContext, R.layout.layout_square_camera, this);
        ButterKnife.bind(this);

        // These sizes give the point used for automatic focuses, so those target the screen centre
        // rather than the preview's own centre.
        mScreenWidth = QMUIDisplayHelper.getScreenWidth(mContext);
        mScreenHeight = QMUIDisplayHelper.getScreenHeight(mContext);
        // 获取传感控制
        mSensorControler = SensorControler.getInstance(mContext);
        mSensorControler.setCameraFocusListener(new SensorControler.CameraFocusListener() {
            @Override
            public void onFocus() {
                Point point = new Point(mScreenWidth / 2, mScreenHeight / 2);
                onCameraFocus(point);
            }
        });

        mCameraView.addCallback(new GCameraView.Callback() {
            @Override
            public void onCameraOpened(GCameraView cameraView) {
                super.onCameraOpened(cameraView);
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                    }
                }, 1000);
                // Seek bar positions map one-to-one onto camera zoom levels, so its range is set
                // to the camera's maximum once the camera is open.
                mZoomSeekBar.setMax(mCameraView.getMaxZoom());
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // 一开始对焦
                        Point point = new Point(mScreenWidth / 2, mScreenHeight / 2);
                        onCameraFocus(point);
                    }
                }, 800);
            }

            @Override
            public void onCameraClosed(GCameraView cameraView) {
                super.onCameraClosed(cameraView);
            }


            @Override
            public void onPictureTaken(GCameraView cameraView, final byte[] data) {
                super.onPictureTaken(cameraView, data);
                savePicture(data);
            }
        });

        mZoomSeekBar.setOnSeekBarChangeListener(onSeekBarChangeListener);

        mCameraView.setFocusable(true);
    }

    /**
     * Used only for posted runnables. Zoom-bar hides carry mZoomSeekBar as token so they can be
     * cancelled alone, while focus posts carry no token.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    /**
     * 点击屏幕时对焦
     *
     * @param point 点击点
     */
    private void onCameraFocus(Point point) {
        onCameraFocus(point, false);
    }

    /**
     * Posts the attempt instead of running it inline, after 300 ms when isDelay is set. The lock
     * is checked when the task runs, so of two requests queued together only the first takes
     * effect.
     */
    public void onCameraFocus(final Point point, boolean isDelay) {
        long delayTime = 0;
        if (isDelay) {
            delayTime = 300;
        }
        //1.设置对焦点矩形区域
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mSensorControler.isFocusLocked()) {
                    return;
                }
                // onFocus reports whether the camera accepted the request; on false nothing is
                // locked or shown, so a later request can try again at once.
                boolean b = mCameraView.onFocus(point, autoFocusCallback);
                if (b) {
                    // The lock blocks further tap or sensor focuses until autoFocusCallback
                    // releases it RESETMASK_DELY ms after the result.
                    mSensorControler.lockFocus();
                    mFocusImageView.startFocus(point);//执行聚焦效果动画
                    if (PreferenceManager.getBoolean("pref_open_focuse_sound", false)) {
                        // The sound plays only when the pool exists and its sample has finished
                        // loading; otherwise the focus proceeds silently.
                        if (mFocusSoundPrepared && mSoundPool != null) {
                            mSoundPool.play(mFocusSoundId, 0.5f, 0.5f, 1, 0, 1f);
                        }
                    }
                }
            }
        }, delayTime);
    }

    /**
     * 聚焦事件的监听器
     */
    private final Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            if (success) {
                mFocusImageView.onFocusSuccess();//聚焦成功动画
            } else {
                // 聚焦失败显示的图片
                mFocusImageView.onFocusFailed();
            }
            // Holding the lock one more second keeps a new focus from replacing the result image
            // while it is shown.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSensorControler.unlockFocus();
                }
            }, RESETMASK_DELY);
        }
    };

    private SoundPool getSoundPool() {
        if (null == mSoundPool) {
            // Up to 5 simultaneous streams on the music stream. Loading is asynchronous, so the
            // returned id is not playable until the listener below fires.
            mSoundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
            mFocusSoundId = mSoundPool.load(mContext, R.raw.camera_focus, 1);
            mFocusSoundPrepared = false;
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    mFocusSoundPrepared = true;
                }
            });
        }
        return mSoundPool;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking strips the pointer index bits so that a secondary finger's down event compares
        // equal to ACTION_POINTER_DOWN.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_INIT;
                break;
            // A second finger cancels any pending hide of the zoom bar, shows it and records the
            // starting finger distance.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (mZoomSeekBar == null) break;
                mHandler.removeCallbacksAndMessages(mZoomSeekBar);
                mZoomSeekBar.setVisibility(View.VISIBLE);
                mode = MODE_ZOOM;
                startDis = spacing(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_ZOOM) {
                    //只有两个点同时触屏才执行
                    if (event.getPointerCount() < 2) return true;
                    float endDis = spacing(event);// 结束距离
                    // Each 10 pixels of change in finger distance is one zoom step, truncated
                    // toward zero: 200 to 235 px gives 3, 200 to 185 gives -1, and 200 to 209
                    // gives 0 and no change.
                    int scale = (int) ((endDis - startDis) / 10f);
                    if (scale >= 1 || scale <= -1) {
                        try {
                            int currentZoom = mCameraView.getZoom();
                            int maxZoom = mCameraView.getMaxZoom();
                            // The new level is clamped to the range 0 to the camera's maximum
                            // before it is applied.
                            currentZoom = currentZoom + scale;
                            if (currentZoom > maxZoom) {
                                currentZoom = maxZoom;
                            }
                            if (currentZoom < 0) {
                                currentZoom = 0;
                            }

                            mCameraView.setZoom(currentZoom);
                            // When the value changes, setProgress triggers
                            // onSeekBarChangeListener, which applies the same zoom again and
                            // restarts the bar's hide timer.
                            mZoomSeekBar.setProgress(currentZoom);
                            // The baseline advances only when a step is applied, so movements
                            // under 10 pixels accumulate until they make a full step.
                            startDis = endDis;//后一个点到起始点的距离作为两点之间距离变化的依据
                        } catch (Exception exception) {
                            MobclickAgent.reportError(mContext, exception);
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                // mode stays MODE_ZOOM until the next ACTION_DOWN, so lifting the last finger
                // after a pinch only schedules the bar to hide 2 s later.
                if (mode == MODE_ZOOM) {
                    mHandler.postAtTime(new Runnable() {
                        @Override
                        public void run() {
                            mZoomSeekBar.setVisibility(View.GONE);
                        }
                    }, mZoomSeekBar, SystemClock.uptimeMillis() + 2000);
                } else {
                    // 直接聚焦点
                    if (mCallback != null) {
                        mCallback.onClick(event);
                    }
                    Point point = new Point((int) event.getX(), (int) event.getY());
                    onCameraFocus(point);
                }
                break;
        }
        // Consuming every event keeps this view receiving the rest of the gesture, including a
        // pinch's moves and ups.
        return true;
    }

    /**
     * 获取两指之间的距离
     */
    private float spacing(MotionEvent event) {
        // Reads pointers 0 and 1, so the event must hold at least two pointers; an offset of 3 by
        // 4 pixels yields 5.
        if (event == null) return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 获取最大调整值
     */
    public int getMaxZoom() {
        return mCameraView.getMaxZoom();
    }

    /**
     * 调整焦距
     */
    public void setZoom(int zoom) {
        mCameraView.setZoom(zoom);
    }

    public int getZoom() {
        return mCameraView.getZoom();
    }

    public boolean isBackCamera() {
        return mCameraView.getFacing() == Camera.CameraInfo.CAMERA_FACING_BACK;
    }

    /**
     * 设置闪光灯模式
     */
    public void setFlash(int flash) {
        mCameraView.setFlash(flash);
    }


    /**
     * 是否自动对焦
     */
    public void setAutoFocus(boolean bChile) {
        mCameraView.setAutoFocus(bChile);
    }

    /**
     * 拍照
     */
    public boolean takePicture() {
        return takePicture(null);
    }

    /**
     * The capture completes later through onPictureTaken. If starting it throws, the exception is
     * swallowed, the focus lock is released and false is returned.
     */
    public boolean takePicture(RectF cropRect) {
        boolean state = false;
        try {
            // Stored before capturing because getCropRect reads it on the background thread once
            // the picture arrives; each call replaces it.
            mCropRect = cropRect;
            mCameraView.takePicture();
            state = true;
        } catch (Exception ex) {

        }
        if (!state) {
            mSensorControler.unlockFocus();
        }
        return state;
    }

    /**
     * Pairs with onStop: it creates the sound pool that onStop releases and registers this view
     * with RxBus.
     */
    public void onStart() {
        mSensorControler.onStart();
        if (mCameraView != null) {
            mCameraView.start();
        }
        mSoundPool = getSoundPool();
        RxBus.get().register(this);
    }

    public void onStop() {
        mSensorControler.onStop();
        if (mCameraView != null) {
            mCameraView.stop();
        }
        // Nulling the pool makes the next onStart create and load a fresh one, and makes the focus
        // sound check skip playback meanwhile.
        mSoundPool.release();
        mSoundPool = null;
        RxBus.get().unregister(this);
    }

    public void setClickCallback(ClickCallback callback) {
        this.mCallback = callback;
    }

    /**
     * 保存图片并处理裁剪
     *
     * @param data 原始的拍照数据
     */
    public void savePicture(final byte[] data) {
        // Decoding, cropping and saving run on the computation scheduler. The result comes back on
        // the main thread as an RxBus event: the path under take_picture_success, or the throwable
        // under take_picture_failed.
        Observable.create(new ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(ObservableEmitter<String> emitter) throws Exception {
                // Any failure, including a failed save, is routed to onError rather than thrown
                // from subscribe.
                try {
                    // 1.create file
                    String display = CommonUtils.createCacheImagePath();
                    // 2.get the best fit bitmap
                    Bitmap best = findFitBitmap(data);
                    // 3.save file
                    if (!ImageUtils.save(best, display, Bitmap.CompressFormat.JPEG, true)) {
                        throw new IOException("save picture failed");
                    }
                    // 4.post rxbus
                    emitter.onNext(display);
                    emitter.onComplete();
                } catch (Exception ex) {
                    emitter.onError(ex);
                }
            }
        }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String display) throws Exception {
                RxBus.get().post("take_picture_success", display);
            }
        }, throwable -> RxBus.get().post("take_picture_failed", throwable));
    }

    /**
     * Maps the preview-space crop into bitmap pixels with one scale, the smaller of the two axis
     * ratios. With a 3000x4000 bitmap, a 1500x2000 preview and crop (0, 100, 1500, 1600), scale is
     * 2, giving left 0, top 200 and a 3000x3000 rect. With no crop, the whole preview maps to
     * 3000x4000.
     */
    private Rect getCropRect(Bitmap bitmap) {
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();
        int previewWidth = mCameraView.getWidth();
        int previewHeight = mCameraView.getHeight();

        float scale = Math.min(bitmapWidth * 1f / previewWidth, bitmapHeight * 1f / previewHeight);
        int left = mCropRect != null ? (int) (mCropRect.left * scale) : 0;
        int top = mCropRect != null ? (int) (mCropRect.top * scale) : 0;
        int width = (int) (scale * (mCropRect != null ? mCropRect.width() : previewWidth));
        int height = (int) (scale * (mCropRect != null ? mCropRect.height() : previewHeight));
        return new Rect(left, top, left + width, top + height);
    }

    /**
     * Returns the upright, cropped bitmap or null. It decodes the JPEG, rotates it by the
     * orientation BitmapUtil reads from the same bytes, then crops the rotated result.
     */
    private Bitmap findFitBitmap(byte[] data) {
        System.gc();
        try {
            int orientation = BitmapUtil.getOrientation(data);
            Bitmap bitmap = ImageUtils.getBitmap(data, 0);
            Bitmap rotate = rotateBitmap(bitmap, orientation, isBackCamera());
            Rect cropRect = getCropRect(rotate);
            return ImageUtils.clip(rotate, cropRect.left, cropRect.top, cropRect.width(), cropRect.height(), true);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            System.gc();
            // Retries once per call on OutOfMemoryError, then gives up and returns null.
            if (!oomRetried) {
                // Clearing the flag after the retry lets a later call retry again; if the retry
                // fails as well, it falls through and returns null.
                oomRetried = true;
                Bitmap retry = findFitBitmap(data);
                oomRetried = false;
                return retry;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Unlike the memory retry, this flag is never reset, so once the retry is spent later
            // failures return null at once.
            if (!ioExceptionRetried) {
                ioExceptionRetried = true;
                return findFitBitmap(data);
            }
        }
        return null;
    }

    /**
     * 旋转Bitmap
     *
     * @param bitmap      原图
     * @param orientation 方向
     * @return 调整后的图
     */
    public Bitmap rotateBitmap(Bitmap bitmap, int orientation, boolean isBackCamera) {
        System.gc();
        // Null passes straight through, and orientation 0 returns the same instance; other angles
        // rotate about the centre.
        if (bitmap == null) {
            return bitmap;
        }
        Bitmap rotate = bitmap;
        if (orientation != 0) {
            rotate = ImageUtils.rotate(bitmap, orientation, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
        }
        return rotate;
    }

    /**
     * Fires for user drags and for the setProgress calls made during a pinch. Each change applies
     * the zoom and restarts the 2 s hide, tagged with mZoomSeekBar so only earlier hides are
     * cancelled.
     */
    private final SeekBar.OnSeekBarChangeListener onSeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            try {
                mCameraView.setZoom(progress);
                mHandler.removeCallbacksAndMessages(mZoomSeekBar);
                mHandler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        mZoomSeekBar.setVisibility(View.GONE);
                    }
                }, mZoomSeekBar, SystemClock.uptimeMillis() + 2000);
            } catch (Exception exception) {
                MobclickAgent.reportError(mContext, exception);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
        }
    };


    /**
     * Implemented by the host to observe single-finger taps; registered through setClickCallback.
     */
    public interface ClickCallback {
        void onClick(MotionEvent event);
    }
}
