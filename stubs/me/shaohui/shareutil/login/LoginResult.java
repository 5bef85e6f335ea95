/*
 * Stand-in for me.shaohui.shareutil.login.LoginResult of the shareutil sign-in/share library,
 * which is not rebuilt. Only the members the app uses.
 */
package me.shaohui.shareutil.login;

import me.shaohui.shareutil.login.result.BaseUser;

/**
 * A successful sign-in: the user's profile, or null when it was not fetched.
 */
public class LoginResult {

    private final BaseUser mUserInfo;

    public LoginResult(BaseUser userInfo) {
        mUserInfo = userInfo;
    }

    public BaseUser getUserInfo() {
        return mUserInfo;
    }
}
