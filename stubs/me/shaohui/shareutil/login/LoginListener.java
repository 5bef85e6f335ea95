/*
 * Stand-in for me.shaohui.shareutil.login.LoginListener of the shareutil sign-in/share library,
 * which is not rebuilt. Only the members the app uses.
 */
package me.shaohui.shareutil.login;

/**
 * Outcome of a sign-in.
 */
public abstract class LoginListener {

    public abstract void loginSuccess(LoginResult result);

    public abstract void loginFailure(Exception e);

    public abstract void loginCancel();
}
