/*
 * Looks up the body container and the two input fields of a FeedbackActivity by id after the
 * superclass binding and stores them into the activity's fields. unbind nulls them again. No click
 * listeners are installed here; the activity wires its own submit button.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;

public class FeedbackActivity_ViewBinding extends BaseActivity_ViewBinding {
    private FeedbackActivity target;

    @UiThread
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
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the stored target first makes a second unbind fail at the check above.
        this.target = null;
        target.mBodyContainer = null;
        target.mContactView = null;
        target.mContentView = null;

        super.unbind();
    }
}
