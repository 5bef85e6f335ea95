/*
 * Order callbacks, each with a Throwable failure variant: an OrderDetail load, a WxUnifiedOrderDTO
 * from the unified order, and an is-paid check; plus an invalid-token callback.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.OrderDetail;
import com.brirolin.pi.v2.bean.dto.WxUnifiedOrderDTO;

public interface Vip1PayView extends BaseView {

    void onLoad(OrderDetail order);

    void onLoadFailed(Throwable t);

    void onUnifiedOrder(WxUnifiedOrderDTO dto);

    void onUnifiedOrderFailed(Throwable t);

    void onTokenInvalid();

    void onCheckOrderIsPay();

    void onCheckOrderIsPayFailed(Throwable t);

}
