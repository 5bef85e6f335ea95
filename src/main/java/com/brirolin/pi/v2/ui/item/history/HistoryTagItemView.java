/*
 * Shows one plain string as a tag row that spans the list width, and reports a tap to the
 * adapter's listener with a bare action code.
 */
package com.brirolin.pi.v2.ui.item.history;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class HistoryTagItemView extends BindableFrameLayout<String> {

    private Context mContext;

    /**
     * Package-visible so that ButterKnife can assign it after inflation.
     */
    @BindView(R.id.tag)
    TextView mTagView;

    public HistoryTagItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Full width with height wrapped to the text.
        setLayoutParams(
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT
                )
        );
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final String s) {

        // A recycled row always gets the new string, so old text never lingers.
        mTagView.setText(s);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the action code is sent, without the string or a view, so the listener has
                // to work out which tag was tapped on its own.
                notifyItemAction(25);
            }
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_history_tag;
    }

}
