/*
 * Lets the user pay for a membership order through WeChat Pay. initData shows a loading indicator
 * and asks the presenter for the order, and onLoad stores the returned OrderDetail and fills in
 * the views. Tapping pay asks the presenter for a unified order using the order and goods ids;
 * onUnifiedOrder turns the reply into a PayReq and hands it to the WeChat app. The result comes
 * back on RxBus under the pay_success, pay_failed and pay_cancel tags, and a success leads to a
 * server check whose callback confirms the membership and closes the screen. Each presenter
 * callback dismisses the loading indicator that was shown before its request.
 */
package com.brirolin.pi.v2.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.brirolin.pi.R;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.bean.dto.OrderDetail;
import com.brirolin.pi.v2.bean.dto.WxUnifiedOrderDTO;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.presenter.Vip1PayPresenter;
import com.brirolin.pi.v2.ui.view.Vip1PayView;
import com.brirolin.pi.v2.utils.CommonUtils;

public class Vip1PayActivity extends BaseActivity implements Vip1PayView {
    @BindView(R.id.body_container)
    QMUIRelativeLayout mBodyContainer;
    @BindView(R.id.goods_name)
    TextView mGoodsNameView;
    @BindView(R.id.goods_price)
    TextView mGoodsPriceView;
    @BindView(R.id.goods_desc)
    TextView mGoodsDescView;
    @BindView(R.id.order_number)
    TextView mOrderNumberView;
    @BindView(R.id.pay_btn)
    TextView mPayBtn;
    private Vip1PayPresenter mPresenter;
    private OrderDetail mOrderDetail;
    private IWXAPI mApi;

    @Override
    protected void init() {
        super.init();
        // The WeChat API client is created and registered here because requestPay calls
        // mApi.sendReq and assumes it already exists.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        mApi.registerApp("YOUR_WX_APP_ID");
    }

    @Override
    protected BasePresenter initPresenter() {
        mPresenter = new Vip1PayPresenter();
        mPresenter.attachView(this);
        return mPresenter;
    }

    @Override
    protected void initTopbar() {
        super.initTopbar();
    }

    @Override
    protected void initView() {
        super.initView();
        // Registering makes the @Subscribe methods below receive payment results. The matching
        // unregister in onDestroy stops the bus from holding the destroyed activity.
        RxBus.get().register(this);
        CommonUtils.setBodyRadiusAndShadow(mBodyContainer);
    }

    @Override
    protected void initData() {
        super.initData();
        showLoading();
        mPresenter.loadOrder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.get().unregister(this);
    }

    @OnClick(R.id.pay_btn)
    void pay() {
        // mOrderDetail stays null until onLoad succeeds, including after onLoadFailed, so a tap
        // before that does nothing.
        if (mOrderDetail != null) {
            showLoading("下单中...");
            mPresenter.wxPayUnifiedorder(mOrderDetail.getOrder().getId(), mOrderDetail.getGoods().getId());
        }
    }

    @Subscribe(
            tags = {
                    @Tag("pay_success")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onPaySuccess(String event) {
        // This replaces the "paying" indicator from onUnifiedOrder with a query indicator. A
        // success event from the payment SDK is followed by asking the presenter for the order's
        // paid state by order id.
        dismissLoading();
        if (mOrderDetail != null) {
            showLoading("查询结果...");
            mPresenter.checkOrderIsPay(mOrderDetail.getOrder().getId());
        }
    }

    @Subscribe(
            tags = {
                    @Tag("pay_failed")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onPayFailed(String event) {
        // Only the indicator is cleared; the loaded order is kept, so the user can tap pay again.
        dismissLoading();
    }

    @Subscribe(
            tags = {
                    @Tag("pay_cancel")
            },
            thread = EventThread.MAIN_THREAD
    )
    public void onPayCancel(String event) {
        dismissLoading();
    }

    /**
     * Copies every field of the unified-order reply one to one into the SDK request, with getPack
     * going to packageValue. The sign is passed on as received and is not computed on the client.
     */
    private void requestPay(WxUnifiedOrderDTO dto) {
        PayReq req = new PayReq();
        req.appId = dto.getAppid();
        req.partnerId = dto.getPartnerid();
        req.prepayId = dto.getPrepayid();
        req.packageValue = dto.getPack();
        req.nonceStr = dto.getNoncestr();
        req.timeStamp = dto.getTimestamp();
        req.sign = dto.getSign();

        // sendReq only hands the request to the WeChat app. The outcome arrives later as one of
        // the pay_* bus events, not as a return value.
        mApi.sendReq(req);
    }

    @Override
    public void onTokenInvalid() {
        // An invalid token sends the user to login and closes this screen, so the pending payment
        // state is dropped.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }

    @Override
    public void onLoad(OrderDetail orderDetail) {
        dismissLoading();
        this.mOrderDetail = orderDetail;
        // StringUtils.isEmpty counts both null and "" as empty, so a goods item without content
        // hides the description row and clears its text.
        mGoodsDescView.setVisibility(StringUtils.isEmpty(orderDetail.getGoods().getContent()) ? View.GONE : View.VISIBLE);
        mGoodsDescView.setText(StringUtils.isEmpty(orderDetail.getGoods().getContent()) ? "" : orderDetail.getGoods().getContent());
        mGoodsNameView.setText(orderDetail.getGoods().getName());
        // The price is shown as given, with a yuan suffix: for example, a price of 9.9 becomes
        // "9.9元". The same text is put on the pay button below.
        mGoodsPriceView.setText(String.format("%s元", orderDetail.getGoods().getPrice()));

        mOrderNumberView.setText(String.format("订单号:%s", orderDetail.getOrder().getNumber()));

        mPayBtn.setText(String.format("%s元", orderDetail.getGoods().getPrice()));
    }

    @Override
    public void onLoadFailed(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onUnifiedOrder(WxUnifiedOrderDTO dto) {
        dismissLoading();
        showLoading("支付中...");
        requestPay(dto);
    }

    @Override
    public void onUnifiedOrderFailed(Throwable throwable) {
        dismissLoading();
    }

    @Override
    public void onCheckOrderIsPay() {
        dismissLoading();
        // Broadcasts the confirmed payment on the bus, with the tag string also used as the event.
        RxBus.get().post("check_order_is_pay", "check_order_is_pay");
        // The dialog cannot be cancelled by back or an outside touch, so its OK action is the only
        // way out, and it also finishes the activity.
        new QMUIDialog.MessageDialogBuilder(this)
                .setTitle("提示")
                .setMessage("恭喜您已成功开通会员，部分广告重启后不再展示,如遇到任何问题请联系管理员QQ(123456789),感谢您对万能拍照识物的支持")
                .addAction(R.string.ok, (dialog, index) -> {
                    dialog.dismiss();
                    finish();
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .create()
                .show();
    }

    @Override
    public void onCheckOrderIsPayFailed(Throwable throwable) {
        dismissLoading();
    }

    @Override
    protected String getDefTitle() {
        return "开通会员";
    }

    @Override
    protected int getLayoutRes() {
        return R.layout.activity_vip1_pay;
    }
}
