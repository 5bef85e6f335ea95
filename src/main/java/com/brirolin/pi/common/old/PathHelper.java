/*
 * Builds image file paths, either in the external app cache under "/images/" or in internal app
 * data under "/user/images/". Each directory is created on demand. File names follow
 * "pi_<prefix>_<millis>.<suffix>", and blank parts fall back to defaults.
 */
package com.brirolin.pi.common.old;

import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.File;

/**
 * Path Helper
 */
public class PathHelper {

    public static String getImageCachePath() {
        String imageCachePath = PathUtils.getExternalAppCachePath() + "/images/";

        File file = new File(imageCachePath);
        // mkdirs returns false when the directory already exists; the result is ignored and the
        // path is returned either way.
        if (file.mkdirs()) {
        }

        return imageCachePath;
    }

    /**
     * @param path:目录
     * @param prefix:前缀
     * @param suffix:后缀
     * @return 路径
     */
    public static String createImagePath(String path, String prefix, String suffix) {
        String suffix2;
        if (StringUtils.isTrimEmpty(suffix)) {
            suffix2 = "jpg";
        } else {
            suffix2 = suffix;
        }

        String prefix2;
        if (StringUtils.isTrimEmpty(prefix)) {
            prefix2 = "cache";
        } else {
            prefix2 = prefix;
        }

        // Prefix "scale" with suffix "png" gives "pi_scale_<millis>.png", and blank parts become
        // "cache" and "jpg"; two calls in the same millisecond with equal parts produce the same
        // name.
        String filename = String.format("pi_%s_%s.%s", prefix2, System.currentTimeMillis(), suffix2);

        // The directory is joined without a separator, which is why both directory getters end
        // with a slash.
        return path + filename;
    }

    public static String createCacheImagePath(String prefix, String suffix) {
        return createImagePath(getImageCachePath(), prefix, suffix);
    }

    public static String createCacheImagePath() {
        return createCacheImagePath(null, null);
    }

    public static String createCacheImagePath(String prefix) {
        return createCacheImagePath(prefix, null);
    }

    public static String createUserImagePath(String prefix, String suffix) {
        return createImagePath(getUserImagePath(), prefix, suffix);
    }


    public static String getUserImagePath() {
        String userImagePath = PathUtils.getInternalAppDataPath() + "/user/images/";

        File file = new File(userImagePath);
        if (file.mkdirs()) {
        }

        return userImagePath;
    }

    public static String getSuffix(String path) {
        // "a/b.jpg" gives "jpg"; with no dot, lastIndexOf returns -1 and the whole path comes
        // back.
        return path.substring(path.lastIndexOf(".") + 1);
    }
}
