/*
 * Shows the result of recognising a bank card from a photo path passed in the launching intent,
 * and lets the user edit, copy or save the card number. init reads the path, initPresenter creates
 * and attaches the presenter, and initData starts processing. The presenter reports back through
 * the view callbacks, which show the compressed image, record a history id and fill in the bank
 * fields. Saving needs both a history id from onInsertHistory and a Bank from onIdentify, and a
 * successful insert closes the screen.
 */
package com.brirolin.pi.ui.activity.idf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.idf.his.CardHistoryActivity;
import com.brirolin.pi.v2.bean.dto.pi.Bank;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.identify.CardIdentifyPresenter;
import com.brirolin.pi.v2.ui.view.identify.CardIdentifyView;
import com.brirolin.pi.v2.utils.CommonUtils;

import java.util.Date;

public class CardIdentifyActivity extends BaseActivity implements CardIdentifyView {

    @BindView(R.id.body_container)
    QMUIFrameLayout mBodyContainer;

    @BindView(R.id.bank_name)
    TextView mBankNameView;

    @BindView(R.id.bank_card_type)
    TextView mBankCardTypeView;

    @BindView(R.id.bank_number)
    EditText mBankNumberView;

    @BindView(R.id.image_view)
    ImageView mImageView;

    /**
     * Last successful recognition result. It stays null until onIdentify gets error code 0 with a
     * non-null result, and save refuses to run while it is null.
     */
    private Bank mBank;
    public static final String EXTRA_KEY_SOURCE_IMAGE_PATH = "extra_key_source_image_path";
    private CardIdentifyPresenter mPresenter;
    private String mSourceImagePath;
    private String mCompressImagePath;
    private int mScreenWidth;
    private int mScreenHeight;
    /**
     * Id reported by onInsertHistory. Both null and 0 count as "no history" in save, so a card row
     * is never inserted without a history link.
     */
    private Long mHistoryId;

    @Override
    protected void init() {
        super.init();
        mScreenWidth = ScreenUtils.getScreenWidth();
        mScreenHeight = ScreenUtils.getScreenHeight();
        // Null if the activity was started without the extra; the value is handed to the presenter
        // unchanged.
        mSourceImagePath = getIntent().getStringExtra(EXTRA_KEY_SOURCE_IMAGE_PATH);
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new CardIdentifyPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        // The second and third arguments are fixed here, whereas the character screen picks its
        // third argument from a preference-indexed resource array. The loading indicator shown
        // above is dismissed by onIdentify, onIdentifyFailed or onCompressFailed.
        mPresenter.processIndentify(mSourceImagePath, 50, 500);
    }


    @OnClick(R.id.save)
    void save() {
        // A Bank alone is not enough, because the saved card row references the history entry
        // through setHistoryId.
        if (mHistoryId == null || mHistoryId == 0 || mBank == null) {
            showTip("\u6ca1\u6709\u53ef\u4fdd\u5b58\u7684\u6570\u636e\uff0c\u8bf7\u68c0\u67e5");
            return;
        }

        // The number comes from the editable field rather than from mBank, so user corrections are
        // what gets stored. Bank name and type still come from the recognition result.
        String bankNumber = mBankNumberView.getText().toString();

        // A number that is empty or only whitespace is rejected with a tip instead of being saved.
        if (!StringUtils.isTrimEmpty(bankNumber)) {
            showLoading();
            CardPo card = new CardPo();
            card.setCreatedAt(new Date());
            card.setUpdatedAt(new Date());
            card.setHistoryId(mHistoryId);
            card.setType(0);
            card.setBankName(mBank.getBank_name());
            card.setBankNumber(bankNumber);
            card.setBankType(mBank.getBank_card_type());
            // Loading stays visible until onInsertCard or onInsertCardFailed dismisses it.
            mPresenter.insertCard(card);
        } else {
            showTip("\u5361\u53f7\u53ef\u80fd\u88ab\u60a8\u5220\u9664\u4e86");
        }
    }

