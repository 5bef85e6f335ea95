/*
 * Reacts to an invalid token reported through BaseUserView by opening LoginActivity and closing
 * this screen, so each subclass gets this by extending it.
 */
package com.brirolin.pi.ui.activity.user;

import com.blankj.utilcode.util.ActivityUtils;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.ui.view.BaseUserView;

/**
 * Base for screens that need a signed-in user: when the server rejects the token, the user is sent
 * to the login screen and this screen closes, as the other user screens do.
 */
public abstract class BaseUserActivity extends BaseActivity implements BaseUserView {

    @Override
    public void onTokenInvalid() {
        // Login is started first and this screen is then finished, so the user lands on login and
        // not on the screen beneath.
        ActivityUtils.startActivity(LoginActivity.class);
        finish();
    }
}
