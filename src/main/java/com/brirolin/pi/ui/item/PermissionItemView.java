/*
 * Shows one permission row: its name, its description, a granted indicator and a note that appears
 * only while the permission is not granted. The note's text and color depend on whether the
 * permission is necessary. Tapping the row does not act directly; it sends action 38 with the
 * PermissionVo and the indicator view to the adapter's listener.
 */
package com.brirolin.pi.ui.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quaronix.pzst.base.model.vo.PermissionVo;
import com.brirolin.pi.R;

import io.nlopez.smartadapters.views.BindableFrameLayout;

public class PermissionItemView extends BindableFrameLayout<PermissionVo> {

    @BindView(R.id.name)
    TextView mNameView;
    @BindView(R.id.desc)
    TextView mDescView;
    @BindView(R.id.granted_view)
    ImageView mGrantedView;
    @BindView(R.id.required_view)
    TextView mRequiredView;

    private Context mContext;

    public PermissionItemView(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public void onViewInflated() {
        super.onViewInflated();
        setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        ButterKnife.bind(this);
    }

    @Override
    public void bind(final PermissionVo vo) {
        mNameView.setText(vo.getName());
        mDescView.setText(vo.getDesc());
        // The indicator shows the granted flag only through its selected state.
        mGrantedView.setSelected(vo.isGranted());

        mRequiredView.setVisibility(vo.isGranted() ? View.GONE : View.VISIBLE);
        // One of two fixed messages is chosen by isNecessary. Necessary permissions get
        // app_color_red_1 and optional ones get gray.
        mRequiredView.setText(vo.isNecessary() ? "! 必要权限，未授权会影响功能使用" : "非必要权限，未授权不影响使用");
        mRequiredView.setTextColor(vo.isNecessary() ? getResources().getColor(R.color.app_color_red_1) : getResources().getColor(R.color.gray));

        setOnClickListener(view -> notifyItemAction(38, vo, mGrantedView));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_apply_permission;
    }
}
