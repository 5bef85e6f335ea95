/*
 * Binds the change-phone activity's views for ButterKnife. The constructor looks up each id in
 * `source`, casts the view and stores it in the matching activity field. It also routes clicks on
 * the send box to `sendSmsCode`. `unbind` nulls those fields, removes the click listener and then
 * defers to the base binding. It may be called only once.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.activity.BaseActivity_ViewBinding;

public class UpdatePhoneActivity_ViewBinding extends BaseActivity_ViewBinding {
  /**
   * Non-null only until `unbind`; null marks the bindings as already cleared.
   */
  private UpdatePhoneActivity target;

  /**
   * Kept so `unbind` can detach the click listener from this exact view.
   */
  private View sendContainerView;

  @UiThread
  public UpdatePhoneActivity_ViewBinding(final UpdatePhoneActivity target, View source) {
    super(target, source);

    this.target = target;

    // The description string names the field in the error raised when the view is missing or of
    // the wrong type.
    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUILinearLayout.class);
    target.mPhoneContainer = Utils.findRequiredViewAsType(source, R.id.phone_container, "field 'mPhoneContainer'", QMUIRelativeLayout.class);
    View view;
    // A single lookup serves both the field and the click handler.
    view = Utils.findRequiredView(source, R.id.send_container, "field 'mSendContainer' and method 'sendSmsCode'");
    target.mSendContainer = Utils.castView(view, R.id.send_container, "field 'mSendContainer'", QMUIRelativeLayout.class);
    sendContainerView = view;
    // The debouncing listener drops rapid repeat clicks, so one burst of taps sends at most one
    // request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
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
    // A second `unbind` fails here instead of clearing fields twice.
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

    // Removing the listener stops the view from holding the activity through the anonymous
    // listener.
    sendContainerView.setOnClickListener(null);
    sendContainerView = null;

    // The base bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
