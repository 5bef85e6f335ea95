/*
 * Applies the same skin setup as CommonActivity, but on the arch BaseActivity and without the
 * global broadcast hooks. The QMUI inflater factory is installed before super.onCreate, and the
 * skin manager is registered only between onStart and onStop.
 */
package com.brirolin.pi.common;

import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.core.view.LayoutInflaterCompat;

import com.qmuiteam.qmui.skin.QMUISkinLayoutInflaterFactory;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.brirolin.pi.arch.ui.page.BaseActivity;

public abstract class CommonActivity2 extends BaseActivity {
	private QMUISkinManager mSkinManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 我们的 App 一定要加这两句，才能正常使用 skin 的功能
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		LayoutInflaterCompat.setFactory2(layoutInflater, new QMUISkinLayoutInflaterFactory(this, layoutInflater));
		super.onCreate(savedInstanceState);
		mSkinManager = QMUISkinManager.defaultInstance(this);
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
}
