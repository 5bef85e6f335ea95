/*
 * Edits and sends either a new comment on a topic or a reply to a comment, in a floating panel
 * over a translucent window. init picks the mode from the extras: reply mode (mType 2) when a
 * comment id, a recipient id and a non-blank username are all present, and comment mode (mType 1)
 * otherwise. sendContent sends the text to one of four presenter calls, chosen by mode and topic
 * type. Each presenter callback clears isProcessing, and on success the screen closes with a
 * result code. While a request is in flight, isProcessing blocks finishCurrent; otherwise
 * finishCurrent hands unsent comment text back to the caller as a draft result.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.CommentReplyPresenter;
import com.brirolin.pi.v2.ui.view.CommentReplyView;
import com.brirolin.pi.v2.utils.CommonUtils;

/**
 * 评论及回复
 */
public class CommentReplyActivity extends BaseActivity implements CommentReplyView {

    /**
     * The topic id and type key strings match CommentListActivity's, so both screens read the same
     * extras.
     */
    public static final String EXTRA_KEY_TOPIC_ID = "extra_key_topic_id";
    public static final String EXTRA_KEY_TOPIC_TYPE = "extra_key_topic_type";
    public static final String EXTRA_KEY_COMMENT_ID = "extra_key_comment_id";
    public static final String EXTRA_KEY_REPLY_ID = "extra_key_reply_id";
    public static final String EXTRA_KEY_TO_ID = "extra_key_to_id";
    public static final String EXTRA_KEY_DRAFT = "extra_key_draft";
    public static final String EXTRA_KEY_TO_USERNAME = "extra_key_to_username";

    /**
     * Boxed Integer constants; callers that compare them with int request and result codes unbox
     * them.
     */
    public static final Integer REQUEST_CODE_COMMENT = 1;
    public static final Integer REQUEST_CODE_REPLY = 2;
    public static final Integer RESULT_CODE_COMMENT_DRAFT = 10;
    public static final Integer RESULT_CODE_COMMENT_SUCCESS = 11;
    /**
     * A reply result shares the value 10 with a comment draft. finishReplySuccess sets it with no
     * data intent, while a draft result carries EXTRA_KEY_DRAFT.
     */
    public static final Integer RESULT_CODE_REPLY = RESULT_CODE_COMMENT_DRAFT;

    @BindView(R.id.comment_container)
    QMUIRelativeLayout mCommentContainer;

    @BindView(R.id.content)
    EditText mEtContent;
    @BindView(R.id.send)
    TextView mSendView;

    private CommentReplyPresenter mPresenter;

    /**
     * Becomes true after the first soft-input change, so that first callback never closes the
     * screen.
     */
    private boolean hasChange = false;
    /**
     * True from a send until a presenter callback; finishCurrent does nothing while it is set.
     */
    private boolean isProcessing = false;

    private int mType = 0; //1-评论帖子,2-回复评论

    private int mCommentId;
    private int mTopicId;
    private int mTopicType;
    private String mDraft;

