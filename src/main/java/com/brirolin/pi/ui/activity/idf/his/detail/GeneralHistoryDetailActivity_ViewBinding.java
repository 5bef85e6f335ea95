/*
 * Binds the general detail activity's three layout views (body container, recycler view and ad
 * container) to its fields after the base binding handles its own. unbind clears them again.
 */
package com.brirolin.pi.ui.activity.idf.his.detail;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class GeneralHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GeneralHistoryDetailActivity target;

  public GeneralHistoryDetailActivity_ViewBinding(GeneralHistoryDetailActivity target) {
    // With only the activity given, views are looked up from the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public GeneralHistoryDetailActivity_ViewBinding(GeneralHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent or the view has a different type.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    GeneralHistoryDetailActivity target = this.target;
    // A second unbind fails fast. target is cleared first, so the binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;

    super.unbind();
  }
}
