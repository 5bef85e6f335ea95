/*
 * Connects DoIdentifyActivity to its layout using the Butter Knife library. The constructor finds
 * each required view by id, casts it and stores it in the activity's fields. It also attaches
 * click listeners that forward to the activity's handler methods. unbind reverses this: it clears
 * the fields and listeners and then hands off to the parent binding, so the activity keeps no view
 * references.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class DoIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; unbind treats a null value as a sign that it has
   * already run.
   */
  private DoIdentifyActivity target;

  /**
   * Views that have click listeners are kept here so unbind can take those listeners off again.
   */
  private View originImageClickView;
  private View goBaiduClickView;
  private View checkUrlClickView;
  private View checkImageUrlClickView;

  public DoIdentifyActivity_ViewBinding(DoIdentifyActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public DoIdentifyActivity_ViewBinding(final DoIdentifyActivity target, View source) {
    // The parent binding is created first, so the views of the base activity are bound before
    // these ones.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType fails with an IllegalStateException that quotes this description if
    // the layout has no view with this id.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    View originImageView = Utils.findRequiredView(source, R.id.origin_image_view, "field 'mOriginImageView' and method 'clickZoomImage'");
    target.mOriginImageView = Utils.castView(originImageView, R.id.origin_image_view, "field 'mOriginImageView'", ImageView.class);
    originImageClickView = originImageView;
    // A debouncing listener drops rapid repeat taps, so one quick double tap calls clickZoomImage
    // only once.
    originImageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickZoomImage();
      }
    });
    View goBaiduView = Utils.findRequiredView(source, R.id.go_baidu, "field 'mGoBaiduView' and method 'goBaidu'");
    target.mGoBaiduView = Utils.castView(goBaiduView, R.id.go_baidu, "field 'mGoBaiduView'", ImageView.class);
    goBaiduClickView = goBaiduView;
    goBaiduView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goBaidu();
      }
    });
    View checkUrlView = Utils.findRequiredView(source, R.id.check_url, "field 'mCheckUrlView' and method 'checkUrl'");
    target.mCheckUrlView = Utils.castView(checkUrlView, R.id.check_url, "field 'mCheckUrlView'", TextView.class);
    checkUrlClickView = checkUrlView;
    checkUrlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkUrl();
      }
    });
    View checkImageUrlView = Utils.findRequiredView(source, R.id.check_image_url, "field 'mCheckImageUrlView' and method 'checkImageUrl'");
    target.mCheckImageUrlView = Utils.castView(checkImageUrlView, R.id.check_image_url, "field 'mCheckImageUrlView'", TextView.class);
    checkImageUrlClickView = checkImageUrlView;
    checkImageUrlView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkImageUrl();
      }
    });
    // The four text fields have no click handlers, so only their references are stored.
    target.etName = Utils.findRequiredViewAsType(source, R.id.name, "field 'etName'", EditText.class);
    target.etUrl = Utils.findRequiredViewAsType(source, R.id.url, "field 'etUrl'", EditText.class);
    target.etImageUrl = Utils.findRequiredViewAsType(source, R.id.image_url, "field 'etImageUrl'", EditText.class);
    target.etDesc = Utils.findRequiredViewAsType(source, R.id.desc, "field 'etDesc'", EditText.class);
  }

  @Override
  public void unbind() {
    DoIdentifyActivity target = this.target;
    // A second call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mOriginImageView = null;
    target.mGoBaiduView = null;
    target.mCheckUrlView = null;
    target.mCheckImageUrlView = null;
    target.etName = null;
    target.etUrl = null;
    target.etImageUrl = null;
    target.etDesc = null;

    // Removing the listeners stops them from keeping the activity reachable through its views.
    originImageClickView.setOnClickListener(null);
    originImageClickView = null;
    goBaiduClickView.setOnClickListener(null);
    goBaiduClickView = null;
    checkUrlClickView.setOnClickListener(null);
    checkUrlClickView = null;
    checkImageUrlClickView.setOnClickListener(null);
    checkImageUrlClickView = null;

    // The parent binding is released last, after this class's own fields and listeners are
    // cleared.
    super.unbind();
  }
}
