/*
 * Shows one waste entry with its name, its category name and a category icon. Tapping it opens a
 * WasteDialogBuilder dialog for that item. The item type picks both the name's text color and the
 * icon. Every part is set on each bind, so a reused view carries nothing over.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.Rubbish;
import com.brirolin.pi.v2.builder.WasteDialogBuilder;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class RubbishItemView extends BindableFrameLayout<Rubbish> {

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.type_name)
    TextView mTypeNameView;
    @BindView(R.id.icon)
    ImageView mIconView;

    private Context mContext;

    public RubbishItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The row fills the parent's width and wraps its height.
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final Rubbish item) {
        mNameView.setText(item.getName());
        mTypeNameView.setText(item.getTypeName());
        int color;
        int iconResId;
        // Types 1, 2 and 3 map to the harmful, wet and residual icons. Every other type, including
        // 0 and unknown values, falls to the recyclable icon. Colors are opaque ARGB ints; for
        // example, type 3 gives 0xFF000000.
        switch (item.getType()) {
            case 1:
                color = 0xFFEA3E30;
                iconResId = R.drawable.ic_harmful_waste;
                break;
            case 2:
                color = 0xFF62423A;
                iconResId = R.drawable.ic_wet_waste;
                break;
            case 3:
                color = 0xFF000000;
                iconResId = R.drawable.ic_residual_waste;
                break;
            default:
                color = 0xFF215287;
                iconResId = R.drawable.ic_recyclable_waste;
                break;
        }
        mNameView.setTextColor(color);
        mIconView.setImageResource(iconResId);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap. It can be dismissed with back or by touching
                // outside it.
                new WasteDialogBuilder(mContext)
                        .setRubbish(item)
                        .setCancelable(true)
                        .setCanceledOnTouchOutside(true)
                        .create()
                        .show();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_rubbish;
    }
}
