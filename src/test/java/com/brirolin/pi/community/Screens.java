/*
 * Shared helpers for the community tests. They sign a user in through the server's login API, as
 * the login screen does, and sign out again. They open either a given activity or the one the app
 * started last, and keep its controller so closeAll can destroy every activity at the end of a
 * test. They publish a help post through the API, and make a small photo file to upload. They also
 * search view trees and shown dialogs for a view of a type or a line of text.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ImageUtils;
import com.brirolin.pi.Ui;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Helpers of the community tests: sign-in through the server as the login screen does, starting
 * the activity the app started, and finding and clicking rows of lists.
 */
final class Screens {
    /**
     * Controllers of every activity opened since the last closeAll, in order; static, so closeAll
     * must run after each test.
     */
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private Screens() {
    }

    /**
     * Fresh state for a test: empty prefs, and ButterKnife's click debouncing enabled again (a
     * click re-enables it by a post to the main looper; a test that ends before that post runs
     * leaves every later @OnClick dropped, since Robolectric clears the queue between tests).
     */
    static void reset() {
        Ui.reset();
    }

    /** Signs in an existing account as the login screen does. */
    static void signIn(String username) {
        // Every test user signs up with the password "secret1", so this login always uses it.
        LoginPresenter.saveLoginUser(Api.me().login(username, "secret1").blockingFirst().getData());
    }

    static void signOut() {
        UserManager.me().logout();
    }

    /** Starts the activity the app asked for last and lets its first loads finish. */
    static <T extends Activity> T open(Class<T> type) {
        // Fails early if the app started nothing, or started some other screen than the one
        // expected.
        Intent next = Ui.lastStarted();
        assertNotNull("nothing started", next);
        if (!type.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("started " + next.getComponent().getClassName() + ", not " + type.getName());
        }
        return open(type, next);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup runs the activity through create, start, resume and becoming visible before the
        // settle lets its first requests answer.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        // Kept so closeAll can destroy it even if the test never closes it.
        OPEN.add(controller);
        Ui.settle(800);
        return controller.get();
    }

    /**
     * Destroys the activities the test opened, so their presenters leave RxBus (a singleton that
     * outlives the test).
     */
    static void closeAll() {
        // Runs any queued main-looper work before the activities go down.
        shadowOf(Looper.getMainLooper()).idle();
        for (ActivityController<?> c : OPEN) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished and destroyed by the app
            }
        }
        // Emptied so the next test does not destroy these activities a second time.
        OPEN.clear();
    }

    /**
     * Publishes a help post for the signed-in user as the identify screens do: upload the photo,
     * add the identify log, ask for help. Answers the post id and log id.
     */
    static AILR publish(String name, String question) {
        // The key names the user and the current nanosecond, so two posts published in one test do
        // not clash.
        String key = "identifylog/cover/" + UserManager.me().getId() + "/" + System.nanoTime() + ".jpg";
        UploadDTO upload = Api.me().upload(Api.me().getUploadToken().blockingFirst().getData(), photo(Color.GREEN), key)
                .blockingFirst();
        AILR log = Api.me().addIdentifyLog(upload.getKey(), name, 42, name + "的介绍", "", "").blockingFirst().getData();
        // The help request takes all of the ids the new log carries.
        Api.me().seekForHelp(log.getPostId(), log.getLogId(), log.getResultId(), question, log.getClaim()).blockingFirst();
        return log;
    }

    /** A photo file as the camera or album hands it over. */
    static String photo(int color) {
        // A small 64 by 48 image filled with one colour, so a test can tell which photo it
        // uploaded.
        Bitmap bitmap = Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The file name carries the time in nanoseconds, so each call writes a new file.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + System.nanoTime() + ".jpg");
        ImageUtils.save(bitmap, file, Bitmap.CompressFormat.JPEG);
        return file.getAbsolutePath();
    }

    /** The first view of this type in the tree, or null. */
    static <T extends View> T find(View v, Class<T> type) {
        // Depth-first, so the first match in child order wins.
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                T found = find(g.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Whether a dialog shown so far (latest first) shows this text. */
    static boolean dialogSays(String text) {
        // Copied before being searched; the text may sit anywhere in a dialog's view tree.
        List<Dialog> dialogs = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (Dialog d : dialogs) {
            if (Ui.text(d.getWindow().getDecorView(), text) != null) {
                return true;
            }
        }
        return false;
    }

    static boolean shows(Activity a, String text) {
        // Searches the whole window, so the text may come from any view on the screen.
        return Ui.text(a.getWindow().getDecorView(), text) != null;
    }
}
