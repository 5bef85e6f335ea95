/*
 * Runs a landmark recognition screen. It uses the same flow as the general screen: compress on a
 * worker thread, then call the presenter's recognize on the main thread. A scanning mask overlay
 * is shown while that work runs, and every ending path hides it. The result is a single
 * LandmarkVO. A blank name gets the same no-result dialog as a failure. Otherwise the name is kept
 * in mResult for sharing and shown in a dialog that can open a web search for it.
 */
package com.brirolin.pi.ui.activity.idf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.LandmarkVO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.ShareActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.LandmarkIdentifyPresenter;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;
import com.brirolin.pi.v2.ui.view.identify.LandmarkIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class LandmarkIdentifyActivity extends BaseActivity implements
        LandmarkIdentifyView {

    /**
     * 待压缩的图片路径
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    private String mSourceImagePath;
    /**
     * Set on the main thread after compression, and null when compression threw; both the share
     * button and the recognize step check it with FileUtils.isFile.
     */
    private File mCompressFile;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.mask_view)
    MaskView mMaskView;
    @BindView(R.id.image_view)
    ImageView mImageView;

    private LandmarkIdentifyPresenter mPresenter;

    /**
     * Captured in init and read by initMaskView to size the mask and its scan gradient, so they
     * must be set before initView runs it.
     */
    private int mScreenWidth;
    private int mScreenHeight;

    private Long mHistoryId;

    /**
     * Filled only when recognition returns a non-blank name; until then the share button shows its
     * error tip.
     */
    private String mResult;

    @Override
    protected void init() {
        super.init();
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();

        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new LandmarkIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
        mTopbar.addRightImageButton(
                R.drawable.bg_ic_v2_close, R.id.landmark_identify_right_close_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        mTopbar.addRightImageButton(
                R.drawable.bg_ic_share2, R.id.landmark_identify_right_share_button)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Sharing requires both the compressed image and a recognized name,
                        // because the name becomes the share message.
                        if (FileUtils.isFile(mCompressFile)
                                && !StringUtils.isTrimEmpty(mResult)) {
                            Intent shareIntent = new Intent(LandmarkIdentifyActivity.this, ShareActivity.class);
                            shareIntent.putExtra("extra_key_image_path", mCompressFile.getAbsolutePath());
                            shareIntent.putExtra("extra_key_message", mResult);
                            ActivityUtils.startActivity(shareIntent);
                        } else {
                            showTip("分享出错，请您反馈");
                        }
                    }
                });
    }

    @Override
    protected String getDefTitle() {
        return "";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_landmark;
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
        initMaskView();
    }

    @Override
    protected void initData() {
        super.initData();
        // The loading indicator and the scan mask start together, and the failure branch,
        // onRecognize and onRecognizeFailed each hide both.
        showLoading("识别中...");
        showMaskView();
        // 进行一次图片压缩
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File compressFile = null;
            // An IOException leaves compressFile null, and the main-thread check below handles
            // that as a failure.
            try {
                compressFile = ImageHelper.compressImage(mSourceImagePath,
                        CommonUtils.getImageCachePath(),
                        config.ignoreSize(),
                        config.maxSide());
            } catch (IOException e) {
                // ignore
            }
            // compressFile is reassigned, so this final copy is what the main-thread lambda can
            // capture.
            final File uFile = compressFile;

            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = uFile;

                // On failure loading and the mask are dismissed and a tip is shown. No recognition
                // request is made.
                if (!FileUtils.isFile(mCompressFile)) {
                    dismissLoading();
                    hideMaskView();
                    showTip("图片处理失败，请重试");
                    return;
                }

                // 压缩成功，开始执行识别
                mPresenter.recognize(mCompressFile);
            });
        });
    }

    private void showMaskView() {
        mMaskView.setVisibility(View.VISIBLE);
    }

    private void hideMaskView() {
        mMaskView.setVisibility(View.GONE);
    }

    private void initMaskView() {
        // The frame line is transparent while the scan line is shown, so only the moving gradient
        // is visible.
        mMaskView.setMaskLineColor(Color.TRANSPARENT);
        mMaskView.setShowScanLine(true);
        mMaskView.setScanLineGradient(0x772196F3, Color.TRANSPARENT);
        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);
        mMaskView.setScanSpeed(10);
        // The gradient spreads over half the screen height; for example, a 2340 px screen gives
        // 1170.
        mMaskView.setScanGradientSpread(mScreenHeight / 2);
        // The mask is sized to the whole screen from the values captured in init.
        mMaskView.setMaskSize(mScreenWidth, mScreenHeight);
    }

    public static void nav(Context context, String imagePath) {
        Intent intent = new Intent(context, LandmarkIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, imagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecognize(final LandmarkVO landmarkVO) {
        dismissLoading();
        hideMaskView();
        // A blank name counts as no result. mResult is left unset, so sharing keeps showing its
        // error tip.
        if (StringUtils.isTrimEmpty(landmarkVO.getResultName())) {
            Dialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(R.string.ied_title)
                    .setMessage(R.string.ied_msg)
                    .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                        @Override
                        public void onClick(QMUIDialog dialog, int index) {
                            dialog.dismiss();
                        }
                    })
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .create();
            dialog.show();
            return;
        }

        mResult = landmarkVO.getResultName();

        Dialog dialog = new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("识别结果")
                .setMessage(landmarkVO.getResultName())
                .addAction("确定", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .addAction("百度一下", new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                        WebActivity.baidu(LandmarkIdentifyActivity.this, landmarkVO.getResultName());
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create();
        dialog.show();
    }

    @Override
    public void onRecognizeFailed(String errorMsg, int status, int errorCode) {
        dismissLoading();
        hideMaskView();
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, new QMUIDialogAction.ActionListener() {
                    @Override
                    public void onClick(QMUIDialog dialog, int index) {
                        dialog.dismiss();
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }
}
