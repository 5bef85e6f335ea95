/*
 * Connects MainRubbishFragment to its views. The constructor looks up each view by id, casts it to
 * the field's type and stores it on the target, and attaches debounced click listeners that call
 * clickCamera and clickSearch. The two clickable views are kept in fields so unbind can detach
 * their listeners; unbind clears every field it set and then hands off to the base binding.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class MainRubbishFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainRubbishFragment target;

  /**
   * Held only so unbind can remove the click listener from the view behind mCameraContainer.
   */
  private View view7f0901b9;

  /**
   * Held only so unbind can remove the click listener from the view behind mSearchView.
   */
  private View view7f0902d9;

  public MainRubbishFragment_ViewBinding(final MainRubbishFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is absent from source.
    target.mInputContainer = Utils.findRequiredViewAsType(source, R.id.input_container, "field 'mInputContainer'", QMUIRelativeLayout.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", QMUIRelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.identify_rubbish_container, "field 'mCameraContainer' and method 'clickCamera'");
    target.mCameraContainer = Utils.castView(view, R.id.identify_rubbish_container, "field 'mCameraContainer'", QMUIRelativeLayout.class);
    view7f0901b9 = view;
    // Clicks go through a debouncing listener, so rapid repeated taps do not each reach
    // clickCamera.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCamera();
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearchView' and method 'clickSearch'");
    target.mSearchView = Utils.castView(view, R.id.search, "field 'mSearchView'", ImageView.class);
    view7f0902d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSearch();
      }
    });
    target.mEtRubbish = Utils.findRequiredViewAsType(source, R.id.rubbish, "field 'mEtRubbish'", EditText.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    target.mCommentContainer = Utils.findRequiredViewAsType(source, R.id.comment_container, "field 'mCommentContainer'", QMUIRelativeLayout.class);
    target.mCommentRecyclerView = Utils.findRequiredViewAsType(source, R.id.comment_recycler_view, "field 'mCommentRecyclerView'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_view, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MainRubbishFragment target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mInputContainer = null;
    target.mResultContainer = null;
    target.mCameraContainer = null;
    target.mSearchView = null;
    target.mEtRubbish = null;
    target.mRecyclerView = null;
    target.mCommentContainer = null;
    target.mCommentRecyclerView = null;
    target.mRefreshLayout = null;

    // Detaching the listeners stops a stale view from calling into the fragment after unbinding.
    view7f0901b9.setOnClickListener(null);
    view7f0901b9 = null;
    view7f0902d9.setOnClickListener(null);
    view7f0902d9 = null;

    super.unbind();
  }
}