    private int mReplyId;
    private int mToId;
    private String mToUsername;

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_comment_reply;
    }

    @Override
    protected void init() {
        super.init();

        mTopicId = getIntent().getIntExtra(EXTRA_KEY_TOPIC_ID, 0);
        mTopicType = getIntent().getIntExtra(EXTRA_KEY_TOPIC_TYPE, 0);
        mDraft = getIntent().getStringExtra(EXTRA_KEY_DRAFT);

        mCommentId = getIntent().getIntExtra(EXTRA_KEY_COMMENT_ID, 0);
        mToId = getIntent().getIntExtra(EXTRA_KEY_TO_ID, 0);
        mReplyId = getIntent().getIntExtra(EXTRA_KEY_REPLY_ID, 0);
        mToUsername = getIntent().getStringExtra(EXTRA_KEY_TO_USERNAME);

        // Example: navReply with commentId 5, toId 9 and a blank username falls back to comment
        // mode; navComment sets none of these extras, so it always gives comment mode.
        boolean isReply = mCommentId != 0 && mToId != 0 && !StringUtils.isTrimEmpty(mToUsername);
        if (isReply){
            mType = 2;
        }else{
            mType = 1;
        }
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CommentReplyPresenter();
        mPresenter.attachView(this);

        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        getWindow().setBackgroundDrawableResource(R.color.transparent_3);

        CommonUtils.setRadiusAndShadow(mCommentContainer, 8, 3, 2, 0.75f);

        // Example: the keyboard opens (height above 0) and hasChange becomes true; the keyboard is
        // then hidden (height 0) and the screen closes through finishCurrent.
        KeyboardUtils.registerSoftInputChangedListener(this, new KeyboardUtils.OnSoftInputChangedListener() {
            @Override
            public void onSoftInputChanged(int height) {
                if (hasChange && height == 0){
                    finishCurrent();
                }
                hasChange = true;
            }
        });

        if (mType == 1){
            // A non-blank draft is restored and can be sent at once; in reply mode the field
            // starts empty with a hint naming the recipient.
            mSendView.setEnabled(!StringUtils.isTrimEmpty(mDraft));
            mEtContent.setText(StringUtils.isTrimEmpty(mDraft)? "" : mDraft);
        }else if (mType == 2){
            mSendView.setEnabled(false);
            mEtContent.setHint(String.format("回复 %s", mToUsername));
        }else{
            mSendView.setEnabled(false);
        }

        mEtContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = editable.toString();
                // Send stays disabled for blank or whitespace-only text.
                if (!StringUtils.isTrimEmpty(content)){
                    mSendView.setEnabled(true);
                }else{
                    mSendView.setEnabled(false);
                }
            }
        });
    }

    /**
     * Left empty: this screen builds no top bar.
     */
    @Override
    protected void initTopbar() {

    }

    @Override
    public void onBackPressed() {
        finishCurrent();
    }

    @OnClick(R.id.root_container)
    void clickRoot(){
        finishCurrent();
    }

    /**
     * Takes clicks on the panel itself, so that taps inside it don't reach root_container's close
     * handler.
     */
    @OnClick(R.id.comment_container)
    void clickComment(){
        //do nothing;
    }

    @OnClick(R.id.send)
    void sendContent(){
        String content = mEtContent.getText().toString();
        // Checked again even though the button is disabled for blank text.
        if (StringUtils.isTrimEmpty(content)){
            showTip("发布的内容不能为空");
            return;
        }
        if (mType == 1){
            // Topic type 0 calls commentPost with the topic id, 1 calls commentFeedback with no
            // id, and 2 calls commentRubbish with the id. Any other type sends nothing and leaves
            // isProcessing false.
            if (mTopicType == 0){
                isProcessing = true;
                showLoading("发表...");
                mPresenter.commentPost(mTopicId, content);
            }else if (mTopicType == 1){
                isProcessing = true;
                showLoading("发表...");
                mPresenter.commentFeedback(content);
            }else if (mTopicType == 2){
                isProcessing = true;
                showLoading("发表...");
                mPresenter.commentRubbish(content, mTopicId);
            }
        }else if (mType == 2){
            isProcessing = true;
            showLoading("发表...");
            mPresenter.reply(mCommentId, mReplyId, content, mToId);
        }
    }

    @OnClick(R.id.agreement_link)
    void agreementLink(){
        WebActivity.go(this, "用户使用服务协议", "https://www.app-host.example/agreement",true);
    }

    /**
     * Back presses, outside taps and keyboard hiding all come here and are ignored while a request
     * is in flight. Only comment mode returns non-blank text as RESULT_CODE_COMMENT_DRAFT with
     * EXTRA_KEY_DRAFT; blank text sets no result.
     */
    public void finishCurrent() {
        if (!isProcessing){
            if (mType == 1){
                String draft = mEtContent.getText().toString();
                if (!StringUtils.isTrimEmpty(draft)){
                    Intent intent = new Intent();
                    intent.putExtra(EXTRA_KEY_DRAFT, draft);
                    setResult(RESULT_CODE_COMMENT_DRAFT, intent);
                }
            }

            ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
        }
    }

    /**
     * CommentListActivity reloads page 1 when it receives this result code.
     */
    public void finishCommentSuccess(){
        setResult(RESULT_CODE_COMMENT_SUCCESS);
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    public void finishReplySuccess(){
        setResult(RESULT_CODE_REPLY);
        ActivityUtils.finishActivity(this, android.R.anim.fade_out, android.R.anim.fade_out);
    }

    @Override
    public void onTokenInvalid() {
        // Opens login and closes without an animation and without setting a result, so the caller
        // gets no draft.
        isProcessing = false;
        LoginActivity.nav();
        finish();
    }

    @Override
    public void onCommentPost() {
        isProcessing = false;
        dismissLoading();
        showLongTip("发布成功");
        finishCommentSuccess();
    }

    /**
     * Failures keep the screen and the typed text open, so the user can send again.
     */
    @Override
    public void onCommentPostFailed(Throwable e) {
        isProcessing = false;
        dismissLoading();
    }

    /**
     * Both review-pending outcomes still report RESULT_CODE_COMMENT_SUCCESS to the caller.
     */
    @Override
    public void onCommentFeedback() {
        isProcessing = false;
        dismissLoading();
        showLongTip("您的评论正在审核...");
        finishCommentSuccess();
    }

    @Override
    public void onCommentFeedbackFailed(Throwable e) {
        isProcessing = false;
        dismissLoading();
    }

    @Override
    public void onCommentRubbish() {
        isProcessing = false;
        dismissLoading();
        showLongTip("您的提问正在审核...");
        finishCommentSuccess();
    }

    @Override
    public void onCommentRubbishFailed(Throwable e) {
        isProcessing = false;
        dismissLoading();
    }

    @Override
    public void onReply() {
        isProcessing = false;
        dismissLoading();
        showLongTip("回复成功");
        finishReplySuccess();
    }

    @Override
    public void onReplyFailed(Throwable e) {
        isProcessing = false;
        dismissLoading();
    }

    /**
     * A blank draft isn't put in the extras, so the editor starts empty; the result arrives with
     * REQUEST_CODE_COMMENT.
     */
    public static void navComment(Activity activity, int topicId, int topicType, String draft){
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra(EXTRA_KEY_TOPIC_ID, topicId);
        intent.putExtra(EXTRA_KEY_TOPIC_TYPE, topicType);
        if (!StringUtils.isTrimEmpty(draft)){
            intent.putExtra(EXTRA_KEY_DRAFT, draft);
        }
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_CODE_COMMENT, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }

    /**
     * Sends no topic id or type, so they read as 0; replyId may be 0 and still counts as reply
     * mode, because init doesn't check it.
     */
    public static void navReply(Activity activity, int commentId, int toId, int replyId, String toUsername){
        Intent intent = new Intent(activity, CommentReplyActivity.class);
        intent.putExtra(EXTRA_KEY_COMMENT_ID, commentId);
        intent.putExtra(EXTRA_KEY_TO_ID, toId);
        intent.putExtra(EXTRA_KEY_REPLY_ID, replyId);
        intent.putExtra(EXTRA_KEY_TO_USERNAME, toUsername);
        ActivityUtils.startActivityForResult(activity, intent, REQUEST_CODE_REPLY, android.R.anim.fade_in, android.R.anim.slide_out_right);
    }
}
