/*
 * Screen for changing the account's phone number. The user enters an 11-digit number starting with
 * 1 and requests an SMS code. The code goes into a hidden EditText whose input is moved into four
 * display cells. Requesting a code starts a 60-second countdown on the presenter and disables the
 * send button until onCountDown reports 0 or onSendFailed resets it. Once four digits are
 * collected, bindPhone sends phone and code, and the presenter answers through the UpdatePhoneView
 * callbacks. The text watcher and the delete-key handler share stringBuffer, count and the cells.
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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.user.UpdatePhonePresenter;
import com.brirolin.pi.v2.ui.view.user.UpdatePhoneView;
import com.brirolin.pi.v2.utils.CommonUtils;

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
    @BindView(R.id.code_0)
    TextView mCodeView0;
    @BindView(R.id.code_1)
    TextView mCodeView1;
    @BindView(R.id.code_2)
    TextView mCodeView2;
    @BindView(R.id.code_3)
    TextView mCodeView3;

    /**
     * Filled in initView in the order code_0 to code_3, so index i shows the i-th entered digit.
     */
    private TextView[] mCodeViews = new TextView[4];

    private UpdatePhonePresenter mPresenter;

    /**
     * Holds the digits entered so far, at most four. Since mEtCode is emptied after every input,
     * this buffer is the only record of the code.
     */
    private StringBuffer stringBuffer = new StringBuffer();
    private String inputContent;
    /**
     * Set to stringBuffer.length() after each input or deletion. Its starting value 4 has no
     * effect while the buffer is empty, because onKeyDelete then deletes nothing.
     */
    private int count = 4;
    private int accentColor;
    private int primaryColor;
    private int grayColor;

    private GradientDrawable normalGradientDrawable;// GradientDrawable 相当于 XML 形状
    private GradientDrawable selectedGradientDrawable;


    @Override
    protected int getLayoutRes() {
        return R.layout.activity_update_phone;
    }

    @Override
    protected void init() {
        super.init();
    }


    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new UpdatePhonePresenter();
        // Attaching before returning lets presenter callbacks such as onCountDown reach this
        // activity.
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }


    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        // The colors must be read before createGradientDrawable and initSendView, which both use
        // them. Otherwise the strokes and tint list would be built from the int default 0.
        accentColor = QMUIResHelper.getAttrColor(this, R.attr.app_color_accent);
        primaryColor = QMUIResHelper.getAttrColor(this, R.attr.app_color_primary);
        grayColor = getResources().getColor(R.color.gray);

        createGradientDrawable();

        initSendView();

        mCodeViews[0] = mCodeView0;
        mCodeViews[1] = mCodeView1;
        mCodeViews[2] = mCodeView2;
        mCodeViews[3] = mCodeView3;
        // All four cells share one normalGradientDrawable instance, and filled cells share one
        // selectedGradientDrawable instance.
        for (int i = 0; i < mCodeViews.length; i++) {
            mCodeViews[i].setBackground(normalGradientDrawable);
        }

        // 隐藏光标
        mEtCode.setCursorVisible(false);
        // Each entry is appended to stringBuffer and the field is emptied at once, so the EditText
        // never shows text and the cells display the code.
        mEtCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //没有内容 不处理
                if (StringUtils.isTrimEmpty(s.toString())) {
                    // The setText("") calls below fire this watcher again with empty text, which
                    // returns here, so clearing does not loop.
                    return;
                }
                //已输满四位 忽略新的输入
                if (stringBuffer.length() > 3) {
                    mEtCode.setText("");
                    return;
                }
                // Appends only as many characters as free cells remain. With "12" buffered and
                // "789" pasted, min(3, 4 - 2) = 2, so "78" is added and "9" is dropped.
                stringBuffer.append(s, 0, Math.min(s.length(), mCodeViews.length - stringBuffer.length()));
                mEtCode.setText("");
                count = stringBuffer.length();
                inputContent = stringBuffer.toString();
                // On the fourth digit the keyboard is hidden and, if a phone number is present,
                // bindPhone is sent with the full code.
                if (stringBuffer.length() == 4) {
                    //验证码请求接口
                    KeyboardUtils.hideSoftInput(UpdatePhoneActivity.this);
                    if (StringUtils.isTrimEmpty(mEtPhone.getText().toString())) {
                        showTip("请先填写手机号");
                        return;
                    }
                    showLoading("登录中...");
                    mPresenter.bindPhone(mEtPhone.getText().toString(), stringBuffer.toString());

                }
                // Repaints every filled cell from inputContent with its digit and the accent
                // stroke, not only the newest one.
                for (int i = 0; i < stringBuffer.length(); i++) {
                    mCodeViews[i].setText(String.valueOf(inputContent.charAt(i)));
                    mCodeViews[i].setBackground(selectedGradientDrawable);
                }
            }
        });

        mEtCode.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                //按键动作：删除键  按下
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (onKeyDelete()) {

                    }
                    // Consumes the delete press. The ACTION_DOWN check means one press removes one
                    // digit rather than acting on both down and up.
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

    @OnClick(R.id.send_container)
    void sendSmsCode() {
        if (mSendContainer.isEnabled()) {
            // Checks run in order: empty, then length exactly 11, then a leading "1". For example,
            // "12345678901" passes all three.
            String phone = mEtPhone.getText().toString();
            if (StringUtils.isTrimEmpty(phone)) {
                showTip("请填写您的手机号");
                return;
            }
            int phoneLength = phone.length();
            if (phoneLength != 11) {
                showTip("手机号位数不正确");
                return;
            }
            if (!phone.startsWith("1")) {
                showTip("手机号格式不正确");
                return;
            }
            KeyboardUtils.hideSoftInput(this);
            // The countdown starts before the send request so the button shows remaining seconds
            // at once, and the container stays disabled until onCountDown reaches 0 or
            // onSendFailed re-enables it.
            mPresenter.countDown(60);
            showLongTip("发送中...");
            mPresenter.sendSmsCode(phone);
            mSendContainer.setEnabled(false);
        } else {
            showTip("请不要着急哦");
        }
    }

    private void initSendView() {
        CommonUtils.setRadiusAndShadow(mSendContainer, 20, 0, 2, 0.75f);

        int[] colors = new int[]{accentColor,
                accentColor,
                primaryColor,
                accentColor, grayColor};

        // ColorStateList uses the first row whose states all match. Enabled and neither pressed
        // nor focused tints primaryColor, pressed or focused tints accentColor, and disabled and
        // unfocused falls to gray.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, // pressed
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, // focused
                new int[]{android.R.attr.state_enabled}, // enabled
                new int[]{android.R.attr.state_focused}, // focused
                new int[]{} // default
        };
        ColorStateList csl = new ColorStateList(states, colors);
        mSendContainer.setBackgroundColor(grayColor);
        ViewCompat.setBackgroundTintList(mSendContainer, csl);
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    /**
     * 创建 普通 GradientDrawable 选中 GradientDrawable
     */
    private void createGradientDrawable() {
        // Both are stroke-only 1dp rectangles with no fill, gray for empty cells and accent for
        // filled ones.
        normalGradientDrawable = new GradientDrawable();
        normalGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        normalGradientDrawable.setStroke(QMUIDisplayHelper.dpToPx(1), grayColor);

        selectedGradientDrawable = new GradientDrawable();
        selectedGradientDrawable.setShape(GradientDrawable.RECTANGLE);
        selectedGradientDrawable.setStroke(QMUIDisplayHelper.dpToPx(1), accentColor);
    }

    /**
     * 监听到删除按键后清理数据
     */
    public boolean onKeyDelete() {
        // With count at 0 the count is only reset to 4, and no cell changes.
        if (count == 0) {
            count = 4;
            return true;
        }

        // Removes the last digit and clears its cell. With "123" and count 3, index 2 is deleted,
        // leaving "12", and mCodeViews[2] is blanked with the gray stroke.
        if (stringBuffer.length() > 0) {
            stringBuffer.delete(count - 1, count);
            count--;
            inputContent = stringBuffer.toString();
            mCodeViews[stringBuffer.length()].setText("");
            mCodeViews[stringBuffer.length()].setBackground(normalGradientDrawable);
        }

        return false;
    }

    @Override
    public void onCountDown(Integer integer) {
        // Receives remaining seconds from the presenter's countdown, and 0 or less restores the
        // send button.
        if (integer > 0) {
            mSendMsgView.setText("(" + integer + "s)重发");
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
        // Stops the running countdown so a later onCountDown cannot overwrite the restored label.
        mPresenter.stopCountDown();
        mSendContainer.setEnabled(true);
        mSendMsgView.setText("验证码");
    }

    @Override
    public void onBindPhone() {
        dismissLoading();
        showTip("修改成功");
        finish();
    }

    @Override
    public void onBindPhoneFailed(Throwable throwable) {
        // Only the loading state is cleared, and the four entered digits stay in the buffer and
        // cells.
        dismissLoading();
    }

    @Override
    protected String getDefTitle() {
        return "修改手机";
    }

    @Override
    public void onTokenInvalid() {
        // Sends the user to LoginActivity and closes this screen so back does not return to it.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }
}
