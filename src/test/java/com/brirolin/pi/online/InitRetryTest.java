/*
 * Starts the splash with pi.server pointing at a loopback port where nothing listens. The splash
 * must still hand over to MainActivity without setting the init flag. The home screen must show an
 * init failure dialog whose feedback button opens FeedbackActivity with the failing address in the
 * message. Once pi.server points back at the stub server, posting retry_init on RxBus must fetch
 * tokens the server recognises. Ui.reset and Online.reset clear statics left by earlier tests in
 * the same JVM.
 */
package com.brirolin.pi.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.FeedbackActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.SplashActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.TokenManager;
import com.hwangjr.rxbus.RxBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Init while the server is down: the splash still goes on, the home screen runs init again and
 * reports the failure, and the "retry_init" event re-runs init once the server is back.
 */
@RunWith(RobolectricTestRunner.class)
public class InitRetryTest {

    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Ui.reset();
        Online.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        // main stays null if the test fails before the home screen is built, and the check keeps
        // tearDown from throwing in that case.
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void failedInitIsReportedOnMainAndRetriedOnTheBusEvent() {
        System.setProperty("pi.server", Online.deadServerUrl());
        Online.consentAndPermissions();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.settle(2500);
        // With nothing listening, the splash's init fails and the flag stays false, yet an intent
        // for the next screen is still started.
        assertFalse(Constant.isInitedInSplash);
        Intent next = Ui.lastStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Ui.settle(1000);
        Dialog error = Online.dialogWith("初始化失败");
        assertNotNull(error);
        Ui.click(error, "去反馈");
        assertFalse(error.isShowing());
        Intent feedback = Ui.lastStarted();
        assertEquals(FeedbackActivity.class.getName(), feedback.getComponent().getClassName());
        // The message must contain the host of the dead URL that deadServerUrl built.
        assertTrue(feedback.getStringExtra("extra_ket_message").contains("127.0.0.1"));

        // The property is switched before the event is posted, so the retried init goes to the
        // live stub server.
        System.setProperty("pi.server", server.url());
        RxBus.get().post("retry_init", "retry_init");
        Ui.settle(1000);
        // Both the default IR token and the one in slot 0 must be tokens the stub server issued,
        // which shows that the retry reached it.
        assertTrue(server.validBaiduToken(TokenManager.me().getDefIrToken()));
        assertTrue(server.validBaiduToken(TokenManager.me().getIrToken(0)));
    }
}
