/*
 * Extends the base view with one no-argument callback for an invalid token.
 */
package com.brirolin.pi.v2.ui.view;

public interface BaseUserView extends BaseView {

    void onTokenInvalid();

}
