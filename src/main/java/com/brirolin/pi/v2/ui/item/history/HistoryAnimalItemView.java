/*
 * Renders one AnimalPo history record as a full-width row with an image, an optional description,
 * and the name with its probability. A tap opens the history detail screen for that record. The
 * image and description prefer the baike fields; when those are blank, the image falls back to the
 * history image and the description is hidden.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.AnimalPo;
import com.brirolin.pi.ui.activity.idf.his.detail.AnimalHistoryDetailActivity;
import com.brirolin.pi.v2.manager.GlideManager;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryAnimalItemView extends BindableFrameLayout<AnimalPo> {


    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.image_view)
    ImageView mImageView;
    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.prob)
    TextView mProbView;
    @BindView(R.id.desc)
    TextView mDescView;

    private Context mContext;

    public HistoryAnimalItemView(Context context) {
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
    public void bind(final AnimalPo animalPo) {

        // isTrimEmpty treats null and whitespace-only strings alike, so a baike image of "  "
        // falls back to the history image; in that case getHistory() must not return null.
        String photo = !StringUtils.isTrimEmpty(animalPo.getBaikeImage()) ? animalPo.getBaikeImage() : animalPo.getHistory().getImage();
        GlideManager.load(mContext, photo, mImageView);

        if (!StringUtils.isTrimEmpty(animalPo.getBaikeDesc())) {
            mDescView.setVisibility(View.VISIBLE);
            mDescView.setText(animalPo.getBaikeDesc());
        } else {
            // Hidden rather than set to empty text, so a recycled row drops the previous item's
            // description and takes no space for it.
            mDescView.setVisibility(View.GONE);
        }


        // getProb() must be non-null, since it is converted with doubleValue().
        BaseItemViewHelper.renderProbAndName(mContext, mNameView, mProbView, animalPo.getName(), animalPo.getProb().doubleValue(), false);

        // A fresh listener is set on each bind, so a recycled row opens the record it now shows.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, AnimalHistoryDetailActivity.class);
                intent.putExtra("extra_key_history_id", animalPo.getHistoryId());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_animal;
    }
}
