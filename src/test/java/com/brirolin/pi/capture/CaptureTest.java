/*
 * Drives the capture flow end to end against the StubServer. Each test reaches CaptureActivity
 * either from the home grid or through CaptureActivity.nav with a tab index. It then follows the
 * intents the screens start, builds each next screen by hand and feeds activity results back
 * through Robolectric shadows. Here tab indexes 1, 2 and 3 lead to the plant, animal and dish
 * identify screens.
 */
package com.brirolin.pi.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.ApplyPermissionActivity;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.activity.CropActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.idf.AnimalIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.DishIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.PlantIdentifyActivity;
import com.qmuiteam.qmui.widget.tab.QMUITabView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stubserver.StubServer;

/**
 * A service picked on the home grid opens the capture screen; a camera shot or an album photo
 * (through the crop screen) goes to the identify screen of the service whose tab is selected.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureTest {

    private StubServer server;

    @Before
    public void setUp() {
        // Order matters: shared state is reset before the server starts, and the splash init runs
        // last because it fetches configs and tokens from that server.
        Shots.prepare();
        server = Ui.startServer();
        Shots.init();
    }

    @After
    public void tearDown() {
        Shots.finishAll();
        server.stop();
    }

    @Test
    public void homeGridOpensTheCameraAndTheShotGoesToTheSelectedTabsScreen() throws IOException {
        Shots.grantPermissions();
        // The 480x640 portrait picture set here is what the checks below compare the square crop
        // against; finishAll clears the property.
        System.setProperty("pi.camera.photo", Shots.photo(240, 140, 150, 480, 640).getPath());

        MainActivity main = Shots.show(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        Shots.await(() -> Shots.shows(main, "识万物"));
        // The intent is dropped: this clears what the home screen started so far, so Shots.next
        // below gets the start made by the cell click.
        Ui.lastStarted();
        clickCell(main.getWindow().getDecorView(), "识万物");
        CaptureActivity capture = Shots.next(CaptureActivity.class);

        // The animal tab is third in the segment's child order, and the identify screen checked
        // below is the animal one.
        tap(tabs(capture).get(2));
        capture.findViewById(R.id.take_photo).performClick();

        Intent identify = Shots.awaitStarted();
        BufferedImage shot = ImageIO.read(new File(identify.getStringExtra(AnimalIdentifyActivity.EXTRA_KEY_SOURCE_IMAGE_PATH)));
        // Only the square frame of the animal tab is kept from the 480x640 picture.
        assertEquals(shot.getWidth(), shot.getHeight());
        // A crop of the full 480-pixel width would also be square, so the width must be smaller as
        // well.
        assertTrue(shot.getWidth() < 480);

        AnimalIdentifyActivity screen = Shots.show(AnimalIdentifyActivity.class, identify);
        Shots.await(() -> Shots.shows(screen, "火烈鸟"));
    }

    @Test
    public void albumPhotoIsCroppedAndIdentifiedForTheCurrentService() throws IOException {
        Shots.grantPermissions();
        File photo = Shots.photo(52, 120, 50, 480, 640);
        CaptureActivity.nav(RuntimeEnvironment.getApplication(), 1);
        CaptureActivity capture = Shots.next(CaptureActivity.class);

        capture.findViewById(R.id.album).performClick();
        // With permissions granted, the album button starts a pick for result; the test answers it
        // with the photo's file URI as the picked item.
        ShadowActivity.IntentForResult album = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(capture).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));

        // The picked photo is not identified directly: the capture screen first starts the crop
        // screen for result.
        ShadowActivity.IntentForResult cropRequest = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(CropActivity.REQUEST_CODE, cropRequest.requestCode);
        CropActivity crop = Shots.show(CropActivity.class, cropRequest.intent);
        // Gives the crop screen time to load and lay out the picture before the button that ends
        // the crop is clicked.
        Ui.settle(500);
        crop.findViewById(R.id.general_identify_right_sound_button).performClick();
        Shots.await(crop::isFinishing);
        assertEquals(CropActivity.RESULT_CODE, shadowOf(crop).getResultCode());
        // The crop screen's result is handed back to the capture screen by hand, which then starts
        // the plant identify screen.
        shadowOf(capture).receiveResult(cropRequest.intent, CropActivity.RESULT_CODE, shadowOf(crop).getResultIntent());

        Intent identify = Shots.awaitStarted();
        String path = identify.getStringExtra(PlantIdentifyActivity.EXTRA_KEY_SOURCE_IMAGE_PATH);
        // The identify screen gets the very file the crop screen returned, not the album photo.
        assertEquals(shadowOf(crop).getResultIntent().getStringExtra(CropActivity.RESULT_KEY_CROP_IMAGE_PATH), path);
        BufferedImage cropped = ImageIO.read(new File(path));
        // The identify crop is square.
        assertEquals(cropped.getWidth(), cropped.getHeight());

        PlantIdentifyActivity screen = Shots.show(PlantIdentifyActivity.class, identify);
        Shots.await(() -> Shots.shows(screen, "绿萝"));
    }

    @Test
    public void missingCameraPermissionIsAskedForBeforeTheCameraStarts() {
        System.setProperty("pi.camera.photo", Shots.photo(220, 120, 50, 480, 480).getPath());
        CaptureActivity.nav(RuntimeEnvironment.getApplication(), 3);
        CaptureActivity capture = Shots.next(CaptureActivity.class);

        // No permission was granted in this test, so the capture screen asks at once by starting
        // the permission screen with request code 1001.
        ShadowActivity.IntentForResult ask = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(1001, ask.requestCode);
        // Permissions are granted only now, after the ask, so the test covers the capture screen
        // starting without them.
        Shots.grantPermissions();
        ApplyPermissionActivity permissions = Shots.show(ApplyPermissionActivity.class, ask.intent);
        permissions.findViewById(R.id.next_button).performClick();
        shadowOf(capture).receiveResult(ask.intent, shadowOf(permissions).getResultCode(), null);
        // Drops any pending start, so awaitStarted returns the identify intent the shot produces.
        Ui.lastStarted();

        capture.findViewById(R.id.take_photo).performClick();
        Intent identify = Shots.awaitStarted();
        assertEquals(DishIdentifyActivity.class.getName(), identify.getComponent().getClassName());
    }

    @Test
    public void refusedCameraPermissionOffersOnlyToQuit() {
        CaptureActivity.nav(RuntimeEnvironment.getApplication(), 0);
        CaptureActivity capture = Shots.next(CaptureActivity.class);
        ShadowActivity.IntentForResult ask = shadowOf(capture).getNextStartedActivityForResult();
        // ApplyPermissionActivity.RESULT_CODE is the answer this test treats as a refusal; it
        // leaves a dialog whose quit button is clicked next.
        shadowOf(capture).receiveResult(ask.intent, ApplyPermissionActivity.RESULT_CODE, null);

        Ui.click(ShadowDialog.getLatestDialog(), "退出");
        Ui.settle(500);
        assertTrue(capture.isFinishing());
    }

    /**
     * Clicks the home grid cell showing the text (the cell, not its label, takes the click).
     */
    private static void clickCell(View root, String text) {
        View v = Ui.find(root, text);
        assertNotNull("no cell " + text, v);
        // Climbs from the matched label to the first ancestor with a click listener; if none has
        // one, the cast fails once the walk passes the decor view.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        Ui.settle(200);
    }

    /**
     * Returns the tab views in depth-first child order of the tab segment; views nested inside a
     * tab view are not searched.
     */
    private static List<QMUITabView> tabs(Activity activity) {
        List<QMUITabView> out = new ArrayList<>();
        collect(activity.findViewById(R.id.tab_segment), out);
        return out;
    }

    private static void collect(View v, List<QMUITabView> out) {
        if (v instanceof QMUITabView) {
            out.add((QMUITabView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * A finger tap: the tab views react to touches, not to performClick.
     */
    private static void tap(View v) {
        long now = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // The up follows the down by 50 ms, well under a long press, and the settle lets the tab
        // switch run.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Ui.settle(300);
    }
}
