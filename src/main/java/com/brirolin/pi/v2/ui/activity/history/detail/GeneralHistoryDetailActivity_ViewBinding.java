/*
 * Binds the general history detail screen's body container, list and ad container from the
 * inflated layout onto the activity's fields, and nulls them again on unbind. The parent binding
 * is built first and unbound last, so these fields are set after the parent's and released before
 * them.
 */
package com.brirolin.pi.v2.ui.activity.history.detail;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class GeneralHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private GeneralHistoryDetailActivity target;

  @UiThread
  public GeneralHistoryDetailActivity_ViewBinding(GeneralHistoryDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
  }

  @Override
  public void unbind() {
    GeneralHistoryDetailActivity target = this.target;
    // A second unbind throws because target is cleared on the first; the local copy lets the
    // fields be nulled after this.target is gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;

    super.unbind();
  }
}
