/*
 * Shows a translucent dialog-style screen holding a hybrid express ad and a button to remove ads.
 * The ad is requested again on every onResume, and the helper's resume, pause and destroy calls
 * follow the activity's lifecycle. Tapping the background, the close view or back finishes the
 * screen with a fade-out. The button leads to Vip1PayActivity when the user is logged in, and to
 * login otherwise.
 */
package com.brirolin.pi.v2.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButtonDrawable;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.ad.hybird.AdHelperHybridExpress;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;

public class MainDialogActivity extends BaseActivity {

    @BindView(R.id.ad_container)
    QMUIFrameLayout mAdContainer;
    @BindView(R.id.btn)
    QMUIRoundButton mBtn;

    /**
     * This field is null until the first onResume, which is why every lifecycle call checks it.
     */
    private AdHelperHybridExpress mAdHelper;

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        return super.initPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume builds a new helper and starts a load, so the onResume call below reaches
        // the helper just created.
        requestAd();
        if (mAdHelper != null) {
            mAdHelper.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mAdHelper != null) {
            mAdHelper.onPause();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // A translucent window background makes the screen look like a dialog over the previous
        // activity.
        getWindow().setBackgroundDrawableResource(R.color.transparent_7);
        // This cast relies on the button's background being QMUI's round drawable, so the radius
        // and color can be set in code.
        QMUIRoundButtonDrawable drawable = (QMUIRoundButtonDrawable) mBtn.getBackground();
        drawable.setCornerRadius(QMUIDisplayHelper.dpToPx(5));
        drawable.setColor(ColorUtils.getColor(R.color.qmui_config_color_red));
    }

    @Override
    public void onBackPressed() {
        // Back behaves like the close and background taps: it finishes with a fade-out.
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mAdHelper != null) {
            mAdHelper.onDestroy();
        }
    }

    @OnClick(R.id.btn)
    void clickNoAd() {
        // A logged-in user goes to the pay screen and the dialog closes. Otherwise login opens and
        // the dialog stays underneath.
        if (UserManager.me().isLogin()) {
            ActivityUtils.startActivity(Vip1PayActivity.class);
            finish();
        } else {
            LoginActivity.nav();
        }
    }

    @OnClick(R.id.root_container)
    void clickRoot() {
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @OnClick(R.id.close_view)
    void clickClose() {
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    private void requestAd() {
        mAdHelper = new AdHelperHybridExpress(this, "ad_hybrid_express", mAdContainer);
        // Both providers get the screen width in dp minus 40. For example, a 1080px screen at
        // density 3 is 360dp, giving a 320dp width. CSJ gets height 0 and GDT gets WRAP_CONTENT.
        CsjProvider.NativeExpress.INSTANCE.setExpressViewAcceptedSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()) - 40, 0);
        GdtProvider.NativeExpress.INSTANCE.setAdSize(QMUIDisplayHelper.pxToDp(ScreenUtils.getScreenWidth()) - 40, ViewGroup.LayoutParams.WRAP_CONTENT);
        mAdHelper.loadAndShow(new AdHelperHybridExpress.VerticalPreMovieListener() {
            @Override
            public void onAdStartRequest(String providerType) {

            }

            @Override
            public void onAdLoaded(String providerType) {

            }

            @Override
            public void onAdExpose(String providerType) {

            }

            @Override
            public void onAdClicked(String providerType) {

            }

            @Override
            public void onAdClose(String providerType) {

            }

            @Override
            public void onAdFailed(String providerType, String msg) {

            }

            @Override
            public void onAdFailedAll(String providerType) {

            }
        });
    }

    /**
     * Opens the dialog with a fade-in, matching the fade-out used when it closes.
     */
    public static void nav(Activity activity) {
        Intent intent = new Intent(activity, MainDialogActivity.class);
        ActivityUtils.startActivity(activity, intent, android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_main_dialog;
    }
}
