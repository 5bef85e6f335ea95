/*
 * Binds MainCharFragment's five views into its fields and routes the OCR container's clicks to
 * clickOcr. On unbind it clears those fields and the listener before the base binding clears the
 * top bar.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

public class MainCharFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainCharFragment target;

  private View ocrContainerView;

  public MainCharFragment_ViewBinding(final MainCharFragment target, View source) {
    super(target, source);

    this.target = target;

    // Required lookups: a missing view or a view of the wrong type makes binding fail with an
    // exception instead of leaving a null field.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", SwipeMenuRecyclerView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ocr_container, "field 'mOcrContainer' and method 'clickOcr'");
    target.mOcrContainer = Utils.castView(view, R.id.ocr_container, "field 'mOcrContainer'", QMUIRelativeLayout.class);
    // Kept so that unbind can remove the click listener from the same view.
    ocrContainerView = view;
    // Debounced, so taps arriving together collapse into a single clickOcr call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOcr();
      }
    });
  }

  @Override
  public void unbind() {
    MainCharFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRefreshLayout = null;
    target.mRecyclerView = null;
    target.mEmptyView = null;
    target.mBodyContainer = null;
    target.mOcrContainer = null;

    ocrContainerView.setOnClickListener(null);
    ocrContainerView = null;

    // Runs last so the base class's own target check and mTopbar clearing come after this class's
    // cleanup.
    super.unbind();
  }
}
