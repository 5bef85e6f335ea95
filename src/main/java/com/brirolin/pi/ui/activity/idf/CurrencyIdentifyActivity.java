/*
 * Recognizes currency in a photo passed by path, then shows the result in a dialog and an exchange
 * line on screen. nav starts it with the path as an extra, and init reads that path back. initData
 * compresses the image on a worker thread and hands the compressed file to the presenter on the
 * main thread. The presenter reports back through onRecognize, onRecognizeFailed and
 * onQueryExRate. The CurrencyVO kept from onRecognize is what both the image click and the
 * exchange line read.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.FileUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.utils.HandlerUtils;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeConfig;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.common.old.ImageHelper;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.bean.dto.ExRate;
import com.brirolin.pi.v2.builder.CurrencyDialogBuilder;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.CurrencyIdentifyPresenter;
import com.brirolin.pi.v2.ui.view.identify.CurrencyIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.io.File;
import java.io.IOException;

public class CurrencyIdentifyActivity extends BaseActivity implements CurrencyIdentifyView {
    /**
     * Intent key shared by nav and init; its value is the path of the image to recognize.
     */
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";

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


    private String mSourceImagePath;
    /**
     * Assigned on the main thread once compression ends, and null when compression failed.
     */
    private File mCompressFile;

    private CurrencyIdentifyPresenter mPresenter;


    @Override
    protected void init() {
        super.init();
        // The path comes from nav; if the activity is started without the extra, this is null.
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        // The presenter is attached to this view before it is handed to the base class, so its
        // callbacks can reach this activity.
        mPresenter = new CurrencyIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected String getDefTitle() {
        return "货币识别";
    }

    @Override
    protected void initTopbar() {
        mTopbar.setTitle(getDefTitle());
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_currency;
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
        // Compression runs off the main thread, using the ignoreSize and maxSide limits from the
        // shared recognition config.
        HandlerUtils.getInstance().postWork(() -> {
            File compressFile = null;
            RecognizeConfig config = RecognitionManager.getInstance().getConfig();
            // An IOException leaves compressFile null, and the main-thread check below turns that
            // into the failure tip.
            try {
                compressFile = ImageHelper.compressImage(mSourceImagePath, CommonUtils.getImageCachePath(), config.ignoreSize(), config.maxSide());
            } catch (IOException e) {
            }
            final File finalCompressFile = compressFile;
            // The result is posted back to the main handler because the dialogs and the presenter
            // call below are made from the UI thread.
            HandlerUtils.getInstance().getMainHandler().post(() -> {
                mCompressFile = finalCompressFile;
                // On a missing file the loading dialog is closed with a tip, and the
                // presenter is never called.
                if (!FileUtils.isFile(mCompressFile)) {
                    dismissLoading();
                    showTip("图片处理失败，请重试");
                    return;
                }

                mPresenter.recognize(mCompressFile);
            });
        });
    }


    @OnClick(R.id.image_view)
    void clickImageView() {
        // Until onRecognize runs, mCurrency is null and a tap does nothing; after that, a tap
        // reopens the result dialog.
        if (mCurrency != null) {
            showResultDialog(mCurrency);
        }
    }

    private void showResultDialog(CurrencyVO currency) {
        new CurrencyDialogBuilder(this)
                .setCurrency(currency)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .create()
                .show();
    }

    /**
     * Last recognized currency, null until onRecognize runs; it gates both the image click and the
     * exchange line.
     */
    private CurrencyVO mCurrency;

    @Override
    public void onRecognize(CurrencyVO currency) {
        dismissLoading();
        mCurrency = currency;
        showResultDialog(mCurrency);
    }

    @Override
    public void onRecognizeFailed(String msg, int code, int subCode) {
        dismissLoading();
        // The dialog ignores msg, code and subCode and shows fixed string resources; it is not
        // cancelable, so only its OK action closes it.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle(R.string.ied_title)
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
    public void onQueryExRate(ExRate exRate) {
        // Exchange results that arrive before any currency has been recognized are dropped.
        if (mCurrency != null) {
            mExContainer.setVisibility(View.VISIBLE);
            // The line always quotes 100 units: with a rate of 6.5, mToNum shows keep2Decimal
            // applied to 650.0.
            mFromNum.setText("100");
            mFromCode.setText(mCurrency.getCurrencyName());
            mToNum.setText(CommonUtils.keep2Decimal(exRate.getRate() * 100));
            // The target label depends on the recognized code, with one fixed string when it is
            // "CNY" and the other for any other code.
            mToCode.setText("CNY".equals(mCurrency.getCurrencyCode()) ? "美元" : "人民币");
        }
    }


    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, CurrencyIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }
}
