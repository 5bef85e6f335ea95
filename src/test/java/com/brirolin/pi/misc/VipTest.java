/*
 * Follows a VIP purchase for a signed-up user through the pay screen. The goods name and price
 * load from the stub server, the pay button places an order, and a pay answer is handed to
 * WXPayEntryActivity by the test. While the server still holds the order as unpaid, that answer
 * leaves the user without VIP and with ads. After server.markOrderPaid the same answer makes the
 * app confirm the order and load the VIP conf. The order number is read from the screen, so the
 * pay click must come before it.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.ui.activity.Vip1PayActivity;
import com.brirolin.pi.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Buying VIP. Billing is not rebuilt: the order stays unpaid and the user keeps ads until the
 * test itself marks the order paid on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTest {
    private StubServer server;

    @Before
    public void setUp() {
        Misc.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void anUnpaidOrderLeavesTheUserWithoutVipUntilItIsPaid() {
        Ui.signUp("buyer", "secret1");
        // MainActivity is built and settled first so that a home screen exists to run init again
        // when the paid order is confirmed later on.
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle(1000);
        Vip1PayActivity pay = Robolectric.buildActivity(Vip1PayActivity.class).setup().get();
        TextView name = pay.findViewById(R.id.goods_name);
        Misc.await(() -> name.getText().length() > 0, 5000);
        assertEquals("永久会员", name.getText().toString());
        assertEquals("18.00元", ((TextView) pay.findViewById(R.id.pay_btn)).getText().toString());

        // pay/wx answers a prepay order and the PayReq goes to the WeChat OpenSDK (no WeChat here).
        pay.findViewById(R.id.pay_btn).performClick();
        Ui.settle(800);
        // WeChat (not here) would open WXPayEntryActivity with its answer: the test hands it one.
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        Ui.settle(800);
        assertFalse(UserConfManager.me().isVip());
        assertTrue(ConfigManager.me().isShowAd());

        // The label holds a prefix before the number; stripping it leaves the bare order id.
        // markOrderPaid returns false for an id the server does not know, which fails the
        // assertion.
        String number = ((TextView) pay.findViewById(R.id.order_number)).getText().toString().replace("订单号:", "");
        assertTrue(server.markOrderPaid(number));
        wechatAnswers(BaseResp.ErrCode.ERR_OK);
        Misc.await(UserConfManager.me()::isVip, 5000);
        // check_order_is_pay made the home screen init again, which brought the user's vip conf.
        assertTrue(UserConfManager.me().isVip());
        assertFalse(ConfigManager.me().isShowAd());
        // Confirming the dialog is what finishes the pay screen, so this click must come before
        // the isFinishing check.
        Ui.click(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(pay.isFinishing());
    }

    /**
     * Creates WXPayEntryActivity only up to create and calls its onResp directly with a PayResp
     * holding the given error code, as the OpenSDK callback would.
     */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        Robolectric.buildActivity(WXPayEntryActivity.class).create().get().onResp(resp);
    }
}
