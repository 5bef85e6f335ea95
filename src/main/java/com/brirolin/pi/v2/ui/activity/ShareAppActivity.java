/*
 * Recommend-to-friends screen that decorates its body container and opens the share picker
 * straight away in initView. The chosen target receives a bitmap of the body container, and
 * cancelling the picker closes the activity.
 */
package com.brirolin.pi.v2.ui.activity;

import android.graphics.Bitmap;

import butterknife.BindView;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.e_2;
import com.brirolin.pi.R;
import com.brirolin.pi.core.helper.ShareHelper;
import com.brirolin.pi.core.util.ViewUtils;

public class ShareAppActivity extends BaseActivity {
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_app;
    }

    @Override
    protected String getPageTitle() {
        return "推荐给好友";
    }

    protected void initData() {
        super.initData();
    }


    protected void initTopbar() {
        super.initTopbar();
    }

    protected void initView() {
        super.initView();

        ViewUtils.decorateBodyContainer(mBodyContainer);

        ShareHelper.showShareDialog(this, new ShareHelper.ShareCallback() {

            @Override
            public void onShareTarget(int targetFlag) {
                // Flag 0 gives share type 0; every other flag gives 1.
                int shareType = targetFlag == 0 ? 0 : 1;

                // The whole body container is captured here, not a separate share card. A null
                // capture only shows a failure message.
                Bitmap bitmap = e_2.a(mBodyContainer);

                if(bitmap != null){
                    ShareHelper.shareImage(ShareAppActivity.this, bitmap, shareType, true);
                }else
                {
                    showMessage("分享失败");
                }
            }

            @Override
            public void onShareCancel() {
                finish();
            }
        });
    }

}
