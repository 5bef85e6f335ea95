/*
 * Static helpers that keep no state: most pass straight through to the base/net stack, PathHelper
 * or utilcode so v2 code calls one class. Directory getters build a path ending in a slash and try
 * to create the folder on every call. The store and QQ jumps look for a handler before starting an
 * activity. The privacy message becomes clickable by scanning it for each link text, with the
 * privacy page picked by build flavor.
 */
package com.brirolin.pi.v2.utils;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PathUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.qmuiteam.qmui.layout.IQMUILayout;
import com.qmuiteam.qmui.span.QMUITouchableSpan;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.quaronix.pzst.base.model.vo.PermissionVo;
import com.brirolin.pi.R;
import com.brirolin.pi.base.net.util.HttpInterceptorUtils;
import com.brirolin.pi.base.utils.BaseUtils;
import com.brirolin.pi.common.old.PathHelper;
import com.brirolin.pi.ui.activity.WebActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * App-wide helpers of the v2 code: request signing and flavor, cache and user file paths,
 * permissions, clipboard, store and QQ jumps, the privacy links of the splash dialog and the
 * rounded card look of QMUI layouts.
 */
public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Name Baidu's plant recognition gives to a picture that shows no plant.
     */
    private static final String NOT_PLANT_NAME = "非植物";

    /**
     * Link texts in the privacy dialog message and the pages they open.
     */
    private static final String PRIVACY_LINK_AGREEMENT = "《用户协议》";
    private static final String PRIVACY_LINK_PRIVACY = "《隐私政策》";
    private static final String URL_AGREEMENT = "https://www.app.example/docs/agreement";
    private static final String URL_PRIVACY = "https://www.app.example/docs/privacy2";
    private static final String URL_PRIVACY_HUAWEI = "https://www.app.example/docs/privacyh";

    /**
     * Channel from the manifest's UMENG_CHANNEL meta-data, the same value the base/net stack
     * sends.
     */
    public static String getFlavor() {
        // Pure delegate; genPrivacySpan also keys its privacy page on this value.
        return BaseUtils.getFlavor();
    }

    /**
     * Request signature, made the same way as the base/net stack's: MD5 in upper case over the
     * parameters sorted by name and joined as k=v&amp;k=v, values URL-encoded when utf8Encode.
     * Empty when the parameters are empty or cannot be encoded.
     */
    public static String createSign(Map<String, Object> params, boolean utf8Encode) {
        try {
            return HttpInterceptorUtils.createSign(params, utf8Encode);
        } catch (UnsupportedEncodingException e) {
            // An encoding failure yields an empty sign instead of an exception, which callers
            // cannot tell apart from signing empty parameters.
            LogUtils.eTag(TAG, "createSign", e.getMessage());
            return "";
        }
    }

    /**
     * True when every permission marked necessary in the list is granted; optional ones (e.g.
     * phone state) do not block. Group names such as "STORAGE" and "CAMERA" are expanded by
     * PermissionUtils.
     */
    public static boolean isGranted(List<PermissionVo> permissions) {
        // Only necessary entries are collected, in list order and with duplicates passed on as
        // they are; the list itself must not be null.
        List<String> necessary = new ArrayList<>();
        for (PermissionVo vo : permissions) {
            if (vo.isNecessary()) {
                necessary.add(vo.getPermission());
            }
        }
        // With no necessary entry the answer is true without calling PermissionUtils; e.g. CAMERA
        // necessary and phone state optional checks CAMERA alone.
        return necessary.isEmpty() || PermissionUtils.isGranted(necessary.toArray(new String[0]));
    }

    /**
     * False for a blank name and for Baidu's "no plant" answer.
     */
    public static boolean isPlant(String name) {
        // isTrimEmpty runs first, so trim() is only reached for a non-blank name; trimming also
        // rejects the not-a-plant name padded with spaces.
        return !StringUtils.isTrimEmpty(name) && !NOT_PLANT_NAME.equals(name.trim());
    }

    /**
     * Rounded half up to two places, always with two decimals: 87.345 gives "87.35".
     */
    public static String keep2Decimal(double value) {
        // valueOf goes through the double's shortest decimal text, so 1.005 stays 1.005 and gives
        // "1.01", where new BigDecimal(1.005) would give "1.00"; 2 gives "2.00", HALF_UP rounds
        // -1.005 to "-1.01", and NaN or infinity throws NumberFormatException.
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Size with the best unit and two decimals, e.g. "12.35MB".
     */
    public static String byte2FitMemorySize(long byteSize) {
        // The second argument fixes the number of decimals; the unit steps are those of
        // ConvertUtils.
        return ConvertUtils.byte2FitMemorySize(byteSize, 2);
    }

    /**
     * Compressed images and other temporary pictures: &lt;external cache&gt;/images/, with a
     * trailing slash.
     */
    public static String getImageCachePath() {
        return PathHelper.getImageCachePath();
    }

    public static String createCacheImagePath() {
        return PathHelper.createCacheImagePath();
    }

    /**
     * A new file name in the image cache, e.g. pi_pai_1700000000000.jpg.
     */
    public static String createCacheImagePath(String prefix) {
        return PathHelper.createCacheImagePath(prefix);
    }

    /**
     * A new file name in the kept user images (internal data /user/images/), where history
     * entries point.
     */
    public static String createUserImagePath(String prefix, String suffix) {
        return PathHelper.createUserImagePath(prefix, suffix);
    }

    /**
     * Text after the last dot of the path.
     */
    public static String getSuffix(String path) {
        return PathHelper.getSuffix(path);
    }

    /**
     * Speech files: &lt;external cache&gt;/audios/, with a trailing slash. Cleared with the image
     * cache at start.
     */
    public static String getAudioCachePath() {
        // The concatenation supplies the trailing slash; createDir runs on every call, so a folder
        // deleted while the app runs is made again next time.
        return createDir(PathUtils.getExternalAppCachePath() + "/audios/");
    }

    /**
     * Pictures saved for sharing: &lt;external files&gt;/Pictures/share/, with a trailing slash.
     * The media store copies them into the gallery from there.
     */
    public static String getImageSharePath() {
        return createDir(PathUtils.getExternalAppPicturesPath() + "/share/");
    }

    /**
     * Creates the folder and its parents when missing and returns the given path even when
     * creation failed, which is only logged. exists() is checked first because mkdirs() returns
     * false for a folder already there, which would log a false failure.
     */
    private static String createDir(String path) {
        File dir = new File(path);
        if (!dir.exists() && !dir.mkdirs()) {
            LogUtils.eTag(TAG, "mkdirs failed", path);
        }
        return path;
    }

    public static void copyText(Context ctx, String text) {
        // getSystemService can return null, in which case the copy is skipped silently instead of
        // crashing.
        ClipboardManager cm = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Opens the system picker for one image; the result comes back to activity under requestCode
     * with the picked Uri as data.
     */
    public static void startAlbum(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // Started for a result, so only an Activity can host the picker, not a plain Context.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Opens this app's page in an installed app store, or says there is none.
     */
    public static void goAppShop(Context ctx) {
        // The package name makes the store page this app's own.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + ctx.getPackageName()));
        // NEW_TASK lets an application or service context start the store, not only an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // resolveActivity is null when no installed app handles the link, which turns into a toast
        // instead of an ActivityNotFoundException.
        if (intent.resolveActivity(ctx.getPackageManager()) != null) {
            ctx.startActivity(intent);
        } else {
            ToastUtils.showShort("没有找到应用市场");
        }
    }

    /**
     * Opens the QQ group with the given key in mobile QQ.
     *
     * @return false when no installed QQ can open it
     */
    public static boolean joinQQGroup(String key) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The key is appended raw to an already percent-encoded link, so it has to be URL-safe as
        // given.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D" + key));
        // The top activity starts QQ within its own task; only the application context fallback
        // needs NEW_TASK, since starting from a non-activity context requires it.
        Context ctx = ActivityUtils.getTopActivity();
        if (ctx == null) {
            ctx = Utils.getApp();
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // No app able to open the link means false, without trying to start anything.
        if (intent.resolveActivity(ctx.getPackageManager()) == null) {
            return false;
        }
        try {
            ctx.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtils.eTag(TAG, "joinQQGroup", e.getMessage());
            return false;
        }
    }

    /**
     * JPEG bytes of the bitmap (quality 85, small enough for a WeChat thumbnail); the bitmap is
     * recycled afterwards when needRecycle.
     */
    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // Compression must come before recycle, since a recycled bitmap cannot be compressed; bmp
        // must therefore not be recycled on entry.
        bmp.compress(Bitmap.CompressFormat.JPEG, 85, output);
        if (needRecycle) {
            bmp.recycle();
        }
        return output.toByteArray();
    }

    /**
     * The privacy dialog message with 《用户协议》 and 《隐私政策》 made into links that open the
     * agreement and the privacy page (the Huawei flavor has its own privacy page) in WebActivity.
     */
    public static CharSequence genPrivacySpan(final Context ctx, String text) {
        SpannableString span = new SpannableString(text);
        // Only the privacy link depends on the flavor; the agreement link is the same for every
        // build.
        String privacyUrl = "huawei".equals(getFlavor()) ? URL_PRIVACY_HUAWEI : URL_PRIVACY;
        addLinkSpan(ctx, span, text, PRIVACY_LINK_AGREEMENT, "用户使用服务协议", URL_AGREEMENT);
        addLinkSpan(ctx, span, text, PRIVACY_LINK_PRIVACY, "隐私协议", privacyUrl);
        return span;
    }

    private static void addLinkSpan(final Context ctx, SpannableString span, String text, String link,
                                    final String title, final String url) {
        int linkColor = ctx.getResources().getColor(R.color.colorLink);
        // Every occurrence gets its own span: a message naming the agreement twice gets two
        // clickable ranges, and one without it gets none, since indexOf returns -1.
        int start = text.indexOf(link);
        while (start >= 0) {
            // The normal and pressed text both use the link color; only the background changes
            // while pressed.
            span.setSpan(new QMUITouchableSpan(linkColor, linkColor, Color.TRANSPARENT, 0x1A000000) {
                @Override
                public void onSpanClick(View widget) {
                    WebActivity.go(ctx, title, url);
                }
            }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Searching from the end of the last match moves forward each pass, so the loop ends
            // and matches never overlap.
            start = text.indexOf(link, start + link.length());
        }
    }

    /**
     * Rounded corners and shadow for a QMUI layout, sizes in dp.
     *
     * @param hideRadiusSide one of IQMUILayout.HIDE_RADIUS_SIDE_*, e.g. 3 leaves the bottom
     *                       corners square for a sheet that rises from the bottom
     */
    public static void setRadiusAndShadow(IQMUILayout layout, int radiusDp, int hideRadiusSide,
                                          int shadowElevationDp, float shadowAlpha) {
        // Radius and elevation are converted with the screen density, e.g. 8dp at density 3 gives
        // 24px; the alpha passes through unchanged.
        layout.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(radiusDp), hideRadiusSide,
                QMUIDisplayHelper.dpToPx(shadowElevationDp), shadowAlpha);
    }

    /**
     * The common card look of body containers and list cards: 8dp corners all round, 2dp shadow.
     */
    public static void setBodyRadiusAndShadow(IQMUILayout layout) {
        // HIDE_RADIUS_SIDE_NONE rounds all four corners; 0.75 is the shadow alpha shared by these
        // cards.
        setRadiusAndShadow(layout, 8, IQMUILayout.HIDE_RADIUS_SIDE_NONE, 2, 0.75f);
    }
}
