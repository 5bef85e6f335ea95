/*
 * Shows the translation of an image file in a bottom-sheet activity, after the user has logged in.
 * It also lets the user switch between translated and original text, copy the text, and on leaving
 * save both texts to a record. The path arrives in the intent and is read by initData.
 * afterViewInit then either asks the presenter to translate or opens login, and onActivityResult
 * retries the translation after a successful login. The presenter answers through
 * onTranslateSuccess and onRecordCreated, which fill the translation and recordId fields. Back or
 * the expand control runs exportText, then saveText, and closes in onAutoSaved or onAutoSaveError.
 */
package com.brirolin.pi.v2.ui.activity;

import translate.sdk.api.model.result.TranslationResult;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.j0;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIResHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIBottomSheet;
import com.brirolin.pi.R;
import com.brirolin.pi.core.manager.UserManager;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.PictureTransPresenter;
import com.brirolin.pi.core.mvp.view.PictureTransView;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.ui.activity.user.LoginActivity;

import java.io.File;

public class PictureTansActivity extends BaseBottomSlideActivity implements PictureTransView {
    /**
     * Stays null until onRecordCreated runs; saveText treats null or 0 as no record and closes
     * without saving.
     */
    private Long recordId;//已创建的记录的ID
    /**
     * Decides which side of the result the editor holds, so exportText knows which heading the
     * edited text belongs under.
     */
    private int displayMode = 0;//0：译文  1：原文
    private PictureTransPresenter transPresenter;
    /**
     * Null until onTranslateSuccess; while null, both tab clicks do nothing and exportText just
     * closes.
     */
    private TranslationResult translation;
    private String filePath;
    @BindView(R.id.result_content)
    EditText mContentView;
    @BindView(R.id.dst_btn)
    TextView mDstBtn;
    @BindView(R.id.src_btn)
    TextView mSrcBtn;
    private File outputFile;
    private QMUIBottomSheet bottomSheetDialog;


