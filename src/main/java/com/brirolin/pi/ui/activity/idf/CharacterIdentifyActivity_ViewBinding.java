/*
 * Binds the character-recognition screen's views and click handlers onto a
 * CharacterIdentifyActivity, and unbind later undoes that binding. The constructor looks up each
 * view by resource id under the source view and stores it in the activity's fields. For five views
 * it installs a debouncing listener that forwards to an activity method. Those five views are also
 * kept here so that unbind can clear their listeners. unbind may run only once after construction,
 * because it nulls target and a second call throws.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class CharacterIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set to null by unbind, so a null here means the binding has already been released.
   */
  private CharacterIdentifyActivity target;

  /**
   * Click-bound views are held only so unbind can remove their listeners; save, copy and history
   * have no matching activity field, so these references are the only handle on them.
   */
  private View collapsClickView;

  private View mergeClickView;

  private View saveClickView;

  private View copyClickView;

  private View historyClickView;

  public CharacterIdentifyActivity_ViewBinding(CharacterIdentifyActivity target) {
    // The window's decor view is the search root, so every bound id must exist somewhere in the
    // activity's inflated content.
    this(target, target.getWindow().getDecorView());
  }

  public CharacterIdentifyActivity_ViewBinding(final CharacterIdentifyActivity target, View source) {
    // The base binding runs first and binds the views that BaseActivity declares before this class
    // binds its own.
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    // A single lookup serves both the field and the click listener; the description string appears
    // only in the exception thrown when the id is missing.
    View view = Utils.findRequiredView(source, R.id.collaps, "field 'mCollapsView' and method 'collaps'");
    target.mCollapsView = Utils.castView(view, R.id.collaps, "field 'mCollapsView'", ImageView.class);
    collapsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collaps();
      }
    });
    view = Utils.findRequiredView(source, R.id.merge, "field 'mMergeView' and method 'merge'");
    target.mMergeView = Utils.castView(view, R.id.merge, "field 'mMergeView'", ImageView.class);
    mergeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.merge();
      }
    });
    target.mMaskView = Utils.findRequiredViewAsType(source, R.id.mask_view, "field 'mMaskView'", MaskView.class);
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'", EditText.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", RelativeLayout.class);
    // These three views are looked up only for click handling, so the view is not cast to a type.
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    copyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.history, "method 'goHistory'");
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goHistory();
      }
    });
  }

  @Override
  public void unbind() {
    CharacterIdentifyActivity target = this.target;
    // Rejects a second unbind, since target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mImageView = null;
    target.mCollapsView = null;
    target.mMergeView = null;
    target.mMaskView = null;
    target.mResultView = null;
    target.mResultContainer = null;

    // Each listener is removed before its reference is dropped, so the anonymous listeners stop
    // holding the activity through these views.
    collapsClickView.setOnClickListener(null);
    collapsClickView = null;
    mergeClickView.setOnClickListener(null);
    mergeClickView = null;
    saveClickView.setOnClickListener(null);
    saveClickView = null;
    copyClickView.setOnClickListener(null);
    copyClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;

    // The base class releases its fields last, the reverse of the constructor, where super ran
    // first.
    super.unbind();
  }
}
