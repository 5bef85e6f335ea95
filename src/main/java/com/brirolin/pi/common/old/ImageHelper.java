/*
 * Shrinks an image so that its longer side fits a target size, then compresses the result with
 * Luban into a target directory. scaleImage writes any scaled copy into the image cache through
 * PathHelper and falls back to the source path when anything fails.
 */
package com.brirolin.pi.common.old;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;

import java.io.File;
import java.io.IOException;

import top.zibin.luban.CompressionPredicate;
import top.zibin.luban.Luban;

public class ImageHelper {

    public static File compressImage(String path, String targetDir, int ignoreSize, int imageSize) throws IOException {
        // Passing -1 as imageSize skips scaling and compresses the original file.
        String scaledPath = scaleImage(path, imageSize);
        // Luban is given the current top activity as its context.
        return Luban.with(ActivityUtils.getTopActivity())
                .load(scaledPath)
                .ignoreBy(ignoreSize)
                .setTargetDir(targetDir)
                .filter(new CompressionPredicate() {
                    @Override
                    public boolean apply(String path) {

                        // Empty paths and GIF files, matched case-insensitively, are left
                        // uncompressed.
                        return  !TextUtils.isEmpty(path) && !path.toLowerCase().endsWith(".gif");
                    }
                }).setFocusAlpha(false).get(scaledPath);
    }

    public static String scaleImage(String srcPath, int destSize) {
        if (destSize == -1) {
            return srcPath;
        }

        try {
            Bitmap src = ImageUtils.getBitmap(srcPath);
            int srcWidth = src.getWidth();
            int srcHeight = src.getHeight();
            // Images already within destSize on both sides are returned untouched.
            if (srcHeight <= destSize && srcWidth <= destSize) {
                return srcPath;
            }

            // fit the longer side to destSize, keeping the aspect ratio
            int destWidth, destHeight;
            if (srcWidth > srcHeight) {
                destWidth = destSize;
                // For example, 4000x3000 with destSize 1000 gives 1000x750; integer division
                // truncates any fraction.
                destHeight = srcHeight * destSize / srcWidth;
            } else {
                destHeight = destSize;
                destWidth = srcWidth * destSize / srcHeight;
            }

            Bitmap dest = ImageUtils.scale(src, destWidth, destHeight, true);

            String destPath = PathHelper.createCacheImagePath("scale", PathHelper.getSuffix(srcPath));
            // The copy is written as JPEG even though its name keeps the source suffix, and if
            // saving fails the original path is kept.
            if (ImageUtils.save(dest, destPath, Bitmap.CompressFormat.JPEG, true)) {
                srcPath = destPath;
            }

        } catch (Exception ignore) {

        }

        // Any exception, such as a bitmap that cannot be read, leaves the original path as the
        // result.
        return srcPath;
    }
}
