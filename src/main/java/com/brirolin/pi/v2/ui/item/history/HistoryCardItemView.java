/*
 * Renders one CardPo history record as a rounded, shadowed row showing the bank name, card number
 * and a type label. Taps are reported to the adapter's action listener with action code 26. The
 * card type is mapped from an int in bind.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CardPo;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryCardItemView extends BindableFrameLayout<CardPo> {


    @BindView(R.id.container)
    QMUILinearLayout mContainer;
    @BindView(R.id.bank_name)
    TextView mBankNameView;
    @BindView(R.id.bank_number)
    TextView mBankNumberView;
    @BindView(R.id.bank_card_type)
    TextView mBankCardTypeView;

    private Context mContext;

    public HistoryCardItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(final CardPo item) {

        // Radius and shadow are set on each bind, not once after inflation.
        CommonUtils.setRadiusAndShadow(mContainer, 10, 0, 5, 0.75f);

        mBankNameView.setText(item.getBankName());
        mBankNumberView.setText(item.getBankNumber());

        // The fallback label stays for any type other than 1 or 2, such as 0 or 3; type 1 gets the
        // debit-card label and type 2 the credit-card label.
        String typeName = "未识别";
        switch (item.getBankType()){
            case 1:
                typeName = "借记卡";
                break;
            case 2:
                typeName = "信用卡";
                break;

        }
        mBankCardTypeView.setText(typeName);

        // Replaced on every bind, so a recycled row reports its current item.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(26, item, mContainer);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_card;
    }
}
