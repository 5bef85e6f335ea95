/*
 * Runs currency recognition on an image path taken from the start intent, then shows the
 * recognized currency in a detail dialog. createPresenter creates and attaches the presenter, and
 * afterViewInit starts recognition. The presenter then reports back through the view callbacks:
 * showImage, setRecordId, onIdentifyResult, showExRate and the error methods. The currency field
 * is set only by an accepted result, and the image tap, the exchange-rate panel and saveOrExit all
 * read it. Back and the listener on mTopbar.a() both go through saveOrExit, which either saves a
 * history record and waits for onSaveSuccess, or finishes at once.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.db.entity.CurrencyHistoryItem;
import com.brirolin.pi.core.dialog.CurrencyDetailDialog;
import com.brirolin.pi.core.manager.ImageLoader;
import com.brirolin.pi.core.mvp.view.identify.CurrencyIdentifyView;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.identify.CurrencyIdentifyPresenter;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.ExRate;
import com.brirolin.pi.v2.bean.dto.pi.Currency;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;

import java.util.Date;

public class CurrencyIdentifyActivity extends BaseActivity implements CurrencyIdentifyView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.exchange_container)
    QMUIRelativeLayout mExContainer;
    @BindView(R.id.from_code)
    TextView mFromCode;
    @BindView(R.id.from_num)
    TextView mFromNum;
    @BindView(R.id.to_code)
    TextView mToCode;
    @BindView(R.id.to_num)
    TextView mToNum;

    /**
     * Recognized currency. It stays null until onIdentifyResult accepts a result, and it gates the
     * image tap, showExRate and saving.
     */
    private Currency currency;
    /**
     * Read from the intent extra in initData and passed unchanged to recognize in afterViewInit.
     */
    private String sourceImagePath;
    private String imagePath;
    private CurrencyIdentifyPresenter presenter;

    /**
     * Supplied by the presenter through setRecordId; saveOrExit saves only when it is non-null and
     * non-zero.
     */
    private Long recordId;

    private void finishOnClick(View v) {
        saveOrExit();
    }

    /**
     * Saving needs a record id and a currency whose name passes the j0.c check. Otherwise, for
     * example after an unrecognized image, the activity simply finishes. On the save path it stays
     * open with the loading message until onSaveSuccess dismisses it and finishes.
     */
    private void saveOrExit() {
        if (recordId != null && recordId != 0 && currency != null && !j0.c(currency.getCurrencyName())) {
            showLoadingWithMessage("保存中...");
            // Copies the currency fields into a new history record and sets both timestamps to the
            // current time.
            CurrencyHistoryItem record = new CurrencyHistoryItem();
            record.setCreateTime(new Date());
            record.setUpdateTime(new Date());
            record.setRecordId(recordId);
            record.setCurrencyCode(currency.getCurrencyCode());
            record.setCurrencyName(currency.getCurrencyName());
            record.setYear(currency.getYear());
            record.setCurrencyDenomination(currency.getCurrencyDenomination());
            record.setHasDetail(currency.getHasdetail());
            presenter.saveRecord(record);
        } else {
            finish();
        }
    }

    /**
     * The extra key must match the one initData reads, or sourceImagePath arrives as null.
     */
    public static void start(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, CurrencyIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected String getTopbarTitle() {
        return "货币识别";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_currency;
    }

    @Override
    protected void initData() {
        super.initData();
        sourceImagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    /**
     * Shows the loading message before recognition, because every result or error callback
     * dismisses it; the two numbers are handed to the presenter as they are.
     */
    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoadingWithMessage("识别中...");
        presenter.recognize(sourceImagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        // Kept in a field as well as returned, since several methods here call the presenter
        // directly.
        presenter = new CurrencyIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        mTopbar.f(getTopbarTitle());
        // The click is routed through saveOrExit, so this view behaves the same as the back key.
        mTopbar.a().setOnClickListener(v -> finishOnClick(v));
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.decorateContainer(mBodyContainer);
    }

    @Override
    public void showImage(String imagePath) {
        this.imagePath = imagePath;
        ImageLoader.loadImage(this, imagePath, mImageView);
    }

    @Override
    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    @Override
    public void onSaveSuccess(Boolean ret) {
        dismissLoading();
        showMessage("已为您保存识别结果");
        finish();
    }

    @OnClick(R.id.image_view)
    void clickImageView() {
        if (currency != null) {
            showCurrencyDialog(currency);
        }
    }

    /**
     * An error code of 0 counts as success; any other code goes to presenter.showApiError. On
     * success, a result whose name passes the check is stored and shown in the dialog. Otherwise a
     * tip dialog appears and currency keeps its previous value, so nothing will be saved.
     */
    @Override
    public void onIdentifyResult(DataRet<Currency> dataRet) {
        dismissLoading();
        if (dataRet.getError_code() == 0) {
            if (!j0.c(dataRet.getResult().getCurrencyName())) {
                // 展示结果
                currency = dataRet.getResult();
                showCurrencyDialog(dataRet.getResult());
            } else {
                // 非货币
                DialogUtils.showTipDialog(this, R.string.uid_title,
                        R.string.uid_msg_currency, false, false, R.string.ok);
            }
        } else {
            presenter.showApiError(this, dataRet.getError_code());
        }
    }

    /**
     * Recognition failure closes the screen directly without going through saveOrExit.
     */
    @Override
    public void onRecognizeError(Throwable e) {
        dismissLoading();
        finish();
    }

    @Override
    public void onImageProcessError(Throwable e) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        finish();
    }

    /**
     * Builds a new dialog on every call, so each tap opens a fresh one; back or a touch outside
     * closes it.
     */
    private void showCurrencyDialog(Currency currency) {
        CurrencyDetailDialog dialog = new CurrencyDetailDialog(this);
        dialog.setCurrency(currency);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.createDialog().show();
    }

    /**
     * The panel shows 100 units of the recognized currency and its value at the given rate. For
     * example, a rate of 0.5 gives 50.0, formatted by ViewUtils. A rate that arrives before any
     * accepted result is ignored, because currency is still null.
     */
    @Override
    public void showExRate(ExRate exRate) {
        if (currency != null) {
            mExContainer.setVisibility(View.VISIBLE);
            mFromNum.setText("100");
            mFromCode.setText(currency.getCurrencyName());
            mToNum.setText(ViewUtils.formatDecimal(exRate.getRate() * 100.0));
            // The target label is US dollar when the recognized code is CNY, and renminbi for
            // every other code.
            mToCode.setText("CNY".equals(currency.getCurrencyCode()) ? "美元" : "人民币");
        }
    }

    @Override
    public void showErrorDialog(Throwable t) {
        dismissLoading();
        DialogUtils.showTipDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    /**
     * Errors the presenter reports as ignorable leave the screen unchanged.
     */
    @Override
    public void onErrorIgnored(Throwable t) {
    }

    /**
     * Back is routed through saveOrExit, so a valid result is saved before the activity closes.
     */
    @Override
    public void onBackPressed() {
        saveOrExit();
    }
}
