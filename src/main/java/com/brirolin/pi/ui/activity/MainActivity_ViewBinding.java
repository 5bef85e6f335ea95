/*
 * Connects MainActivity's annotated fields to views found by id under a root view, and wires the
 * two annotated click methods. The one-argument constructor uses the window's decor view as that
 * root. Each required lookup fails when its view is missing or has the wrong type. unbind clears
 * every field and listener and can be called only once.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brirolin.pi.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
	private MainActivity target;

	private View userInfoContainerView;
	private View userBodyContainerView;

	@UiThread
	public MainActivity_ViewBinding(MainActivity target) {
		// The decor view is the top of the activity window, so every id in the content layout can
		// be found under it.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MainActivity_ViewBinding(final MainActivity target, View source) {
		super(target, source);

		this.target = target;

		target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container,
				"field 'mBodyContainer'", QMUIRelativeLayout.class);
		target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager,
				"field 'mViewPager'", QMUIViewPager.class);
		target.mTabSegment = Utils.findRequiredViewAsType(source, R.id.tabs,
				"field 'mTabSegment'", QMUITabSegment.class);
		target.mRootDrawerLayout = Utils.findRequiredViewAsType(source, R.id.root_container,
				"field 'mRootDrawerLayout'", DrawerLayout.class);
		target.mDrawerContainer = Utils.findRequiredViewAsType(source, R.id.drawer_container,
				"field 'mDrawerContainer'", QMUIRelativeLayout.class);

		View view;
		// One lookup serves both the field and the click method, and the description names both so
		// a failure says what needed it.
		view = Utils.findRequiredView(source, R.id.user_info_container,
				"field 'mUserInfoContainer' and method 'userSettings'");
		target.mUserInfoContainer = Utils.castView(view, R.id.user_info_container,
				"field 'mUserInfoContainer'", QMUIRelativeLayout.class);
		// The view is kept so unbind can detach its listener after the activity's fields are
		// cleared.
		userInfoContainerView = view;
		// The debouncing listener drops rapid repeat taps, so a double tap opens user settings or
		// login only once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.userSettings();
			}
		});

		target.mAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar,
				"field 'mAvatar'", ImageView.class);
		target.mVipView = Utils.findRequiredViewAsType(source, R.id.vip_image_view,
				"field 'mVipView'", ImageView.class);
		target.mUsername = Utils.findRequiredViewAsType(source, R.id.username,
				"field 'mUsername'", TextView.class);

		view = Utils.findRequiredView(source, R.id.user_body_container,
				"field 'mUserBodyContainer' and method 'clickUserBody'");
		target.mUserBodyContainer = Utils.castView(view, R.id.user_body_container,
				"field 'mUserBodyContainer'", QMUIRelativeLayout.class);
		userBodyContainerView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.clickUserBody();
			}
		});

		target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list,
				"field 'mGroupListView'", QMUIGroupListView.class);
		target.mTopBgView = Utils.findRequiredViewAsType(source, R.id.top_bg,
				"field 'mTopBgView'", ImageView.class);
	}

	@Override
	public void unbind() {
		MainActivity target = this.target;
		// Clearing target first makes a second unbind throw instead of silently doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mBodyContainer = null;
		target.mViewPager = null;
		target.mTabSegment = null;
		target.mRootDrawerLayout = null;
		target.mDrawerContainer = null;
		target.mUserInfoContainer = null;
		target.mAvatar = null;
		target.mVipView = null;
		target.mUsername = null;
		target.mUserBodyContainer = null;
		target.mGroupListView = null;
		target.mTopBgView = null;

		// Detaching the listeners removes the views' last link to the activity through the click
		// callbacks.
		userInfoContainerView.setOnClickListener(null);
		userInfoContainerView = null;
		userBodyContainerView.setOnClickListener(null);
		userBodyContainerView = null;

		// The parent binding clears its own fields after this class is done with its own.
		super.unbind();
	}
}
