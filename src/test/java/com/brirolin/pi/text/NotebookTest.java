/*
 * Checks the home screen's notebook tab against notes put straight into the DAOs rather than
 * scanned. note() writes a history row, with a photo drawn on disk, and a CharacterPo that points
 * at that row. The tests open the tab through notebook(), which keeps the controller for tearDown.
 * One test taps a note into CharacterEditActivity and saves an edit. The other swipe-deletes a
 * note and checks that its history row, its file and its list row are all gone.
 */
package com.brirolin.pi.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.v2.ui.activity.CharacterEditActivity;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;

import java.io.File;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The saved notes on the home screen's 笔记本 tab open in the editor, and a swipe
 * deletes one with its photo.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NotebookTest {

    private StubServer server;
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
     * A note as the scan screen saves it: a history row (type 6) with its photo, and the text.
     */
    static CharacterPo note(String text) {
        // The history row is inserted first, because its generated id becomes the note's history
        // id.
        HistoryPo history = new HistoryPo();
        history.setCreatedAt(new Date());
        history.setServerIndex(6);
        // The image path names a real JPEG in the cache dir, so the delete test can check that the
        // file disappears.
        history.setImage(Photos.text(text).getPath());
        CharacterPo po = new CharacterPo();
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        po.setHistoryId(HistoryManager.getInstance().insert(history));
        po.setResultNum(1);
        po.setContent(text);
        // The id returned by insert is stored back on the note so tests can look it up later with
        // find.
        po.setId(CharacterManager.getInstance().insert(po));
        return po;
    }

    /**
     * Kept in the main field, so tearDown destroys the home screen this opens.
     */
    private View notebook() {
        main = Robolectric.buildActivity(MainActivity.class);
        return Photos.notebook(main);
    }

    @Test
    public void tappingANoteOpensItInTheEditorWhichSavesTheChange() {
        CharacterPo po = note("OLD TEXT");
        // Photos.tap clicks the nearest ancestor with a click listener of the view showing the
        // text, which is the note's row.
        Photos.tap(notebook(), "OLD TEXT");

        Intent intent = Ui.lastStarted();
        // Tapping a note does not edit it in place; it starts CharacterEditActivity, and the
        // editor is built from that very intent.
        assertEquals(CharacterEditActivity.class.getName(), intent.getComponent().getClassName());
        CharacterEditActivity editor = Robolectric.buildActivity(CharacterEditActivity.class, intent).setup().get();
        EditText text = editor.findViewById(R.id.result_view);
        // The editor's text fills in after setup returns, so the test waits until the field is no
        // longer empty.
        Photos.until(() -> text.length() > 0);
        assertEquals("OLD TEXT", text.getText().toString());

        text.setText("NEW TEXT");
        editor.findViewById(R.id.save).performClick();
        Photos.until(editor::isFinishing);
        // The note is read again by id, so the assertion sees what the save wrote, not the object
        // held by the test.
        assertEquals("NEW TEXT", CharacterManager.getInstance().find(po.getId()).getContent());
    }

    @Test
    public void swipeDeleteRemovesTheNoteAndItsPhoto() {
        CharacterPo po = note("GONE SOON");
        // The photo path is taken before the delete, since the file is checked after the rows are
        // gone.
        File photo = new File(po.getHistory().getImage());
        View tab = notebook();
        SwipeMenuRecyclerView list = tab.findViewById(R.id.recycler_view);
        // The menu slides open through a Scroller: settle gives it time, and Photos.draw draws the
        // list once so the scroll moves on and the "删除" button can be clicked.
        list.smoothOpenRightMenu(0);
        Ui.settle(500);
        Photos.draw(list);
        Ui.click(list, "删除");
        // Deleting asks for confirmation; "确定" accepts it.
        Ui.click(ShadowDialog.getLatestDialog(), "确定");
        // Only the note table is waited on. The history row, the photo file and the empty view are
        // checked afterwards, so one delete must remove all of them.
        Photos.until(() -> CharacterManager.getInstance().paginate(0).isEmpty());
        Ui.settle(200);

        assertTrue(HistoryManager.getInstance().paginate(0).isEmpty());
        assertFalse(photo.exists());
        assertEquals(View.VISIBLE, tab.findViewById(R.id.empty).getVisibility());
        assertNull(Ui.find(list, "GONE SOON"));
    }
}
