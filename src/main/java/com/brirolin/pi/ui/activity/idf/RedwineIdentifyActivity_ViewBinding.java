/*
 * Looks up RedwineIdentifyActivity's body container and image view under a root view and sends
 * clicks on the image to clickImageView through ButterKnife's debouncing listener. The constructor
 * fills the activity's fields after the base binding has run. unbind must then be called exactly
 * once to null those fields and detach the listener.
 */
package com.brirolin.pi.ui.activity.idf;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class RedwineIdentifyActivity_ViewBinding extends BaseActivity_ViewBinding {
    private RedwineIdentifyActivity target;
    private View viewImageView;

    public RedwineIdentifyActivity_ViewBinding(RedwineIdentifyActivity target) {
        // Uses the window's decor view as the root, so the lookups search the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    public RedwineIdentifyActivity_ViewBinding(RedwineIdentifyActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIFrameLayout.class);
        View view;
        // One lookup serves both the field and the click binding, so the same view instance gets
        // the listener.
        view = Utils.findRequiredView(source, R.id.image_view, "field 'mImageView' and method 'clickImageView'");
        target.mImageView = Utils.castView(view, R.id.image_view, "field 'mImageView'", ImageView.class);
        // Kept so unbind can detach the click listener from the view it was set on.
        viewImageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickImageView();
            }
        });
    }

    @Override
    public void unbind() {
        RedwineIdentifyActivity target = this.target;
        // A second unbind finds target already null and throws, so bindings can be cleared only
        // once.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mBodyContainer = null;
            target.mImageView = null;

            // Detaching the listener stops clicks from reaching an activity whose fields were just
            // nulled.
            viewImageView.setOnClickListener(null);
            viewImageView = null;

            // The base binding is released only after this subclass's own fields are cleared.
            super.unbind();
        }
    }
}
