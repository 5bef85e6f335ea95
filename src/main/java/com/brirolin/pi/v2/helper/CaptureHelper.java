/*
 * Maps a crop rectangle drawn over the camera preview onto the captured bitmap, clamping it to the
 * bitmap's bounds.
 */
package com.brirolin.pi.v2.helper;

import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Helpers for turning what the camera preview shows into pixels of the taken picture.
 */
public class CaptureHelper {

    /**
     * Maps maskRectF, given in preview coordinates (previewW by previewH), onto a bitmap of
     * bitmapW by bitmapH with the smaller of the two ratios, the same mapping as
     * SquareCameraContainer's crop, and keeps the result inside the bitmap. A null mask gives the
     * whole bitmap.
     */
    public static Rect getAdjustMaskRect(RectF maskRectF, int previewW, int previewH, int bitmapW, int bitmapH) {
        // A zero or negative preview size would divide by zero below, so it also falls back to the
        // whole bitmap.
        if (maskRectF == null || previewW <= 0 || previewH <= 0) {
            return new Rect(0, 0, bitmapW, bitmapH);
        }
        // Example: a 1000x2000 preview and a 3000x4000 bitmap give min(3, 2) = 2, so a mask left
        // of 100 maps to 200.
        float scale = Math.min(bitmapW * 1f / previewW, bitmapH * 1f / previewH);
        int left = clamp(Math.round(maskRectF.left * scale), 0, bitmapW - 1);
        int top = clamp(Math.round(maskRectF.top * scale), 0, bitmapH - 1);
        // Right and bottom are kept at least one past left and top, so for a bitmap of at least
        // 1x1 the result is never empty, even for an empty or inverted mask.
        int right = clamp(Math.round(maskRectF.right * scale), left + 1, bitmapW);
        int bottom = clamp(Math.round(maskRectF.bottom * scale), top + 1, bitmapH);
        return new Rect(left, top, right, bottom);
    }

    /**
     * Restricts value to min..max; when min > max the result is min, because max is applied first.
     */
    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