    /**
     * The path goes under "extra_key_path", the same key initData reads, so both strings must
     * change together.
     */
    public static void start(Activity activity, String filePath) {
        Intent intent = new Intent(activity, PictureTansActivity.class);
        intent.putExtra("extra_key_path", filePath);
        ActivityUtils.startActivity(activity, intent, R.anim.anim_slide_in_bottom, android.R.anim.fade_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pic_trans;
    }

    @Override
    protected void initData() {
        super.initData();
        filePath = getIntent().getStringExtra("extra_key_path");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // Without login the translation is deferred; onActivityResult starts it once login returns
        // RESULT_OK.
        if (UserManager.getInstance().isLogin()) {
            showLoading();
            transPresenter.translate(this, filePath);
        } else {
            LoginActivity.startForResult(this, LoginActivity.REQUEST_FOR_RESULT);
        }
    }

    @Override
    protected BasePresenter createPresenter() {
        // afterViewInit, onActivityResult, onFileReady and saveText all call through this field,
        // so they rely on this method having run first.
        transPresenter = new PictureTransPresenter();
        transPresenter.attachView(this);
        return transPresenter;
    }

    @Override
    protected void initView() {
        super.initView();
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        ViewUtils.setRadiusAndShadow(mBodyContainer, 8, 3, 2, 0.75F);
        // BottomSheetBehavior.from requires the container's current layout params to already hold
        // a BottomSheetBehavior, so the layout must declare one; that same behavior is moved onto
        // the new params below.
        bottomSheet = BottomSheetBehavior.from(mBodyContainer);
        // Multiplied before dividing so integer math keeps precision, e.g. 1920 * 2 / 3 = 1280.
        int height = QMUIDisplayHelper.i(this) * 2 / 3;
        // A width of -1 is MATCH_PARENT, so the sheet spans the full width at the computed height.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(-1, height);
        params.setBehavior(bottomSheet);
        mBodyContainer.setLayoutParams(params);
        setupBottomSheet();
        // Marks the translation tab as selected, matching displayMode 0 before any result arrives.
        resetTabColors();//设置Tab指示器的颜色
    }


    @Override
    public void onAutoSaved(Long recordId) {
        // Closes after a successful save without using the returned id.
        dismissLoading();
        showMessage("已自动保存文字");
        closeActivity();
    }

    @Override
    public void onAutoSaveError(Throwable e) {
        // A failed save also closes the screen, without a message.
        dismissLoading();
        closeActivity();
    }

    @Override
    public void onRecordCreated(Long recordId) {
        this.recordId = recordId;
    }

    @OnClick({R.id.more_view})
    void clickMore() {

    }

    //重置Tab的背景色为初始状态
    private void resetTabColors() {
        // The primary color marks the selected tab and the dark color the other one, the same
        // scheme the tab clicks use.
        displayMode = 0;
        mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimary));
        mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimaryDark));
    }

    @OnClick({R.id.copy_view})
    void clickCopy() {
        String text = mContentView.getText().toString();
        // The text reaches the clipboard only when j0.a(text) is false; otherwise only the
        // empty-content message is shown.
        if (!j0.a(text)) {
            ViewUtils.copyToClipboard(this, text);
            showMessage("已将文本内容复制到剪贴板");
        } else {
            showMessage("文本内容为空");
        }
    }

    /*******************************************************
     * BottomSheet
     *******************************************************/
    @OnClick({R.id.expand_collapsed_view})
    void clickExpand() {
        // Does the same as back: saves if possible, then closes.
        exportText();
    }

    @OnClick({R.id.dst_btn})
    void clickDstBtn() {
        if (translation == null)
            return;
        // Re-clicking the selected tab does nothing; switching tabs replaces the editor text with
        // the stored result, so edits made on the other side are dropped.
        if (displayMode != 0) {
            mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimary));
            mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimaryDark));
            displayMode = 0;
            mContentView.setText(translation.getTranslation());
        }
    }

    @OnClick({R.id.src_btn})
    void clickSrcBtn() {
        if (translation == null)
            return;
        if (displayMode != 1) {
            mSrcBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimary));
            mDstBtn.setBackgroundColor(QMUIResHelper.getAttrColor(this, R.attr.colorPrimaryDark));
            displayMode = 1;
            mContentView.setText(translation.getOriginal());
        }
    }

    @Override
    public void onTranslateSuccess(TranslationResult result) {
        dismissLoading();
        this.translation = result;
        // A new result always starts on the translated side.
        displayMode = 0;
        mContentView.setText(result.getTranslation());
    }

    @Override
    public void onTranslateError(Throwable e) {
        dismissLoading();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login retries; a cancelled login leaves the screen without loading.
        if (requestCode == LoginActivity.REQUEST_FOR_RESULT && resultCode == LoginActivity.RESULT_OK) {
            showLoading();
            transPresenter.translate(this, filePath);
        }
    }

    //完成文字录入，提交，关闭，或者保存
    public void exportText() {
        String text = mContentView.getText().toString();
        // Closes without saving when j0.c(text) is true or no result has arrived yet.
        if (j0.c(text) || translation == null) {
            closeActivity();
        } else {
            StringBuilder builder = new StringBuilder();
            // The edited text goes under the heading of the side being shown, and the other side
            // comes from the stored result. For example, editing the translation to "Hi" with
            // original "你好" gives "原文\n\n你好\n\n译文\n\nHi".
            if (displayMode == 0) {//如果是显示的译文，保存译文
                builder.append("原文").append("\n").append("\n").append(translation.getOriginal()).append("\n").append("\n").append("译文").append("\n").append("\n").append(text);
            } else {//反之，原文
                builder.append("原文").append("\n").append("\n").append(text).append("\n").append("\n").append("译文").append("\n").append("\n").append(translation.getTranslation());
            }
            saveText(builder.toString());
        }
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed; closing happens only through exportText's paths.
        exportText();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open sheet dialog so it does not outlive the activity's window.
        if (bottomSheetDialog != null)
            bottomSheetDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onFileReady(File file) {
        // Keeps the file and hands it straight to the presenter's export.
        this.outputFile = file;
        transPresenter.exportFile(this, file);
    }

    @Override
    public void onRequestError(Throwable e) {
        dismissLoading();
    }

    public void saveText(String text) {
        // An id of 0 counts as no record, the same as null.
        if (recordId == null || recordId == 0) {
            closeActivity();
        } else {
            // Loading stays visible until onAutoSaved or onAutoSaveError, and both of them close
            // the activity.
            showLoading();
            transPresenter.saveText(text, 1, recordId);

        }
    }
}
