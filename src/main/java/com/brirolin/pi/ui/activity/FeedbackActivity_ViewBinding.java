/*
 * Binds the feedback screen's body container and its contact and content text boxes to the
 * activity's fields, and sets those fields to null on unbind. No click listeners are set here.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackActivity target;

    public FeedbackActivity_ViewBinding(FeedbackActivity target) {
        // Uses the activity window's decor view as the root for the id lookups.
        this(target, target.getWindow().getDecorView());
    }

    public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
        super(target, source);

        this.target = target;

        target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
        target.mContactView = Utils.findRequiredViewAsType(source, R.id.contact, "field 'mContactView'", EditText.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContentView'", EditText.class);
    }

    @Override
    public void unbind() {
          FeedbackActivity target = this.target;
          // Throws if unbind runs twice, because target is already null after the first call.
          if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
          }
            this.target = null;
            target.mBodyContainer = null;
            target.mContactView = null;
            target.mContentView = null;

        super.unbind();
    }
}
