/*
 * Binds UPlantSearchItemView's image, name and alias views by id under a source view and nulls
 * them on unbind. A missing or wrongly typed view fails in the constructor with the field name.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brirolin.pi.R;

public class UPlantSearchItemView_ViewBinding implements Unbinder {
  private UPlantSearchItemView target;

  public UPlantSearchItemView_ViewBinding(UPlantSearchItemView target) {
    this(target, target);
  }

  public UPlantSearchItemView_ViewBinding(UPlantSearchItemView target, View source) {
    this.target = target;

    target.mImageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImageView'", ImageView.class);
    target.mNameView = Utils.findRequiredViewAsType(source, R.id.name, "field 'mNameView'", TextView.class);
    target.mAliasView = Utils.findRequiredViewAsType(source, R.id.alias, "field 'mAliasView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is cleared before the fields, so calling unbind twice throws.
    UPlantSearchItemView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mImageView = null;
    target.mNameView = null;
    target.mAliasView = null;
  }
}
