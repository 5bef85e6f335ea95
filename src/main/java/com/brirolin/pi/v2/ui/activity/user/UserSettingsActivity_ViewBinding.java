package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.b_2;
import butterknife.internal.c_2;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

/**
 * Binds the views of UserSettingsActivity and sends taps on the avatar to updateAvatar.
 */
public class UserSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private UserSettingsActivity target;

    private View avatarView;

    @UiThread
    public UserSettingsActivity_ViewBinding(UserSettingsActivity activity, View source) {
        super(activity, source);
        target = activity;

        activity.mBodyContainer = c_2.d(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
        // The avatar view is kept in a field so unbind can remove its click listener.
        View view = c_2.c(source, R.id.avatar, "field 'mAvatarView' and method 'updateAvatar'");
        activity.mAvatarView = c_2.a(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        avatarView = view;
        view.setOnClickListener(new b_2() {
            @Override
            public void a(View clickedView) {
                activity.updateAvatar();
            }
        });
        activity.mVipView = c_2.d(source, R.id.vip_image_view, "field 'mVipView'", ImageView.class);
        activity.mGroupListView = c_2.d(source, R.id.group_list, "field 'mGroupListView'", QMUIGroupListView.class);
        activity.mUsernameView = c_2.d(source, R.id.username, "field 'mUsernameView'", TextView.class);
        activity.mTopContainer = c_2.d(source, R.id.top_container, "field 'mTopContainer'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserSettingsActivity target = this.target;
        // Unbinding twice throws, because the target is cleared on the first call.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mAvatarView = null;
        target.mVipView = null;
        target.mGroupListView = null;
        target.mUsernameView = null;
        target.mTopContainer = null;
        // The listener holds the activity, so it is removed along with the view fields.
        avatarView.setOnClickListener(null);
        avatarView = null;
        super.unbind();
    }

}
