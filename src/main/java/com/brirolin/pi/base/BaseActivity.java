/*
 * Base for ButterKnife-based activities in a presenter-view setup, where onCreate runs a fixed
 * sequence of hooks that subclasses fill in. The order is initialize, inflate the layout from
 * bindLayout, bind views, set up the top bar, create and attach an optional presenter, then
 * initView and doBusiness, so views and the presenter exist before subclass logic runs. Page
 * visits are reported to Umeng analytics on resume and pause, and the presenter is detached on
 * destroy.
 */
package com.brirolin.pi.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends AppCompatActivity implements BaseView {

    private Activity mActivity;
    private View mContentView;
    private BasePresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        mActivity = this;
        super.onCreate(savedInstanceState);
        initialize();
        setRootLayout(bindLayout());
        // Binding follows setRootLayout because ButterKnife looks up views in the content view
        // just set; a layout id of 0 or below sets no content view, leaving nothing to bind.
        ButterKnife.bind(this);
        //布局后立即设置bar
        initTopbar();
        // A null presenter is allowed and simply skips both attach here and detach in onDestroy.
        mPresenter = generatePresenter();
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initView(savedInstanceState, mContentView);
        doBusiness();
    }

    protected void initialize() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 友盟页面统计
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 友盟页面统计
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 设置base布局
     */
    public void setRootLayout(int layoutId) {
        if (layoutId <= 0) {
            return;
        }
        // The inflated root is kept so initView and getContentView can hand it out; it stays null
        // when layoutId is 0 or negative.
        mContentView = LayoutInflater.from(this).inflate(layoutId, null);
        setContentView(mContentView);
    }

    public Activity getActivity() {
        return mActivity;
    }

    public View getContentView() {
        return mContentView;
    }

    /**
     * 将layout绑定到activity中
     */
    public abstract int bindLayout();

    /**
     * 初始化View及交互事件
     */
    public abstract void initView(Bundle savedInstanceState, View contentView);

    protected void initTopbar() {
    }

    /**
     * 根据需求生成具体的presenter对象(返回空，将不进行绑定)
     */
    protected BasePresenter generatePresenter() {
        return null;
    }

    /**
     * 业务逻辑的具体实现
     */
    public abstract void doBusiness();

}
