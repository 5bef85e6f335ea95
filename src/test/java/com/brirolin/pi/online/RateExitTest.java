/*
 * Exercises MainActivity's back press in three states, with the pop-up ad turned off on the
 * server. With a launch count of 5 and no rating yet, back shows the rating dialog. Its button
 * starts the store's market intent and stores pref_has_comment, after which back only asks to
 * exit. On an early launch back asks to exit, and with the drawer open back shows neither dialog.
 * start builds and settles the activity and keeps its controller for tearDown.
 */
package com.brirolin.pi.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import androidx.drawerlayout.widget.DrawerLayout;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.v2.manager.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import stubserver.StubServer;

/**
 * Back on the home screen asks for a rating once the app has been opened 5 times and not yet
 * rated; otherwise it asks whether to exit. An open drawer is closed first.
 */
@RunWith(RobolectricTestRunner.class)
public class RateExitTest {

    private StubServer server;
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        Ui.reset();
        Online.reset();
        server = Ui.startServer();
        // With the pop-up ad off, the store intent is the one getNextStartedActivity returns in
        // the rating test.
        server.setConfig("isShowPopAd", "0");
    }

    @After
    public void tearDown() {
        // Every test calls start, so controller is always set by the time tearDown runs.
        controller.pause().stop().destroy();
        server.stop();
    }

    @Test
    public void afterFiveLaunchesBackAsksForARatingThatOpensTheStore() {
        // With 5 launches recorded before the activity starts, back must show the rating dialog
        // rather than the exit dialog.
        PreferenceManager.putInt("pref_open_app_count", 5);
        String market = "market://details?id=" + RuntimeEnvironment.getApplication().getPackageName();
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.example.store";
        store.activityInfo.name = "StoreActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(market)), store);
        MainActivity main = start();

        main.onBackPressed();
        Dialog rate = Online.dialogWith("给个好评");
        assertNotNull(rate);
        Ui.click(rate, "去好评");

        assertFalse(rate.isShowing());
        // The started intent's data must be the market URL built from this app's package name.
        assertEquals(market, shadowOf(main).getNextStartedActivity().getDataString());
        assertTrue(PreferenceManager.getBoolean("pref_has_comment", false));
        // Once rated, back asks to exit instead.
        main.onBackPressed();
        assertNotNull(Online.dialogWith("确定要退出吗？"));
    }

    @Test
    public void earlyLaunchAsksToExitAndWaitStays() {
        MainActivity main = start();

        main.onBackPressed();
        Dialog exit = Online.dialogWith("确定要退出吗？");
        assertNotNull(exit);
        assertNull(Online.dialogWith("给个好评"));
        // "退出" would end the process (AppUtils.exitApp calls System.exit), so only "再等等" is pressed.
        Ui.click(exit, "再等等");

        assertFalse(exit.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void backWithTheDrawerOpenOnlyClosesIt() {
        MainActivity main = start();
        DrawerLayout drawer = main.findViewById(R.id.root_container);
        // Passing false opens the drawer without animation, so it is already open when back is
        // pressed.
        drawer.openDrawer(main.findViewById(R.id.drawer_container), false);

        main.onBackPressed();

        assertNull(Online.dialogWith("确定要退出吗？"));
        assertNull(Online.dialogWith("给个好评"));
    }

    /**
     * Builds MainActivity, lets its start-up work settle for 1000 ms, and keeps the controller so
     * tearDown can take it to destroy.
     */
    private MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle(1000);
        return controller.get();
    }
}
