/*
 * Sends a compressed copy of a chosen picture for red wine recognition and shows the result in a
 * dialog. nav puts the source path into the intent and init reads it. initData then compresses the
 * picture on a worker thread and, back on the main thread, passes the file to
 * RedwineIdentifyPresenter. The presenter answers through onRecognize, which keeps the result and
 * opens the dialog, or through onRecognizeFailed, which shows a blocking error dialog. Tapping the
 * picture reopens the result dialog once a result is stored.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.RedwineVO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.builder.RedwineDialogBuilder;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.RedwineIdentifyPresenter;
import com.brirolin.pi.v2.ui.view.identify.RedwineIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class RedwineIdentifyActivity extends BaseActivity implements RedwineIdentifyView {

    /**
     * Intent extra key under which nav stores the path and init reads it back.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

    private RedwineIdentifyPresenter mPresenter;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;

    private Long mHistoryId;
    private String mSourceImagePath;
    private String mCompressImagePath;
    private File mCompressFile;
    /**
     * Last recognition result. It stays null until onRecognize runs, which is why taps on the
     * image do nothing before then.
     */
    private RedwineVO mRedwine;

    @Override
    protected String getDefTitle() {
        return "红酒识别";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_redwine;
    }

    @Override
    protected void init() {
        super.init();
        // initData reads this path, so it depends on init having run first. A missing extra leaves
        // it null.
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new RedwineIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
        QMUIStatusBarHelper.setStatusBarDarkMode(this);
        QMUIStatusBarHelper.translucent(this);
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading("识别中...");
        // Compression runs off the main thread, and only its result is posted back to where the
        // loading dialog and the presenter are used.
        HandlerUtils.getInstance().postWork(() -> {
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            File cf;
            try {
                // An IOException from compression becomes a null file, which the check on the main
                // thread turns into a tip.
                cf = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(),
                        config.ignoreSize(), config.maxSide());
            } catch (IOException e) {
                cf = null;
            }
            // cf is assigned in two branches, so this effectively final copy is what the posted
            // lambda captures.
            File finalCf = cf;
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCf;
                // Without a file the loading indicator is closed and a tip is shown; no
                // recognition is started.
                if (!FileUtils.isFile(finalCf)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }
                mPresenter.recognize(mCompressFile);
            });
        });

    }

    /**
     * Bound through ButterKnife's OnClick, so no listener is set in this class.
     */
    @OnClick(R.id.image_view)
    void clickImageView() {
        if (mRedwine != null) {
            showResultDialog(mRedwine);
        }
    }

    /**
     * Unlike the failure dialog, the result dialog can be closed by back or by touching outside
     * it.
     */
    private void showResultDialog(RedwineVO vo) {
        new RedwineDialogBuilder(this)
                .setRedwine(vo)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create().show();
    }

    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RedwineIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onRecognize(RedwineVO redwine) {
        dismissLoading();
        // Stored before the dialog is shown so that a later tap on the image can reopen the same
        // result.
        mRedwine = redwine;
        showResultDialog(redwine);
    }

    @Override
    public void onRecognizeFailed(String message, int code, int state) {
        dismissLoading();
        // The dialog text comes from fixed string resources, not from message, code or state. Only
        // the OK action closes it because cancelling is disabled.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
                .setMessage(R.string.ied_msg)
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create().show();
    }
}
