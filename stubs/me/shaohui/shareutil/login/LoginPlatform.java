/*
 * Stand-in for me.shaohui.shareutil.login.LoginPlatform of the shareutil sign-in/share library,
 * which is not rebuilt. The platform numbers the app passes to LoginUtil.login.
 */
package me.shaohui.shareutil.login;

/**
 * Sign-in platforms.
 */
public class LoginPlatform {

    public static final int QQ = 1;

    public static final int WX = 3;
}
