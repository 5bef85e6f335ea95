/*
 * Binds the identifying screen's body container and swipe card view into the activity's fields,
 * and clears both on unbind. Calling unbind a second time throws.
 */
package com.brirolin.pi.v2.ui.activity.plant.identify;

import android.view.View;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;
import com.brirolin.pi.v2.ui.custom.swipe_card_view.SwipeFlingAdapterView;

public class IdentifyingActivity_ViewBinding extends BaseActivity_ViewBinding {
  private IdentifyingActivity target;

  public IdentifyingActivity_ViewBinding(IdentifyingActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's layout must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  public IdentifyingActivity_ViewBinding(IdentifyingActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    // Throws if the swipe container id is absent or the view there is not a SwipeFlingAdapterView.
    target.mSwipeContainer = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'mSwipeContainer'", SwipeFlingAdapterView.class);
  }

  @Override
  public void unbind() {
    IdentifyingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mSwipeContainer = null;

    super.unbind();
  }
}
