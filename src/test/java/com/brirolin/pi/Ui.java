/*
 * Shared helpers for the Robolectric tests. reset clears process-wide state before each test, and
 * startServer and signUp prepare a server and a signed-in user. settle and lastStarted let
 * asynchronous work finish and read where it led, and the click, find, text and toast methods
 * drive and read views by the text they show. All view searches are depth-first and return the
 * first match.
 */
package com.brirolin.pi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import java.lang.reflect.Field;
import java.time.Duration;

import stubserver.StubServer;

import com.blankj.utilcode.util.SPUtils;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;
import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.CarManager;
import com.brirolin.pi.common.old.dao.CardManager;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.CurrencyManager;
import com.brirolin.pi.common.old.dao.DishManager;
import com.brirolin.pi.common.old.dao.GeneralManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.LandmarkManager;
import com.brirolin.pi.common.old.dao.LogoManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.dao.RedwineManager;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Test helper: finds a view showing a text and clicks it, as a user would.
 */
public final class Ui {
    private Ui() {
    }

    /**
     * What lives across the Robolectric tests of one JVM, made fresh: utilcode's SPUtils keeps its
     * SharedPreferences and the DAO managers keep the previous test's database, so both are dropped;
     * external storage is mounted, which keeps the app's cache paths inside Robolectric's folders;
     * clicks are switched back on (ButterKnife's debouncing re-enables them through a main-looper
     * post, which a test that ended early never ran).
     */
    public static void reset() {
        // clear(true) commits at once, so the emptied prefs are in place before the test's first
        // read.
        for (String name : new String[]{"utpio_settings", "utpio_user", "utpio_guides"}) {
            SPUtils.getInstance(name).clear(true);
        }
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        try {
            for (Class<?> c : new Class<?>[]{HistoryManager.class, AnimalManager.class, CarManager.class, CardManager.class,
                    CharacterManager.class, CurrencyManager.class, DishManager.class, GeneralManager.class,
                    LandmarkManager.class, LogoManager.class, PlantManager.class, RedwineManager.class}) {
                // Each manager keeps its singleton in a static mInstance, and nulling it makes the
                // next access build a fresh one. A renamed field throws NoSuchFieldException,
                // which is reported as an AssertionError below.
                Field f = c.getDeclaredField("mInstance");
                f.setAccessible(true);
                f.set(null, null);
            }
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            // This static flag is shared by every debouncing listener. Left false, every
            // ButterKnife click in the next test would be ignored.
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The activity most recently started by the app (utilcode starts from whichever activity is on
     * top, or from the application); the older ones are dropped.
     */
    public static Intent lastStarted() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Keeps the first intent the shadow hands back. The empty loop then pops every remaining
        // entry, so a later call returns null until the app starts something new.
        Intent last = app.getNextStartedActivity();
        while (app.getNextStartedActivity() != null) {
        }
        return last;
    }

    /**
     * Lets background work (RxJava schedulers, the replacement server) and the main looper run for
     * the given wall-clock time.
     */
    public static void settle(long millis) {
        // The deadline is wall-clock, so settle(1000) runs about twenty rounds. Each round sleeps
        // 50 ms for other threads and then advances the looper's simulated clock by 50 ms, keeping
        // the two times roughly in step.
        for (long end = System.currentTimeMillis() + millis; System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Starts a fresh replacement server on a free loopback port and points the app at it; stop it
     * in the test's @After.
     */
    public static StubServer startServer() {
        // Port 0 asks for any free port, so repeated starts in one JVM do not collide. The
        // property is overwritten for every test.
        StubServer server = StubServer.start(0);
        System.setProperty("pi.server", server.url());
        return server;
    }

    /**
     * Registers on the server through the app's Api and keeps the user signed in, as the sign-up
     * screen does.
     */
    public static UserWithConfs signUp(String username, String password) {
        // blockingFirst waits on the calling thread for the first emission.
        DataDTO<UserWithConfs> dto = Api.me().reg(username, password).blockingFirst();
        // A non-zero code fails the test, with the server's message as the failure text.
        assertEquals(dto.getMsg(), 0, dto.getCode());
        LoginPresenter.saveLoginUser(dto.getData());
        return dto.getData();
    }

    /**
     * The text of the latest toast; utilcode's ToastUtils shows it in a view of its own.
     */
    public static String toast() {
        // Null when no toast was shown at all.
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        String text = ShadowToast.getTextOfLatestToast();
        // The shadow's text is used when present. When it is null and the toast has a custom view,
        // the first text in that view is taken instead.
        return text != null || toast.getView() == null ? text : firstText(toast.getView());
    }

    private static String firstText(View v) {
        // A TextView ends the search even when its text is empty, returning an empty string rather
        // than null.
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        // The instanceof test in the loop condition makes a leaf that is not a group skip the loop
        // and return null.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            String text = firstText(((ViewGroup) v).getChildAt(i));
            if (text != null) {
                return text;
            }
        }
        return null;
    }

    public static void click(Dialog dialog, String text) {
        assertNotNull("no dialog", dialog);
        click(dialog.getWindow().getDecorView(), text);
    }

    public static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** Clicks the text's nearest clickable ancestor (list rows take the click, not their texts). */
    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view with text " + text, v);
        // Climbs until it reaches a clickable view. At the root, whose parent is not a View, it
        // stops and clicks there even if the root is not clickable.
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        // Runs anything the click posted to the main looper before the caller checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static View find(View v, String text) {
        // contentEquals compares characters, so styled text matches by content. Visibility is not
        // checked here.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            // A match that is not clickable returns its parent, one level up, and click climbs
            // further if that is not clickable either.
            return v.isClickable() || !(v.getParent() instanceof View) ? v : (View) v.getParent();
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The visible text view showing exactly this text, or null. */
    public static TextView text(View v, String text) {
        // Checked at every level of the recursion, so a visible text under an INVISIBLE or GONE
        // ancestor is not found.
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = text(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
