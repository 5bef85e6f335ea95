/*
 * Binds the recycler and body container fields of the theme activity after the base bindings and
 * clears them in unbind; neither view has a click listener.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class ChangeThemeActivity_ViewBinding extends BaseActivity_ViewBinding {
  private ChangeThemeActivity target;

  @UiThread
  public ChangeThemeActivity_ViewBinding(ChangeThemeActivity target, View source) {
    super(target, source);
    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    ChangeThemeActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBodyContainer = null;

    // The base bindings are cleared after this class's fields.
    super.unbind();
  }
}
