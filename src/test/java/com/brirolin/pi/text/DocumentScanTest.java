/*
 * Scans photos drawn by the test on CharacterIdentifyActivity, against a stub server. Each test
 * opens the screen through its nav intent and waits for recognition. It then checks the result
 * field and reads CharacterManager and HistoryManager after a save, a merge or a back press. setUp
 * starts the server before Photos.init, because init asserts a token cached during the app's
 * start. tearDown destroys the home screen only if a test built one, then stops the server.
 */
package com.brirolin.pi.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.idf.CharacterIdentifyActivity;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * A photo of printed text is read on the document-scan screen and kept as a note in the
 * notebook.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DocumentScanTest {

    private StubServer server;
    /**
     * Stays null in every test but the first, which opens the notebook; tearDown skips the destroy
     * while it is null.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        Ui.reset();
        server = Ui.startServer();
        Photos.init();
    }

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        server.stop();
    }

    /**
     * Opens the scan screen on the photo as the camera screen does, and waits for recognition.
     */
    private CharacterIdentifyActivity scan(File photo) {
        // nav is given only the photo path, and the activity is built from the intent taken back
        // through Ui.lastStarted(), so it gets exactly the extras that nav puts in.
        CharacterIdentifyActivity.nav(RuntimeEnvironment.getApplication(), photo.getPath());
        CharacterIdentifyActivity screen = Robolectric.buildActivity(CharacterIdentifyActivity.class, Ui.lastStarted()).setup().get();
        // Recognition counts as finished once the mask view is no longer VISIBLE; Photos.until
        // fails the test after 20 s if it never hides.
        Photos.until(() -> screen.findViewById(R.id.mask_view).getVisibility() != android.view.View.VISIBLE);
        // The history row is written right after the result arrives.
        Ui.settle(300);
        return screen;
    }

    @Test
    public void printedTextIsRecognisedSavedAndListedInTheNotebook() {
        CharacterIdentifyActivity screen = scan(Photos.text("HELLO WORLD", "PLAIN TEXT"));
        String shown = ((EditText) screen.findViewById(R.id.result_view)).getText().toString();
        // Each of the two drawn lines is shown followed by a newline, the last one included, so
        // the field ends in "\n".
        assertEquals("HELLO WORLD\nPLAIN TEXT\n", shown);

        screen.findViewById(R.id.save).performClick();
        // The notes are read only once the save has finished the screen, so the note it writes is
        // already in the table.
        Photos.until(screen::isFinishing);
        List<CharacterPo> notes = CharacterManager.getInstance().paginate(0);
        assertEquals(1, notes.size());
        assertEquals(shown, notes.get(0).getContent());
        // The saved note links to a history row of type 6, the same type NotebookTest.note gives
        // the rows it writes.
        assertEquals(6, (int) notes.get(0).getHistory().getServerIndex());

        // The home screen is built only here and kept in main so tearDown can destroy it;
        // Photos.notebook sets it up on tab 3.
        main = Robolectric.buildActivity(MainActivity.class);
        assertNotNull(Ui.find(Photos.notebook(main), shown));
    }

    @Test
    public void mergingJoinsTheLinesAndLeavingSavesTheMergedText() {
        CharacterIdentifyActivity screen = scan(Photos.text("HELLO WORLD", "PLAIN TEXT"));
        screen.findViewById(R.id.merge).performClick();
        // The merge button asks first, and "合并" is the dialog button that confirms.
        Ui.click(ShadowDialog.getLatestDialog(), "合并");
        // Merging drops every newline, the trailing one too: "HELLO WORLD\nPLAIN TEXT\n" becomes
        // "HELLO WORLDPLAIN TEXT".
        assertEquals("HELLO WORLDPLAIN TEXT", ((EditText) screen.findViewById(R.id.result_view)).getText().toString());

        // No save button is pressed: leaving with back must itself save, and the stored text must
        // be the merged one, not the text as recognised.
        screen.onBackPressed();
        Photos.until(screen::isFinishing);
        assertEquals("HELLO WORLDPLAIN TEXT", CharacterManager.getInstance().paginate(0).get(0).getContent());
    }

    @Test
    public void aPhotoWithoutTextSaysSoAndLeavesNothingSaved() {
        // With no lines, Photos.text draws a blank white 1000×140 image.
        CharacterIdentifyActivity screen = scan(Photos.text());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(Ui.find(dialog.getWindow().getDecorView(), "图片里没有识别到文字，换张清晰的图片再试试吧。"));
        // The message dialog is dismissed with "确定" before back is pressed.
        Ui.click(dialog, "确定");

        screen.onBackPressed();
        // Back finishes at once here, with no wait, since there is no result to save.
        assertTrue(screen.isFinishing());
        Ui.settle(300);
        // Both tables are checked, so a failed scan may leave neither a note nor a history row.
        assertTrue(CharacterManager.getInstance().paginate(0).isEmpty());
        assertTrue(HistoryManager.getInstance().paginate(0).isEmpty());
    }
}
