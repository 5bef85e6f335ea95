/*
 * Binds the phone-change screen's views to UpdatePhoneActivity fields using ButterKnife, including
 * the phone and code inputs and the four code cells. Only the send container gets a click handler,
 * which calls sendSmsCode. The constructor fills the fields and installs that listener, and unbind
 * clears both before calling the base unbind. unbind may run only once per binding.
 */
package com.brirolin.pi.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class UpdatePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  private UpdatePhoneActivity target;

  private View sendContainerRef;

  public UpdatePhoneActivity_ViewBinding(UpdatePhoneActivity target) {
    // Uses the window's decor view as the lookup root, so all bound ids must exist in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mPhoneContainer'", QMUIRelativeLayout.class);
    // The send container is kept in sendContainerRef because unbind removes its listener after
    // nulling the activity's fields.
    view = Utils.findRequiredView(source, R.id.send_container, "field 'mSendContainer' and method 'sendSmsCode'");
    target.mSendContainer = Utils.castView(view, R.id.send_container, "field 'mSendContainer'", QMUIRelativeLayout.class);
    sendContainerRef = view;
    // DebouncingOnClickListener ignores clicks that follow too closely after a handled one, which
    // keeps a double tap from sending two code requests.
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
  }

  @Override
  public void unbind() {
    UpdatePhoneActivity target = this.target;
    // A repeated unbind finds target null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mPhoneContainer = null;
    target.mSendContainer = null;
    target.mSendMsgView = null;
    target.mEtPhone = null;
    target.mEtCode = null;
    target.mCodeView0 = null;
    target.mCodeView1 = null;
    target.mCodeView2 = null;
    target.mCodeView3 = null;

    // Removing the listener stops the view from holding the anonymous class that references the
    // activity.
    sendContainerRef.setOnClickListener(null);
    sendContainerRef = null;

    super.unbind();
  }
}
