/*
 * Runs photo translation from the home grid. photograph() sets the system property pi.camera.photo
 * to a photo of centred text and opens MainActivity on tab 0. It then taps the 拍照翻译 cell, builds
 * CaptureTransActivity from the intent this starts, and presses take_photo. It waits for the
 * PictureTansActivity intent and returns it. One test builds the sheet signed out and expects a
 * login request for result. The other first registers and stores a user, then expects the
 * recognised text and a note saved when the sheet is hidden.
 */
package com.brirolin.pi.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.ui.activity.CaptureTransActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.PictureTansActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.ui.fragment.MainHomeFragment;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.presenter.user.LoginPresenter;
import com.brirolin.pi.v2.manager.UserManager;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The home grid's 拍照翻译 opens the translate camera, which cuts the framed region out of the
 * photo and hands it to the translation sheet; the sheet needs a signed-in user.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTranslateTest {

    private StubServer server;
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Ui.reset();
        server = Ui.startServer();
        Photos.init();
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() {
        // System properties outlive a test in the same JVM, so the photo path is cleared here;
        // otherwise a later test would get this photo.
        System.clearProperty("pi.camera.photo");
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Takes a photo of one line of text in the middle of the frame and returns the sheet's intent.
     */
    private Intent photograph(String text) {
        // The camera screen is expected to take its photo from this property. Photos.centred puts
        // the text where the translate frame sits, because only the framed region is passed on.
        System.setProperty("pi.camera.photo", Photos.centred(text).getPath());
        main = Robolectric.buildActivity(MainActivity.class);
        // Tab 0 is the home grid, found through its MainHomeFragment.
        RecyclerView grid = Photos.tab(main, 0, MainHomeFragment.class).findViewById(R.id.recycler_view);
        // RecyclerView creates views only for the positions on screen, so the grid is scrolled to
        // its end before the cell is looked up by its text.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        Ui.settle(100);
        Ui.lastStarted();
        Photos.tap(grid, "拍照翻译");
        Intent open = Ui.lastStarted();
        // The tap must start the translate camera and no other screen.
        assertEquals(CaptureTransActivity.class.getName(), open.getComponent().getClassName());
        CaptureTransActivity camera = Robolectric.buildActivity(CaptureTransActivity.class, open).setup().get();
        camera.findViewById(R.id.take_photo).performClick();
        // A lambda can capture only effectively final locals, so the one-element array holds the
        // intent that the wait finds. Each getNextStartedActivity call takes an intent off the
        // shadow's queue, so the value must be kept on the call that finds it.
        Intent[] next = new Intent[1];
        Photos.until(() -> (next[0] = shadowOf(camera).getNextStartedActivity()) != null);
        assertEquals(PictureTansActivity.class.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    @Test
    public void signedOutUserIsSentToLogin() {
        PictureTansActivity sheet = Robolectric.buildActivity(PictureTansActivity.class, photograph("HELLO")).setup().get();
        // Signed out, the sheet starts LoginActivity for a result.
        Intent login = shadowOf(sheet).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        Ui.settle(300);
        // Even after 300 ms of settling, the content field stays empty: no text is shown while
        // signed out.
        assertEquals("", ((EditText) sheet.findViewById(R.id.result_content)).getText().toString());
    }

    @Test
    public void signedInUserSeesTheTextAndSwipingTheSheetAwaySavesANote() {
        // The blocking call registers "reader" on the stub server and saves the returned user as
        // logged in, before the sheet is built.
        LoginPresenter.saveLoginUser(Api.me().reg("reader", "secret1").blockingFirst().getData());
        assertTrue(UserManager.me().isLogin());

        PictureTansActivity sheet = Robolectric.buildActivity(PictureTansActivity.class, photograph("HELLO")).setup().get();
        EditText content = sheet.findViewById(R.id.result_content);
        // The recognised text arrives after setup, so the test waits for the field to fill.
        Photos.until(() -> content.length() > 0);
        // The one drawn word comes back alone, with no added newline.
        assertEquals("HELLO", content.getText().toString());

        Ui.settle(300);
        // Swiped out of sight, the sheet goes the way back goes: through the save.
        BottomSheetBehavior.from(sheet.findViewById(R.id.body_container)).setState(BottomSheetBehavior.STATE_HIDDEN);
        // The test waits for the hidden sheet to finish the activity; only after that is the save
        // checked.
        Photos.until(sheet::isFinishing);
        List<CharacterPo> notes = CharacterManager.getInstance().paginate(0);
        assertEquals(1, notes.size());
        // The note joins the 原文 and 译文 headings and their texts with blank lines. Both texts are
        // HELLO, as the OcrClient stub returns its recognised text as the translation.
        assertEquals("原文\n\nHELLO\n\n译文\n\nHELLO", notes.get(0).getContent());
        assertEquals(6, (int) notes.get(0).getHistory().getServerIndex());
    }
}
