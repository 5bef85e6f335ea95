/*
 * Collects a contact and a feedback text and submits them through the presenter. A message passed
 * in the Intent fills the content box first and also sets the flag sent with the submission. The
 * top-bar OK button checks the inputs and shows loading before it submits. onSubmit shows thanks
 * or the server's error text and closes the screen, while onSubmitFailed keeps the screen open so
 * the user can try again.
 */
package com.brirolin.pi.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.FeedbackPresenter;
import com.brirolin.pi.v2.ui.view.FeedbackView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class FeedbackActivity extends BaseActivity implements FeedbackView {
    /**
     * Intent key for an optional message that is placed in the content box.
     */
    public static final String EXTRA_KET_MESSAGE = "extra_ket_message";

    @BindView(R.id.body_container)
    QMUILinearLayout mBodyContainer;
    @BindView(R.id.contact)
    EditText mContactView;
    @BindView(R.id.content)
    EditText mContentView;

    private FeedbackPresenter mPresenter;
    /**
     * When this holds text that is not blank, it fills the content box and makes submit send the
     * flag 1 instead of 0.
     */
    private String mMessage;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_v2_feedback;
    }

    @Override
    protected void init() {
        super.init();

        mMessage = getIntent().getStringExtra(EXTRA_KET_MESSAGE);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new FeedbackPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "建议反馈";
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();

        mTopbar.addRightImageButton(R.drawable.ic_ok, R.id.feedback_right_submit_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String contact = mContactView.getText().toString().trim();
                        String content = mContentView.getText().toString().trim();
                        // Contact is checked before content, so when both are blank only the
                        // contact tip appears.
                        if (StringUtils.isTrimEmpty(contact)) {
                            showTip("您还未填写联系方式哦");
                            return;
                        }

                        if (StringUtils.isTrimEmpty(content)) {
                            showTip("您还未填写反馈内容哦");
                            return;
                        }

                        showLoading();
                        // The flag reflects whether a message was passed in, not whether the user
                        // edited the text. For example, a passed message sends 1 even after the
                        // content is changed.
                        mPresenter.submit(content, contact, !StringUtils.isTrimEmpty(mMessage) ? 1 : 0);
                    }
                });
    }

    @Override
    protected void initView() {
        super.initView();

        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);

        if (!StringUtils.isTrimEmpty(mMessage)) {
            mContentView.setText(mMessage);
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    public void onSubmit(BaseDTO data) {
        dismissLoading();
        // Code 0 shows thanks. Any other code shows the text from ErrorHelper, and the screen
        // closes in both cases.
        showTip(data.getCode() == 0 ? "感谢您的反馈" : ErrorHelper.handleError(data));
        finish();
    }

    @Override
    public void onSubmitFailed() {
        dismissLoading();
        // The screen stays open and keeps the entered text, so the user can submit again.
        showTip("提交失败，请稍后再试");
    }
}
