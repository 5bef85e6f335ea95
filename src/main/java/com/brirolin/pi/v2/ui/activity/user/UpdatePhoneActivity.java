/*
 * Drives the change-phone screen. The user types a number and taps the send box, which validates
 * it, starts a 60-second countdown and asks `updatePhonePresenter` to send an SMS code. The
 * presenter then calls back `onSmsSent`, `onCountdown`, `onUpdateSuccess` or one of the error
 * methods. Code digits go into a cursorless `EditText` that is emptied after each input. Its text
 * is moved into `codeBuffer` and shown across four boxes. The text watcher and `deleteLastCode`
 * keep `codeBuffer`, `codeLength` and `codeText` in step, and the fourth character submits phone
 * and code together.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.qmuiteam.qmui.util.i;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.user.UpdatePhonePresenter;
import com.brirolin.pi.core.view.contract.user.UpdatePhoneView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

public class UpdatePhoneActivity extends BaseActivity implements UpdatePhoneView {

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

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

    /**
     * These colors are filled in `initView` before `initDrawables` and `initSendButton` run. Both
     * of those read them, so calling either earlier would build strokes and tints from zero
     * colors.
     */
    private int accentColor, primaryColor, grayColor;
    private GradientDrawable normalDrawable, focusedDrawable;

    /**
     * One box per code character: index `n` shows character `n` of `codeBuffer`.
     */
    private TextView[] codeViews = new TextView[4];
    /**
     * Holds the collected code; `mEtCode` is cleared after every input, so it is this buffer, not
     * the field, that carries the code.
     */
    private StringBuffer codeBuffer = new StringBuffer();
    private String codeText;
    /**
     * Tracks the buffer length after each append or delete; `deleteLastCode` uses it as the
     * position to remove.
     */
    private int codeLength = 4;
    private UpdatePhonePresenter updatePhonePresenter;

    @BindView(R.id.code_0)
    TextView mCodeView0;
    @BindView(R.id.code_1)
    TextView mCodeView1;
    @BindView(R.id.code_2)
    TextView mCodeView2;
    @BindView(R.id.code_3)
    TextView mCodeView3;

    @Override
    protected BasePresenter createPresenter() {
        // Attached here so every later presenter callback reaches this activity.
        updatePhonePresenter = new UpdatePhonePresenter();
        updatePhonePresenter.attachView(this);
        return updatePhonePresenter;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.applyDefaultStyle(mBodyContainer);
        BaseItemViewHelper.setBackground(mBodyContainer);

        accentColor = i.b(this, R.attr.colorAccent);
        primaryColor = i.b(this, R.attr.colorPrimary);
        grayColor = getResources().getColor(R.color.gray);

        initDrawables();
        initSendButton();


        codeViews[0] = mCodeView0;
        codeViews[1] = mCodeView1;
        codeViews[2] = mCodeView2;
        codeViews[3] = mCodeView3;

        // Every box starts with the gray outline until a character fills it.
        for (int i = 0; i < codeViews.length; i++) {
            codeViews[i].setBackground(normalDrawable);
        }

        // With the cursor hidden the field acts as an invisible input sink behind the four boxes.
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
                if (!j0.c(s.toString())) {
                    // Once four characters are held, anything further typed is thrown away by
                    // emptying the field.
                    if (codeBuffer.length() > 3) {
                        mEtCode.setText("");
                        return;
                    }
                    // Appends what was typed, up to the number of free slots, so a pasted string
                    // never pushes the buffer past 4.
                    codeBuffer.append(s, 0, Math.min(s.length(), codeViews.length - codeBuffer.length()));
                    // Emptying the field makes the next keystroke arrive on its own.
                    mEtCode.setText("");
                    codeLength = codeBuffer.length();
                    codeText = codeBuffer.toString();

                    // Example: typing 1, 2, 3, 4 one at a time submits on the fourth key. Pasting
                    // "123456" into an empty buffer appends min(6, 4 - 0) = 4 characters, "1234",
                    // and submits at once.
                    if (codeBuffer.length() == 4) {
                        KeyboardUtils.hideSoftInput(UpdatePhoneActivity.this);
                        // The code request needs a phone number; without one, no request is sent
                        // for this input.
                        if (j0.c(mEtPhone.getText().toString())) {
                            showMessage("请先填写手机号");
                            return;
                        }
                        showLoadingWithMessage("登录中...");
                        updatePhonePresenter.updatePhone(mEtPhone.getText().toString(), codeBuffer.toString());
                    }

                    // Boxes 0 to length-1 show their character with the accent outline; boxes past
                    // that keep whatever `deleteLastCode` left.
                    for (int i = 0; i < codeBuffer.length(); i++) {
                        codeViews[i].setText(String.valueOf(codeText.charAt(i)));
                        codeViews[i].setBackground(focusedDrawable);
                    }
                }
            }
        });

        mEtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the key-down of delete is handled, so one press removes one character
                // rather than two. Returning true consumes it, since the field itself is always
                // empty.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (deleteLastCode()) {}
                    return true; //消费掉删除事件
                }
                return false;
            }
        });
    }

    /**
     * 初始化背景Drawable
     */
    private void initDrawables() {
        // Both outlines use the same stroke width from `d_2.c(1)` and differ only in color: gray
        // for empty boxes, accent for filled ones.
        normalDrawable = new GradientDrawable();
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setStroke(d_2.c(1), grayColor);

        focusedDrawable = new GradientDrawable();
        focusedDrawable.setShape(GradientDrawable.RECTANGLE);
        focusedDrawable.setStroke(d_2.c(1), accentColor);
    }

    /**
     * 初始化ui按钮，设置按钮
     */
    private void initSendButton() {
        ViewUtils.applyRadiusAndShadow(mSendContainer, 20, 0,
                2, 0.75f);

        // A `ColorStateList` takes the first row whose states all match. Pressed+enabled,
        // enabled+focused, and focused alone give accent; enabled alone gives primary. The empty
        // last row catches everything else, so a disabled box, as during the countdown, tints
        // gray.
        int[] colors = new int[] {
                accentColor,
                accentColor,
                primaryColor,
                accentColor,
                grayColor
        };
        int states[][]    = {{android.R.attr.state_pressed, android.R.attr.state_enabled},
                {android.R.attr.state_enabled, android.R.attr.state_focused},
                {android.R.attr.state_enabled},
                {android.R.attr.state_focused},
                {}};
        ColorStateList mColorList =  new ColorStateList(states, colors);

        mSendContainer.setBackgroundColor(grayColor);
        ViewCompat.setBackgroundTintList(mSendContainer, mColorList);
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
    }

    //重发验证码
    @OnClick(R.id.send_container)
    void sendSmsCode() {
        // The enabled flag doubles as "no countdown running". It is cleared after a send and set
        // again by `onCountdown` reaching zero or by `onError`.
        if (mSendContainer.isEnabled()) {
            String mobile = mEtPhone.getText().toString();
            if (j0.c(mobile)) {
                showMessage("请填写您的手机号");
                return;
            }
            // Checks run in order: empty, exactly 11 characters, first character '1'. For example,
            // "13800000000" passes, while an 11-digit number starting with '2' fails only the last
            // check.
            if (mobile.length() != 11) {
                showMessage("手机号位数不正确");
                return;
            }
            if (!mobile.startsWith("1")) {
                showMessage("手机号格式不正确");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            // The countdown starts before the request, so the button shows the timer straight
            // away.
            updatePhonePresenter.startCountdown(60);
            showToast("发送中...");
            updatePhonePresenter.sendSmsCode(mobile);
            mSendContainer.setEnabled(false);
        } else {
            showMessage("请不要着急哦");
        }
    }

    @Override
    public void onSmsSent() {
        dismissLoading();
        showMessage("验证码短信发送成功，请您及时查看");
        KeyboardUtils.showSoftInput(mEtCode);
    }

    @Override
    public void onCountdown(Integer time) {
        // Example: time 42 shows "(42s)" before the resend text; at zero or below the button is
        // enabled again and its label restored.
        if (time > 0) {
            mSendMsgView.setText("("+ time +"s)重发");
        } else {
            mSendContainer.setEnabled(true);
            mSendMsgView.setText("验证码");
        }
    }

    @Override
    public void onError(Throwable throwable) {
        // Failure stops the countdown and restores the button so the user can request another code
        // at once.
        dismissLoading();
        updatePhonePresenter.stopCountdown();
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    @Override
    public void onLoadError(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onUnexpectedError(Throwable throwable) {
        showMessage("程序异常，请您反馈");
    }

    /**
     * Removes the character at `codeLength`-1, blanks that box and gives it back the gray outline.
     * Example: buffer "123" with `codeLength` 3 becomes "12", and box 2 is cleared. When
     * `codeLength` is 0 it only sets `codeLength` to 4 and returns true. The key listener ignores
     * the returned value.
     */
    public boolean deleteLastCode() {
        if (codeLength == 0) {
            codeLength = 4;
            return true;
        }
        if (codeBuffer.length() > 0) {
            codeBuffer.delete(codeLength - 1, codeLength);
            codeLength = codeLength - 1;
            codeText = codeBuffer.toString();

            codeViews[codeBuffer.length()].setText("");
            codeViews[codeBuffer.length()].setBackground(normalDrawable);
        }
        return false;
    }

    @Override
    public void onUpdateSuccess() {
        dismissLoading();
        showMessage("修改成功");
        // On success the screen closes after the confirmation message.
        finish();
    }

    @Override
    public void navigateToLogin() {
        // Opens the login screen and closes this one.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    protected String getTopBarTitle() {
        return "修改手机";
    }
}
