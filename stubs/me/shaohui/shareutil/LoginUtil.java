/*
 * Stand-in for me.shaohui.shareutil.LoginUtil of the shareutil sign-in/share library, which is not
 * rebuilt: QQ and WeChat sign-in cannot happen here. Every login reports, on the main thread,
 * loginFailure with a "not installed" message.
 */
package me.shaohui.shareutil;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import me.shaohui.shareutil.login.LoginListener;
import me.shaohui.shareutil.login.LoginPlatform;

/**
 * Third-party sign-in.
 */
public class LoginUtil {

    /**
     * @param platform       LoginPlatform.QQ or LoginPlatform.WX
     * @param fetchUserInfo  whether the user's profile is fetched after the token
     */
    public static void login(Activity activity, final int platform, final LoginListener listener,
                             boolean fetchUserInfo) {
        // Unlike the library, which signs in from the activity, this stub never uses activity or
        // fetchUserInfo.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String name = platform == LoginPlatform.QQ ? "QQ"
                        : platform == LoginPlatform.WX ? "WeChat" : "platform " + platform;
                listener.loginFailure(new Exception(name + " is not installed"));
            }
        });
    }
}
