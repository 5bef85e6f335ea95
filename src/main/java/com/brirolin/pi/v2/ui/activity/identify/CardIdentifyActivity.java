/*
 * Shows the result of recognising a bank card from a photo and lets the user correct, copy and
 * save it. start passes the photo path in an intent extra, and initData reads it back.
 * afterViewInit then asks the presenter to process the image. The presenter reports back through
 * showImage, setRecordId, showBankInfo or one of the error callbacks. Only after both a record id
 * and a bank result have arrived can save build a CardHistoryItem and pass it to the presenter.
 * The presenter then answers with onSaveSuccess or onSaveError.
 */
package com.brirolin.pi.v2.ui.activity.identify;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.g0;
import com.blankj.utilcode.util.j0;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.helper.ImageLoader;
import com.brirolin.pi.core.data.entity.CardHistoryItem;
import com.brirolin.pi.core.presenter.BasePresenter;
import com.brirolin.pi.core.presenter.identify.CardIdentifyPresenter;
import com.brirolin.pi.core.contract.view.identify.CardIdentifyView;
import com.brirolin.pi.core.util.DialogUtils;
import com.brirolin.pi.core.util.ViewUtils;
import com.brirolin.pi.v2.bean.dto.pi.Bank;
import com.brirolin.pi.v2.bean.dto.pi.base.DataRet;
import com.brirolin.pi.v2.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.activity.history.CardHistoryActivity;

import java.util.Date;

public class CardIdentifyActivity extends BaseActivity implements CardIdentifyView {
    private String savedImagePath;
    /**
     * Set by the presenter through setRecordId; save refuses to run while this is null or zero.
     */
    private Long recordId;
    /**
     * Last successful recognition result. save takes the bank name and card type from it, but
     * takes the number from the editable field.
     */
    private Bank bank;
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
    private String imagePath;
    private CardIdentifyPresenter presenter;

    /**
     * The path travels under the same extra key that initData reads back, so the two strings must
     * match.
     */
    public static void start(Context context, String path) {
        Intent intent = new Intent(context, CardIdentifyActivity.class);
        intent.putExtra("extra_key_source_image_path", path);
        ActivityUtils.startActivity(intent);
    }

    @Override
    protected void initData() {
        super.initData();
        g0.c();
        g0.b();
        imagePath = getIntent().getStringExtra("extra_key_source_image_path");
    }

    @Override
    protected void afterViewInit() {
        super.afterViewInit();
        showLoading();
        // Fixed values are passed here, whereas the character screen takes its last argument from
        // a preference-chosen array entry.
        presenter.processImage(imagePath, 50, 500);
    }

    @Override
    protected BasePresenter createPresenter() {
        // The presenter is kept in a field as well as returned, because afterViewInit and the
        // click handlers call it directly and rely on this having run first.
        presenter = new CardIdentifyPresenter();
        presenter.attachView(this);
        return presenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        ViewUtils.adjustForStatusBar(mBodyContainer);
    }

    @Override
    protected String getTopbarTitle() {
        return "卡片识别结果";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_identify_card;
    }

    @Override
    public void onImageError(Throwable e) {
        dismissLoading();
        showMessage("图片处理失败,请返回重新拍照");
        // Image failure closes the screen, so the user is sent back to take the photo again, as
        // the message asks.
        finish();
    }

    @Override
    public void showImage(String path) {
        this.savedImagePath = path;
        ImageLoader.load(this, path, mImageView);
    }

    @Override
    public void showBankInfo(DataRet<Bank> dataRet) {
        dismissLoading();

        // Three outcomes: code 0 with a result fills the views, code 0 with no result shows a
        // not-recognised alert, and any other code goes to the presenter.
        if (dataRet.getError_code() == 0) {
            if (dataRet.getResult() != null) {
                // Storing the result is what later unlocks save, together with the record id.
                bank = dataRet.getResult();
                mBankNameView.setText(dataRet.getResult().getBank_name());
                mBankNumberView.setText(dataRet.getResult().getBank_card_number());

                // Any type other than 1 or 2 keeps this default; for example, type 3 shows the
                // unrecognised label.
                String cardType = "未识别";
                int type = dataRet.getResult().getBank_card_type();

                // 1 = debit card, 2 = credit card
                if (type == 1) {
                    cardType = "借记卡";
                } else if (type == 2) {
                    cardType = "信用卡";
                }
                mBankCardTypeView.setText(cardType);
            } else {
                DialogUtils.showAlertDialog(this, R.string.uid_title, R.string.uid_msg_card, false, false, R.string.ok);
            }
        } else {
            // The presenter decides how to present non-zero error codes.
            presenter.handleError(this, dataRet.getError_code());
        }

    }

    @Override
    public void onRequestError(Throwable e) {
        dismissLoading();
        DialogUtils.showAlertDialog(this, R.string.ied_title, R.string.ied_msg, false, false, R.string.ok);
    }

    @Override
    public void onIgnoredError(Throwable e) {

    }

    @Override
    public void onSaveSuccess(Long id) {
        dismissLoading();
        showMessage("识别结果保存成功");
        finish();
    }

    @Override
    public void onSaveError(Throwable e) {
        dismissLoading();
        showMessage("识别结果保存失败,请重试");
    }

    @Override
    public void setRecordId(Long rid) {
        this.recordId = rid;
    }

    @OnClick(R.id.history)
    void goHistory() {
        ActivityUtils.startActivity(CardHistoryActivity.class);
    }

    @OnClick(R.id.save)
    void save() {
        // Long is unboxed for the zero test only after the null check, so this condition cannot
        // throw.
        if (recordId == null || recordId == 0 || bank == null) {
            showMessage("没有可保存的数据，请检查");
            return;
        }
        // The number is read from the editor rather than from bank, so the user's corrections are
        // what gets saved.
        String bankNumber = mBankNumberView.getText().toString();
        if (j0.c(bankNumber)) {
            showMessage("卡号可能被您删除了");
        } else {
            showLoading();
            CardHistoryItem item = new CardHistoryItem();
            item.setCreateTime(new Date());
            item.setUpdateTime(new Date());
            item.setRecordId(recordId);
            item.setStatus(0);
            item.setBankName(bank.getBank_name());
            item.setBankNumber(bankNumber);
            item.setBankCardType(bank.getBank_card_type());
            // The outcome arrives through onSaveSuccess, which closes the screen, or onSaveError,
            // which keeps it open for another try.
            presenter.saveCard(item);
        }
    }

    @OnClick(R.id.copy)
    void copy() {
        // Copies whatever the editor holds, including edits, not the recognised number.
        String bankNumber = mBankNumberView.getText().toString();

        if (j0.c(bankNumber)) {
            showMessage("没有卡号");
        } else {
            ViewUtils.copyToClipboard(this, bankNumber);
            showMessage("已将卡号复制到剪贴板");
        }
    }

}
