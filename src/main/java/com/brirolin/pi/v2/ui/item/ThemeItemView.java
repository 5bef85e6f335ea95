/*
 * Shows one ThemeVo as a fixed-height tile whose background is a two-color DiagonalDrawable built
 * from the theme's dark and primary colors. The tile carries a check mark when the theme's index
 * matches the stored preference. Tapping it sends action code 1 with the item and container to the
 * adapter's action listener; the theme is not applied here.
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

import com.blankj.utilcode.util.ConvertUtils;
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.quaronix.pzst.base.model.vo.ThemeVo;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.custom.DiagonalDrawable;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class ThemeItemView extends BindableFrameLayout<ThemeVo> {


    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.light_container)
    QMUILinearLayout mLightContainer;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.desc)
    TextView mDescView;
    @BindView(R.id.check)
    ImageView mCheckView;


    public ThemeItemView(Context context) {
        super(context);

    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();

        // The height is converted from dp, so it scales with screen density: at density 2.0 the
        // tile is 400 pixels tall.
        setLayoutParams(new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ConvertUtils.dp2px(200)));

        ButterKnife.bind(this);

    }

    @Override
    public void bind(final ThemeVo item) {
        // The ThemeVo getters supply color resource ids, which getColor resolves to color values
        // here.
        int dark = getResources().getColor(item.getColorPrimaryDark());
        int primary = getResources().getColor(item.getColorPrimary());
        getResources().getColor(item.getColorAccent());

        DiagonalDrawable drawable = new DiagonalDrawable(new int[]{dark, primary});
        mContainer.setBackground(drawable);

        mNameView.setText(item.getName());
        mDescView.setText(item.getDesc());

        // With no stored value the default 0 is used, so the theme whose index is 0 is checked
        // until a preference is saved.
        int theme = PreferenceManager.getInt("pref_theme", 0);
        if(item.getIndex() == theme){
            mCheckView.setVisibility(View.VISIBLE);
        }else {
            mCheckView.setVisibility(View.GONE);
        }

        mContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(1, item, mContainer);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_theme;
    }
}
