/*
 * Shows the translation of a photographed image in a bottom sheet and lets the user switch between
 * translated and source text, copy it, and save it when closing. After login is confirmed, the
 * presenter compresses the image, and onCompress sends the compressed file to OCR. onOcrIdf then
 * stores the result and shows the translated side. Closing through back or the collapse view goes
 * to doOnbackPress, which joins source and translation and, if a history id exists, saves it
 * through the presenter before finishing.
 */
package com.brirolin.pi.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.translate.ocr.entity.OcrResult;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.PictureTansPresenter;
import com.brirolin.pi.v2.ui.view.PictureTansView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.File;

/**
 * 图片翻译
 */

public class PictureTansActivity extends BaseBottomSlideActivity implements PictureTansView {

    /**
     * Intent extra key for the image file path; nav writes it and init reads it.
     */
    public static final String EXTRA_KEY_PATH = "extra_key_path";

    private PictureTansPresenter mPresenter;

    /**
     * Null if the caller started this activity without the extra.
     */
    private String mImagePath;
    /**
     * Compressed copy returned by the presenter; this file, not the original path, goes to OCR.
     */
    private File mCompressFile;

    @BindView(R.id.result_content)
    EditText mContentView;

    @BindView(R.id.dst_btn)
    TextView mDstBtn;
    @BindView(R.id.src_btn)
    TextView mSrcBtn;

    private QMUIBottomSheet mOpDialog;

    /**
     * 0 means the content view shows the translated text (getSumDst), 1 means the source text
     * (getSumSrc); the two buttons and doOnbackPress branch on it.
     */
    private int mContentState = 0;
    private boolean isGotoEditNote = false;

    /**
     * Stays null until onOcrIdf; the button handlers and doOnbackPress treat null as "nothing to
     * show or save".
     */
    private OcrResult mRet;
    /**
     * Set only by onInsertHistory; doSave treats null or 0 as "no record to save into".
     */
    private Long mHistoryId;

    @Override
    protected void init() {
        super.init();
        mImagePath = getIntent().getStringExtra(EXTRA_KEY_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        // Attaching the view lets the presenter's results come back through the PictureTansView
        // callbacks below.
        mPresenter = new PictureTansPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initView() {
        super.initView();

        getWindow().setBackgroundDrawableResource(R.color.transparent);
        CommonUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75f);

        mBehavior = BottomSheetBehavior.from(mBodyContainer);
        // Integer arithmetic: a 1920 px screen gives a 1280 px sheet.
        int height = QMUIDisplayHelper.getScreenHeight(this) * 2 / 3;
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams
                (ViewGroup.LayoutParams.MATCH_PARENT, height);
        // CoordinatorLayout takes a child's behavior from its layout params, so the behavior is
        // set on the new params before they replace the old ones.
        params.setBehavior(mBehavior);
        mBodyContainer.setLayoutParams(params);

        // Runs only after mBehavior has been created and installed on the body container.
        initBehavior();
        initBtnView();
    }

    @Override
    protected void initData() {
        super.initData();
        if (UserManager.me().isLogin()) {
            // The loading indicator stays up through both compression and OCR; onCompressFailed,
            // onOcrIdf and onOcrIdfFailed dismiss it.
            showLoading();
            mPresenter.compress(this, mImagePath);
        } else {
            // 跳转到登录页面
            LoginActivity.navForResult(this, LoginActivity.REQUEST_CODE);
        }
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_pic_trans;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a login that returns RESULT_CODE starts the work; a cancelled login leaves the
        // sheet empty.
        if (requestCode == LoginActivity.REQUEST_CODE && resultCode == LoginActivity.RESULT_CODE) {
            // 登录成功后，才能进行
            showLoading();
            mPresenter.compress(this, mImagePath);
        }
    }

    @Override
    public void onBackPressed() {
        doOnbackPress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mOpDialog != null) {
            mOpDialog.dismiss();
        }
    }

