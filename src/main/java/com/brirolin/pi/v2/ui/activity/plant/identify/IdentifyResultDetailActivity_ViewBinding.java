/*
 * Binds the identify result detail screen's views into the activity's fields and connects three of
 * them to the activity's click handlers. It also undoes all of this on unbind. The constructor
 * looks up each view in the source view, casts it to the field's type and assigns it. unbind
 * clears the fields and detaches the listeners, and it can succeed only once per instance.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.expandabletextview.ExpandableTextView;

public class IdentifyResultDetailActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IdentifyResultDetailActivity target;

  /**
   * Each of the three clickable views is kept here with its listener so unbind can detach it. They
   * are assigned only in the constructor.
   */
  private View view7f0901c0;

  private View view7f0901e7;

  private View view7f0901ed;

  public IdentifyResultDetailActivity_ViewBinding(IdentifyResultDetailActivity target) {
    // The one-argument form uses the activity window's decor view as the lookup root, so the
    // activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyResultDetailActivity_ViewBinding(final IdentifyResultDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the source or the view is not of the
    // stated type. The string names the field in that error.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    target.mAvatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'mAvatar'", ImageView.class);
    // A clickable view is looked up once, cast into the field and stored. The same instance then
    // gets the listener and is cleaned up later.
    view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImageView'");
    target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
    view7f0901c0 = view;
    // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a fast double
    // tap reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickImageView();
      }
    });
    target.mUsernameView = Utils.findRequiredViewAsType(source, R.id.username, "field 'mUsernameView'", TextView.class);
    target.mProbView = Utils.findRequiredViewAsType(source, R.id.prob, "field 'mProbView'", TextView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.link_baidu, "field 'mLinkView' and method 'clickLinkBaidu'");
    target.mLinkView = Utils.castView(view, R.id.link_baidu, "field 'mLinkView'", TextView.class);
    view7f0901ed = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLinkBaidu();
      }
    });
    view = Utils.findRequiredView(source, R.id.like_container, "field 'mLikeContainer' and method 'clickLike'");
    target.mLikeContainer = Utils.castView(view, R.id.like_container, "field 'mLikeContainer'", QMUIRelativeLayout.class);
    view7f0901e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLike();
      }
    });
    target.mLikeCountView = Utils.findRequiredViewAsType(source, R.id.like_count, "field 'mLikeCountView'", TextView.class);
    target.mDescView = Utils.findRequiredViewAsType(source, R.id.desc, "field 'mDescView'", ExpandableTextView.class);
  }

  @Override
  public void unbind() {
    IdentifyResultDetailActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of touching released
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mAvatar = null;
    target.mImageView = null;
    target.mUsernameView = null;
    target.mProbView = null;
    target.mNameView = null;
    target.mLinkView = null;
    target.mLikeContainer = null;
    target.mLikeCountView = null;
    target.mDescView = null;

    // Detaching the listeners stops the views from holding the anonymous handlers, which reference
    // the activity.
    view7f0901c0.setOnClickListener(null);
    view7f0901c0 = null;
    view7f0901ed.setOnClickListener(null);
    view7f0901ed = null;
    view7f0901e7.setOnClickListener(null);
    view7f0901e7 = null;

    // The base binding clears its own bindings only after this class has cleared its fields.
    super.unbind();
  }
}
