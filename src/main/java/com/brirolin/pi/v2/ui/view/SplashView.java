/*
 * Declares one no-argument callback, onStartUp, and nothing else.
 */
package com.brirolin.pi.v2.ui.view;

public interface SplashView extends BaseView {

    void onStartUp();

}
