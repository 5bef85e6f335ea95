/*
 * Shows one identification result under a post: the identifier's avatar and name, an optional
 * image, the result name with probability, a best badge and a like counter. Likes and row taps are
 * not handled here. They are forwarded through notifyItemAction with codes 30 and 31, and every
 * bind also reports code 33.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PostIRItemView extends BindableFrameLayout<IRWUI> {
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.like_container)
    QMUIRelativeLayout mLikeContainer;
    @BindView(R.id.avatar)
    ImageView mAvatarView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.username)
    TextView mUsernameView;
    @BindView(R.id.like_count)
    TextView mLikeCountView;
    @BindView(R.id.best_view)
    ImageView mBestView;

    private Context mContext;

    public PostIRItemView(final Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(IRWUI item) {
        // The card's corner radius is 35dp; the remaining arguments set the shadow.
        mContainer.setRadiusAndShadow(QMUIDisplayHelper.dpToPx(35), 4, 2, 0.75f);
        GlideManager.loadAvatar(mContext, item.getAvatar(), mAvatarView);
        GlideManager.load(mContext, item.getImage(), mImageView);
        // Prob is divided by 100.0 before rendering, so a stored 87 is passed as 0.87.
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, item.getName(), item.getProb() / 100.0);
        mBestView.setVisibility(item.getIsBest() == 1 ? View.VISIBLE : View.GONE);
        // A probability of zero hides the probability text. A blank image value hides the image
        // view, though the load above still runs.
        mProbView.setVisibility(item.getProb() == 0 ? View.GONE : View.VISIBLE);
        mImageView.setVisibility(StringUtils.isTrimEmpty(item.getImage()) ? View.GONE : View.VISIBLE);
        mLikeCountView.setVisibility(item.getLikeCount() == 0 ? View.GONE : View.VISIBLE);
        mUsernameView.setText(String.format("由 %s 鉴别", item.getUsername()));

        mLikeCountView.setText(String.valueOf(item.getLikeCount()));
        // The container is selected only when isLike is 1; any other value shows as not liked.
        mLikeContainer.setSelected(item.getIsLike() == 1);
        // Listeners are reattached on each bind so they carry the item now shown.
        mLikeContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(30, item, mLikeContainer);
            }
        });
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notifyItemAction(31, item, PostIRItemView.this);
            }
        });
        notifyItemAction(33, item, PostIRItemView.this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_post_identify_result;
    }
}
