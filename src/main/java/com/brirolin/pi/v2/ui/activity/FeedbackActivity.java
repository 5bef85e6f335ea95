/*
 * Collects a contact and a feedback text from two input fields and submits them through a
 * FeedbackPresenter when the top-bar submit icon is tapped. An optional message in the launching
 * intent pre-fills the content field and sends the submission with flag 1 instead of 0. The
 * presenter answers through onSubmitFailed or onSubmitSuccess, and each hides the loading
 * indicator shown at submit time.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.net.ResponseUtils;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.FeedbackPresenter;
import com.brirolin.pi.core.mvp.view.FeedbackView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.BaseDTO;

public class FeedbackActivity extends BaseActivity implements FeedbackView {
    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;

    @BindView(R.id.contact)
    EditText mContactView;

    @BindView(R.id.content)
    EditText mContentView;

    private FeedbackPresenter presenter;
    private String extraMessage;

    @Override
    protected void initData() {
        super.initData();
        // getStringExtra gives null when the intent carries no extra under this key.
        extraMessage = this.getIntent().getStringExtra("extra_ket_message");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a typed field as well as returned so the submit handler can call submitFeedback
        // on it.
        presenter = new FeedbackPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.c(R.drawable.ic_ok, R.id.feedback_right_submit_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Both inputs are trimmed, so text made only of spaces reaches the checks
                        // below as an empty string.
                        String contact = mContactView.getText().toString().trim();
                        String content = mContentView.getText().toString().trim();

                        // Contact is checked before content, so a tap with both fields blank shows
                        // only the contact prompt.
                        if (j0.c(contact)) {
                            showMessage("您还未填写联系方式哦");
                        } else if (j0.c(content)) {
                            showMessage("您还未填写反馈内容哦");
                        } else {
                            // The indicator stays up until the presenter calls one of the two
                            // callbacks below.
                            showLoading();
                            // Uses the same j0.c test on extraMessage as initView, so a screen
                            // whose content was pre-filled from the intent always submits with
                            // flag 1.
                            boolean __fromBiz = !j0.c(extraMessage);

                            presenter.submitFeedback(content, contact, __fromBiz ? 1 : 0);
                        }
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.styleBodyContainer(mBodyContainer);

        if (!j0.c(extraMessage)) {
            mContentView.setText(extraMessage);
        }
    }

    @Override
    protected String getTopbarTitle() {
        return "建议反馈";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_v2_feedback;
    }

    @Override
    public void onSubmitFailed() {
        dismissLoading();
        showMessage("提交失败，请稍后再试");
    }

    @Override
    public void onSubmitSuccess(BaseDTO dto) {
        dismissLoading();

        // Code 0 shows a thank-you message; any other code shows the text ResponseUtils derives
        // from the DTO.
        if (dto.getCode() == 0) {
            showMessage("感谢您的反馈");
        } else {
            showMessage(ResponseUtils.getErrorMessage(dto));
        }

        // Runs for every code, so a rejected submission also closes the screen and the typed text
        // is discarded.
        finish();
    }
}
