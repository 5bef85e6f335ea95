/*
 * Connects Vip1PayActivity's annotated fields and its pay click handler to views in the inflated
 * layout, and undoes this on unbind. The constructor looks up each required view by id and casts
 * it. A missing or wrongly typed view throws an error that names the field. The pay button view is
 * kept in payBtnView so that unbind can remove its listener.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity_ViewBinding;

public class Vip1PayActivity_ViewBinding extends BaseActivity_ViewBinding {
  private Vip1PayActivity target;

  private View payBtnView;

  public Vip1PayActivity_ViewBinding(Vip1PayActivity target) {
    // Binds against the window's decor view, so every id is searched in the activity's whole view
    // tree.
    this(target, target.getWindow().getDecorView());
  }

  public Vip1PayActivity_ViewBinding(final Vip1PayActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mBodyContainer = Utils.findRequiredViewAsType(source, R.id.body_container, "field 'mBodyContainer'", QMUIRelativeLayout.class);
    target.mGoodsNameView = Utils.findRequiredViewAsType(source, R.id.goods_name, "field 'mGoodsNameView'", TextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.goods_price, "field 'mGoodsPriceView'", TextView.class);
    target.mGoodsDescView = Utils.findRequiredViewAsType(source, R.id.goods_desc, "field 'mGoodsDescView'", TextView.class);
    target.mOrderNumberView = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'mOrderNumberView'", TextView.class);
    // The pay button is looked up once and used both for the mPayBtn field and for the click
    // listener. The debouncing listener filters out rapid repeated taps before calling pay().
    View view = Utils.findRequiredView(source, R.id.pay_btn, "field 'mPayBtn' and method 'pay'");
    target.mPayBtn = Utils.castView(view, R.id.pay_btn, "field 'mPayBtn'", TextView.class);
    payBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pay();
      }
    });
  }

  @Override
  public void unbind() {
    Vip1PayActivity target = this.target;
    // The target is nulled first, so a second unbind is detected and throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBodyContainer = null;
    target.mGoodsNameView = null;
    target.mGoodsPriceView = null;
    target.mGoodsDescView = null;
    target.mOrderNumberView = null;
    target.mPayBtn = null;

    // Removing the listener drops the anonymous class's reference to the activity.
    payBtnView.setOnClickListener(null);
    payBtnView = null;

    // The base class's bindings are cleared last, after this class's own fields.
    super.unbind();
  }
}
