/*
 * Receives what the WeChat SDK delivers to this app. onCreate and onNewIntent both hand their
 * intent to one IWXAPI, which calls back onReq or onResp on this activity. A payment response
 * becomes a single string posted on RxBus as both tag and event, and every response closes the
 * screen.
 */
package com.brirolin.pi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.hwangjr.rxbus.RxBus;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * The screen WeChat opens with the outcome of a payment that Vip1PayActivity asked for; it passes
 * the outcome on as the RxBus event Vip1PayActivity waits for (pay_success, pay_cancel or
 * pay_failed) and closes. Whether the order is paid is still asked of the server afterwards.
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate. onNewIntent uses it without a null check, so it relies on onCreate
     * having run on this instance first.
     */
    private IWXAPI mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        mApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // Any code other than ERR_OK or ERR_USER_CANCEL, a communication error for instance,
            // falls through to pay_failed.
            String event = resp.errCode == BaseResp.ErrCode.ERR_OK ? "pay_success"
                    : resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? "pay_cancel" : "pay_failed";
            RxBus.get().post(event, event);
        }
        finish();
    }
}
