/*
 * Connects MainPlantFragment to its layout: it looks up the camera container and the nested scroll
 * layout, casts them to their expected types and sends debounced clicks on the container to
 * goIdentify. unbind reverses this by clearing the fields and the click listener.
 */
package com.brirolin.pi.ui.fragment;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedScrollLayout;
import com.brirolin.pi.R;

public class MainPlantFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainPlantFragment target;

  private View cameraContainerView;

  public MainPlantFragment_ViewBinding(final MainPlantFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // A required lookup, so a layout without this id fails here instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.identify_plant_container, "field 'mCameraContainer' and method 'goIdentify'");
    target.mCameraContainer = Utils.castView(view, R.id.identify_plant_container, "field 'mCameraContainer'", QMUIRelativeLayout.class);
    // The view is kept so unbind can remove the click listener later.
    cameraContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goIdentify();
      }
    });
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", QMUIContinuousNestedScrollLayout.class);
  }

  @Override
  public void unbind() {
    MainPlantFragment target = this.target;
    // A second call to unbind fails here rather than clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mCameraContainer = null;
    target.mCoordinatorLayout = null;

    cameraContainerView.setOnClickListener(null);
    cameraContainerView = null;

    // The superclass bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
