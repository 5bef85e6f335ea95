/*
 * Assigns the four view fields of HomeUPlantItemView from child views looked up by id, and sets
 * them to null on unbind. Every lookup is required and type-checked, so a layout missing one of
 * these ids, or using a different view type, fails at binding time.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class HomeUPlantItemView_ViewBinding implements Unbinder {

  private HomeUPlantItemView target;

  @UiThread
  public HomeUPlantItemView_ViewBinding(HomeUPlantItemView target) {
    // The item view is both the owner of the fields and the root searched for child views.
    this(target, target);
  }

  @UiThread
  public HomeUPlantItemView_ViewBinding(HomeUPlantItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mMoreView = Utils.findRequiredViewAsType(source, R.id.more_view, "field 'mMoreView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeUPlantItemView target = this.target;
    // The target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
    target.mMoreView = null;
  }

}
