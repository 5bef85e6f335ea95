/*
 * Connects PhoneLoginActivity's annotated fields and click handlers to views in a layout. The
 * constructor finds each required view by id, casts it to the field's type and assigns it to the
 * activity. It attaches debounced click listeners that call sendSmsCode and privacyLink. unbind
 * reverses all of this once and throws if called again.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class PhoneLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
    /**
     * Non-null from construction until unbind; unbind uses null here to detect a second call.
     */
    private PhoneLoginActivity target;

    /**
     * Kept only so unbind can detach the listener.
     */
    private View sendContainerClickView;

    private View privacyLinkView;

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target) {
        // Uses the activity window's decor view as the root for every id lookup.
        this(target, target.getWindow().getDecorView());
    }

    public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View source) {
        // The base class binds its own fields first.
        super(target, source);

        this.target = target;

        target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mPhoneContainer'", QMUIRelativeLayout.class);
        // One lookup serves both the field and the click handler; the description string names
        // both in the error raised if the view is missing.
        View view = Utils.findRequiredView(source, R.id.send_container, "field 'mSendContainer' and method 'sendSmsCode'");
        target.mSendContainer = Utils.castView(view, R.id.send_container, "field 'mSendContainer'", QMUIRelativeLayout.class);
        sendContainerClickView = view;
        // ButterKnife's debouncing listener filters rapid repeat taps, so one burst of taps starts
        // one send.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSmsCode();
            }
        });
        target.mSendMsgView = Utils.findRequiredViewAsType(source, R.id.send_msg, "field 'mSendMsgView'", TextView.class);
        target.mEtPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mEtPhone'", EditText.class);
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.code, "field 'mEtCode'", EditText.class);
        target.mCodeView0 = Utils.findRequiredViewAsType(source, R.id.code_0, "field 'mCodeView0'", TextView.class);
        target.mCodeView1 = Utils.findRequiredViewAsType(source, R.id.code_1, "field 'mCodeView1'", TextView.class);
        target.mCodeView2 = Utils.findRequiredViewAsType(source, R.id.code_2, "field 'mCodeView2'", TextView.class);
        target.mCodeView3 = Utils.findRequiredViewAsType(source, R.id.code_3, "field 'mCodeView3'", TextView.class);

        // privacy_link binds only a click handler, with no field.
        view = Utils.findRequiredView(source, R.id.privacy_link, "method 'privacyLink'");
        privacyLinkView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.privacyLink();
            }
        });
    }

    @Override
    public void unbind() {
        PhoneLoginActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPhoneContainer = null;
        target.mSendContainer = null;
        target.mSendMsgView = null;
        target.mEtPhone = null;
        target.mEtCode = null;
        target.mCodeView0 = null;
        target.mCodeView1 = null;
        target.mCodeView2 = null;
        target.mCodeView3 = null;

        sendContainerClickView.setOnClickListener(null);
        sendContainerClickView = null;
        privacyLinkView.setOnClickListener(null);
        privacyLinkView = null;

        // Base bindings are cleared after this class's own fields and listeners.
        super.unbind();
    }
}
