/*
 * Shows the app's name and the installed version name on a fixed layout. The presenter made in
 * initPresenter is attached to this screen. Its download callbacks only close the loading dialog
 * and, on failure, show the message as a toast.
 */
package com.brirolin.pi.ui.activity;

import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.presenter.AboutPresenter;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.AboutView;

/**
 * About screen reached from the settings: the app's name and version.
 */
public class AboutActivity extends BaseActivity implements AboutView {

    private TextView mAppNameView;
    private TextView mVersionView;

    @Override
    protected BasePresenter initPresenter() {
        // Attached here because BaseActivity only registers the returned presenter on RxBus and
        // detaches it in onDestroy; it never attaches it.
        AboutPresenter presenter = new AboutPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getDefTitle() {
        return "关于";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {
        super.initView();
        mAppNameView = findViewById(R.id.app_name);
        mVersionView = findViewById(R.id.version);
        mAppNameView.setText(R.string.app_name_old);
        // The %s takes whatever version name AppUtils reports for the installed package.
        mVersionView.setText(String.format("版本 %s", AppUtils.getAppVersionName()));
    }

    @Override
    public void onDownloadAudio(String path) {
        dismissLoading();
    }

    @Override
    public void onDownloadAudioFailed(String msg) {
        dismissLoading();
        showTip(msg);
    }
}
