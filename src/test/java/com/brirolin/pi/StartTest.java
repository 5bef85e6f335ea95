/*
 * Walks the launcher flow with Robolectric, playing each screen by hand. The consent dialog is
 * clicked, permissions are granted on the shadow application, and results that a device would
 * route between activities are fed back through shadows. Each test begins with Ui.reset, so prefs
 * and singletons left by earlier tests are cleared.
 */
package com.brirolin.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.brirolin.pi.ui.activity.ApplyPermissionActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.SplashActivity;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher screen asks for privacy consent, then for permissions, then opens the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Ui.reset();
    }

    @Test
    public void agreeingAndGrantingReachesMainWithFourTabs() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The splash shows its consent dialog during setup, so the latest dialog is that one, and
        // clicking its agree text records the choice.
        Ui.click(ShadowDialog.getLatestDialog(), "同意");
        assertTrue(PreferenceManager.getBoolean("agree_privacy_policy", false));

        // Permissions are missing, so the permission screen is started for result 1001.
        Intent apply = shadowOf(splash).getNextStartedActivityForResult().intent;
        assertEquals(ApplyPermissionActivity.class.getName(), apply.getComponent().getClassName());
        // Granting all three before the permission screen is built lets its next button finish
        // that screen.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ApplyPermissionActivity permissions = Robolectric.buildActivity(ApplyPermissionActivity.class, apply).setup().get();
        permissions.findViewById(R.id.next_button).performClick();
        assertTrue(permissions.isFinishing());
        // Robolectric does not deliver the result on its own, so the splash receives the
        // permission screen's result code by hand, with no data intent.
        shadowOf(splash).receiveResult(apply, shadowOf(permissions).getResultCode(), null);

        // A real-time wait with the looper stepping along, so delayed work on the splash can start
        // the home screen before the start queue is read.
        Ui.settle(2500);
        Intent next = Ui.lastStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Tabs and pager pages must agree, with four of each.
        assertEquals(4, ((QMUITabSegment) main.findViewById(R.id.tabs)).getTabCount());
        assertEquals(4, ((ViewPager) main.findViewById(R.id.view_pager)).getAdapter().getCount());
    }

    @Test
    public void decliningPrivacyClosesTheSplashAndAsksAgainNextTime() {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.click(ShadowDialog.getLatestDialog(), "不同意");
        assertTrue(controller.get().isFinishing());
        // False is also the default passed in, so this holds both when nothing was stored and when
        // false was stored.
        assertFalse(PreferenceManager.getBoolean("agree_privacy_policy", false));
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }
}
