/*
 * Runs an SMS-code login screen, with a phone field, a send button with a countdown, and a
 * four-box code entry. Tapping send checks the phone number, asks the presenter to start a 60-step
 * countdown and send the SMS, and keeps the button disabled until a countdown tick reaches zero or
 * the send fails. Code digits are typed into a hidden EditText, moved into a buffer at once, and
 * drawn into four boxes. Once four digits are collected, the presenter logs in, and the result
 * comes back through onLogin or onLoginFailed.
 */
package com.brirolin.pi.ui.activity.user;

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

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.PhoneLoginPresenter;
import com.brirolin.pi.v2.ui.view.user.PhoneLoginView;
import com.brirolin.pi.v2.utils.CommonUtils;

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

    private PhoneLoginPresenter mPresenter;

    /**
     * Filled in initView from the four bound boxes, so index i shows the i-th digit of the buffer.
     */
    private TextView mCodeViews[] = new TextView[4];
    /**
     * Digits entered so far, kept at no more than four by afterTextChanged.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    /**
     * End index that onKeyDelete removes from, set to the buffer length after each input; it
     * starts at 4 while the buffer is empty, which onKeyDelete treats as nothing to delete.
     */
    private int count = 4;
    private GradientDrawable normalGradientDrawable;
    private GradientDrawable selectedGradientDrawable;
    private int accentColor;
    private int primaryColor;
    private int grayColor;
    private String inputContent;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_phone_login;
    }

    @Override
    protected void init() {
        super.init();
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new PhoneLoginPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        // Colors must be read before createGradientDrawable and initSendView run, because both
        // build drawables and tints from these fields.
        accentColor = QMUIResHelper.getAttrColor(this, R.attr.app_color_accent);
        primaryColor = QMUIResHelper.getAttrColor(this, R.attr.app_color_primary);
        grayColor = this.getResources().getColor(R.color.gray);

        createGradientDrawable();
        initSendView();

        mCodeViews[0] = mCodeView0;
        mCodeViews[1] = mCodeView1;
        mCodeViews[2] = mCodeView2;
        mCodeViews[3] = mCodeView3;
        for (int i = 0; i < mCodeViews.length; i++) {
            mCodeViews[i].setBackground(normalGradientDrawable);
        }
        // The field is emptied right after every input, so a cursor would have nothing to mark.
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
                // Each typed digit is moved from the hidden input into the buffer and shown in the code boxes
                if (!StringUtils.isTrimEmpty(s.toString())) {
                    // A fifth digit is dropped and the field cleared, so input never lands past
                    // the fourth box.
                    if (stringBuffer.length() > 3) {
                        mEtCode.setText("");
                        return;
                    }
                    // Appends only enough characters to reach four; for example, with "12"
                    // buffered and "5678" pasted, min(4, 4-2)=2 appends "56".
                    stringBuffer.append(s, 0, Math.min(s.length(), 4 - stringBuffer.length()));
                    // Clearing fires afterTextChanged again with empty text, which the trim-empty
                    // check above ignores.
                    mEtCode.setText("");
                    count = stringBuffer.length();
                    inputContent = stringBuffer.toString();

                    if (stringBuffer.length() == 4) {
                        KeyboardUtils.hideSoftInput(PhoneLoginActivity.this);
                        if (StringUtils.isTrimEmpty(mEtPhone.getText().toString())) {
                            showTip("请先填写手机号");
                            return;
                        }
                        // The loading dialog is dismissed by onLogin or onLoginFailed.
                        showLoading("登录中...");
                        mPresenter.phoneLogin(mEtPhone.getText().toString(), stringBuffer.toString());
                    }

                    for (int i = 0; i < stringBuffer.length(); i++) {
                        mCodeViews[i].setText(String.valueOf(inputContent.charAt(i)));
                        mCodeViews[i].setBackground(selectedGradientDrawable);
                    }
                }
            }
        });

        mEtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of a delete is handled and consumed, so one press removes
                // one digit; key-up falls through as unhandled.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onKeyDelete()) {
                    }
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    /**
     * Validation runs in order: button enabled, phone non-blank, exactly 11 characters, leading
     * '1'; "13800000000" passes all four.
     */
    @OnClick(R.id.send_container)
    void sendSmsCode() {
        if (!mSendContainer.isEnabled()) {
            showTip("请不要着急哦");
            return;
        }
        String phone = mEtPhone.getText().toString();
        if (StringUtils.isTrimEmpty(phone)) {
            showTip("请填写您的手机号");
            return;
        }

        if (phone.length() != 11) {
            showTip("手机号位数不正确");
            return;
        }

        if (!phone.startsWith("1")) {
            showTip("手机号格式不正确");
            return;
        }

        KeyboardUtils.hideSoftInput(PhoneLoginActivity.this);

        // The countdown starts before the send request so the label starts counting at once;
        // onSendFailed stops it again.
        mPresenter.countDown(60);
        showLongTip("发送中...");
        mPresenter.sendSmsCode(phone);

        // Re-enabled only by onCountDown reaching zero or by onSendFailed.
        mSendContainer.setEnabled(false);
    }

    private void initSendView() {
        CommonUtils.setRadiusAndShadow(mSendContainer, 20, 0, 2, 0.75F);

        // Each color pairs with the state set at the same index, and the first fully matching set
        // wins: enabled+pressed gives accent, enabled alone gives primary, and disabled without
        // focus matches only the empty set, giving gray.
        int[] colors = {
                accentColor,
                accentColor,
                primaryColor,
                accentColor,
                grayColor
        };

        int[][] states = new int[5][];
        states[0] = new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled};
        states[1] = new int[]{android.R.attr.state_enabled, android.R.attr.state_focused};
        states[2] = new int[]{android.R.attr.state_enabled};
        states[3] = new int[]{android.R.attr.state_focused};
        states[4] = new int[]{};

        ColorStateList colorStateList = new ColorStateList(states, colors);

        // Gray base fill that the tint list then recolors by state.
        mSendContainer.setBackgroundColor(grayColor);

        ViewCompat.setBackgroundTintList(mSendContainer, colorStateList);

        mSendContainer.setEnabled(true);

        mSendMsgView.setText("验证码");
    }

    /**
     * Removes the digit just before count and resets its box. For example, with "12" and count 2,
     * it deletes index 1, leaving "1" and count 1, and box 1 is cleared. It relies on count
     * equalling the buffer length. When count is 0 it only resets count to 4 and returns true.
     */
    public boolean onKeyDelete() {
        if (count == 0) {
            count = 4;
            return true;
        }
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();

            mCodeViews[stringBuffer.length()].setText("");
            mCodeViews[stringBuffer.length()].setBackground(normalGradientDrawable);
        }
        return false;
    }

    /**
     * Both box backgrounds are 1dp-stroked rectangles: gray for an empty box, accent for a filled
     * one.
     */
    private void createGradientDrawable() {
        normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        normalGradientDrawable.setStroke(QMUIDisplayHelper.dpToPx(1), grayColor);

        selectedGradientDrawable = new GradientDrawable();
        selectedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedGradientDrawable.setStroke(QMUIDisplayHelper.dpToPx(1), accentColor);
    }

    @Override
    public void onCountDown(Integer code) {
        if (code > 0) {
            mSendMsgView.setText("(" + code + "s)重发");
        } else {
            mSendContainer.setEnabled(true);
            mSendMsgView.setText("验证码");
        }
    }

    @Override
    public void onCountDownFailed(Throwable throwable) {
        showTip("程序异常，请您反馈");
    }

    @Override
    public void onSend() {
        dismissLoading();
        showTip("验证码短信发送成功，请您及时查看");
        KeyboardUtils.showSoftInput(mEtCode);
    }

    @Override
    public void onSendFailed(Throwable throwable) {
        dismissLoading();

        mPresenter.stopCountDown();
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    @Override
    public void onLogin(UserWithConfs userWithConfs) {
        dismissLoading();
        showTip("登录成功");
        this.finish();
    }

    @Override
    public void onLoginFailed(int code, String error) {
        dismissLoading();
        showTip(error);
    }

    @OnClick(R.id.privacy_link)
    void privacyLink() {
        // The build flavor picks which of two privacy documents is opened.
        WebActivity.go(PhoneLoginActivity.this, "隐私协议", "huawei".equals(CommonUtils.getFlavor()) ? "https://www.app.example/docs/privacyh" : "https://www.app.example/docs/privacy2", true);
    }
}
