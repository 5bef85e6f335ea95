/*
 * Shows the app's share card and opens the share sheet right away. Picking a share target draws
 * the card's body container into a bitmap and shares it, and the sheet's button closes the screen.
 */
package com.brirolin.pi.ui.activity;

import android.graphics.Bitmap;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDrawableHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.manager.ShareManager;
import com.brirolin.pi.v2.utils.CommonUtils;

public class ShareAppActivity extends BaseActivity {
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        // The sheet opens during view setup, so it appears as soon as the screen does.
        ShareManager.showShareGridView(this, new ShareManager.ShareSheetListener() {
            @Override
            public void onShare(int shareType) {
                // Share type 0 maps to 0 and any other value maps to 1.
                int fType = 0;
                if (shareType == 0) {
                    fType = 0;
                } else {
                    fType = 1;
                }
                // The bitmap is drawn when the user picks a target, so it holds whatever the card
                // shows at that moment.
                Bitmap bitmap = QMUIDrawableHelper.createBitmapFromView(mBodyContainer);
                if (bitmap != null) {
                    ShareManager.shareImage(ShareAppActivity.this, bitmap, fType, true);
                } else {
                    showTip("分享失败");
                }
            }

            @Override
            public void onSheetButtonClick() {
                // The sheet's button closes this activity.
                finish();
            }
        });
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_share_app;
    }

    @Override
    protected String getDefTitle() {
        return "推荐给好友";
    }
}
