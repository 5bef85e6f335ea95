/*
 * Looks up the recycler view and body container of a ChangeThemeActivity in a view tree and stores
 * them in the activity's fields. On unbind it clears those fields before the base binding clears
 * its own, and the one-argument constructor searches the activity's window decor view.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class ChangeThemeActivity_ViewBinding extends BaseActivity_ViewBinding {

    private ChangeThemeActivity target;

    public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
    }

    @Override
    public void unbind() {
        ChangeThemeActivity target = this.target;
        // A second unbind call fails here, because the first call already set the stored target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecyclerView = null;
        target.mBodyContainer = null;

        super.unbind();
    }
}
