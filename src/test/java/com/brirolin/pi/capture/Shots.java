/*
 * Holds the shared machinery of the capture tests. Each test calls prepare, starts the server,
 * then calls init, which runs SplashPresenter's start-up against it and polls
 * Constant.isInitedInSplash. After that, show and next build the activities the app starts and
 * record their controllers in STARTED, and finishAll destroys them and clears the camera photo
 * property. await polls a condition while Ui.settle lets the app run, and photo, dialogShows and
 * shows supply inputs and view checks.
 */
package com.brirolin.pi.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brirolin.pi.Ui;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.presenter.SplashPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Helpers of the capture tests: the app's start-up init (configs with the Baidu tokens, the
 * recognition token pool), fresh DAO singletons for each test's new database, photos made by the
 * test, and the activities the app starts (kept so the test can destroy them and their RxBus
 * registrations).
 */
final class Shots {
    /**
     * Static, so it spans tests; finishAll empties it at each teardown.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    private Shots() {
    }

    /**
     * What every capture test needs before the app runs: a mounted external cache (the image cache
     * lives there), DAO managers bound to this test's database, and granted permissions.
     */
    static void prepare() {
        // Flower mode is a static flag, so it is turned off here before every test.
        Ui.reset();
        Constant.openFlowerServer = false;
    }

    static void grantPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA);
    }

    /**
     * The splash screen's init, as the app runs it at start: configs (defIrToken...) and the
     * recognition token come from the server.
     */
    static void init() {
        SplashPresenter presenter = new SplashPresenter();
        // The presenter needs a view attached before init; an empty lambda serves, since only the
        // flag is read.
        presenter.attachView(() -> {
        });
        // Cleared first, so the wait below sees this run finish rather than an earlier one.
        Constant.isInitedInSplash = false;
        presenter.init();
        // Polls up to 100 times at 100 ms, about 10 s, then fails with "init failed".
        for (int i = 0; i < 100 && !Constant.isInitedInSplash; i++) {
            Ui.settle(100);
        }
        assertTrue("init failed", Constant.isInitedInSplash);
        presenter.detachView();
    }

    /**
     * A photo of one solid colour (the recognition stand-in answers from the colour).
     */
    static File photo(int r, int g, int b) {
        return photo(r, g, b, 480, 480);
    }

    static File photo(int r, int g, int b, int width, int height) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(r, g, b));
        // The nanosecond stamp gives photos made in one test distinct names in the app's cache
        // directory.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            // Wrapped so the helper needs no throws clause.
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Builds and shows the activity of the intent, as the system would.
     */
    static <T extends Activity> T show(Class<T> type, Intent intent) {
        // Fails early if the intent targets another class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Recorded so finishAll can destroy it.
        STARTED.add(controller);
        return controller.get();
    }

    /**
     * Builds and shows the activity the app started last.
     */
    static <T extends Activity> T next(Class<T> type) {
        return show(type, Ui.lastStarted());
    }

    /**
     * Lets the app work (background threads, main looper) until the condition holds, at most
     * about 20 s.
     */
    static void await(BooleanSupplier condition) {
        // 200 rounds of 100 ms cap the wait near 20 s; the condition is tested once more, so a
        // late success still passes.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Ui.settle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Waits for the app to start an activity and returns its intent (the older ones are dropped).
     */
    static Intent awaitStarted() {
        // peekNextStartedActivity leaves the queue untouched; Ui.lastStarted then takes the newest
        // intent.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return Ui.lastStarted();
    }

    /**
     * Destroys the activities of the test, so none stays registered on RxBus for the next one.
     */
    static void finishAll() {
        for (ActivityController<?> c : STARTED) {
            try {
                // Activities the app already finished can throw on these lifecycle steps; those
                // are skipped.
                c.pause().stop().destroy();
            } catch (RuntimeException ignore) {
                // already finished by the app
            }
        }
        STARTED.clear();
        // The camera tests set this property; clearing it keeps a later test from picking up their
        // photo.
        System.clearProperty("pi.camera.photo");
    }

    /**
     * Whether the dialog on top is showing a text that contains this one (QMUI dialog titles end
     * in a zero-width space).
     */
    static boolean dialogShows(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only the latest dialog is checked, and a dismissed one counts as not shown; matching by
        // substring lets titles that end in a zero-width space still match.
        return dialog != null && dialog.isShowing() && contains(dialog.getWindow().getDecorView(), text);
    }

    private static boolean contains(View v, String text) {
        // Depth first, stopping at the first TextView whose text contains the string.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (contains(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Whether the window shows a view with exactly this text.
     */
    static boolean shows(Activity activity, String text) {
        return Ui.find(activity.getWindow().getDecorView(), text) != null;
    }
}
