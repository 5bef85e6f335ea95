/*
 * Startup screen that gates the app behind a privacy agreement stored in preferences, then checks
 * storage permission, may show a splash ad, and finally opens MainActivity. Each branch ends in a
 * delayed SplashPresenter.finishDelayed call, either directly or from an ad callback. The
 * onSplashFinished callback leads to gotoMain. The hasResumed flag, shared by gotoMain, onPause
 * and onResume, defers the jump to MainActivity while the screen is paused.
 */
package com.brirolin.pi.v2.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.g0;
import com.zalbetia.togetherad.core.custom.splashSkip.SplashSkipViewSimple2;
import com.zalbetia.togetherad.core.helper.AdHelperSplash;
import com.zalbetia.togetherad.core.listener.SplashListener;
import com.zalbetia.togetherad.csj.provider.CsjProvider;
import com.zalbetia.togetherad.gdt.provider.GdtProvider;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.brirolin.pi.R;
import com.brirolin.pi.core.constant.PermissionConstants;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.helper.AccountManager;
import com.brirolin.pi.core.helper.AccountManager2;
import com.brirolin.pi.core.presenter.SplashPresenter;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.contract.view.SplashView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.core.util.DialogUtils;

public class SplashActivity extends BaseActivity implements SplashView
{

    /**
     * True between onResume and onPause. gotoMain also sets it when called while paused, so the
     * next onResume knows a jump is pending.
     */
    private boolean hasResumed = false;

    @BindView(R.id.splash_container)
    QMUIFrameLayout mSplashContainer;

    @BindView(R.id.holder_layout)
    QMUIRelativeLayout mHolderLayout;

    private SplashPresenter splashPresenter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    protected void initData() {
        super.initData();

    }

    protected void afterViewInit() {
        super.afterViewInit();
    }

    protected BasePresenter createPresenter() {
        splashPresenter = new SplashPresenter();
        splashPresenter.attachView(this);
        return splashPresenter;
    }

    protected void initView() {
        super.initView();

        splashPresenter.prepare();

        // Agreement is remembered under this key, so the dialog appears only until the user agrees
        // once.
        if (!PrefUtil.getBoolean("agree_privacy_policy", false)) {
            showPrivacyDialog();
        } else {
            startSplashFlow();
        }
    }

    private void showPrivacyDialog(){

        // The huawei channel gets its own privacy text resource; every other channel uses the
        // default one.
        String privacyContent="huawei".equals(ViewUtils.getChannel())?
                getResources().getString(R.string.splash_dialog_privacy_content_h)
                :getResources().getString(R.string.splash_dialog_privacy_content);

        new QMUIDialog.d_2(this)
                .u(R.string.splash_dialog_privacy_title)
                .z(ViewUtils.buildPrivacyMessage(this,privacyContent))
                .g("不同意", this::onDisagreePrivacy)
                .g("同意", this::onAgreePrivacy)
                .s(false)
                .t(false)
                .h()
                .show();
    }

    private void onDisagreePrivacy(QMUIDialog dialog, int index){
        dialog.dismiss();
        finish();
    }

    private void onAgreePrivacy(QMUIDialog dialog, int index){

        // Stored before the flow starts so that later launches go straight to startSplashFlow.
        PrefUtil.putBoolean("agree_privacy_policy",true);

        startSplashFlow();

        dialog.dismiss();
    }

    private void showPermissionDialog() {
        DialogUtils.showDialog(this, "重试?", "很抱歉，应用未获取足够的权限，如您想继续使用，请先开启相应的权限", false, false,
                new QMUIDialogAction(this, "重新申请", 0,this::onRequestPermission),
                new QMUIDialogAction(this, "直接进入", 0, this::onSkipPermission));

    }

    private void onRequestPermission(QMUIDialog dialog, int index) {
        // Uses the same request code 1001 as startSplashFlow, so the result again comes back
        // through onActivityResult.
        ApplyPermissionActivity.start(this, 1001, PermissionConstants.PERMISSION_GROUP_STORAGE);
        dialog.dismiss();
    }

