/*
 * Shared helpers for the online-start tests. reset clears the init flag, the cached init data and
 * IR token, the user conf and the loaded configs, so that each test begins like a cold start.
 * consentAndPermissions lets the splash skip its privacy and permission steps. deadServerUrl,
 * dialogWith, clickRow and findContaining let tests point the app at an unreachable server and
 * find dialogs and rows by their visible text.
 */
package com.brirolin.pi.online;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.blankj.utilcode.util.CacheDoubleUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.manager.UserConfManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import com.brirolin.pi.Ui;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Helpers of the online-start tests: clears what the init flow leaves in the app's singletons and
 * caches, and prepares a launch that passes consent and permissions.
 */
final class Online {
    private Online() {
    }

    /**
     * The init result lives in statics and caches across tests of one JVM: start without it.
     */
    static void reset() {
        Constant.isInitedInSplash = false;
        // Both the in-memory init data and the cached IR token are removed, so the next init must
        // obtain them again.
        CacheMemoryUtils.getInstance().remove("cache_key_memory_init_data");
        CacheDoubleUtils.getInstance().remove(TokenManager.CACHE_KEY_IR_TOKEN);
        UserConfManager.me().clear();
        // Loading an empty list leaves none of an earlier test's server configs in effect.
        ConfigManager.me().loadConfigs(new ArrayList<>());
    }

    /**
     * A returning user: privacy already agreed, the splash permissions granted.
     */
    static void consentAndPermissions() {
        PreferenceManager.putBoolean("agree_privacy_policy", true);
        // The cast selects the Application shadow, whose grantPermissions marks these three
        // permissions as already held.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * A loopback address where nothing listens: the server is down.
     */
    static String deadServerUrl() {
        try (ServerSocket s = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return "http://127.0.0.1:" + s.getLocalPort();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The newest dialog on screen with a text containing the given one, or null (the home tabs'
     * loading dialogs may be showing too; QMUI appends an invisible character to titles).
     */
    static Dialog dialogWith(String text) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // The loop walks backwards, so the most recently shown match wins. The shown list can
        // still hold dialogs that were dismissed, hence the isShowing check.
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog d = shown.get(i);
            if (d.isShowing() && findContaining(d.getWindow().getDecorView(), text) != null) {
                return d;
            }
        }
        return null;
    }

    /**
     * Clicks the list row (e.g. a QMUICommonListItemView) that shows the text.
     */
    static void clickRow(View root, String text) {
        View v = Ui.find(root, text);
        // Climbs from the text view through its parents to the first one with a click listener.
        // The loop stops at the view root, whose parent is not a View, and v then becomes null.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        if (v == null) {
            throw new AssertionError("no clickable row with text " + text);
        }
        v.performClick();
        // Idling the main looper runs the work the click posted before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first visible TextView whose text contains the given string.
     * Matching with contains rather than equals tolerates the extra character QMUI adds to titles.
     * Visibility is checked only on TextViews, so the children of a hidden ViewGroup are still
     * searched.
     */
    static TextView findContaining(View v, String text) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().contains(text)) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView found = findContaining(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