    @OnClick(R.id.copy)
    void copy() {
        String bankNumber = mBankNumberView.getText().toString();

        if (!StringUtils.isTrimEmpty(bankNumber)) {
            CommonUtils.copyText(this, bankNumber);
            showTip("\u5df2\u5c06\u5361\u53f7\u590d\u5236\u5230\u526a\u8d34\u677f");
        } else {
            showTip("\u6ca1\u6709\u5361\u53f7");
        }

    }

    @OnClick(R.id.history)
    void goHistory() {
        ActivityUtils.startActivity(CardHistoryActivity.class);
    }

    /**
     * Entry point for other screens. The path travels under EXTRA_KEY_SOURCE_IMAGE_PATH and is
     * read back in init.
     */
    public static void nav(Context context, String sourceImagePath) {
        Intent intent = new Intent(context, CardIdentifyActivity.class);
        intent.putExtra(EXTRA_KEY_SOURCE_IMAGE_PATH, sourceImagePath);
        ActivityUtils.startActivity(intent);
    }

    @Override
    public void onIdentify(DataRet<Bank> data) {
        dismissLoading();

        // There are three outcomes. Error code 0 with a result fills the fields. Error code 0 with
        // no result shows a non-cancelable dialog and leaves mBank null. Any other code is passed
        // to the presenter's error dialog.
        if (0 == data.getError_code()) {
            if (data.getResult() != null) {
                mBank = data.getResult();

                mBankNameView.setText(data.getResult().getBank_name());
                mBankNumberView.setText(data.getResult().getBank_card_number());
                int type = data.getResult().getBank_card_type();
                String tt;
                // Type 1 and type 2 each get their own label; every other value, for example 0 or
                // 3, gets the third label.
                if (type == 1) {
                    tt = "\u501f\u8bb0\u5361";
                } else if (type == 2) {
                    tt = "\u4fe1\u7528\u5361";
                } else {
                    tt = "\u672a\u8bc6\u522b";
                }
                mBankCardTypeView.setText(tt);
            } else {
                new QMUIDialog.MessageDialogBuilder(this).setTitle(R.string.uid_title)
                        .setMessage(R.string.uid_msg_card)
                        .addAction(R.string.ok, (dialog, index) -> {
                            dialog.dismiss();
                        })
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .create()
                        .show();
            }
        } else {
            mPresenter.showIdentifyErrorDialog(this, data.getError_code());
        }
    }

    @Override
    public void onIdentifyFailed(Throwable ex) {
        dismissLoading();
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
    public void onInsertCard(Long id) {
        dismissLoading();
        showTip("\u8bc6\u522b\u7ed3\u679c\u4fdd\u5b58\u6210\u529f");
        // Closing after a successful insert means the same recognition cannot be saved twice from
        // this screen.
        finish();
    }

    @Override
    public void onInsertCardFailed(Throwable ex) {
        dismissLoading();
        // The screen stays open on failure, so the user can press save again.
        showTip("\u8bc6\u522b\u7ed3\u679c\u4fdd\u5b58\u5931\u8d25,\u8bf7\u91cd\u8bd5");
    }

    @Override
    public void onProccessStart(String imagePath) {

    }

    @Override
    public void onCompress(String compressedPath) {
        mCompressImagePath = compressedPath;
        // Displays the compressed image rather than the source file.
        GlideManager.loadNoTransform(this, mCompressImagePath, mImageView);
    }

    @Override
    public void onCompressFailed(Throwable ex) {
        dismissLoading();
        showTip("\u56fe\u7247\u5904\u7406\u5931\u8d25,\u8bf7\u8fd4\u56de\u91cd\u65b0\u62cd\u7167");
        // Without a usable image there is nothing to recognise, so the screen closes instead of
        // waiting for a result.
        finish();
    }

    @Override
    public void onInsertHistory(Long id) {
        // The only place mHistoryId is set; until this runs, save reports that there is nothing to
        // save.
        mHistoryId = id;
    }

    @Override
    public void onInsertHistoryFailed(Throwable ex) {

    }

    @Override
    protected String getDefTitle() {
        return "\u5361\u7247\u8bc6\u522b\u7ed3\u679c";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_identify_card;
    }
}
