/*
 * Runs a launch with ads enabled against the stub server. A signed-in user and a seeded launch
 * count come first, then MainActivity starts, and the test waits for the configured word to reach
 * the clipboard before following the pop-up activity the launch started. On that pop-up the ad
 * container must stay empty and the button must finish it and open the VIP purchase page.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.ViewGroup;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.activity.MainDialogActivity;
import com.brirolin.pi.v2.ui.activity.Vip1PayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * With ads on, a launch copies the configured taobao word and pops up the ad screen, whose
 * ad never fills here and whose button leads to buying VIP.
 */
@RunWith(RobolectricTestRunner.class)
public class PopAdTest {
    /**
     * A fresh stub server for each test, stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() {
        Misc.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void aLaunchWithAdsCopiesTheWordAndThePopUpOffersRemovingAds() {
        // The clipboard check below compares this configured value exactly.
        server.setConfig("taobaoWord", "￥AbCd1234￥");
        Ui.signUp("viewer", "secret1");
        // The launch count is seeded before MainActivity starts and reads its preferences during
        // setup.
        PreferenceManager.putInt("pref_open_app_count", 1);
        Robolectric.buildActivity(MainActivity.class).setup();
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy happens after the launch's requests return, so the test polls the clipboard for
        // up to 5 s.
        Misc.await(clipboard::hasPrimaryClip, 5000);
        assertEquals("￥AbCd1234￥", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        MainDialogActivity popUp = Misc.open(MainDialogActivity.class);
        // No ad view is ever added, so the container has no children.
        assertEquals(0, ((ViewGroup) popUp.findViewById(R.id.ad_container)).getChildCount());
        popUp.findViewById(R.id.btn).performClick();
        Ui.settle(100);
        // The button both finishes the pop-up and starts the purchase page.
        assertTrue(popUp.isFinishing());
        assertEquals(Vip1PayActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
    }
}
