/*
 * Binds MainHomeFragment's grid and body container as required views. On unbind it clears both
 * before the base binding clears the top bar.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class MainHomeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainHomeFragment target;

  public MainHomeFragment_ViewBinding(MainHomeFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
  }

  @Override
  public void unbind() {
    MainHomeFragment target = this.target;
    // Checked before any clearing, so a repeated unbind throws instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.mBodyContainer = null;

    super.unbind();
  }
}
