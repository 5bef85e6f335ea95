/*
 * Links UserSettingsActivity's annotated fields to views in its layout, and forwards avatar taps
 * to updateAvatar. unbind undoes this in reverse, clearing every field and the listener.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class UserSettingsActivity_ViewBinding extends BaseActivity_ViewBinding {

    private UserSettingsActivity target;

    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View avatarView;

    @UiThread
    public UserSettingsActivity_ViewBinding(UserSettingsActivity activity, View source) {
        super(activity, source);
        target = activity;

        activity.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
        // Fails with the given description if the layout lacks this id.
        View view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatarView' and method 'updateAvatar'");
        activity.mAvatarView = Utils.castView(view, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        avatarView = view;
        // The debouncing listener drops rapid repeat taps before calling updateAvatar.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                activity.updateAvatar();
            }
        });
        activity.mVipView = Utils.findRequiredViewAsType(source, R.id.vip_image_view, "field 'mVipView'", ImageView.class);
        activity.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupListView'", QMUIGroupListView.class);
        activity.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
        activity.mTopContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'mTopContainer'", QMUIRelativeLayout.class);
    }

    @Override
    public void unbind() {
        UserSettingsActivity target = this.target;
        // The target is cleared first, so a second unbind throws.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBodyContainer = null;
        target.mAvatarView = null;
        target.mVipView = null;
        target.mGroupListView = null;
        target.mUsernameView = null;
        target.mTopContainer = null;
        avatarView.setOnClickListener(null);
        avatarView = null;
        // The base class clears its own bindings after this class's fields.
        super.unbind();
    }

}
