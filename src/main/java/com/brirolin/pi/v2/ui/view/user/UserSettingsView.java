/*
 * Callbacks of the profile screen, which runs many separate requests. Most answer with one success
 * method and one Throwable failure. The profile load also has a code-and-message failure, and
 * avatar upload reports by code which stage went wrong.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.ui.view.BaseView;

/**
 * Profile screen callbacks: loading the profile, changing name, gender and avatar, binding QQ or
 * WeChat, logging out and deleting the account. navigateToLogin is the answer to an invalid
 * token.
 */
public interface UserSettingsView extends BaseView {

    void navigateToLogin();

    void showUserInfo(UserWithConfs user);

    void onLoadFailed(Throwable e);

    void onLoadError(int code, String msg);

    void onAvatarUpdated(String url);

    /**
     * @param code 1 no upload token, 2 upload failed, 3 the server refused the new avatar
     */
    void onAvatarUploadFailed(int code, String msg);

    void onUsernameUpdated();

    void onInfoUpdated();

    void onRequestFailed(Throwable e);

    void onAccountDeleted();

    void onDeleteAccountFailed(Throwable e);

    void onLoggedOut();

    void onLogoutFailed(Throwable e);

    void onQqBound(String qq);

    void onWechatBound(String wechat);

    void onBindFailed(Throwable e);

    void onBindError(Throwable e);

    void onPasswordReset();

    void requestLogout();

}
