/*
 * Binds four views of the logo history detail screen from the inflated layout onto the activity's
 * @BindView fields, including the OverlayImageView that shows the record overlays, and nulls them
 * all on unbind. The parent binding is set up first and unbound last.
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
import com.brirolin.pi.v2.ui.custom.OverlayImageView;

public class LogoHistoryDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private LogoHistoryDetailActivity target;

  @UiThread
  public LogoHistoryDetailActivity_ViewBinding(LogoHistoryDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mAdContainer = Utils.findRequiredViewAsType(source, R.id.ad_container, "field 'mAdContainer'", QMUIRelativeLayout.class);
    // Each lookup throws if the id is absent or the view is of another type; the string names the
    // field in that error.
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", OverlayImageView.class);
  }

  @Override
  public void unbind() {
    LogoHistoryDetailActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mRecyclerView = null;
    target.mAdContainer = null;
    target.mImageView = null;

    super.unbind();
  }
}
