/*
 * Shows one flash-mode label as a list item. It highlights the label when its text equals the
 * entry of Constant.FLASH_ARRAY at the static CaptureActivity.mFlashIndex. Taps go to the adapter
 * as action 37 with the label, so the selection is changed elsewhere, and the highlight only
 * changes when bind runs again.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.v2.constant.Constant;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class FlashItemView extends BindableFrameLayout<String> {
    @BindView(R.id.tag)
    TextView mTagView;
    @BindView(R.id.content_container)
    QMUIRelativeLayout mContentContainer;
    private Context mContext;

    public FlashItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // The width wraps the label and the height fills the parent.
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        ButterKnife.bind(this);
    }

    @Override
    public void bind(final String tag) {
        mTagView.setText(tag);

        // A null tag would throw here, and mFlashIndex must be a valid FLASH_ARRAY index. A match
        // gets 15dp rounded corners in colorLink. Any other label is reset to square and
        // transparent, which also clears the highlight a reused view may still carry.
        if (tag.equals(Constant.FLASH_ARRAY[CaptureActivity.mFlashIndex])) {
            mContentContainer.setRadius(QMUIDisplayHelper.dpToPx(15));
            mContentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.colorLink));
        } else {
            mContentContainer.setRadius(0);
            mContentContainer.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
        }

        this.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // 37: action code for a click on a flash mode item
                notifyItemAction(37, tag, FlashItemView.this);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_flash;
    }
}
