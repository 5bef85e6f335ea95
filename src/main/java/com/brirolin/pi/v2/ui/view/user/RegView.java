/*
 * Callbacks of registration: the new user on success, or the server's code and message on failure.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Registration callbacks; a successful registration is also a login.
 */
public interface RegView extends BaseView {

    void onReg(UserWithConfs user);

    void onRegFailed(int code, String error);

}
