/*
 * Shows one Rubbish entry with its name and category label, plus a name color and icon chosen from
 * its numeric type, and opens a detail dialog when tapped. Fields are bound in onViewInflated,
 * which must run before bind.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.core.dialog.RubbishDetailDialog;
import com.brirolin.pi.v2.bean.dto.Rubbish;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RubbishItemView extends BindableFrameLayout<Rubbish> {

    private Context mContext;
    @BindView(R.id.name)
    TextView  mNameView;
    @BindView(R.id.type_name)
    TextView  mTypeNameView;
    @BindView(R.id.icon)
    ImageView mIconView;

    public RubbishItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(Rubbish item) {
        BaseItemViewHelper.setBackground(this);
        mNameView.setText(item.getName());
        mTypeNameView.setText(item.getTypeName());

        int textColor;
        int resMipmap;

        // Color and drawable are chosen together, so each type gets a matching pair; any type
        // outside 1 to 3, including 0 or a negative value, falls to the last branch.
        int type = item.getType();
        // 1: 有害垃圾 2: 湿垃圾 3：干垃圾 其他：可回收垃圾（颜色为 ARGB 整数值）
        if (type == 1) {
            textColor = -1425872;
            resMipmap = R.drawable.ic_harmful_waste;
        } else if (type == 2) {
            textColor = -10337734;
            resMipmap = R.drawable.ic_wet_waste;
        } else if (type == 3) {
            textColor = -16777216;
            resMipmap = R.drawable.ic_residual_waste;
        } else {
            textColor = -14593401;
            resMipmap = R.drawable.ic_recyclable_waste;
        }

        mNameView.setTextColor(textColor);
        mIconView.setImageResource(resMipmap);
        // The listener captures this item, and each bind replaces it with a new one.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on every tap, and it can be closed with back or by
                // touching outside it.
                RubbishDetailDialog dialog = new RubbishDetailDialog(mContext);
                dialog.setRubbish(item);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.create().show();
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rubbish;
    }
}
