/*
 * Binds the five views a FriendILogItemView needs by looking each ID up in a source view and
 * assigning it to the target's package-private fields, then clears those fields again on unbind.
 * The binding holds the target only until unbind, which may run once.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class FriendILogItemView_ViewBinding implements Unbinder {
    private FriendILogItemView target;

    /**
     * Uses the item view itself as the view tree to search, which fits a view that inflated its
     * own layout.
     */
    public FriendILogItemView_ViewBinding(FriendILogItemView target) {
        this(target, target);
    }

    public FriendILogItemView_ViewBinding(FriendILogItemView target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusView'", ImageView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
        target.mTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTimeView'", TextView.class);
    }

    @Override
    public void unbind() {
        FriendILogItemView target = this.target;
        // A second unbind call fails here, since the first one nulls the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mImageView = null;
        target.mStatusView = null;
        target.mContainer = null;
        target.mBtnIdentify = null;
        target.mTimeView = null;
    }
}
