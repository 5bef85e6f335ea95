/*
 * Shared helpers for the text tests, in three groups. init starts the app and asserts that the
 * token got cached, so it must run after the stub server is up. tab and notebook write the stored
 * page index, set up a fresh MainActivity controller, and return the matching fragment's view.
 * tap, until and draw drive views and wait on conditions. centred and text draw black-on-white
 * bitmaps and save them as JPEG files in the cache dir, for the screens to read by path.
 */
package com.brirolin.pi.text;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.SplashActivity;
import com.brirolin.pi.ui.fragment.MainCharFragment;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Helpers of the text tests: the app's init (which caches the OCR token), fresh DAO singletons,
 * and photos of printed text drawn by the test (needs @GraphicsMode(NATIVE) for real pixels).
 */
final class Photos {
    /**
     * Static helpers only; never instantiated.
     */
    private Photos() {
    }

    /**
     * Runs the app's start (SplashActivity calls init at once), which caches the server's configs.
     */
    static void init() {
        // SplashActivity is only set up and never kept; its start is what fills TokenManager.
        Robolectric.buildActivity(SplashActivity.class).setup();
        Ui.settle(1500);
        // A missing token fails setUp here instead of later, as a scan that never completes.
        assertFalse("no defCrToken after init", TokenManager.me().getDefCrToken().isEmpty());
    }

    /**
     * Opens the home screen on the given tab (the tab it restores) and returns that tab's view.
     */
    static View tab(ActivityController<MainActivity> main, int index, Class<? extends Fragment> type) {
        // Written before setup, because MainActivity restores its page from this preference when
        // created.
        PreferenceManager.putInt("pref_main_page_index", index);
        // The controller must not be set up yet: tab calls setup itself, so callers pass one fresh
        // from Robolectric.buildActivity.
        main.setup();
        Ui.settle(300);
        // The first fragment of the requested class wins; the index and the class must agree, or
        // no match is found.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        // Reached when no fragment of that class exists after setup, for example when the index
        // names another tab.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    static View notebook(ActivityController<MainActivity> main) {
        // The notebook is tab index 3, shown by MainCharFragment.
        return tab(main, 3, MainCharFragment.class);
    }

    /**
     * Clicks the row or cell showing the text: the nearest view around it that handles clicks.
     */
    static void tap(View root, String text) {
        View v = Ui.find(root, text);
        // Climbs from the view showing the text to its parents until one has a click listener. At
        // the top the parent is not a View, so v becomes null. For example, a TextView inside a
        // clickable row makes the row get the click.
        while (v != null && !v.hasOnClickListeners()) {
            v = v.getParent() instanceof View ? (View) v.getParent() : null;
        }
        // Also reached when no view shows the text at all.
        if (v == null) {
            throw new AssertionError("nothing to tap showing " + text);
        }
        v.performClick();
    }

    /**
     * Lets background work and the main looper run until the condition holds (at most 20 s).
     */
    static void until(BooleanSupplier condition) {
        // The deadline is fixed once. The condition is tested before each settle, so an already
        // true condition returns without settling. A false one fails only once the clock passes
        // the deadline.
        for (long end = System.currentTimeMillis() + 20000; !condition.getAsBoolean(); ) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            Ui.settle(100);
        }
    }

    /**
     * Draws the view once, as the screen would: a Scroller (e.g. a swipe menu sliding open) moves
     * on only as views are drawn.
     */
    static void draw(View view) {
        // Bitmap.createBitmap throws for a zero width or height, and a view not yet laid out
        // measures 0, so each side is at least 1 pixel.
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)));
    }

    /**
     * One line of large black text in the middle of a white photo with the screen's proportions,
     * where the translate camera's frame sits.
     */
    static File centred(String text) {
        DisplayMetrics m = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        // Twice the screen size in each direction keeps the screen's proportions; a 480×800 screen
        // gives 960×1600.
        Bitmap bitmap = Bitmap.createBitmap(m.widthPixels * 2, m.heightPixels * 2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text height is one fourteenth of the photo's height: 1600 / 14 ≈ 114 px for the
        // example above.
        paint.setTextSize(bitmap.getHeight() / 14f);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        // drawText's y is the baseline, so it is moved down by a third of the text size to bring
        // the glyphs' middle near the centre: 800 + 38 = 838 in the example.
        canvas.drawText(text, bitmap.getWidth() / 2f, bitmap.getHeight() / 2f + paint.getTextSize() / 3, paint);
        return save(bitmap);
    }

    private static File save(Bitmap bitmap) {
        // System.nanoTime() gives each photo its own name, so several photos in one test do not
        // overwrite each other; nothing here deletes them.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo" + System.nanoTime() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // JPEG at quality 95; compress's boolean result is not checked, so a failed encode
            // still returns the file.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return file;
    }

    /**
     * Large black lines of text on white, saved as a JPEG file.
     */
    static File text(String... lines) {
        // 140 px for each line plus 140 px of margin: two lines give 1000×420, and no lines give a
        // blank 1000×140.
        Bitmap bitmap = Bitmap.createBitmap(1000, 140 + 140 * lines.length, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        paint.setTextSize(90);
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD));
        for (int i = 0; i < lines.length; i++) {
            // Baselines at 170 + 140 i, so 170 and 310 for two lines. At text size 90 the lines
            // stay apart, and the last baseline is 110 px above the bottom edge.
            canvas.drawText(lines[i], 60, 170 + 140 * i, paint);
        }
        return save(bitmap);
    }
}
