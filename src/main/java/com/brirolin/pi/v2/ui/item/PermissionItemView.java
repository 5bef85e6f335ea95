/*
 * Shows one permission row with its name, description, grant state and whether it is required, and
 * reports taps on the row to the adapter's action listener. onViewInflated binds the fields, so it
 * must run before bind uses them, and what a tap leads to is decided by that listener.
 */
package com.brirolin.pi.v2.ui.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.brirolin.pi.R;
import com.brirolin.pi.core.model.item.PermissionItem;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PermissionItemView extends BindableFrameLayout<PermissionItem> {

    private Context mContext;

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.desc)
    TextView mDescView;
    @BindView(R.id.granted_view)
    ImageView mGrantedView;
    @BindView(R.id.required_view)
    TextView mRequiredView;

    public PermissionItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        // Width fills the parent and height wraps the content, so a longer description makes the
        // row taller.
        setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(PermissionItem item) {
        mNameView.setText(item.getName());
        mDescView.setText(item.getDesc());
        // The selected state follows the grant. The required note shows only while the permission
        // is not granted, and its text and color then depend on isRequired.
        mGrantedView.setSelected(item.isGranted());
        mRequiredView.setVisibility(item.isGranted() ? View.GONE : View.VISIBLE);
        mRequiredView.setText(item.isRequired() ? "! 必要权限，未授权会影响功能使用" : "非必要权限，未授权不影响使用");
        mRequiredView.setTextColor(item.isRequired() ? getResources().getColor(R.color.tt_skip_red) : getResources().getColor(R.color.gray));
        // A new listener is set on each bind so it captures the current item.
        setOnClickListener(v -> notifyGrantedAction(item, v));
    }

    private void notifyGrantedAction(PermissionItem item, View v) {
        // Action code 38 always carries mGrantedView as its view, whichever view was tapped.
        notifyItemAction(38, item, mGrantedView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_apply_permission;
    }
}
