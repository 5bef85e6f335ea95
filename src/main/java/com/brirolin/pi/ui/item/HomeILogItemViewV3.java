/*
 * Shows an identification log on the home screen: a cover image, the author's avatar and name, and
 * the result name above the image. bind sizes the image from the screen width before loading into
 * it. Taps are not handled here but reported through notifyItemAction, so the adapter's listener
 * decides what happens.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ScreenUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.ILWithResult;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HomeILogItemViewV3 extends BindableFrameLayout<ILWithResult> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.avatar)
    ImageView mAvatarView;

    @BindView(R.id.username)
    TextView mUsernameView;

    @BindView(R.id.result_name)
    TextView mNameView;

    private Context mContext;

    public HomeILogItemViewV3(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final ILWithResult data) {
        // Reset to visible on each bind, since a reused row may arrive with any earlier
        // visibility.
        mImageView.setVisibility(VISIBLE);
        // Full width (-1 is MATCH_PARENT), no margin, and a height of 3/10 of the screen width, so
        // 1080px gives 324px; multiplying before dividing keeps the integer result.
        layoutImageView(mImageView,0, -1, ScreenUtils.getScreenWidth()*3/10);
        GlideManager.load(mContext ,data.getCover(), mImageView);
        GlideManager.loadAvatar(mContext ,data.getAvatar(), mAvatarView);
        mUsernameView.setText(data.getUsername());
        mNameView.setText(data.getName());
        // Passes action 39, with this item and this row, to the adapter's action listener.
        setOnClickListener(v ->
                notifyItemAction(39,data,this)
        );
    }

    /**
     * Width and height are in pixels, but margin is in dp; it is converted here and applied to all
     * four sides. The view is always placed below the result name.
     */
    public void layoutImageView(View view, int margin, int width, int height) {
        int margin2 = QMUIDisplayHelper.dpToPx(margin);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(margin2,margin2,margin2,margin2);
        layoutParams.addRule(RelativeLayout.BELOW, R.id.result_name);
        view.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_home_identify_log_v3;
    }
}
