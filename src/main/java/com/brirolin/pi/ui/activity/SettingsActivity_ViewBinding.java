/*
 * Binds SettingsActivity's group list and body container to views found under a root view, and
 * unbind clears both fields again.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.brirolin.pi.R;

public class SettingsActivity_ViewBinding extends BaseActivity_ViewBinding {
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        // The base bindings are set up first.
        super(target, source);

        this.target = target;

        // Fails with an error naming the field if the id is absent or the view has another type.
        target.mGroupListView = Utils.findRequiredViewAsType(source, R.id.group_list, "field 'mGroupListView'", QMUIGroupListView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);

    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGroupListView = null;
        target.mBodyContainer = null;

        super.unbind();
    }
}
