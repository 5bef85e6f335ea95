/*
 * Drives the app from its launcher entry to wherever it stops on its own, inside Robolectric with
 * native graphics so that drawing produces real pixels. One activity reference is advanced along
 * each intent the current activity starts, and save renders the final one to files.
 */
package com.brirolin.pi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * The start command (README): the host's part only. Starts the replacement server unless pi.server
 * names one, launches the launcher intent of the manifest, runs the main looper until the flow
 * settles (following every activity the app starts), then prints the activity shown and saves PNGs
 * of its window (and of a dialog on top) under target/. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // A pi.server given on the command line is kept. Otherwise a stub bound to port 0 receives
        // a free port, and its URL becomes the property.
        if (System.getProperty("pi.server") == null) {
            System.setProperty("pi.server", StubServer.start(0).url());
        }
        System.out.println("server: " + System.getProperty("pi.server"));
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity shown = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch)
                .setup().get();
        // There are at most ten hops. Each round advances the main looper by three seconds of
        // simulated time and then follows the start the shadow reports, so a flow that keeps
        // starting screens still ends.
        for (int step = 0; step < 10; step++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            Intent next = shadowOf(shown).getNextStartedActivity();
            // No start, or an implicit intent with no component, means the flow has settled on the
            // current activity.
            if (next == null || next.getComponent() == null) break;
            shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        }
        System.out.println("shown: " + shown.getClass().getName());
        save(shown.getWindow().getDecorView(), "target/app-start.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            save(dialog.getWindow().getDecorView(), "target/app-start-dialog.png");
        }
    }

    private static void save(View view, String path) throws Exception {
        // createBitmap rejects a zero width or height, so a view that was never laid out still
        // yields a 1×1 image instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + path);
    }
}
