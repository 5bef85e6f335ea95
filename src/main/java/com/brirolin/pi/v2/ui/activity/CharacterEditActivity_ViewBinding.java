/*
 * Wires CharacterEditActivity's annotated fields and click handlers to views found under a root
 * view, and undoes that wiring in unbind. The constructor assigns each required view to its field
 * and attaches a click listener that calls the matching activity method. It keeps its own
 * references to the clickable views so unbind can detach their listeners after clearing the
 * activity's fields.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class CharacterEditActivity_ViewBinding extends BaseActivity_ViewBinding {
  private CharacterEditActivity target;

  private View collapsView;

  private View copyView;

  private View saveView;

  @UiThread
  public CharacterEditActivity_ViewBinding(CharacterEditActivity target) {
    // With no root given, the window's decor view serves as the root, so every id is looked up
    // across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CharacterEditActivity_ViewBinding(final CharacterEditActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    View view;
    // One lookup serves both the mCollapsView field and the collaps click handler. The view is
    // then cast to ImageView and kept for unbinding.
    view = Utils.findRequiredView(source, R.id.collaps, "field 'mCollapsView' and method 'collaps'");
    target.mCollapsView = Utils.castView(view, R.id.collaps, "field 'mCollapsView'", ImageView.class);
    collapsView = view;
    // ButterKnife's debouncing listener filters rapid repeat clicks before calling the activity
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collaps();
      }
    });
    target.mResultView = Utils.findRequiredViewAsType(source, R.id.result_view, "field 'mResultView'", EditText.class);
    target.mResultContainer = Utils.findRequiredViewAsType(source, R.id.result_container, "field 'mResultContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.copy, "method 'copy'");
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.copy();
      }
    });
    view = Utils.findRequiredView(source, R.id.save, "method 'save'");
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.save();
      }
    });
  }

  @Override
  public void unbind() {
    CharacterEditActivity target = this.target;
    // unbind may run only once. A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mImageView = null;
    target.mCollapsView = null;
    target.mResultView = null;
    target.mResultContainer = null;

    // Listeners are removed so the views no longer reference the activity through the click
    // callbacks.
    collapsView.setOnClickListener(null);
    collapsView = null;
    copyView.setOnClickListener(null);
    copyView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    // The base binding is released last, after this class's fields are cleared.
    super.unbind();
  }
}
