/*
 * Signs a user in by phone number and a four-digit SMS code. sendSmsCode validates the number,
 * starts a 60-second countdown and asks PhoneLoginPresenter for a code. The presenter answers
 * through onCountdownTick, onSmsSent, onSmsFailed and the login callbacks. Digits are typed into
 * an EditText that is emptied after every change, while codeBuffer, codeIndex and codeText hold
 * them and four TextViews display them; a login is requested once the buffer holds exactly four
 * characters. initView must read the colors before it builds the drawables and the send button
 * from them.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.j0;
import com.blankj.utilcode.util.x;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.user.PhoneLoginPresenter;
import com.brirolin.pi.core.view.contract.user.PhoneLoginView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.WebActivity;

public class PhoneLoginActivity extends BaseActivity implements PhoneLoginView {

    @BindView(R.id.phone_container)
    QMUIRelativeLayout mPhoneContainer;

    @BindView(R.id.send_container)
    QMUIRelativeLayout mSendContainer;

    @BindView(R.id.send_msg)
    TextView mSendMsgView;

    @BindView(R.id.phone)
    EditText mEtPhone;
    @BindView(R.id.code)
    EditText mEtCode;

    @BindView(R.id.code_0)
    TextView mCodeView0;
    @BindView(R.id.code_1)
    TextView mCodeView1;
    @BindView(R.id.code_2)
    TextView mCodeView2;
    @BindView(R.id.code_3)
    TextView mCodeView3;

    /**
     * Display boxes for the code, filled in order from index 0. initView populates the array after
     * binding.
     */
    private TextView[] codeViews = new TextView[4];
    /**
     * Digits typed so far. The EditText never keeps them, so this buffer is the only record of the
     * code.
     */
    private StringBuffer codeBuffer = new StringBuffer();
    /**
     * Mirrors the buffer length for deleteLastDigit. It starts at 4 while the buffer is empty, and
     * is set back to 4 after deletes have emptied the buffer.
     */
    private int codeIndex = 4;
    /**
     * String copy of codeBuffer, used to read one character per box.
     */
    private String codeText;

    private int primaryColor;
    private int accentColor;
    private int grayColor;

    private GradientDrawable codeEmptyDrawable;
    private GradientDrawable codeFilledDrawable;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a typed field so the SMS and login calls below need no cast.
        presenter = new PhoneLoginPresenter();
        presenter.attachView(this);
        return presenter;
    }
    @Override
    protected void initView() {
        super.initView();
        // Colors are read before initDrawables and initSendButton, which build their strokes and
        // tint list from these values. Reordering would leave the values at 0, which is
        // transparent.
        accentColor = i.b(this, R.attr.colorAccent);
        primaryColor = i.b(this, R.attr.colorPrimary);
        grayColor = getResources().getColor(R.color.gray);

        initDrawables();

        initSendButton();

        codeViews[0] = mCodeView0;
        codeViews[1] = mCodeView1;
        codeViews[2] = mCodeView2;
        codeViews[3] = mCodeView3;

        // All boxes start with the gray-stroked empty drawable.
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setBackground(codeEmptyDrawable);
        }

        // The EditText is cleared after every input, so its cursor would only ever sit at position
        // 0; it is hidden instead.
        mEtCode.setCursorVisible(false);
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs both for fresh input and for the re-entry caused by setText below. The j0.c
                // test on the text decides whether a call does anything.
                if (!j0.c(s.toString())) {
                    // A buffer that already holds four digits rejects further input and just
                    // empties the field.
                    if (codeBuffer.length() > 3) {
                        mEtCode.setText("");
                        return;
                    }

                    // The whole text is appended, so pasting several characters adds them all at
                    // once. With "12" buffered, pasting "345" gives "12345", length 5, which is
                    // not 4, so no login is sent and the loop below shows only the first four
                    // characters.
                    codeBuffer.append(s);
                    mEtCode.setText("");
                    codeIndex = codeBuffer.length();
                    codeText = codeBuffer.toString();
                    // Exactly four characters trigger the login. If j0.c returns true for the
                    // phone text, a message is shown and the return skips the box-filling loop for
                    // this input.
                    if (codeBuffer.length() == 4) {
                        x.j(PhoneLoginActivity.this);
                        if (j0.c(mEtPhone.getText().toString())) {
                            showMessage("请先填写手机号");
                            return;
                        }
                        showLoadingWithMessage("登录中...");
                        presenter.loginBySmsCode(mEtPhone.getText().toString(), codeBuffer.toString());
                    }
                    // The loop is bounded by both the buffer length and the four boxes, so an
                    // over-long buffer cannot index past codeViews.
                    for (int i = 0; i < codeBuffer.length() && i < codeViews.length; i++) {
                        codeViews[i].setText(String.valueOf(codeText.charAt(i)));
                        codeViews[i].setBackground(codeFilledDrawable);
                    }
                }
            }
        });
        mEtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Delete is consumed on key down only, and returning true keeps the EditText from
                // handling it; the key-up event passes through unhandled.
                if (keyCode == KeyEvent.KEYCODE_DEL && KeyEvent.ACTION_DOWN == event.getAction()) {
                    if (deleteLastDigit()) {
                    }
                    return true;
                }
                return false;
            }
        });
    }

    private void initDrawables() {
        codeEmptyDrawable = new GradientDrawable();
        codeEmptyDrawable.setShape(GradientDrawable.RECTANGLE);
        codeEmptyDrawable.setStroke(d_2.c(1), grayColor);

        codeFilledDrawable = new GradientDrawable();
        codeFilledDrawable.setShape(GradientDrawable.RECTANGLE);
        codeFilledDrawable.setStroke(d_2.c(1), accentColor);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_phone_login;
    }

    private void initSendButton() {
        ViewUtils.applyRadiusAndShadow(mSendContainer, 20, 0, 2, 0.75f);
        // ColorStateList uses the first state set that matches. Pressed and enabled, or enabled
        // and focused, give accent; enabled alone gives primary; focused while disabled gives
        // accent. The empty set matches everything else, so a disabled, unfocused button is gray.
        int[] colors = new int[] {
                accentColor, accentColor, primaryColor, accentColor, grayColor };
        int[][] states = {
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled},
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{android.R.attr.state_focused},
                new int[]{},
        };
        ColorStateList colorStateList = new ColorStateList(states, colors);
        // The gray background is the base color that the tint list recolors for each state.
        mSendContainer.setBackgroundColor(grayColor);
        ViewCompat.setBackgroundTintList(mSendContainer, colorStateList);

        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }


    /**
     * Removes the most recent digit and clears its box. Returns true only when the index was at 0
     * and has been reset to 4.
     */
    public boolean deleteLastDigit() {
        if (codeIndex == 0) {
            codeIndex = 4;
            // No digits left to delete; reset the index.
            return true;
        } else {
            // The length check stops an empty buffer with codeIndex at 4 from calling delete(3,
            // 4), which StringBuffer rejects because the start is past the length.
            if (codeBuffer.length() > 0) {
                // With "123" and codeIndex 3, this removes index 2, leaves "12", and clears box 2,
                // the box at the new length.
                codeBuffer.delete(codeIndex - 1, codeIndex);
                codeIndex--;
                codeText = codeBuffer.toString();

                codeViews[codeBuffer.length()].setText("");
                codeViews[codeBuffer.length()].setBackground(codeEmptyDrawable);
            }
        }
        return false;
    }

    @OnClick(R.id.privacy_link)
    void privacyLink() {

        // The channel value selects which privacy page is shown; both pages open in WebActivity
        // with the same title.
        if ("huawei".equals(ViewUtils.getChannel())) {
            WebActivity.launch(this, "隐私协议",  "https://www.app-site.example/utpio/privacyh", true);
        } else {
            WebActivity.launch(this, "隐私协议",  "https://www.app-site.example/utpio/privacy2", true);
        }
    }

    @OnClick(R.id.send_container)
    void sendSmsCode() {
        // A disabled send container means a countdown is running, so a tap only shows a wait
        // message.
        if (!mSendContainer.isEnabled()) {
            showMessage("请不要着急哦");
            return;
        }

        String phone = mEtPhone.getText().toString();
        if (j0.c(phone)) {
            showMessage("请填写您的手机号");
            return;
        }
        // The number must be exactly 11 characters and start with 1. "12345678901" passes, while a
        // 10-character number, or one starting with 2, is rejected.
        if (phone.length() != 11) {
            showMessage("手机号位数不正确");
            return;
        }
        if (!phone.startsWith("1")) {
            showMessage("手机号格式不正确");
            return;
        }

        x.j(this);
        // The countdown starts before the request, so the button label updates at once. Disabling
        // the container blocks another request until onCountdownTick reaches 0 or onSmsFailed
        // re-enables it.
        presenter.startCountdown(60);
        showToast("发送中...");
        presenter.requestSmsCode(phone);
        mSendContainer.setEnabled(false);
    }

    /**
     * Same instance that createPresenter returns, typed for the phone-login calls.
     */
    private PhoneLoginPresenter presenter;

    @Override
    public void onLoginSuccess(UserWithConfs confs) {
        dismissLoading();
        showMessage("登录成功");
        finish();
    }

    @Override
    public void onUnexpectedError(Throwable e) {
        showMessage("程序异常，请您反馈");
    }

    @Override
    public void onCountdownTick(Integer s) {
        // A positive seconds value only relabels the button. A tick of 0 or less restores the
        // original label and re-enables the button.
        if (s > 0) {
            mSendMsgView.setText("(" + s + "s)重发");
        } else {
            mSendContainer.setEnabled(true);
            mSendMsgView.setText("验证码");
        }
    }

    @Override
    public void onSmsFailed(Throwable e) {
        // Stopping the countdown keeps a later tick from changing the label after it has been
        // reset here.
        dismissLoading();
        presenter.stopCountdown();
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    @Override
    public void onSmsSent() {
        dismissLoading();
        showMessage("验证码短信发送成功，请您及时查看");
        x.o(mEtCode);
    }

    @Override
    public void onRequestFailed(int errorCode, String errorMessage) {
        // Only the loading indicator is dismissed; no message is shown for this failure.
        dismissLoading();
    }
}
