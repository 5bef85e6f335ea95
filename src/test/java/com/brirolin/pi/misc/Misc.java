/*
 * Shared helpers for the misc tests: reset clears the process-wide state the app keeps between
 * tests, open follows the intent the app started last, and await polls a condition while settling.
 * The tests start from reset, act on one screen, use open to step to the screen the app started,
 * and use await for results that arrive asynchronously from the stub server.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the misc tests (rubbish, settings, themes, sharing, VIP, pop-up ad): a fresh app
 * state, a signed-in user and starting what the app started.
 */
final class Misc {
    private Misc() {
    }

    /** Empty prefs and no init result, user or configs left by an earlier test of the JVM. */
    static void reset() {
        Ui.reset();
        // Each step clears one piece of JVM-wide state: the splash init flag, the cached init
        // data, the signed-in user, that user's settings and the loaded configs, which are
        // replaced by an empty list.
        Constant.isInitedInSplash = false;
        CacheMemoryUtils.getInstance().remove("cache_key_memory_init_data");
        UserManager.me().logout();
        UserConfManager.me().clear();
        ConfigManager.me().loadConfigs(new ArrayList<>());
    }

    /** Starts the activity the app started last, which must be of this type, and lets it load. */
    static <T extends Activity> T open(Class<T> type) {
        Intent next = Ui.lastStarted();
        // Fails with a plain message when nothing was started, before the intent's component is
        // read.
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        // Building from the started intent passes its extras on exactly as the app set them.
        T activity = Robolectric.buildActivity(type, next).setup().get();
        Ui.settle(800);
        return activity;
    }

    /** Settles until the condition holds, at most for the given time. */
    static void await(BooleanSupplier condition, long millis) {
        // The condition is checked before each 100 ms settle, so a condition that already holds
        // costs nothing; on timeout the loop just ends, and the caller's assertion reports the
        // failure.
        for (long end = System.currentTimeMillis() + millis; !condition.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Ui.settle(100);
        }
    }

}
