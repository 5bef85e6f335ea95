/*
 * Binds an AboutView to BasePresenter's attach, detach and shared helpers, adding no behavior of
 * its own.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.v2.ui.view.AboutView;

public class AboutPresenter extends BasePresenter<AboutView> {
}
