/*
 * Registers the app with WeChat, shows a bottom grid sheet of share targets, and sends a bitmap to
 * a WeChat scene with a thumbnail. The sheet only reports which item was tapped through
 * ShareSheetListener; the caller then chooses what to share, for example by calling shareImage
 * with a scene.
 */
package com.brirolin.pi.v2.manager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.utils.CommonUtils;

public class ShareManager {

    public final static int SHARE_TYPE_WORD = 0;
    public final static int SHARE_TYPE_IMAGE = 1;

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public static void regToWX(Context context) {
        // The final true asks the SDK to check the app signature when it creates the API.
        IWXAPI api = WXAPIFactory.createWXAPI(context, WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
    }

    public static void showShareGridView(Activity ctx, final ShareSheetListener listener) {
        QMUIBottomSheet.BottomGridSheetBuilder builder;
        String[] shareNameArrays = ctx.getResources().getStringArray(R.array.share_name_arrays);
        builder = new QMUIBottomSheet.BottomGridSheetBuilder(ctx);
        // SHARE_ICON_ARRAY needs at least as many entries as the share_name_arrays resource, or
        // this loop goes out of bounds.
        for (int i = 0; i < shareNameArrays.length; i++) {
            // The item index i is stored as the tag, and onClick reads it back as the share id, so
            // id 0 is the first name in the array.
            builder.addItem(Constant.SHARE_ICON_ARRAY[i], shareNameArrays[i], i,
                QMUIBottomSheet.BottomGridSheetBuilder.FIRST_LINE);
        }
        builder.setOnSheetItemClickListener(new QMUIBottomSheet.BottomGridSheetBuilder.OnSheetItemClickListener() {
            @Override
            public void onClick(QMUIBottomSheet dialog, View itemView) {
                dialog.dismiss();
                int tag = (Integer) itemView.getTag();
                // Only onShare is called from here; onSheetButtonClick is never triggered by this
                // sheet.
                if (null != listener) {
                    listener.onShare(tag);
                }
            }
        }).build().show();
    }

    public interface ShareSheetListener {
        void onSheetButtonClick();

        void onShare(int shareId);
    }


    /**
     * Thumbnails are scaled to a 150 by 150 square, so the source aspect ratio is not kept.
     */
    private static final int THUMB_SIZE = 150;

    /**
     * @param isDestroy 是否销毁
     * @see SendMessageToWX.Req#WXSceneSession
     * @see SendMessageToWX.Req#WXSceneTimeline
     * @see SendMessageToWX.Req#WXSceneFavorite
     */
    public static void shareImage(Activity ctx, Bitmap bmp, int scene, boolean isDestroy) {
        WXImageObject imgObj = new WXImageObject(bmp);

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        // The thumbnail is made before the source may be recycled below, since a recycled bitmap
        // can no longer be scaled.
        Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, THUMB_SIZE, THUMB_SIZE, true);

        // With isDestroy true, the caller's bitmap is recycled here and must not be drawn again
        // afterwards.
        if (isDestroy) {
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }

        msg.thumbData = CommonUtils.bmpToByteArray(thumbBmp, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Gives each request a unique transaction string, such as "img" followed by the current
        // milliseconds.
        req.transaction = buildTransaction("img");
        req.message = msg;
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(ctx, WX_APP_ID, true);
        api.sendReq(req);
    }

    private static String buildTransaction(final String type) {
        // A null type yields just the milliseconds, for example "12345"; "img" yields "img12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
