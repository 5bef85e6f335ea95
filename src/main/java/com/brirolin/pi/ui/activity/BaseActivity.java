/*
 * Gives every screen a fixed startup: the skin inflater factory, the content view and view
 * binding, then init, initTopbar, initPresenter, initView and initData in that order. Subclasses
 * therefore read intent extras in init and find views in initView. The presenter is registered on
 * RxBus between the top bar and the views, and in onDestroy it is unregistered and detached. The
 * skin manager follows onStart and onStop. showLoading, showTip and the related methods give
 * subclasses and presenters one loading dialog plus toasts and snackbars.
 */
package com.brirolin.pi.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.android.material.snackbar.Snackbar;
import com.hwangjr.rxbus.RxBus;
import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Base for the app's screens, the activity twin of ui/fragment/BaseFragment: sets getLayoutRes()
 * as content with the skin factory, binds views, then runs the init hooks in a fixed order. The
 * presenter returned by initPresenter() is registered on RxBus for the life of the screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    /**
     * Holds the ButterKnife binding; unbinding it in onDestroy sets mTopbar back to null.
     */
    private Unbinder unbinder;
    @BindView(R.id.custom_topbar)
    protected QMUITopBarLayout mTopbar;
    private QMUITipDialog mLoadingView;
    private QMUISkinManager mSkinManager;

    /**
     * Null when initPresenter is not overridden; every use checks for null.
     */
    protected BasePresenter mBasePresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The skin factory must be set before super.onCreate inflates any view.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        LayoutInflaterCompat.setFactory2(layoutInflater, new QMUISkinLayoutInflaterFactory(this, layoutInflater));
        super.onCreate(savedInstanceState);
        // Used in onStart and onStop, so the screen gets skin changes only while it is visible.
        mSkinManager = QMUISkinManager.defaultInstance(this);
        // Hook that runs before the content view is set, so a subclass can restore state before
        // any view exists.
        initSavedInstanceState(savedInstanceState);
        setContentView(getLayoutRes());
        unbinder = ButterKnife.bind(this);
        // init runs before initTopbar, so a subclass can read its title from the intent here and
        // return it from getDefTitle, as WebActivity does.
        init();
        initTopbar();
        mBasePresenter = initPresenter();
        // Registered before initView and initData, so bus events can reach the presenter from the
        // first request a subclass makes there.
        if (null != mBasePresenter) RxBus.get().register(mBasePresenter);
        initView();
        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
        mSkinManager.register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mSkinManager.unRegister(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistered before detachView, so no bus event reaches a presenter that has lost its
        // view.
        if (mBasePresenter != null) {
            RxBus.get().unregister(mBasePresenter);
            mBasePresenter.detachView();
        }
        // Closes a loading dialog still showing before the activity's window is torn down.
        dismissLoading();
        super.onDestroy();
        // After unbinding, mTopbar is null.
        unbinder.unbind();
    }

    protected void initSavedInstanceState(Bundle savedInstanceState) {
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initTopbar() {
        // The top bar is an optional binding and is null in layouts without custom_topbar.
        if (null != mTopbar) {
            mTopbar.setTitle(getDefTitle());
            mTopbar.addLeftBackImageButton().setOnClickListener(v -> finish());
        }
        // The status bar styling runs for every screen, with or without a top bar.
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    /**
     * Returns null unless a subclass overrides it, and the top bar then gets a null title.
     */
    protected String getDefTitle() {
        return null;
    }

    ////View//////////////////////////////////////////////////////////////
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String text) {
        // The dialog is built once and reused until dismissLoading drops it. The text applies only
        // when the dialog is built, so a second call while it exists keeps the first text.
        if (mLoadingView == null) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(this)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            if (!StringUtils.isTrimEmpty(text)) {
                builder.setTipWord(text);
            }
            mLoadingView = builder.create();
        }
        mLoadingView.show();
    }

    public void dismissLoading() {
        if (mLoadingView != null && mLoadingView.isShowing()) {
            mLoadingView.dismiss();
            // Dropped so that the next showLoading builds a new dialog with its own text. A dialog
            // that exists but is not showing is kept.
            mLoadingView = null;
        }
    }

    public void showTip(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public void showLongTip(CharSequence msg) {
        ToastUtils.showLong(msg);
    }

    public void showSnackBar(View view, CharSequence msg) {
        Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutRes();

    /**
     * An override must attach its view itself, as AboutActivity does; the base class only
     * registers the presenter and detaches it.
     */
    protected BasePresenter initPresenter() {
        return null;
    }
}
