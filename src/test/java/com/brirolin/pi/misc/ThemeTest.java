/*
 * Checks the theme flow from the settings row into the theme screen. Picking the theme already in
 * use must keep the screen open. Picking another must finish it, store its index under pref_theme
 * and switch the QMUI skin. The test then forces the QMUI skin back to default and calls
 * SkinManager.install to play the next start, expecting the stored skin to return and the settings
 * screen to show its name.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.brirolin.pi.Ui;
import com.brirolin.pi.common.manager.SkinManager;
import com.brirolin.pi.ui.activity.ChangeThemeActivity;
import com.brirolin.pi.ui.activity.SettingsActivity;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.qmuiteam.qmui.skin.QMUISkinManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A theme picked in the theme screen is applied, stored and applied again at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class ThemeTest {

    @Before
    public void setUp() {
        Misc.reset();
    }

    @After
    public void tearDown() {
        // The QMUI skin manager outlives the test: leave the default skin for the next one.
        SkinManager.changeSkin(0);
    }

    @Test
    public void aPickedThemeIsAppliedAndComesBackAtTheNextStart() {
        Ui.click(Robolectric.buildActivity(SettingsActivity.class).setup().get(), "主题");
        ChangeThemeActivity themes = Misc.open(ChangeThemeActivity.class);
        Ui.click(themes, "默认");
        // Right after Misc.reset the default theme is the current one, so choosing it must not
        // close the theme screen.
        assertFalse("the current theme changes nothing", themes.isFinishing());

        Ui.click(themes, "紫罗兰");
        assertTrue(themes.isFinishing());
        // The choice is stored as an int index: 2 is what this pick must write, and 0 is only the
        // fallback when nothing was stored.
        assertEquals(2, PreferenceManager.getInt("pref_theme", 0));
        assertEquals(SkinManager.SKIN_PURPLE, SkinManager.getCurrentSkin());

        // Next start: App.onCreate installs the skins and applies the stored one.
        QMUISkinManager.defaultInstance(RuntimeEnvironment.getApplication()).changeSkin(SkinManager.SKIN_DEFAULT);
        // The skin was just forced back to default, so purple coming back after install proves the
        // restored skin is read from the stored preference.
        SkinManager.install(RuntimeEnvironment.getApplication());
        assertEquals(SkinManager.SKIN_PURPLE, SkinManager.getCurrentSkin());
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertNotNull(Ui.text(settings.getWindow().getDecorView(), "紫罗兰"));
    }
}