    @OnClick(R.id.dst_btn)
    void clickDstBtn() {
        if (mRet == null) {
            return;
        }
        // Ignored when the translation is already shown; otherwise highlights this button and dims
        // the other one.
        if (mContentState == 0) {
            return;
        }
        mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary));
        mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary_dark));

        mContentState = 0;
        mContentView.setText(mRet.getSumDst());
    }

    @OnClick(R.id.src_btn)
    void clickSrcBtn() {
        if (mRet == null) {
            return;
        }
        // Same as clickDstBtn with the roles swapped.
        if (mContentState == 1) {
            return;
        }
        mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary));
        mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary_dark));

        mContentState = 1;
        mContentView.setText(mRet.getSumSrc());
    }

    @OnClick(R.id.copy_view)
    void clickCopy() {
        // Copies whatever the editor holds now, including the user's own edits.
        String content = mContentView.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showTip("文本内容为空");
            return;
        }
        CommonUtils.copyText(this, content);
        showTip("已将文本内容复制到剪贴板");
    }

    @OnClick(R.id.more_view)
    void clickMore() {
    }

    @OnClick(R.id.expand_collapsed_view)
    void clickExpand() {
        doOnbackPress();
    }

    private void initBtnView() {
        mContentState = 0;
        mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary));
        mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.app_color_primary_dark));
    }

    public void doOnbackPress() {
        String content = mContentView.getText().toString();
        // Blank or whitespace-only text, or no OCR result, closes the sheet without saving.
        if (StringUtils.isTrimEmpty(content)) {
            finishMe();
            return;
        }
        if (mRet == null) {
            finishMe();
            return;
        }

        StringBuilder builder = new StringBuilder();
        // The visible, possibly edited, text fills the side currently shown, and the other side
        // comes from mRet. For example, in state 0 after editing to "Hi", the saved text is the
        // source label, the OCR source, then the translation label and "Hi".
        if (mContentState == 0) {
            builder.append("原文");
            builder.append("\n\n");
            builder.append(mRet.getSumSrc());
            builder.append("\n\n");
            builder.append("译文");
            builder.append("\n\n");
            builder.append(content);
        } else {
            builder.append("原文");
            builder.append("\n\n");
            builder.append(content);
            builder.append("\n\n");
            builder.append("译文");
            builder.append("\n\n");
            builder.append(mRet.getSumDst());
        }

        doSave(builder.toString());
    }

    public void doSave(String dst) {
        // Without a history id the sheet closes without saving. Otherwise both insertCharacter
        // callbacks close it, whether the save succeeds or fails.
        if (mHistoryId == null || mHistoryId == 0) {
            finishMe();
            return;
        }
        showLoading();
        mPresenter.insertCharacter(dst, 1, mHistoryId);
    }

    @Override
    public void onCompress(File file) {
        mCompressFile = file;
        // The loading indicator from initData stays up until the OCR callback.
        mPresenter.ocr(this, mCompressFile);
    }

    @Override
    public void onCompressFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onOcrIdf(OcrResult ret) {
        dismissLoading();
        mRet = ret;
        // Each new result resets the view to the translated side.
        mContentState = 0;
        mContentView.setText(ret.getSumDst());
    }

    @Override
    public void onOcrIdfFailed(Throwable e) {
        dismissLoading();
    }

    @Override
    public void onInsertHistory(Long historyId) {
        this.mHistoryId = historyId;
    }

    @Override
    public void onInsertHistoryFailed(Throwable e) {
        // do nothing
    }

    @Override
    public void onInsertCharacter(Long historyId) {
        dismissLoading();
        showTip("已自动保存文字");
        finishMe();
    }

    @Override
    public void onInsertCharacterFailed(Throwable e) {
        dismissLoading();
        finishMe();
    }

    public static void nav(Activity context, String path) {
        Intent intent = new Intent(context, PictureTansActivity.class);
        intent.putExtra(EXTRA_KEY_PATH, path);
        // The sheet slides in from the bottom while the previous screen fades out.
        ActivityUtils.startActivity(context, intent, R.anim.anim_slide_in_bottom, android.R.anim.fade_out);
    }
}
