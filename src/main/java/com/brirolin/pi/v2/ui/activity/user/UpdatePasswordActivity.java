/*
 * Lets the user set a new password by typing it twice. Two text watchers test both fields with
 * j0.c. They hide each clear button while j0.c holds for its own field, and mark the submit view
 * selected only when it holds for neither field. submitUpdate checks the pair, shows loading and
 * asks the presenter to update the password. The presenter answers through onUpdateSuccess, which
 * closes the screen, or onUpdateError, which only hides the loading indicator.
 */
package com.brirolin.pi.v2.ui.activity.user;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.impl.UpdatePasswordPresenter;
import com.brirolin.pi.core.util.UiUtils;
import com.brirolin.pi.core.view.activity.user.UpdatePasswordView;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

public class UpdatePasswordActivity extends BaseActivity implements UpdatePasswordView {

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    @BindView(R.id.password)
    EditText mEtPassword;

    @BindView(R.id.confirm_password)
    EditText mEtConPassword;

    @BindView(R.id.submit_view)
    ImageView mSubmitView;

    @BindView(R.id.clear_pwd)
    ImageView mClearPwdView;

    @BindView(R.id.clear_confirm_pwd)
    ImageView mClearConPwdView;

    private UpdatePasswordPresenter presenter;

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        super.loadData();
    }

    @Override
    public void onUpdateError(Throwable e) {
        dismissLoading();
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a field because submitUpdate calls it directly; attachView lets
        // it answer through onUpdateSuccess and onUpdateError.
        presenter = new UpdatePasswordPresenter();
        presenter.attachView(this);
        return presenter;
    }


    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        UiUtils.setupBodyContainer(mBodyContainer);
        BaseItemViewHelper.setBackground(mBodyContainer);
        // Both clear buttons start hidden. The watchers show them once j0.c no longer holds for
        // their field.
        mClearPwdView.setVisibility(View.INVISIBLE);
        mClearConPwdView.setVisibility(View.INVISIBLE);
        mEtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Each watcher also reads the other field, so the submit state reflects both fields
            // whichever one changed. The confirm-field watcher below mirrors this one.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String pass = s.toString();
                if (j0.c(pass)) {
                    mClearPwdView.setVisibility(View.INVISIBLE);
                    mSubmitView.setSelected(false);
                } else {
                    String confirmPass = mEtConPassword.getText().toString();
                    if (!j0.c(confirmPass)) {
                        mSubmitView.setSelected(true);
                    } else {
                        mSubmitView.setSelected(false);
                    }
                    mClearPwdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mEtConPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String confirmPass = s.toString();
                if (j0.c(confirmPass)) {
                    mClearConPwdView.setVisibility(View.INVISIBLE);
                    mSubmitView.setSelected(false);
                } else {
                    String pass = mEtPassword.getText().toString();
                    if (!j0.c(pass)) {
                        mSubmitView.setSelected(true);
                    } else {
                        mSubmitView.setSelected(false);
                    }
                    mClearConPwdView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    public void navigateToLogin() {
        ActivityUtils.l(LoginActivity.class);
        finish();
    }

    /**
     * Setting the text fires this field's watcher, which re-runs its checks on the new text and
     * updates the clear button and submit state.
     */
    @OnClick(R.id.clear_confirm_pwd)
    void clearConfirmPasswordInput() {
        mEtConPassword.setText("");
    }

    /**
     * As above, clearing the text fires the password watcher, which updates its clear button and
     * the submit view.
     */
    @OnClick(R.id.clear_pwd)
    void clearPasswordInput() {
        mEtPassword.setText("");
    }

    @Override
    public void onUpdateSuccess() {
        // On success the loading indicator is hidden, a message is shown and the screen closes.
        dismissLoading();
        showMessage("修改成功");
        finish();
    }

    @OnClick(R.id.submit_view)
    void submitUpdate() {
        // The checks run in order and stop at the first failure: j0.c holding for either field,
        // then a password shorter than 6 characters, then a mismatch. For example, "abc12" with a
        // matching confirmation stops at the length check, while "abc123" against "abc124" reaches
        // the mismatch check.
        String pass = mEtPassword.getText().toString();
        String confirmPass = mEtConPassword.getText().toString();
        if (j0.c(pass) || j0.c(confirmPass)) {
            showMessage("用户名或密码不能为空");
            return;
        }
        if (pass.length() < 6) {
            showMessage("密码长度不能小于6位哦");
            return;
        }
        if (!confirmPass.equals(pass)) {
            showMessage("两次输入的密码不一致哦");
            return;
        }
        // Loading is shown before the request; onUpdateSuccess and onUpdateError both dismiss it.
        showLoading();
        presenter.updatePassword(pass);
    }

    @Override
    protected String getTitleText() {
        return "修改密码";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_password;
    }
}
