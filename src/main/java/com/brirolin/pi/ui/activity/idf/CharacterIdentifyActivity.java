/*
 * Shows a document-text recognition result for a photo passed in the launching intent. A scanning
 * mask covers the image while work runs, and a bottom sheet holds the editable text. initData
 * picks a maximum-side value from a resource array by a stored preference index and starts
 * processing; the presenter's callbacks show the compressed image, record a history id and fill
 * the text. The sheet toggles between a 40dp peek and a third of the screen height. Leaving by the
 * back key or the top-bar back button goes through doSave, which stores the text when a history id
 * and a result exist and otherwise just closes.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.idf.his.CharacterHistoryActivity;
import com.brirolin.pi.v2.bean.dto.pi.base.CharRet;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.CharacterIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;
import com.brirolin.pi.v2.ui.view.identify.CharacterIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class CharacterIdentifyActivity extends BaseActivity implements CharacterIdentifyView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.mask_view)
    MaskView mMaskView;

    @BindView(R.id.result_view)
    EditText mResultView;

    @BindView(R.id.merge)
    ImageView mMergeView;

    @BindView(R.id.collaps)
    ImageView mCollapsView;

    @BindView(R.id.result_container)
    RelativeLayout mResultContainer;

    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";
    private CharacterIdentifyPresenter mPresenter;
    private CharRet mCharRet;
    private String mSourceImagePath;
    private String mProcessedContent;
    private String mCompressImagePath;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * True while the sheet peeks at a third of the screen. collaps flips it, and onIdentify sets
     * it after opening the sheet.
     */
    private boolean isHalfState = false;
    private BottomSheetBehavior mBehavior;
    /**
     * Once the merge dialog sets this flag, nothing in this class resets it, so merge runs at most
     * once per screen instance.
     */
    private boolean isMerged = false;
    /**
     * Set only by onInsertHistory. Both null and 0 mean nothing can be saved.
     */
    private Long mHistoryId;
    private int[] mMaxSideArray;

    @Override
    protected void init() {
        super.init();
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
        // Read once here. initData indexes into this array, so the resource must have an entry for
        // every index the preference can hold.
        mMaxSideArray = getResources().getIntArray(R.array.max_side_arrays);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CharacterIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        // Replaces the base top-bar setup so that the back button goes through doSave rather than
        // simply closing.
        mTopbar.setTitle(getDefTitle());
        mTopbar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doSave();
            }
        });
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initView() {
        super.initView();
        mMergeView.setSelected(isMerged);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initMaskView();

        // BottomSheetBehavior.from throws unless mResultContainer sits in a CoordinatorLayout with
        // a bottom sheet behavior set.
        mBehavior = BottomSheetBehavior.from(mResultContainer);
        mBehavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
            }
        });

        // Starts collapsed to a 40dp strip, which matches the initial isHalfState of false.
        setBottomSheetBehavior(false, QMUIDisplayHelper.dp2px(this, 40));
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        showMaskView();

        // Example: stored index 0 selects the first array entry. An index at or beyond the array
        // length would throw here, before any processing starts.
        int index = PreferenceManager.getInt("pref_max_side", 0);
        int maxSide = mMaxSideArray[index];
        // The second argument is fixed at 100 here, while the card screen passes 50 and 500.
        mPresenter.processIndentify(mSourceImagePath, 100, maxSide);
    }

    /**
     * The system back key also goes through doSave. Closing then happens in doSave or in the
     * insert callbacks.
     */
    @Override
    public void onBackPressed() {
        doSave();
    }

    @OnClick(R.id.collaps)
    void collaps() {
        // Example on a 1920-pixel-high screen: from the half state the tap returns to the 40dp
        // strip, and from the strip it opens to 1920 / 3 = 640 pixels.
        if (isHalfState) {
            setBottomSheetBehavior(false, QMUIDisplayHelper.dp2px(this, 40));
        } else {
            setBottomSheetBehavior(false, mScreenHeight / 3);
        }

        isHalfState = !isHalfState;
    }

    @OnClick(R.id.save)
    void save() {
        // Same guard as doSave, but here a missing result only shows a tip and the screen stays
        // open.
        if (mHistoryId == null || mHistoryId == 0 || mCharRet == null) {
            showTip("\u6ca1\u6709\u53ef\u4fdd\u5b58\u7684\u6570\u636e\uff0c\u8bf7\u68c0\u67e5");
            return;
        }

        String resultText = mResultView.getText().toString();

        if (!StringUtils.isTrimEmpty(resultText)) {
            showLoading();
            // The count passed is the recognised word count from mCharRet, even if the user has
            // edited or merged the text.
            mPresenter.insertCharacter(resultText, mCharRet.getWords_result_num(), mHistoryId);
        } else {
            showTip("\u7ed3\u679c\u7f16\u8f91\u9875\u7684\u6587\u5b57\u53ef\u80fd\u88ab\u60a8\u5220\u9664\u4e86");
        }
    }

    @OnClick(R.id.copy)
    void copy() {
        String resultText = mResultView.getText().toString();
        if (!StringUtils.isTrimEmpty(resultText)) {
            CommonUtils.copyText(this, resultText);
            showTip("\u5df2\u5c06\u6587\u5b57\u590d\u5236\u5230\u526a\u8d34\u677f");
        } else {
            showTip("\u6ca1\u6709\u627e\u5230\u6587\u5b57");
        }
    }

    @OnClick(R.id.merge)
    void merge() {
        // Merging is offered only once, and only when the field holds non-blank text.
        if (!isMerged) {
            String resultText = mResultView.getText().toString();

            if (!StringUtils.isTrimEmpty(resultText)) {
                showMergeDialog(resultText);
            } else {
                showTip("\u6ca1\u6709\u627e\u5230\u6587\u5b57");
            }
        } else {
            showTip("\u5df2\u5408\u5e76");
        }
    }

    @OnClick(R.id.history)
    void goHistory() {
        ActivityUtils.startActivity(CharacterHistoryActivity.class);
    }

    private void showMaskView() {
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMaskView() {
        mMaskView.setVisibility(View.GONE);
    }

    private void initMaskView() {
        mMaskView.setMaskLineColor(Color.TRANSPARENT);
        mMaskView.setShowScanLine(true);
        mMaskView.setScanLineGradient(0x772196f3, Color.TRANSPARENT);
        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);
        mMaskView.setScanSpeed(10);
        // The scan gradient spreads over half the screen height, and the mask covers the full
        // screen size read in init.
        mMaskView.setScanGradientSpread(mScreenHeight / 2);
        mMaskView.setMaskSize(mScreenWidth, mScreenHeight);
    }

    private void setBottomSheetBehavior(boolean hideable, int peekHeight) {
        mBehavior.setHideable(hideable);
        mBehavior.setPeekHeight(peekHeight);

        // The icon is chosen by comparing the peek height with 40dp converted to pixels. Only the
        // strip state shows the up arrow; every other height shows the down arrow.
        if (peekHeight == QMUIDisplayHelper.dp2px(this, 40)) {
            mCollapsView.setImageResource(R.drawable.ic_top_arrow);
        } else {
            mCollapsView.setImageResource(R.drawable.ic_arrow_down2);
        }
    }

    /**
     * Exit path. With nothing recognised or no history id, it closes at once. Otherwise it inserts
     * and leaves closing to onInsertCharacter or onInsertCharacterFailed.
     */
    public void doSave() {
        if (mHistoryId == null || mHistoryId == 0 || mCharRet == null) {
            finish();
            return;
        }

        String resultText = mResultView.getText().toString();
        if (!StringUtils.isTrimEmpty(resultText)) {
            showLoading();
            mPresenter.insertCharacter(resultText, mCharRet.getWords_result_num(), mHistoryId);
        } else {
            // Edited text was cleared: save the original recognition result instead
            mPresenter.insertCharacter(mPresenter.processWordsList(mCharRet.getWords_result()), mCharRet.getWords_result_num(), mHistoryId);
        }
    }

    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, CharacterIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    private void showMergeDialog(String resultText) {
        new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.mic_title)
                .setMessage(R.string.mic_msg)
                .addAction(R.string.mic_btn_merge, (dialog, index) -> {
                    dialog.dismiss();
                    // Removes every line break, so "ab\ncd\nef" becomes "abcdef"; spaces and other
                    // whitespace are kept.
                    mResultView.setText(resultText.replaceAll("\n", ""));
                    isMerged = true;
                    // Marks the button selected to match isMerged, as initView does with the
                    // initial false value.
                    mMergeView.setSelected(true);
                })
                .addAction(R.string.mic_btn_cancel, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onCompress(String compressedPath) {
        mCompressImagePath = compressedPath;
        GlideManager.loadNoTransform(CharacterIdentifyActivity.this, mCompressImagePath, mImageView);
    }

    @Override
    public void onCompressFailed(Throwable ex) {
        dismissLoading();
        hideMaskView();
        showTip("\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u8fd4\u56de\u91cd\u65b0\u62cd\u7167");
        // With no image the screen closes without going through doSave, so nothing is inserted.
        finish();
    }

    @Override
    public void onInsertHistory(Long id) {
        mHistoryId = id;
    }

    @Override
    public void onInsertHistoryFailed(Throwable ex) {

    }

    @Override
    public void onIdentify(CharRet data) {
        dismissLoading();
        hideMaskView();

        if (0 == data.getError_code()) {
            // A positive word count is required. Error code 0 with zero words shows a
            // non-cancelable dialog and leaves mCharRet null, so later exits just close.
            if (data.getWords_result_num() > 0) {
                mCharRet = data;
                // The presenter joins the word list into one string. The same call supplies the
                // fallback text in doSave when the field has been cleared.
                String result = mPresenter.processWordsList(data.getWords_result());
                mProcessedContent = result;
                mResultView.setText(result);
                // Opens the sheet to a third of the screen and sets the flag, so the next collaps
                // tap shrinks it back to the strip.
                setBottomSheetBehavior(false, mScreenHeight / 3);
                isHalfState = true;
            } else {
                new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.uid_title)
                        .setMessage(R.string.uid_msg_char)
                        .addAction(R.string.ok, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        } else {
            // Non-zero error codes are turned into a dialog by the presenter.
            mPresenter.showIdentifyErrorDialog(this, data.getError_code());
        }
    }

    @Override
    public void onProccessStart(String imagePath) {

    }

    @Override
    public void onIdentifyFailed(Throwable ex) {
        dismissLoading();
        hideMaskView();
        new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onInsertCharacter(Long id) {
        dismissLoading();
        showTip("\u5df2\u81ea\u52a8\u4fdd\u5b58\u6587\u5b57");
        // Closes after saving, because this callback is reached both from the save button and from
        // doSave on exit.
        finish();
    }

    @Override
    public void onInsertCharacterFailed(Throwable ex) {
        // Closes even on failure, because this is reached from the exit path through doSave();
        // the tip tells the user that the text was not kept.
        dismissLoading();
        showTip("保存失败");
        finish();
    }

    @Override
    protected String getDefTitle() {
        return "\u6587\u6863\u626b\u63cf\u7ed3\u679c";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_character;
    }
}
