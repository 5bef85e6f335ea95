/*
 * Callbacks of a password change: success or the failure cause.
 */
package com.brirolin.pi.v2.ui.view.user;

import com.brirolin.pi.v2.ui.view.BaseUserView;

/**
 * Callbacks of setting a new password for the signed-in user.
 */
public interface UpdatePasswordView extends BaseUserView {

    void onUpdate();

    void onUpdateFailed(Throwable t);

}
