/*
 * Binds RetUPlantItemView's container, image and name by id and nulls them on unbind. If a view is
 * missing or of another type, the constructor fails with the field name.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;

public class RetUPlantItemView_ViewBinding implements Unbinder {
  private RetUPlantItemView target;

  public RetUPlantItemView_ViewBinding(RetUPlantItemView target) {
    this(target, target);
  }

  public RetUPlantItemView_ViewBinding(RetUPlantItemView target, View source) {
    this.target = target;

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", QMUIRelativeLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading the target into a local and clearing the field first makes a second unbind throw.
    RetUPlantItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mImageView = null;
    target.mNameView = null;
  }
}
