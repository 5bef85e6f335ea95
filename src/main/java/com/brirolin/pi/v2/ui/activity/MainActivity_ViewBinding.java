/*
 * Connects MainActivity's @BindView fields and @OnClick methods to the inflated layout, then
 * undoes it. The constructor finds each id in source, assigns the field on target and, for the
 * user info and user body containers, also installs click listeners that call userSettings and
 * clickUserBody. unbind nulls every field, detaches both listeners and then clears the base class
 * bindings; a second call throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.b_2;
import butterknife.internal.c_2;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.QMUIViewPager;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.brirolin.pi.R;

public class MainActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Stays non-null until unbind; null is what marks the bindings as cleared.
     */
    private MainActivity target;

    /**
     * Kept only so unbind can remove the listeners installed on these two views.
     */
    private View userInfoContainerView;
    private View userBodyContainerView;

    @UiThread
    public MainActivity_ViewBinding(final MainActivity target, View source) {
        // The base class binds its own fields before the fields of this activity are assigned.
        super(target, source);

        this.target = target;

        View view;
        target.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
        target.mViewPager = c_2.d(source, R.id.view_pager, "field 'mViewPager'", QMUIViewPager.class);
        target.mTabSegment = c_2.d(source, R.id.tabs, "field 'mTabSegment'", QMUITabSegment.class);
        target.mRootDrawerLayout = c_2.d(source, R.id.root_container, "field 'mRootDrawerLayout'", DrawerLayout.class);
        target.mDrawerContainer = c_2.d(source, R.id.drawer_container, "field 'mDrawerContainer'", QMUIRelativeLayout.class);
        // The clickable containers are first fetched as plain Views so the same view can both fill
        // the field and receive the click listener.
        view = c_2.c(source, R.id.user_info_container, "field 'mUserInfoContainer' and method 'userSettings'");
        target.mUserInfoContainer = c_2.a(view, R.id.user_info_container, "field 'mUserInfoContainer'", QMUIRelativeLayout.class);
        userInfoContainerView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                // The anonymous listener captures target, so the view keeps a reference to the
                // activity until unbind removes it.
                target.userSettings();
            }
        });
        target.mAvatar = c_2.d(source, R.id.user_avatar, "field 'mAvatar'", ImageView.class);
        target.mVipView = c_2.d(source, R.id.vip_image_view, "field 'mVipView'", ImageView.class);
        target.mUsername = c_2.d(source, R.id.username, "field 'mUsername'", TextView.class);
        view = c_2.c(source, R.id.user_body_container, "field 'mUserBodyContainer' and method 'clickUserBody'");
        target.mUserBodyContainer = c_2.a(view, R.id.user_body_container, "field 'mUserBodyContainer'", QMUIRelativeLayout.class);
        userBodyContainerView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View v) {
                target.clickUserBody();
            }
        });
        target.mGroupListView = c_2.d(source, R.id.group_list, "field 'mGroupListView'", QMUIGroupListView.class);
        target.mTopBgView = c_2.d(source, R.id.top_bg, "field 'mTopBgView'", ImageView.class);
    }

    @Override
    public void unbind() {
        // Calling unbind twice throws rather than nulling the fields again.
        if (this.target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            MainActivity target = this.target;
            // target is cleared first so that any later unbind call sees the bindings as already
            // cleared.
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

            // Removing the listeners drops the views' references to the activity held by the
            // anonymous listeners.
            userInfoContainerView.setOnClickListener(null);
            userInfoContainerView = null;

            userBodyContainerView.setOnClickListener(null);
            userBodyContainerView = null;

            // The base class bindings are cleared last, after this class's own fields and
            // listeners.
            super.unbind();
        }
    }
}
