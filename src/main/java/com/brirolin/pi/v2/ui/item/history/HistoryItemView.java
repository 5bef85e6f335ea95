/*
 * Renders one entry of the recognition history as a row with its photo, a type label and a
 * creation time. bind picks the label from a string array by the entry's server index. Most taps
 * go to the adapter's listener through notifyItemAction codes, but an image tap opens the zoom
 * screen directly.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.TimeUtils;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.v2.manager.GlideManager;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryItemView extends BindableFrameLayout<HistoryPo> {

    /**
     * Context kept from the constructor; bind uses it for resources, image loading and the zoom
     * screen.
     */
    private Context mContext;


    /**
     * Package-visible so that the binding class can assign the views; the container is also passed
     * along with each item action.
     */
    @BindView(R.id.container)
    QMUIRelativeLayout mContainer;

    @BindView(R.id.image_view)
    ImageView mImageView;

    @BindView(R.id.type)
    TextView mTypeView;

    @BindView(R.id.time)
    TextView mTimeView;

    public HistoryItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final HistoryPo po) {

        GlideManager.load(mContext, po.getImage(), mImageView);

        // The index must lie between 0 and the array length minus one; for example, index 3 with a
        // three-entry array throws ArrayIndexOutOfBoundsException.
        int recognizeIndex = po.getServerIndex();
        String[] arrays = mContext.getResources().getStringArray(R.array.recognize_arrays);
        String type = arrays[recognizeIndex];
        mTypeView.setText(type);

        // The creation time is formatted with the library's default date pattern.
        mTimeView.setText(TimeUtils.date2String(po.getCreatedAt()));

        // The numeric codes are passed straight to the adapter's listener, together with the entry
        // and the container view.
        mTypeView.setOnClickListener(v -> notifyItemAction(28, po, mContainer));
        mImageView.setOnClickListener((v) -> ImageZoomActivity.nav(mContext, po.getImage()));
        setOnClickListener(v -> notifyItemAction(24, po, mContainer));
        // This fires on every bind without any user input, so the listener is told about each
        // entry whenever it is displayed or rebound.
        notifyItemAction(29, po, mContainer);
        // Returning true consumes the long press, so the row's click action does not fire as well.
        setOnLongClickListener(v -> {
            notifyItemAction(41, po, mContainer);
            return true;
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_v2_history;
    }

}
