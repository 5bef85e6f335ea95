/*
 * Connects a PhoneLoginActivity to its layout. The constructor fills nine activity fields by id
 * and attaches debouncing click listeners to send_container and privacy_link, which forward to
 * sendSmsCode and privacyLink. unbind clears those fields, detaches both listeners and then
 * releases the base binding. It throws if called a second time.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class PhoneLoginActivity_ViewBinding extends BaseActivity_ViewBinding {
  private PhoneLoginActivity target;

  /**
   * Kept only so unbind can remove the listener from the send button.
   */
  private View sendContainerView;

  private View privacyLinkView;

  @UiThread
  public PhoneLoginActivity_ViewBinding(PhoneLoginActivity target, View view) {
    super(target, view);

    this.target = target;

    target.mPhoneContainer = Utils.findRequiredViewAsType(view, R.id.phone_container, "field 'mPhoneContainer'", QMUIRelativeLayout.class);
    // send_container is both a field and a click target, so it is looked up once, and the same
    // View is cast, stored and given the listener.
    View view1 = Utils.findRequiredView(view, R.id.send_container, "field 'mSendContainer' and method 'sendSmsCode'");
    target.mSendContainer = Utils.castView(view1, R.id.send_container, "field 'mSendContainer'", QMUIRelativeLayout.class);
    sendContainerView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.sendSmsCode();
      }
    });
    target.mSendMsgView = Utils.findRequiredViewAsType(view, R.id.send_msg, "field 'mSendMsgView'", TextView.class);
    target.mEtPhone = Utils.findRequiredViewAsType(view, R.id.phone, "field 'mEtPhone'", EditText.class);
    target.mEtCode = Utils.findRequiredViewAsType(view, R.id.code, "field 'mEtCode'", EditText.class);
    // All four code boxes are required, and the activity builds its codeViews array from them, so
    // a missing id fails here at bind time.
    target.mCodeView0 = Utils.findRequiredViewAsType(view, R.id.code_0, "field 'mCodeView0'", TextView.class);
    target.mCodeView1 = Utils.findRequiredViewAsType(view, R.id.code_1, "field 'mCodeView1'", TextView.class);
    target.mCodeView2 = Utils.findRequiredViewAsType(view, R.id.code_2, "field 'mCodeView2'", TextView.class);
    target.mCodeView3 = Utils.findRequiredViewAsType(view, R.id.code_3, "field 'mCodeView3'", TextView.class);
    View view2 = Utils.findRequiredView(view, R.id.privacy_link, "method 'privacyLink'");
    privacyLinkView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.privacyLink();
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginActivity target = this.target;
    // target is nulled before any clearing, so a second unbind throws here.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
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

    // Removing the listeners drops the references they hold to the activity.
    sendContainerView.setOnClickListener(null);
    sendContainerView = null;
    privacyLinkView.setOnClickListener(null);
    privacyLinkView = null;

    super.unbind();
  }
}
