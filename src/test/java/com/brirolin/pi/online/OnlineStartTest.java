/*
 * Two start-up paths against the stub server. In the first, the splash runs init while the server
 * offers a config and a newer version. The test checks the init flag, the ad ratio in memory and
 * in preferences, the ad and new-version flags, and that the tokens came from the server.
 * pi.server is then pointed at a dead port, and MainActivity, built from the splash's intent, must
 * start without an init error and show the update badge. In the second, a stored launch count of 4
 * makes this launch the fifth, which fetches a poem token and shows the poem dialog instead of
 * starting another screen.
 */
package com.brirolin.pi.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.SplashActivity;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.ui.custom.verticaltextview.VerticalTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Against the replacement server: the splash's init stores what the server sent, the home
 * screen reuses it, and the 5th launch shows a poem from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineStartTest {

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
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void splashInitStoresServerConfigsAndMainReusesThem() {
        // Setting adRatio on the server lets the test follow that one value into ConfigManager and
        // into the preferences.
        server.setConfig("adRatio", "3:2");
        // Version code 72 must count as newer than the installed build, since hasNewVersion is
        // asserted true below.
        server.setVersion(72, "3.9.1", "", server.fileUrl("pi-3.9.1.apk"), false);
        Online.consentAndPermissions();

        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.settle(2500);

        assertTrue(Constant.isInitedInSplash);
        assertEquals("3:2", ConfigManager.me().getAdRatio());
        assertEquals("3:2", PreferenceManager.getString("adRatio", ""));
        assertTrue(ConfigManager.me().isShowAd());
        assertTrue(ConfigManager.me().hasNewVersion());
        // Every default token and the IR token in slot 0 must be ones the stub server handed out.
        for (String token : new String[]{TokenManager.me().getDefIrToken(), TokenManager.me().getDefCrToken(),
                TokenManager.me().getDefArToken(), TokenManager.me().getIrToken(0)}) {
            assertTrue(token, server.validBaiduToken(token));
        }
        // The IR token in slot 0 must carry id 1 as sent by the server.
        assertEquals(1, TokenManager.me().getIrTokenId(0));

        // The home screen takes the splash's init data and does not ask the (now unreachable) server.
        Intent next = Ui.lastStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Pointing the server at a dead address before MainActivity starts means any fresh init
        // request would fail. The absence of the error dialog therefore shows that the splash's
        // data was reused.
        System.setProperty("pi.server", Online.deadServerUrl());
        main = Robolectric.buildActivity(MainActivity.class, next).setup();
        Ui.settle(1000);
        assertNull("no init error", Online.dialogWith("初始化失败"));
        // onInit ran on the reused data: the settings button shows the new-version badge.
        View settings = main.get().findViewById(R.id.home_right_settings_button);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void fifthLaunchShowsAPoemFromTheServer() {
        // The count is set to 4 so that this launch's own increment reaches 5, as the assertion
        // below confirms, and 5 is the launch that shows a poem.
        PreferenceManager.putInt("pref_open_app_count", 4);

        main = Robolectric.buildActivity(MainActivity.class).setup();
        Ui.settle(1500);

        assertEquals(5, PreferenceManager.getInt("pref_open_app_count", 0));
        // A non-empty poem token shows that the app asked the server for one during this launch.
        assertFalse(PreferenceManager.getString("pref_poety_token", "").isEmpty());
        VerticalTextView poem = shownPoem();
        assertNotNull(poem);
        assertEquals("床前明月光，\r\n疑是地上霜。", poem.getText().toString());
        // The poem takes the place of the pop-up ad on this launch.
        assertNull(Ui.lastStarted());
    }

    /**
     * The poem view of the PoetyDialogBuilder dialog on screen, or null.
     */
    private static VerticalTextView shownPoem() {
        // Returns the VerticalTextView from the first showing dialog that contains one; dialogs
        // that are not showing are skipped.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            VerticalTextView v = d.isShowing() ? find(d.getWindow().getDecorView(), VerticalTextView.class) : null;
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view of the given type, the root included, or null
     * when there is none.
     */
    private static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }
}
