/*
 * Identifies a landmark in one photo. initData records the screen size and the source path from
 * the intent; initView styles the scanning mask to that size; afterViewInit shows loading and the
 * mask, then asks the presenter to compress the image. Presenter callbacks store and display the
 * compressed image, store the identify id and the single Landmark, and the result, error and save
 * callbacks hide both loading and the mask. A found name opens a dialog whose buttons either save
 * or start WebActivity with the name. Back and the top-bar left view save only when both the id
 * and the name exist.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.blankj.utilcode.util.a_2;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.dialog.QMUIDialogAction;
import com.brirolin.pi.R;
import com.brirolin.pi.common.db.entity.LandmarkPo;
import com.brirolin.pi.common.manager.ImageLoader;
import com.brirolin.pi.common.presenter.BasePresenter;
import com.brirolin.pi.common.presenter.impl.LandmarkIdentifyPresenter;
import com.brirolin.pi.common.utils.DialogUtils;
import com.brirolin.pi.common.utils.ViewUtils;
import com.brirolin.pi.common.view.contract.identify.LandmarkIdentifyView;
import com.brirolin.pi.v2.bean.dto.pi.Landmark;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.ShareActivity;
import com.brirolin.pi.v2.ui.activity.WebActivity;
import com.brirolin.pi.v2.ui.custom.maskview.MaskView;

import java.util.Date;

/**
 * 地标识别
 */
