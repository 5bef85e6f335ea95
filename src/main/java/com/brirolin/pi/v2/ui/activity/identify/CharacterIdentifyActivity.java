/*
 * Shows text recognised from a document photo in an editable bottom sheet, with copy, merge-lines,
 * save and history actions. initData gathers the image path, the values stored in screenWidth and
 * screenHeight, and an array of size limits. initView prepares the scanning mask and the sheet at
 * a 40dp peek. afterViewInit starts processing with the mask showing. onCharResult hides the mask,
 * fills the editor and raises the sheet. Both system back and the top bar's listener go through
 * saveOrExit, which either saves and waits for a save callback that closes the screen, or closes
 * at once when nothing is saveable.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.helper.PrefUtil;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.identify.CharacterIdentifyPresenter;
import com.brirolin.pi.core.contract.view.identify.CharacterIdentifyView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.base.CharRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.history.CharacterHistoryActivity;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

public class CharacterIdentifyActivity extends BaseActivity implements CharacterIdentifyView {
    private int screenWidth;
    private int screenHeight;
    /**
     * True while the sheet stands at a third of screenHeight and false while it stands at 40dp;
     * collaps reads it to choose the other height.
     */
    private boolean collapsed = false;
    /**
     * Set once the merge dialog is confirmed and never cleared, so merge offers the dialog at most
     * once per screen.
     */
    private boolean merged = false;
    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.collaps)
    ImageView mCollapsView;
    @BindView(R.id.merge)
    ImageView mMergeView;
    @BindView(R.id.mask_view)
    MaskView mMaskView;
    @BindView(R.id.result_view)
    EditText mResultView;
    @BindView(R.id.result_container)
    RelativeLayout mResultContainer;
    private BottomSheetBehavior bottomSheet;
    private String imagePath;
    private CharacterIdentifyPresenter presenter;
    private CharRet charResult;
    private String resultText;
    private Long recordId;
    private String savedImagePath;
    /**
     * Loaded in initData. afterViewInit indexes this array with a stored preference, so that index
     * must lie inside it.
     */
    private int[] maxSideSizes;

    private void hideMask() {
        mMaskView.setVisibility(View.GONE);
    }

    private void setupMask() {
        mMaskView.setMaskLineColor(0X00000000);
        mMaskView.setShowScanLine(true);
        mMaskView.setMaskColor(0X772196F3, 0);
        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);
        mMaskView.setScanSpeed(10);
        // The gradient spreads over half the screen height, for example 960 px when screenHeight
        // is 1920. Both sizes are still zero if initData has not run yet.
        mMaskView.setScanGradientSpread(screenHeight / 2);
        mMaskView.setMaskSize(screenWidth, screenHeight);
    }

    public static void start(Context context, String path) {
        Intent starter = new Intent(context, CharacterIdentifyActivity.class);
        starter.putExtra("extra_key_source_image_path", path);
        ActivityUtils.startActivity(starter);
    }

    private void setSheetCollapsed(boolean collapsable, int peekHeight) {
        bottomSheet.w(collapsable);
        bottomSheet.x(peekHeight);
        // The icon follows the exact height: exactly 40dp gets the up arrow, and anything else,
        // such as screenHeight / 3, gets the down arrow.
        if (peekHeight == QMUIDisplayHelper.dp2px(this, 40)) {
            mCollapsView.setImageResource(R.drawable.ic_top_arrow);
        } else {
            mCollapsView.setImageResource(R.drawable.ic_arrow_down2);
        }
    }

    private void showMask() {
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void showMergeDialog(final String text) {
        DialogUtils.showActionDialog(this, R.string.mic_title, R.string.mic_msg,
                new QMUIDialogAction(this, R.string.mic_btn_merge, 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();

                        // Removes every newline, so for example "ab\ncd" becomes "abcd". The text
                        // passed in is the editor's content at the time merge was tapped.
                        mResultView.setText(text.replaceAll("\n", ""));
                        merged = true;
                        // The selected state marks the merge button as used, matching the merged
                        // flag.
                        mMergeView.setSelected(merged);
                    }
                }),
                new QMUIDialogAction(this, R.string.mic_btn_cancel, 0, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                }));
    }

    @Override
    protected void initData() {
        super.initData();
        screenWidth = g0.c();
        screenHeight = g0.b();
        imagePath = getIntent().getStringExtra("extra_key_source_image_path");
        maxSideSizes = getResources().getIntArray(R.array.max_side_arrays);
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        showMask();
        int index = PrefUtil.getInt("pref_max_side", 0);
        // Throws if the stored index is outside maxSideSizes. With no preference saved, index 0
        // selects the first entry.
        int maxSide = maxSideSizes[index];
        presenter.processImage(imagePath, 100, maxSide);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new CharacterIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        // The base top bar setup is replaced rather than extended, so the back control can route
        // through saveOrExit.
        mTopbar.f(getTopbarTitle());
        mTopbar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the top bar the same save-before-leaving path as the system back key.
                saveOrExit();
            }
        });

        mTopbar.setBackgroundDividerEnabled(false);
        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mMergeView.setSelected(merged);
        ViewUtils.adjustForStatusBar(mBodyContainer);
        setupMask();
        // The sheet is built here, so any setSheetCollapsed call made before initView would find
        // it null.
        bottomSheet = BottomSheetBehavior.from(mResultContainer);
        bottomSheet.s(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }

            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }
        });
        // Starts at the 40dp peek, matching the initial collapsed value of false.
        setSheetCollapsed(false, QMUIDisplayHelper.dp2px(this, 40));
    }

    @Override
    protected String getTopbarTitle() {
        return "文档扫描结果";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_character;
    }

    @Override
    public void onImageError(Throwable e) {
        dismissLoading();
        hideMask();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onRequestError(Throwable e) {
        dismissLoading();
        hideMask();
        DialogUtils.showAlertDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onIgnoredError(Throwable e) {

    }

    @Override
    public void onCharResult(CharRet charRet) {
        dismissLoading();
        hideMask();
        if (charRet.getError_code() == 0) {
            // A zero error code with no words counts as nothing found and gets an alert instead of
            // an empty editor.
            if (charRet.getWords_result_num() > 0) {
                charResult = charRet;
                // resultText and charResult keep the unedited recognition, which saveOrExit falls
                // back to.
                resultText = presenter.joinWords(charRet.getWords_result());
                mResultView.setText(resultText);
                // Raises the sheet to a third of the screen, for example 640 px on a 1920 px
                // screen. Setting collapsed next makes the following collaps tap shrink it back to
                // 40dp.
                setSheetCollapsed(false, screenHeight / 3);
                collapsed = true;
            } else {
                DialogUtils.showAlertDialog(this, R.string.uid_title, R.string.uid_msg_char, false, false, R.string.ok);
            }
        } else {
            // The presenter decides how to present non-zero error codes.
            presenter.handleError(this, charRet.getError_code());
        }
    }

    @Override
    public void showImage(String path) {
        this.savedImagePath = path;
        ImageLoader.load(this, path, mImageView);
    }

    @Override
    public void onAutoSaved(Long rid) {
        dismissLoading();
        showMessage("已自动保存文字");
        // Saves from both the save button and saveOrExit end here on success, so any successful
        // save closes the screen.
        finish();
    }

    @Override
    public void onSaveError(Throwable e) {
        dismissLoading();
        // The screen closes even when saving fails, as back saves on the way out; the message
        // tells the user that the text was not kept.
        showMessage("保存失败");
        finish();
    }

    @Override
    public void setRecordId(Long rid) {
        this.recordId = rid;
    }

    @OnClick(R.id.history)
    void goHistory() {
        ActivityUtils.startActivity(CharacterHistoryActivity.class);
    }

    // Saves the edited text (or the recognized text if the editor is empty) before leaving
    public void saveOrExit() {
        // recordId is compared to zero only after the null check, so unboxing cannot throw.
        if (recordId != null && recordId != 0 && charResult != null) {
            String newText = mResultView.getText().toString();
            if (j0.c(newText)) {
                // This branch does not call showLoading, yet the save callbacks still call
                // dismissLoading.
                presenter.saveText(presenter.joinWords(charResult.getWords_result()), charResult.getWords_result_num(), recordId);
            } else {
                showLoading();
                presenter.saveText(newText, charResult.getWords_result_num(), recordId);
            }
        } else {
            // With no record or no result there is nothing to keep, so the screen closes without
            // saving.
            finish();
        }
    }

    @OnClick(R.id.save)
    void save() {
        // Same saveability rule as saveOrExit, but here the user gets a message instead of leaving
        // the screen.
        if (recordId == null || recordId == 0 || charResult == null) {
            showMessage("没有可保存的数据，请检查");
            return;
        }
        String newText = mResultView.getText().toString();
        if (j0.c(newText)) {
            showMessage("结果编辑页的文字可能被您删除了");
        } else {
            showLoading();
            presenter.saveText(newText, charResult.getWords_result_num(), recordId);
        }
    }

    @OnClick(R.id.collaps)
    void collaps() {

        if (collapsed) {
            setSheetCollapsed(false, QMUIDisplayHelper.dp2px(this, 40));
        } else {
            setSheetCollapsed(false, screenHeight / 3);
        }
        // Flipped after the height change, so collapsed always describes the height just applied.
        collapsed = !collapsed;
    }

    @OnClick(R.id.copy)
    void copy() {
        String text = mResultView.getText().toString();

        if (j0.c(text)) {
            showMessage("没有找到文字");
        } else {
            ViewUtils.copyToClipboard(this, mResultView.getText().toString());
            showMessage("已将文字复制到剪贴板");
        }
    }

    @OnClick(R.id.merge)
    void merge() {
        if (!merged) {
            String text = mResultView.getText().toString();
            if (j0.c(text)) {
                showMessage("没有找到文字");
            } else {
                showMergeDialog(text);
            }
        } else {
            // Once merged, repeat taps only report that merging is already done.
            showMessage("已合并");
        }

    }

    @Override
    public void onBackPressed() {
        // There is no super call, so back never closes the screen directly; closing happens only
        // through saveOrExit's finish or the save callbacks.
        saveOrExit();
    }
}
