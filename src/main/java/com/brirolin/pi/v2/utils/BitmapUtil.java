/*
 * Reads a camera JPEG's EXIF rotation straight from the bytes in memory, so the caller can turn
 * the decoded picture upright without writing a file.
 */
package com.brirolin.pi.v2.utils;

import androidx.exifinterface.media.ExifInterface;

import com.blankj.utilcode.util.LogUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Bitmap helpers for the pictures the camera hands over.
 */
public class BitmapUtil {
    private static final String TAG = "BitmapUtil";

    /**
     * Clockwise degrees (0, 90, 180 or 270) the JPEG's EXIF orientation asks for; 0 when the
     * data has no EXIF orientation or cannot be read.
     */
    public static int getOrientation(byte[] jpeg) {
        // Missing or empty data is answered as no rotation before any parser is built.
        if (jpeg == null || jpeg.length == 0) {
            return 0;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(jpeg));
            return exif.getRotationDegrees();
        } catch (IOException e) {
            // A parse failure is only logged; returning 0 leaves the picture as decoded.
            LogUtils.eTag(TAG, "getOrientation", e.getMessage());
            return 0;
        }
    }
}
