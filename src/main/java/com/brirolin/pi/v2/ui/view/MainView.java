/*
 * Startup and session callbacks: an Init result or failure, a retry hook, login and logout
 * notices, user info, an Integer message count and a PoetySentence load.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.Init;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;

public interface MainView extends BaseView {

    void onInit(Init init);

    void onInitFailed(Throwable t);

    void retryInit();

    void onLoginSuccess();

    void onUpdateUserInfo(UserWithConfs userDTO);

    void onMessageCount(Integer t);

    void onLoadPoety(PoetySentence poetySentence);

    void onLoadPoetyFailed(Throwable t);

    void onLogout();

}
