/*
 * Shows one character-history entry as a list row, with its content text and a creation time
 * passed through m0.a, and opens CharacterEditActivity for that entry's record id when tapped. The
 * adapter inflates the layout named by getLayoutId, then onViewInflated binds the annotated views,
 * and bind fills them for each item. bind therefore needs onViewInflated to have run first.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.m0;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.core.data.entity.CharacterHistoryItem;
import com.brirolin.pi.v2.ui.activity.CharacterEditActivity;
import com.brirolin.pi.v2.ui.item.BaseItemViewHelper;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryCharacterItemView extends BindableFrameLayout<CharacterHistoryItem> {

  @BindView(R.id.container) QMUIRelativeLayout mContainer;
  @BindView(R.id.content) TextView mContentView;
  @BindView(R.id.time) TextView mTimeView;

  /**
   * Kept from the constructor so the click handler can still build the Intent after binding.
   */
  private Context mContext;

  public HistoryCharacterItemView(Context context) {
    super(context);
    this.mContext = context;
  }

  @Override public void onViewInflated() {
    super.onViewInflated();
    // Full width and content height, so each row stretches across its parent.
    setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
        FrameLayout.LayoutParams.WRAP_CONTENT));
    ButterKnife.bind(this);
  }

  @Override public void bind(CharacterHistoryItem item) {
    BaseItemViewHelper.setBackground(this);

    mContentView.setText(item.getContent());
    mTimeView.setText(m0.a(item.getCreateTime()));

    // A new listener replaces the old one on every bind, so a recycled row opens the record of the
    // item it now shows, not one bound earlier.
    setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(mContext, CharacterEditActivity.class);
        intent.putExtra("extra_key_record_id", item.getRecordId());
        ActivityUtils.startActivity(intent);
      }
    });
  }

  @Override public int getLayoutId() {
    return R.layout.item_history_character;
  }

}
