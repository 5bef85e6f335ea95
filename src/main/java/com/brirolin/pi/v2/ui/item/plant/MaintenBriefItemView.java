/*
 * Shows one maintenance tip as a full-width row. The name and content come straight from the
 * MaintenBrief, while the title is built from its season and cultivation type.
 */
package com.brirolin.pi.v2.ui.item.plant;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.v2.bean.dto.plant.MaintenBrief;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class MaintenBriefItemView extends BindableFrameLayout<MaintenBrief> {

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.content)
    TextView mContentView;

    private Context mContext;

    public MaintenBriefItemView(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Sets full width (-1) and wrap-content height (-2). Binding here fills the three text
        // fields before bind runs.
        setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(MaintenBrief data) {
        mNameView.setText(data.getName());
        mContentView.setText(data.getContent());

        // Season codes 1, 2 and 3 give summer, autumn and winter. 0 and any other value fall back
        // to spring.
        int season = data.getSeason();
        String seasonStr = "春";
        if (season == 1) {
            seasonStr = "夏";
        } else if (season == 2) {
            seasonStr = "秋";
        } else if (season == 3) {
            seasonStr = "冬";
        }
        // mType 0 means soil culture and any other value means water culture. For example, season
        // 2 with mType 1 gives the title 秋季水培养护.
        String type = data.getmType() == 0 ? "土培" : "水培";
        mTitleView.setText(String.format("%s季%s养护", seasonStr, type));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mainten_brief;
    }
}
