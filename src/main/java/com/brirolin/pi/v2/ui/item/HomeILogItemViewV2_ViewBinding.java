/*
 * Connects HomeILogItemViewV2 to its inflated layout. The constructor finds the ten views by ID,
 * checks their types and writes them into the item's fields, and unbind clears the same fields and
 * the stored target. A binding is good for one unbind only.
 */
package com.brirolin.pi.v2.ui.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.brirolin.pi.R;

public class HomeILogItemViewV2_ViewBinding implements Unbinder {
    private HomeILogItemViewV2 target;

    public HomeILogItemViewV2_ViewBinding(HomeILogItemViewV2 target) {
        // The item view serves as its own search root.
        this(target, target);
    }

    /**
     * Any ID absent from the layout, or bound to a view of another type, makes the lookup throw
     * with the field's name, so the item layout must define every one of these IDs.
     */
    public HomeILogItemViewV2_ViewBinding(HomeILogItemViewV2 target, View source) {
        this.target = target;

        target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
        target.mAvatarView = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatarView'", ImageView.class);
        target.mStatusView = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'mStatusView'", ImageView.class);
        target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
        target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
        target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
        target.mBtnIdentify = Utils.findRequiredViewAsType(source, R.id.btn_identify, "field 'mBtnIdentify'", QMUIRoundButton.class);
        target.mAdDescView = Utils.findRequiredViewAsType(source, R.id.ad_desc, "field 'mAdDescView'", TextView.class);
        target.mBestResultContainer = Utils.findRequiredViewAsType(source, R.id.best_result_container, "field 'mBestResultContainer'", QMUIRelativeLayout.class);
        target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIFrameLayout.class);
    }

    @Override
    public void unbind() {
        HomeILogItemViewV2 target = this.target;
        // Calling unbind again throws, because the target was already dropped.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Drops the item's references to its views.
        target.mImageView = null;
        target.mAvatarView = null;
        target.mStatusView = null;
        target.mUsernameView = null;
        target.mNameView = null;
        target.mContainer = null;
        target.mBtnIdentify = null;
        target.mAdDescView = null;
        target.mBestResultContainer = null;
        target.mAdContainer = null;
    }
}
