/*
 * Binds the group list and body container fields of Settings2Activity to views found in the
 * inflated layout, and clears them on unbind. Each binding can be unbound only once: a second call
 * throws.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;

public class Settings2Activity_ViewBinding extends BaseActivity_ViewBinding
{
    private Settings2Activity target;

    @UiThread
    public Settings2Activity_ViewBinding(Settings2Activity target, View source) {
        super(target, source);
        // Kept so unbind can clear the same activity's fields later. A null target marks the
        // binding as already cleared.
        this.target = target;
        target.mGroupListView = Utils.d(source, R.id.group_list, "field \'mGroupListView\'", QMUIGroupListView.class);
        target.mBodyContainer = Utils.d(source, R.id.body_container, "field \'mBodyContainer\'", QMUILinearLayout.class);
    }

    @Override
    public void unbind() {
        Settings2Activity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGroupListView = null;
            target.mBodyContainer = null;
            super.unbind();
        }
    }
}
