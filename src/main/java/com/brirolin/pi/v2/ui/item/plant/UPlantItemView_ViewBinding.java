/*
 * Binds UPlantItemView's image and name by id under a source view and nulls them on unbind. A
 * missing or mistyped view fails in the constructor, naming the field.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class UPlantItemView_ViewBinding implements Unbinder {
  private UPlantItemView target;

  public UPlantItemView_ViewBinding(UPlantItemView target) {
    this(target, target);
  }

  public UPlantItemView_ViewBinding(UPlantItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Nulling the target first makes a repeated unbind throw.
    UPlantItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameView = null;
  }
}
