/*
 * Renders one ILWithResult as a card with a cover image, avatar, username and a name, and reports
 * taps to the adapter instead of opening a screen itself. onViewInflated() sets full-width,
 * wrap-content params and binds the fields. bind() then resizes the cover, fills the views from
 * the item, and makes a tap anywhere on the row send action 39 with the item and this view to the
 * adapter's item-action listener.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.g0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.d_2;
import com.brirolin.pi.R;
import com.brirolin.pi.common.helper.ImageLoader;
import com.brirolin.pi.v2.bean.dto.ILWithResult;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeILogItemViewV3 extends BindableFrameLayout<ILWithResult> {
    private Context mContext;
    @BindView(R.id.image_view) ImageView mImageView;
    @BindView(R.id.avatar) ImageView mAvatarView;
    @BindView(R.id.username) TextView mUsernameView;
    @BindView(R.id.result_name) TextView mNameView;
    @BindView(R.id.container) QMUIRelativeLayout mContainer;


    public HomeILogItemViewV3(Context context){
        super(context);
        mContext = context;
    }

    /**
     * Only reports the action, so what action 39 leads to is decided by whatever listens on the
     * adapter.
     */
    private void onResultClicked(ILWithResult item, View view) {
        notifyItemAction(39, item, this);
    }

    /**
     * The margin is passed through d_2.c before use and applied to all four sides. The view is
     * placed below the result-name view, and these params replace any it had.
     */
    public void layoutImageView(View view, int margin, int width, int height) {
        int imageMargin = d_2.c(margin);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(imageMargin, imageMargin, imageMargin, imageMargin);
        lp.addRule(RelativeLayout.BELOW, R.id.result_name);
        view.setLayoutParams(lp);
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(ILWithResult item) {
        BaseItemViewHelper.setBackground(mContainer);

        // Forced visible on every bind, whatever state the view held before.
        mImageView.setVisibility(VISIBLE);
        // Multiplying before dividing keeps precision in integer math. With g0.c() at 1001 the
        // height is 3003 / 10 = 300, with no margin.
        layoutImageView(mImageView, 0, ViewGroup.LayoutParams.MATCH_PARENT, g0.c() * 3 / 10);

        ImageLoader.loadImage(mContext, item.getCover(), mImageView);
        ImageLoader.loadAvatar(mContext, item.getAvatar(), mAvatarView);
        mUsernameView.setText(item.getUsername());
        mNameView.setText(item.getName());

        setOnClickListener(v -> {
            onResultClicked(item, v);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identify_log_v3;
    }
}
