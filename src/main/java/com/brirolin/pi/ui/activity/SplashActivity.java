/*
 * Runs the launch screen: on first launch it asks for consent to the privacy policy, then starts
 * the ad and analytics SDKs and checks the splash permissions. With permissions it either shows a
 * splash ad or asks the presenter for a delayed start-up; without them it sends the user to
 * ApplyPermissionActivity with request code 1001, and the answer comes back through
 * onActivityResult. Every route ends in goNext, where canJump, set in onResume and cleared in
 * onPause, holds the jump to MainActivity back until the activity is in the foreground.
 */
package com.brirolin.pi.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.zalbetia.togetherad.core.helper.AdHelperSplash;
import com.zalbetia.togetherad.core.listener.SplashListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.quaronix.pzst.base.constant.PermissionCons;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.brirolin.pi.R;
import com.brirolin.pi.common.App;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.SplashPresenter;
import com.brirolin.pi.v2.ui.view.SplashView;
import com.brirolin.pi.v2.utils.CommonUtils;

import org.jetbrains.annotations.NotNull;

public class SplashActivity extends BaseActivity implements SplashView {

    @BindView(R.id.splash_container)
    QMUIFrameLayout mSplashContainer;

    @BindView(R.id.holder_layout)
    QMUIRelativeLayout mHolderLayout;

    /**
     * True while the activity is resumed. goNext also sets it to true when it is called during a
     * pause, so the next onResume performs the jump.
     */
    private boolean canJump = false;
    private SplashPresenter mPresenter;

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is kept typed as SplashPresenter so that init and delayStartUp can be
        // called on it later.
        mPresenter = new SplashPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_splash;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected void initView() {
        super.initView();
        // 1. 数据初始化
        mPresenter.init();

        // 2. 先同意隐私政策
        if (!PreferenceManager.getBoolean("agree_privacy_policy", false)) {
            showPrivacyDialog();
        } else {
            // 3. 申请权限
            nextStep();
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume finds canJump false and only sets it. Example: a click on the ad opens
        // another screen and onPause clears the flag. The start-up callback then reaches goNext,
        // which sets the flag back to true. When the user returns, this check passes and the app
        // jumps to MainActivity.
        if (canJump) {
            goNext();
        }

        canJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        canJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes these keys, so the splash screen cannot be left through them.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the permission request started here is handled, and only when the result code is
        // 2001. Any other result leaves the screen as it is.
        if (requestCode == 1001 && resultCode == 2001) {
            if (CommonUtils.isGranted(PermissionCons.SPLASH_PERMISSIONS)) {
                boolean show = ConfigManager.me().isShowAd();
                if (show) {
                    requestSplashAd();
                } else {
                    mPresenter.delayStartUp(800);
                }
            } else {
                showQuitDialog();
            }
        }
    }

    private void nextStep() {
        ((App) App.getContext()).initTogetherAd();
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");
        // 3. 申请权限
        if (CommonUtils.isGranted(PermissionCons.SPLASH_PERMISSIONS)) {
            // VIP users skip the ad check and get the shortest delay, 200 ms, compared with 2000
            // ms when ads are switched off.
            if (UserConfManager.me().isVip()) {
                mPresenter.delayStartUp(200);
            } else {
                boolean show = ConfigManager.me().isShowAd();
                if (show) {
                    requestSplashAd();
                } else {
                    mPresenter.delayStartUp(2000);
                }
            }
        } else {
            ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.SPLASH_PERMISSIONS);
        }
    }

    private void showQuitDialog() {
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("重试")
                .setMessage("很抱歉，应用未获取足够的权限，如您想继续使用，请先开启相应的权限")
                .addAction("直接进入", (dialog, index) -> {
                    // Entering without the permissions still goes through the ad setting, just as
                    // a granted run would.
                    dialog.dismiss();
                    // 直接进入主页
                    boolean show = ConfigManager.me().isShowAd();
                    if (show) {
                        requestSplashAd();
                    } else {
                        mPresenter.delayStartUp(2000);
                    }
                })
                .addAction("重新申请", (dialog, index) -> {
                    // 重新申请权限
                    ApplyPermissionActivity.navForResult(this, 1001, PermissionCons.SPLASH_PERMISSIONS);
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .create().show();
    }

    private void showPrivacyDialog() {
        String privacyDetail;
        // The huawei flavor shows its own privacy text. Every other flavor uses the default
        // string.
        if ("huawei".equals(CommonUtils.getFlavor())) {
            privacyDetail = getResources().getString(R.string.splash_dialog_privacy_content_h);
        } else {
            privacyDetail = getResources().getString(R.string.splash_dialog_privacy_content);
        }

        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.splash_dialog_privacy_title)
                .setMessage(CommonUtils.genPrivacySpan(this, privacyDetail))
                .addAction(0, "不同意", QMUIDialogAction.ACTION_PROP_NEGATIVE, (dialog, index) -> {
                    dialog.dismiss();
                    // Declining closes the splash screen, so nextStep never runs and no SDK is
                    // started.
                    finish();
                })
                .addAction("同意", (dialog, index) -> {
                    // The flag is saved before nextStep, so agreement is recorded even if later
                    // steps fail.
                    PreferenceManager.putBoolean("agree_privacy_policy", true);
                    nextStep();
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setSkinManager(QMUISkinManager.defaultInstance(this))
                .create().show();
    }

    private void goNext() {
        if (canJump) {
            ActivityUtils.startActivity(MainActivity.class);
            finish();
        } else {
            canJump = true;
        }
    }

    private void requestSplashAd() {
        // The requested ad image spans the full screen width and the screen height minus 80 dp.
        CsjProvider.Splash.INSTANCE.setImageAcceptedSize(
                ScreenUtils.getScreenWidth(),
                ScreenUtils.getScreenHeight() - QMUIDisplayHelper.dpToPx(80));

        AdHelperSplash.INSTANCE.show(this, "ad_splash", mSplashContainer, new SplashListener() {
            @Override
            public void onAdStartRequest(@NotNull String s) {

            }

            @Override
            public void onAdLoaded(@NotNull String s) {

            }

            @Override
            public void onAdExposure(@NotNull String s) {
                // The holder is hidden only once an ad has been shown. INVISIBLE keeps its layout
                // space.
                mHolderLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClicked(@NotNull String s) {
                MobclickAgent.onEvent(SplashActivity.this, "click_splash_ad", "huawei");
            }

            @Override
            public void onAdDismissed(@NotNull String s) {
                mPresenter.delayStartUp(800);
            }

            @Override
            public void onAdFailed(@NotNull String s, @NotNull String s1) {

            }

            @Override
            public void onAdFailedAll(@NotNull String s) {
                // When every provider fails, the app starts after 1000 ms so the screen does not
                // stall.
                mPresenter.delayStartUp(1000);
            }
        });
    }

    @Override
    public void onStartUp() {
        // Start-up goes through goNext, so the canJump rule applies here too.
        goNext();
    }
}