    /**
     * Enters without storage permission. The ad is still shown when AccountManager allows it;
     * otherwise the screen finishes after 2000 ms.
     */
    private void onSkipPermission(QMUIDialog dialog, int index){
        dialog.dismiss();

        if (AccountManager.getInstance().shouldShowAd()) {
            showSplashAd();
        } else {
            splashPresenter.finishDelayed(2000);
        }
    }

    private void startSplashFlow() {
        // Umeng analytics is initialised only here, and this method runs only after privacy
        // agreement.
        UMConfigure.init(this, UMConfigure.DEVICE_TYPE_PHONE, "");

        if (ViewUtils.hasPermissions(PermissionConstants.PERMISSION_GROUP_STORAGE)) {

            // The order matters: the AccountManager2 skip flag wins over the AccountManager ad
            // check and gives the shortest exit, 200 ms. With neither flag set, the screen stays
            // for 2000 ms.
            if (AccountManager2.getInstance().shouldSkipAd()) {
                splashPresenter.finishDelayed(200);
            } else if (AccountManager.getInstance().shouldShowAd()) {
                showSplashAd();
            } else {

                splashPresenter.finishDelayed(2000);
            }
        } else {
            ApplyPermissionActivity.start(this, 1001, PermissionConstants.PERMISSION_GROUP_STORAGE);
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only result 2001 for request 1001 is handled; any other result leaves the screen as it
        // is.
        if (requestCode == 1001 && resultCode == 2001) {

            // Permissions are re-checked instead of relying on the result code alone. If they are
            // still missing, the retry-or-enter dialog appears.
            if (ViewUtils.hasPermissions(PermissionConstants.PERMISSION_GROUP_STORAGE)) {
                if (AccountManager.getInstance().shouldShowAd()) {
                    showSplashAd();
                } else {
                    splashPresenter.finishDelayed(800);
                }
            }else{
                showPermissionDialog();
            }
        }
    }

    private void showSplashAd(){

        GdtProvider.Splash.INSTANCE.setCustomSkipView(new SplashSkipViewSimple2());
        CsjProvider.Splash.INSTANCE.setCustomSkipView(new SplashSkipViewSimple2());
        CsjProvider.Splash.INSTANCE.setImageAcceptedSize(g0.c(), g0.b() - d_2.c(80));

        // The ad is shown in mSplashContainer under the ad_splash key. Only dismissal and total
        // failure end the splash, after 800 ms and 1000 ms respectively.
        AdHelperSplash.INSTANCE.show(this, "ad_splash", mSplashContainer, new SplashListener() {

            @Override
            public void onAdDismissed(@NonNull String provider) {
                splashPresenter.finishDelayed(800);
            }

            @Override
            public void onAdLoaded(@NonNull String provider) {

            }

            @Override
            public void onAdFailed(@NonNull String sdk, String msg) {

            }

            @Override
            public void onAdFailedAll(@NonNull String sdk) {
                splashPresenter.finishDelayed(1000);
            }

            @Override
            public void onAdExposure(@NonNull String provider) {
                // Once the ad is exposed, the holder layout is made invisible but keeps its space
                // in the layout.
                mHolderLayout.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdClicked(@NonNull String sdk) {
                MobclickAgent.onEvent(SplashActivity.this, "click_splash_ad", "wnsw");
            }

            @Override
            public void onAdStartRequest(@NonNull String sdk) {

            }
        });
    }

    @Override
    public void onSplashFinished() {
        gotoMain();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and home key events are consumed here; all other keys get the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_HOME) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 跳转到主页面
     */
    private void gotoMain() {
        // Example: if the finish arrives while paused, hasResumed is false, so it is set to true
        // and the jump waits. onResume then sees true and calls back in to start MainActivity.
        if (hasResumed) {
            a_2.l(MainActivity.class);
            finish();
        } else {
            hasResumed = true;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cleared so that a finish arriving in the background only marks the jump as pending.
        hasResumed = false;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // True here means gotoMain ran while the screen was paused, because onPause clears the
        // flag. On the first resume it is false, so only the flag gets set.
        if (hasResumed) {
            gotoMain();
        }
        hasResumed = true;
    }
}
