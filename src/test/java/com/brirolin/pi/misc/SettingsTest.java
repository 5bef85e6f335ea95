/*
 * Each test changes one choice on the settings page through its visible labels, checks the stored
 * preference, and then checks that the screen reading that choice follows it. Freshly built
 * screens are checked for the start tab and the recognition language; an already open home grid is
 * checked for hidden names. Clearing the cache and the help and about entries are covered as well.
 * Misc.reset and a stub server give every test the same starting state.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.PathUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.AboutActivity;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.SettingsActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.fragment.MainHomeFragment;
import com.brirolin.pi.v2.manager.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * The settings centre stores each choice and the screens that read it follow it.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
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

    /**
     * Each call builds a new SettingsActivity, so several calls in one test never share a page.
     */
    private static SettingsActivity settings() {
        return Robolectric.buildActivity(SettingsActivity.class).setup().get();
    }

    @Test
    public void theStartTabOpensTheHomeScreenThere() {
        SettingsActivity settings = settings();
        Ui.click(settings, "启动时打开");
        Ui.click(ShadowDialog.getLatestDialog(), "垃圾分类");
        // Choosing the rubbish tab stores page index 2, and the settings row then shows the chosen
        // name.
        assertEquals(2, PreferenceManager.getInt("pref_main_page_index", 0));
        assertNotNull(Ui.text(settings.getWindow().getDecorView(), "垃圾分类"));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A MainActivity built afterwards opens its pager at the stored index.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
    }

    @Test
    public void theOcrLanguageIsTheOneTheCameraOffers() {
        Ui.click(settings(), "识别语言");
        Ui.click(ShadowDialog.getLatestDialog(), "英文");
        // English is stored as language type 1.
        assertEquals(1, PreferenceManager.getInt("language_type", 0));

        Intent text = new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class)
                .putExtra(CaptureActivity.EXTRA_KEY_SERVER_INDEX, 6);
        // The capture page opened with server index 6 shows the stored language on its tag.
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, text).setup().get();
        assertEquals("英文", ((TextView) capture.findViewById(R.id.tag)).getText().toString());
    }

    @Test
    public void hidingNamesHidesThemInTheOpenHomeGrid() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home fragment needs time to bind its grid before the names are read.
        Ui.settle(1000);
        View grid = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MainHomeFragment) grid = f.getView();
        }
        assertNotNull(Ui.text(grid, "识万物"));

        Ui.click(settings(), "隐藏服务名");
        assertTrue(PreferenceManager.getBoolean("pref_hide_server_name", false));
        // Only the RxBus event "hide_server_name" makes the open grid bind its cells again.
        Ui.settle(300);
        // The same grid view, read again without rebuilding MainActivity, must no longer show the
        // name.
        assertNull(Ui.text(grid, "识万物"));
    }

    @Test
    public void clearingTheCacheEmptiesTheCacheFolder() throws Exception {
        File cached = new File(PathUtils.getExternalAppCachePath(), "images/pi_rub_1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            // 2048 bytes in a file under the external app cache's images folder, so the folder has
            // something to clear.
            out.write(new byte[2048]);
        }
        Ui.click(settings(), "清除缓存");
        Ui.click(ShadowDialog.getLatestDialog(), "清除");
        // The cache is only cleared after the confirmation is accepted.
        assertFalse(cached.exists());
    }

    @Test
    public void aboutAndHelpOpenTheirPages() {
        SettingsActivity settings = settings();
        Ui.click(settings, "使用帮助");
        Intent help = Ui.lastStarted();
        assertEquals(WebActivity.class.getName(), help.getComponent().getClassName());
        // The help entry's URL is compared exactly.
        assertEquals("https://help.example/utpio/help", help.getStringExtra("extra_key_url"));

        Ui.click(settings, "关于");
        // Misc.open also asserts that the about entry started AboutActivity.
        AboutActivity about = Misc.open(AboutActivity.class);
        assertNotNull(Ui.text(about.getWindow().getDecorView(), "万能拍照识物"));
    }
}
