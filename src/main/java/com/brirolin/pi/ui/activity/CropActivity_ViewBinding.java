/*
 * Binds the crop activity's single CropImageView field from the layout and clears that field again
 * on unbind.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;

import butterknife.internal.Utils;

import com.isseiaoki.simplecropview.CropImageView;
import com.brirolin.pi.R;

public class CropActivity_ViewBinding extends BaseActivity_ViewBinding {
    private CropActivity target;

    /**
     * Uses the activity window's decor view as the root for the id lookup.
     */
    public CropActivity_ViewBinding(CropActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public CropActivity_ViewBinding(CropActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mCropImageView = Utils.findRequiredViewAsType(source, R.id.cropImageView, "field 'mCropImageView'", CropImageView.class);
    }

    @Override
    public void unbind() {
          CropActivity target = this.target;
          // Throws if unbind runs a second time, because target is already null.
          if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
            this.target = null;
            target.mCropImageView = null;

        super.unbind();
    }
}
