/*
 * Base for data-binding activities that makes the status bar transparent with dark text, registers
 * the shared network-state observer on the activity lifecycle and scales resources to a fixed
 * design size. Subclasses get ViewModels through one ViewModelScope, either tied to this activity
 * or shared across the application, plus helpers to toggle the soft keyboard and open a link in
 * another app.
 */
package com.brirolin.pi.arch.ui.page;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;

import com.blankj.utilcode.util.AdaptScreenUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.kunminx.architecture.ui.page.DataBindingActivity;
import com.kunminx.architecture.ui.scope.ViewModelScope;
import com.brirolin.pi.arch.data.response.manager.NetworkStateManager;

public abstract class BaseActivity extends DataBindingActivity {

    private final ViewModelScope mViewModelScope = new ViewModelScope();

    /**
     * Bar styling runs before super.onCreate, and the network observer is added after it, so the
     * observer follows this activity's lifecycle events from creation on.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // 全面屏
        BarUtils.setStatusBarColor(this, Color.TRANSPARENT);
        // 模式顶部文字颜色，true黑色
        BarUtils.setStatusBarLightMode(this, true);
        super.onCreate(savedInstanceState);

        //全局监听网络状态变化
        getLifecycle().addObserver(NetworkStateManager.getInstance());
    }

    protected <T extends ViewModel> T getActivityScopeViewModel(@NonNull Class<T> modelClass) {
        return mViewModelScope.getActivityScopeViewModel(this, modelClass);
    }

    protected <T extends ViewModel> T getApplicationScopeViewModel(@NonNull Class<T> modelClass) {
        return mViewModelScope.getApplicationScopeViewModel(modelClass);
    }

    @Override
    public Resources getResources() {
        // Portrait screens are scaled so the width spans 360 design units and landscape screens so
        // the height spans 640; every resource lookup through this activity sees the adapted
        // metrics.
        if (ScreenUtils.isPortrait()) {
            return AdaptScreenUtils.adaptWidth(super.getResources(), 360);
        }
        return AdaptScreenUtils.adaptHeight(super.getResources(), 640);
    }

    /**
     * 切换输入法显示状态，显示-->隐藏，隐藏-->显示
     */
    protected void toggleSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Uri.parse does not check the url; if no installed app handles the VIEW intent, startActivity
     * throws ActivityNotFoundException.
     */
    protected void openUrlInBrowser(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

}
