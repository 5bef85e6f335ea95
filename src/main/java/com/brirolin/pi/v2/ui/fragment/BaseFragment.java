/*
 * Gives fragments a shared lifecycle skeleton. onCreateView inflates the layout from getLayoutId
 * and binds its views, then calls onPreInit, initTopBar, createPresenter, initView and loadData in
 * that fixed order, so subclasses can count on bound views and a presenter by the time initView
 * and loadData run. A non-null presenter gets a registration call when it is created, and a
 * matching call plus detachView in onDestroyView before the bindings are released. The host
 * activity is cached from onAttach to onDetach for building dialogs.
 */
package com.brirolin.pi.v2.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.mvp.view.BaseView;

public abstract class BaseFragment extends Fragment implements BaseView {

    private Unbinder unbinder;

    @Nullable
    @BindView(R.id.custom_topbar)
    protected QMUITopBarLayout mTopbar;
    /**
     * Created lazily by showLoadingWithMessage and reused while it exists, so a message passed
     * while a dialog already exists is not applied.
     */
    private QMUITipDialog tipDialog;

    protected Activity activity;

    protected BasePresenter presenter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if(context instanceof Activity){
            activity = (Activity)context;
        }
        // When the context is not an Activity, the activity is taken from a_2.g() instead.
        if(this.activity == null){
            this.activity = a_2.g();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(getLayoutId(), container, false);

        unbinder = ButterKnife.c(this,view);

        onPreInit();

        initTopBar();

        presenter = createPresenter();
        if (presenter != null) {
            a.g.a.b_2.a().i(presenter);
        }

        initView();

        loadData();

        return view;
    }

    @LayoutRes
    protected abstract int getLayoutId();

    protected void onPreInit() {

    }

    protected void initView() {

    }

    protected void loadData() {

    }

    protected void initTopBar() {
        if(mTopbar != null)
            mTopbar.f(getTopBarTitle());
    }

    protected String getTopBarTitle() {
        return null;
    }

    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onDestroyView() {
        // The presenter is torn down before super.onDestroyView and unbind, so it detaches while
        // the view fields are still set.
        if (presenter != null) {
            a.g.a.b_2.a().j(presenter);
            presenter.detachView();
        }
        super.onDestroyView();
        unbinder.unbind();
    }

    public void showLoading() {
        showLoadingWithMessage(null);
    }

    public void showLoadingWithMessage(String message) {
        if (tipDialog == null) {
            QMUITipDialog.Builder builder = new QMUITipDialog.Builder(activity);
            builder.c(QMUITipDialog.Builder.ICON_TYPE_LOADING);
            if (!j0.c(message)) {
                builder.d(message);
            }
            tipDialog = builder.a();
        }
        tipDialog.show();
    }

    public void dismissTipDialog() {
        if (tipDialog != null && tipDialog.isShowing()) {
            tipDialog.dismiss();
            // Nulling after dismiss makes the next showLoadingWithMessage build a new dialog with
            // its own message; a dialog that exists but is not showing is kept and reused.
            tipDialog = null;
        }
    }

    public void showToast(CharSequence message) {
        ToastUtils.s(message);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        activity = null;
    }
}
