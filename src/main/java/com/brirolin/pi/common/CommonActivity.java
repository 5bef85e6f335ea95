/*
 * Abstract base activity for skinned screens. It installs the QMUI skin inflater factory before
 * any view is built and registers with the skin manager only while visible, from onStart to
 * onStop. From onCreate to onDestroy it listens for app-wide broadcasts and turns them into
 * onLogin, onLogout, onNetworkConnected and onNetworkDisconnect hooks. Subclasses override those
 * empty hooks and the other defaults as needed.
 */
package com.brirolin.pi.common;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.view.LayoutInflaterCompat;

import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.brirolin.pi.base.BaseActivity;
import com.brirolin.pi.base.utils.GlobalBroadcastManager;

public abstract class CommonActivity extends BaseActivity {
	private GlobalBroadcastManager.GlobalReceiverCallback mGlobalReceiveCallback;
	private QMUISkinManager mSkinManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 我们的 App 一定要加这两句，才能正常使用 skin 的功能
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		// The factory must be set before super.onCreate, because a LayoutInflater accepts a
		// factory only once and the base class may inflate views there.
		LayoutInflaterCompat.setFactory2(layoutInflater, new QMUISkinLayoutInflaterFactory(this, layoutInflater));
		super.onCreate(savedInstanceState);
		mSkinManager = QMUISkinManager.defaultInstance(this);
		// The null check keeps a single callback instance per activity, which is the same object
		// removed in onDestroy.
		if (mGlobalReceiveCallback == null) {
			// Actions are compared exactly and must match, character for character, the strings
			// CommonApplication and other senders broadcast. An unmatched action falls through
			// every check with no effect.
			mGlobalReceiveCallback = intent -> {
				String action =intent.getAction();
				if("com.brirolin.pi.action.LOGOUT".equals(action)) {
					onLogout();
				}
				if("com.brirolin.pi.action.LOGIN".equals(action)) {
					onLogin();
				}
				if("com.brirolin.pi.action.NETWORD_CONNECTED".equals(action)) {
					onNetworkConnected();
				}
				if("com.brirolin.pi.action.NETWORD_DISCONNECT".equals(action)) {
					onNetworkDisconnect();
				}
			};
		}
		GlobalBroadcastManager.getInstance().addGlobalReceiverCallback(mGlobalReceiveCallback);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mSkinManager != null) {
			mSkinManager.unRegister(this);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (mSkinManager != null) {
			mSkinManager.register(this);
		}
	}


	@Override
	protected void onDestroy() {
		// Removing the callback before super.onDestroy stops broadcasts from reaching a destroyed
		// activity and keeps the manager from holding a reference to it.
		if (mGlobalReceiveCallback != null) {
			GlobalBroadcastManager.getInstance().removeGlobalReceiverCallback(mGlobalReceiveCallback);
		}
		super.onDestroy();
	}

	@Override
	protected void initTopbar() {
		QMUIStatusBarHelper.setStatusBarDarkMode(this);
		QMUIStatusBarHelper.translucent(this);
	}

	protected boolean isNeedLogin() {
		return false;
	}
	protected boolean checkNetWork() {
		return true;
	}
	protected void onNetworkConnected(){

	}
	protected void onNetworkDisconnect(){

	}
	protected void onLogout() {

	}
	protected void onLogin() {

	}
	
	@Override
	public void initView(Bundle savedInstanceState, View contentView) {

	}

	@Override
	protected void initialize() {

	}

	protected String getDefTitle() {
		return null;
	};

}
