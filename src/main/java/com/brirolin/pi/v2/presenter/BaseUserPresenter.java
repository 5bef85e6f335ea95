/*
 * Adds token-expiry handling for user views: when ErrorHelper judges a response's token invalid,
 * the subclass posts its logout event and only then is the view told.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.BaseUserView;

public abstract class BaseUserPresenter<T extends BaseUserView> extends BasePresenter<T> {

    /**
     * 发送登出事件
     */
    public abstract void postLogoutEvent();

    public void handleInvalidToken(BaseDTO dto) {
        ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
            @Override
            public void onCallback() {
                postLogoutEvent();

                mView.onTokenInvalid();
            }
        });
    }

}
