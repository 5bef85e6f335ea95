/*
 * Identifies a red wine from a photo path passed in the starting intent. Once views are ready, it
 * shows a loading message and asks RedwineIdentifyPresenter to identify the image, and the
 * presenter reports back through the RedwineIdentifyView callbacks. A result with error code 0,
 * whose Chinese wine name j0.c returns false for, is kept and shown in a LogoResultDialog, and
 * tapping the image reopens that dialog. Both back and the click on mTopbar.a() go through
 * saveRecord. saveRecord copies the wine into a LogoResult for the presenter-supplied record id
 * and asks the presenter to save it, or just finishes.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.db.entity.LogoResult;
import com.brirolin.pi.core.dialog.LogoResultDialog;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.identify.RedwineIdentifyPresenter;
import com.brirolin.pi.core.view.contract.identify.RedwineIdentifyView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Redwine;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;

import java.util.Date;

public class RedwineIdentifyActivity extends BaseActivity implements RedwineIdentifyView {

    private RedwineIdentifyPresenter presenter;

    /**
     * Read from the intent extra in initData and passed to identify. showImage loads it into
     * mImageView.
     */
    private String sourceImagePath;

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    /**
     * Set only in onResult. While it is null, clickImageView does nothing and saveRecord finishes
     * without saving.
     */
    private Redwine redwine;

    /**
     * Supplied through setRecordId. Null or 0 makes saveRecord skip saving.
     */
    private Long recordId;

    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, RedwineIdentifyActivity.class);
        // This key must match the one initData reads.
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("识别中...");
        presenter.identify(sourceImagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        presenter = new RedwineIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected String getPageTitle() {
        return "红酒识别";
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getPageTitle());
        // The top bar click goes through finishOnClick to saveRecord, so leaving this way saves
        // just like back.
        mTopbar.a().setOnClickListener(v -> finishOnClick(v));
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.setStatusBarPadding(mBodyContainer);
    }

    private void finishOnClick(View view) {
        saveRecord();
    }

    // Saves the identified wine for the current record before leaving, or just leaves when there is nothing to save.
    private void saveRecord() {
        // There is no record to attach the result to. For example, recordId 0 finishes at once.
        if (null == recordId || 0 == recordId) {
            this.finish();
            return;
        }

        // A null wine, or a Chinese name that j0.c returns true for, also finishes without saving.
        if (null == redwine || j0.c(redwine.getWineNameCn())) {
            this.finish();
            return;
        }
        // The activity stays open while the presenter saves. onSaved or onSaveFailed then dismiss
        // loading and finish.
        showLoadingWithMessage("保存中...");
        LogoResult result = new LogoResult();
        result.setCreateTime(new Date());
        result.setUpdateTime(new Date());
        result.setRecordId(recordId);
        result.setClassifyByColor(redwine.getClassifyByColor());
        result.setClassifyBySugar(redwine.getClassifyBySugar());
        result.setColor(redwine.getColor());
        result.setCountryCn(redwine.getCountryCn());
        result.setCountryEn(redwine.getCountryEn());
        result.setWineNameCn(redwine.getWineNameCn());
        result.setWineNameEn(redwine.getWineNameEn());
        result.setRegionCn(redwine.getRegionCn());
        result.setRegionEn(redwine.getRegionEn());
        result.setSubRegionCn(redwine.getSubRegionCn());
        result.setSubRegionEn(redwine.getSubRegionEn());
        result.setDescription(redwine.getDescription());
        result.setGrapeCn(redwine.getGrapeCn());
        result.setGrapeEn(redwine.getGrapeEn());
        result.setWineryCn(redwine.getWineryCn());
        result.setWineryEn(redwine.getWineryEn());
        result.setHasdetail(redwine.getHasdetail());
        result.setTasteTemperature(redwine.getTasteTemperature());
        presenter.saveLogoResult(result);
    }

    @OnClick(R.id.image_view)
    void clickImageView() {
        if (null != redwine) {
            showDetailDialog(redwine);
        }
    }

    @Override
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    @Override
    public void showImage(String path) {
        ImageLoader.load(this, sourceImagePath, mImageView);
    }

    @Override
    public void onResult(DataRet<Redwine> result) {
        dismissLoading();
        // 0 is the success code. Any other code goes to the presenter's handleErrorCode, after
        // loading is already dismissed.
        if (0 == result.getError_code()) {
            // Only a result passing this j0.c check is stored, so saveRecord never sees one that
            // failed it. Otherwise a dialog built from string resources is shown.
            if (!j0.c(result.getResult().getWineNameCn())) {
                redwine = result.getResult();
                showDetailDialog(result.getResult());
            } else {
                DialogUtils.showDialog(this, R.string.uid_title, R.string.uid_msg_redwine, false, false, R.string.ok);
            }
        } else {
            presenter.handleErrorCode(this, result.getError_code());
        }
    }

    @Override
    public void onError(Throwable error) {

    }

    @Override
    public void onErrorDialog(Throwable error) {
        dismissLoading();
        DialogUtils.showDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onRequestFailed(Throwable error) {
        // A failed request closes the screen and saves nothing.
        dismissLoading();
        this.finish();
    }

    @Override
    public void onSaved(Boolean result) {
        dismissLoading();
        this.showMessage("已为您保存识别结果");
        this.finish();
    }

    @Override
    public void onSaveFailed(Throwable error) {
        dismissLoading();
        // Both save outcomes finish the activity, so the user leaves whether or not the save
        // worked.
        this.showMessage("图片处理失败,请返回重新拍照");
        this.finish();
    }

    private void showDetailDialog(Redwine redwine) {
        // A new dialog is built on every call. Back or a touch outside it dismisses it.
        LogoResultDialog dialog = new LogoResultDialog(this);
        dialog.setRedwine(redwine);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.getDialog().show();
    }

    @Override
    public void onBackPressed() {
        // Back goes through saveRecord, which finishes either at once or after the save reports
        // back. super is not called here.
        this.saveRecord();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_redwine;
    }
}
