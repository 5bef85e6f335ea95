/*
 * Base fragment that inflates a subclass's layout, binds its views and runs a fixed chain of setup
 * hooks, then releases the presenter and the bindings when the view is destroyed. Subclasses
 * supply the layout through getLayoutRes and may return a presenter from initPresenter, which
 * stays registered on the RxBus event bus for the view's lifetime. It also offers a shared loading
 * dialog and short or long toasts for the BaseView callbacks.
 */
package com.brirolin.pi.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.hwangjr.rxbus.RxBus;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {

    /**
     * Set in onCreateView and used in onDestroyView, which calls unbind without a null check, so
     * it relies on onCreateView having run.
     */
    private Unbinder unbinder;
    /**
     * Optional binding: it stays null when the layout has no custom_topbar view, so every use must
     * check for null first.
     */
    @Nullable
    @BindView(R.id.custom_topbar)
    protected QMUITopBarLayout mTopbar;
    protected Activity mActivity;
    private QMUITipDialog mLoadingView;

    protected BasePresenter mBasePresenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            this.mActivity = (Activity) context;
        }
        // Falls back to the top activity when the attached context is not an Activity, so dialogs
        // and helpers built from mActivity still get one.
        if (mActivity == null) {
            mActivity = ActivityUtils.getTopActivity();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutRes(), container, false);
        unbinder = ButterKnife.bind(this, view);
        // Order matters: views are bound before any hook runs, and the presenter exists before
        // initView and initData, so a subclass's initData can start a load through it.
        init();
        initTopbar();
        mBasePresenter = initPresenter();
        if (null != mBasePresenter) RxBus.get().register(mBasePresenter);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (mBasePresenter != null) {
            // The presenter is unregistered and detached before the views are unbound, so its
            // callbacks are cut off before the bound fields become null.
            RxBus.get().unregister(mBasePresenter);
            mBasePresenter.detachView();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        this.mActivity = null;
    }

    protected void init() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initTopbar() {
        if (null != mTopbar) {
            mTopbar.setTitle(getDefTitle());
        }
    }

    protected String getDefTitle() {
        return null;
    }


    ////View//////////////////////////////////////////////////////////////
    public void showLoading() {
        showLoading(null);
    }

    public void showLoading(String text) {
        // The dialog is built once and reused until dismissLoading clears it, so text passed while
        // a dialog already exists is ignored.
        if (mLoadingView == null) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(mActivity)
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
            // Cleared so that the next showLoading builds a fresh dialog with its own text.
            mLoadingView = null;
        }
    }

    public void showTip(CharSequence msg) {
        ToastUtils.showShort(msg);
    }

    public void showLongTip(CharSequence msg) {
        ToastUtils.showLong(msg);
    }

    /**
     * 获取布局文件
     */
    protected abstract int getLayoutRes();

    protected BasePresenter initPresenter() {
        return null;
    }
}