public class LandmarkIdentifyActivity extends BaseActivity implements LandmarkIdentifyView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.mask_view)
    MaskView mMaskView;

    /**
     * Created and attached in createPresenter; compression, saving and error-code handling go
     * through it.
     */
    private LandmarkIdentifyPresenter presenter;
    private String sourceImagePath;
    /* 识别id */
    private Long identifyId;
    /* 识别结果 */
    private Landmark landmark;

    /**
     * Compressed path set in onImageCompressed; the share button requires it.
     */
    private String imagePath;

    // 屏幕宽高
    private int screenWidth;
    /**
     * setupMask reads both sizes, so initData must set them before initView runs.
     */
    private int screenHeight;

    @Override
    protected void initData() {
        super.initData();
        screenWidth = g0.c();
        screenHeight = g0.b();

        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        // 压缩图片
        showLoadingWithMessage("识别中...");

        // The mask stays visible while compression and identification are pending.
        showMask();

        presenter.compressImage(sourceImagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new LandmarkIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getTopBarTitle() {
        return "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_landmark;
    }

    @Override
    protected void initTopbar() {

        mTopbar.f(getTopBarTitle());

        // Saves instead of simply leaving, matching onBackPressed.
        mTopbar.a().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveLandmark();
            }
        });

        mTopbar.setBackgroundDividerEnabled(false);

        QMUIStatusBarHelper.k(this);
        QMUIStatusBarHelper.n(this);

        // Close finishes without saving.
        mTopbar.c(R.drawable.bg_ic_v2_close, R.id.landmark_identify_right_close_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTopbar.c(R.drawable.bg_ic_share2, R.id.landmark_identify_right_share_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sharing needs both the compressed path and a landmark name passing j0.c; the
                // name becomes the message.
                if (!j0.c(imagePath) && landmark != null && !j0.c(landmark.getLandmark())) {
                    Intent intent = new Intent(LandmarkIdentifyActivity.this, ShareActivity.class);
                    intent.putExtra("extra_key_image_path", imagePath);
                    intent.putExtra("extra_key_message", landmark.getLandmark());
                    a_2.m(intent);

                } else {
                    showMessage("分享出错，请您反馈");
                }
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.fitStatusBar(mBodyContainer);

        // The mask is styled here, and afterViewInit later makes it visible.
        setupMask();
    }

    @Override
    public void onSaveFailed(Throwable throwable) {
        dismissLoading();
        hideMask();

        finish();
    }

    @Override
    public void onIdentifyIdCreated(Long id) {
        // saveLandmark refuses to save while this is null or 0.
        this.identifyId = id;
    }

    @Override
    public void onIdentifyError(Throwable throwable) {
        dismissLoading();
        hideMask();

        DialogUtils.showMessageDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onIdentifyResult(DataRet<Landmark> landmarkDataRet) {
        dismissLoading();
        hideMask();

        // Only error code 0 is treated as success; other codes go to the presenter.
        if (landmarkDataRet.getError_code() == 0) {

            // The result is kept even when its name fails the check, and saveLandmark then
            // finishes without saving by the same test.
            landmark = landmarkDataRet.getResult();

            if (landmark != null && !j0.c(landmark.getLandmark())) {

                // Confirm saves and so leads to finish. The other button starts WebActivity with
                // the name and leaves this screen open for a later save.
                DialogUtils.showActionDialog(
                        this,
                        "识别结果",
                        landmark.getLandmark(),
                        new QMUIDialogAction(this, "确定", 0, new QMUIDialogAction.b_2() {
                            @Override
                            public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                                dialog.dismiss();

                                saveLandmark();
                            }
                        }),
                        new QMUIDialogAction(this, "百度一下", 0, new QMUIDialogAction.b_2() {
                            @Override
                            public void a(com.qmuiteam.qmui.widget.dialog.a_2 dialog, int index) {
                                dialog.dismiss();

                                WebActivity.start(LandmarkIdentifyActivity.this, landmark.getLandmark());
                            }
                        }));


            } else {
                // Missing result or name: a dialog only.
                DialogUtils.showMessageDialog(this, R.string.uid_title, R.string.uid_msg_landmark, false, false, R.string.ok);
            }

        } else {
            presenter.handleErrorCode(this, landmarkDataRet.getError_code());
        }
    }

    @Override
    public void onImageCompressFailed(Throwable throwable) {
        dismissLoading();
        hideMask();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    @Override
    public void onSaveSuccess(Boolean aBoolean) {
        dismissLoading();
        hideMask();

        showMessage("已为您保存识别结果");

        finish();
    }

    @Override
    public void onIdentifyIdError(Throwable throwable) {

    }

    @Override
    public void onBackPressed() {
        // Leaving goes through saveLandmark, which finishes either at once or after the save
        // callback.
        saveLandmark();
    }

    @Override
    public void onImageCompressed(String imagePath) {
        this.imagePath = imagePath;
        // Besides storing the path, the compressed image is shown full size behind the mask.
        ImageLoader.loadFullImage(this, imagePath, mImageView);
    }

    /**
     * 地标识别结果保存
     */
    private void saveLandmark() {

        // Nothing to save without an id and a name, so the screen closes directly.
        if (identifyId == null || identifyId == 0 || landmark == null || j0.c(landmark.getLandmark())) {
            finish();
            return;
        }

        showLoadingWithMessage("保存中...");

        // A single record holds the id, the name, and create and update times taken at save.
        LandmarkPo landmarkPo = new LandmarkPo();

        landmarkPo.setCreateTime(new Date());
        landmarkPo.setUpdateTime(new Date());
        landmarkPo.setIdentifyId(identifyId);
        landmarkPo.setLandmark(landmark.getLandmark());

        // onSaveSuccess or onSaveFailed follows, and both finish.
        presenter.saveLandmark(landmarkPo);
    }

    /**
     * 隐藏遮罩
     */
    private void hideMask() {
        mMaskView.setVisibility(View.GONE);
    }

    /**
     * 显示遮罩
     */
    private void showMask() {
        mMaskView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置扫描遮罩样式
     */
    private void setupMask() {

        mMaskView.setMaskLineColor(Color.TRANSPARENT);      //扫描框边颜色

        mMaskView.setShowScanLine(true);
        mMaskView.setScanGradientColors(0x772196F3, Color.TRANSPARENT);

        mMaskView.setMaskLineWidth(2);
        mMaskView.setMaskRadius(5);

        mMaskView.setScanSpeed(10);
        // The spread is half the screen height; for example, 2340 gives 1170.
        mMaskView.setScanGradientSpread(screenHeight / 2);

        // The mask covers the full screen size read in initData.
        mMaskView.setMaskSize(screenWidth, screenHeight);
    }

    /**
     * 跳转到地标识别
     */
    public static void start(Context context, String sourceImagePath) {

        Intent intent = new Intent(context, LandmarkIdentifyActivity.class);
        // Uses the key that initData reads back.
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        a_2.m(intent);
    }

}
