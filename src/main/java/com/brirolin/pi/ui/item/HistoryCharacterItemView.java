/*
 * Lists one saved character record with its text and last-update time, and opens the edit screen
 * for that record when tapped. Layout params and view binding are set once after inflation; bind
 * fills the text and sets a fresh click listener for each item.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.ui.activity.CharacterEditActivity;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryCharacterItemView extends BindableFrameLayout<CharacterPo> {

    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;
    @BindView(R.id.content)
    TextView mContentView;
    @BindView(R.id.time)
    TextView mTimeView;

    private Context mContext;

    public HistoryCharacterItemView(Context context) {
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
    public void bind(final CharacterPo item) {
        mContentView.setText(item.getContent());
        // The update time is shown as an absolute date string in the library's default pattern,
        // not as a relative span.
        mTimeView.setText(TimeUtils.date2String(item.getUpdatedAt()));

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The edit screen receives only the record id, under "extra_key_record_id", so the
                // receiving activity must read that same key.
                Intent intent = new Intent(mContext, CharacterEditActivity.class);
                intent.putExtra("extra_key_record_id", item.getId());
                ActivityUtils.startActivity(intent);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_character;
    }
}
