/*
 * Stand-in for top.zibin.luban.Luban of the Luban image compressor (Curzibn/Luban), which no Maven
 * registry serves. Only the members the app uses. The size rule is this stand-in's own: halve the
 * image while its longer side stays at least MIN_LONG_SIDE, then re-encode at QUALITY.
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Looper;

import androidx.exifinterface.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Image compressor: Luban.with(context).load(path)...launch() compresses in the background and
 * reports on the main thread; Builder.get(path) compresses on the calling thread.
 */
public class Luban {
    private static final int MIN_LONG_SIDE = 1280;
    private static final int QUALITY = 60;
    private static final String DEFAULT_DISK_CACHE_DIR = "luban_disk_cache";

    /**
     * Launched compressions run one after another on this thread.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "luban");
        thread.setDaemon(true);
        return thread;
    });

    public static Builder with(Context context) {
        return new Builder(context);
    }

    public static class Builder {
        private final Context mContext;
        private final List<String> mPaths = new ArrayList<>();
        private int mIgnoreSize = 100;
        private String mTargetDir;
        private boolean mFocusAlpha;
        private CompressionPredicate mPredicate;
        private OnRenameListener mRenameListener;
        private OnCompressListener mCompressListener;

        Builder(Context context) {
            mContext = context;
        }

        public Builder load(String path) {
            mPaths.add(path);
            return this;
        }

        /**
         * Files of at most this many KB are handed back uncompressed. 100 by default.
         */
        public Builder ignoreBy(int size) {
            mIgnoreSize = size;
            return this;
        }

        /**
         * Directory of the compressed files (made when missing); the context's cache dir
         * subfolder luban_disk_cache by default.
         */
        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder filter(CompressionPredicate predicate) {
            mPredicate = predicate;
            return this;
        }

        /**
         * true writes PNG, which keeps transparency; false (the default) writes JPEG.
         */
        public Builder setFocusAlpha(boolean focusAlpha) {
            mFocusAlpha = focusAlpha;
            return this;
        }

        public Builder setRenameListener(OnRenameListener listener) {
            mRenameListener = listener;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mCompressListener = listener;
            return this;
        }

        /**
         * Compresses every loaded path in the background. The listener's onStart comes first,
         * then onSuccess or onError per path, all on the main thread.
         */
        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            final List<String> paths = new ArrayList<>(mPaths);
            final OnCompressListener listener = mCompressListener;
            if (listener != null) {
                // Luban itself posts onStart once for each image, as that image's compression
                // begins; this stub posts it once before any image is compressed.
                main.post(listener::onStart);
            }
            for (final String path : paths) {
                EXECUTOR.execute(() -> {
                    try {
                        final File file = compress(path);
                        if (listener != null) {
                            main.post(() -> listener.onSuccess(file));
                        }
                    } catch (final Throwable e) {
                        if (listener != null) {
                            main.post(() -> listener.onError(e));
                        }
                    }
                });
            }
        }

        /**
         * Compresses path on the calling thread, by the same rules as launch().
         */
        public File get(String path) throws IOException {
            return compress(path);
        }

        private File compress(String path) throws IOException {
            File source = new File(path);
            if ((mPredicate != null && !mPredicate.apply(path)) || source.length() <= mIgnoreSize * 1024L) {
                return source;
            }

            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
                throw new IOException("Cannot decode image " + path);
            }
            int longSide = Math.max(bounds.outWidth, bounds.outHeight);
            int sampleSize = 1;
            while (longSide / (sampleSize * 2) >= MIN_LONG_SIDE) {
                sampleSize *= 2;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                throw new IOException("Cannot decode image " + path);
            }
            int degrees = new ExifInterface(path).getRotationDegrees();
            if (degrees != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(degrees);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }

            File target = targetFile(path);
            try (FileOutputStream out = new FileOutputStream(target)) {
                bitmap.compress(mFocusAlpha ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, QUALITY, out);
            }
            bitmap.recycle();
            return target;
        }

        private File targetFile(String path) throws IOException {
            File dir;
            if (mTargetDir != null) {
                dir = new File(mTargetDir);
            } else if (mContext != null) {
                dir = new File(mContext.getCacheDir(), DEFAULT_DISK_CACHE_DIR);
            } else {
                throw new IOException("No target directory");
            }
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("Cannot create " + dir);
            }
            String name = mRenameListener != null
                    ? mRenameListener.rename(path)
                    : System.currentTimeMillis() + "" + (int) (Math.random() * 1000) + (mFocusAlpha ? ".png" : ".jpg");
            return new File(dir, name);
        }
    }
}
