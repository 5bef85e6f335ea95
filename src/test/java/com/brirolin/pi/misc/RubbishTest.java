/*
 * Tests of the rubbish tab on the home screen: setUp makes the tab the start page, and each test
 * finds the tab's fragment view in a freshly built MainActivity. Typed searches go to the stub
 * server, whose answers arrive asynchronously, so the tests poll with Misc.await before asserting.
 * The photo test hands a generated JPEG to the capture page through a system property, which
 * tearDown clears, and checks that the result dialog shows name and class without writing a
 * history record.
 */
package com.brirolin.pi.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.CommonApplication;
import com.brirolin.pi.ui.activity.CaptureRubbishActivity;
import com.brirolin.pi.ui.activity.CommentReplyActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.fragment.MainRubbishFragment;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubserver.StubServer;

/**
 * Sorting rubbish on the home screen's rubbish tab, by typed search and by photo.
 */
@RunWith(RobolectricTestRunner.class)
public class RubbishTest {
    private StubServer server;

    @Before
    public void setUp() {
        Misc.reset();
        server = Ui.startServer();
        // Page index 2 opens MainActivity on the rubbish tab.
        PreferenceManager.putInt("pref_main_page_index", 2);
    }

    @After
    public void tearDown() {
        // Clears the photo path set by the photo test so it cannot reach later tests in the same
        // JVM.
        System.clearProperty("pi.camera.photo");
        server.stop();
    }

    private static View rubbishTab(MainActivity main) {
        for (androidx.fragment.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            // Returns the view of the first rubbish fragment; the AssertionError below fires when
            // the tab was never attached.
            if (f instanceof MainRubbishFragment) return f.getView();
        }
        throw new AssertionError("no rubbish tab");
    }

    private static MainActivity mainOnRubbishTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(500);
        return main;
    }

    private static void search(View tab, String keyword) {
        ((EditText) tab.findViewById(R.id.rubbish)).setText(keyword);
        tab.findViewById(R.id.search).performClick();
    }

    @Test
    public void searchShowsTheServersClassBesideTheQuestions() {
        Ui.signUp("asker", "secret1");
        // blockingFirst waits for the server's reply, so the question exists before the tab loads
        // its list.
        Api.me().commentRubbish("请问一下[外卖盒]是属于什么垃圾啊?", 0).blockingFirst();
        View tab = rubbishTab(mainOnRubbishTab());
        View questions = tab.findViewById(R.id.comment_recycler_view);
        // Polls for the question, then asserts it, so a timeout ends as a readable failure.
        Misc.await(() -> Ui.text(questions, "请问一下[外卖盒]是属于什么垃圾啊?") != null, 5000);
        assertNotNull(Ui.text(questions, "请问一下[外卖盒]是属于什么垃圾啊?"));

        search(tab, "电池");
        View results = tab.findViewById(R.id.recycler_view);
        // The class shown next to the item comes from the stub server's answer for this keyword.
        Misc.await(() -> Ui.text(results, "废电池") != null, 5000);
        assertNotNull(Ui.text(results, "废电池"));
        assertNotNull(Ui.text(results, "有害垃圾"));
    }

    @Test
    public void anUnknownItemOffersToAskTheCommunity() {
        Ui.signUp("asker", "secret1");
        search(rubbishTab(mainOnRubbishTab()), "月球陨石");
        // With no class for the keyword, the tab shows a QMUIDialog that offers to ask; the loop
        // waits for exactly that dialog type.
        Misc.await(() -> ShadowDialog.getLatestDialog() instanceof QMUIDialog, 5000);
        Ui.click(ShadowDialog.getLatestDialog(), "去提问");
        Intent ask = Ui.lastStarted();
        assertEquals(CommentReplyActivity.class.getName(), ask.getComponent().getClassName());
        // The question page gets topic type 2 and a draft with the keyword filled into the
        // question template.
        assertEquals(2, ask.getIntExtra(CommentReplyActivity.EXTRA_KEY_TOPIC_TYPE, -1));
        assertEquals("请问一下[月球陨石]是属于什么垃圾啊?", ask.getStringExtra(CommentReplyActivity.EXTRA_KEY_DRAFT));
    }

    @Test
    public void aPhotoShowsTheSortDialog() throws Exception {
        // Grants up front the phone, storage and camera permissions the capture path may check.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Bitmap paper = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        // A plain near-white bitmap, saved as a JPEG to stand for a photo of paper.
        paper.eraseColor(Color.rgb(245, 245, 240));
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "paper.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            paper.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        // The photo path goes through this system property, which tearDown clears.
        System.setProperty("pi.camera.photo", photo.getAbsolutePath());

                rubbishTab(mainOnRubbishTab()).findViewById(R.id.identify_rubbish_container).performClick();
        CaptureRubbishActivity capture = Misc.open(CaptureRubbishActivity.class);
        // Accepting the first-use help dialog stores the preference checked below.
        Ui.click(ShadowDialog.getLatestDialog(), "了解并继续");
        assertTrue(PreferenceManager.getBoolean("pref_capture_rubbish_show_help", false));

        capture.findViewById(R.id.camera_view).performClick();
        RecyclerView results = capture.findViewById(R.id.recycler_view);
        // Waits up to 5 s until result rows are attached before reading the name.
        Misc.await(() -> results.getChildCount() > 0, 5000);
        assertEquals("白纸", ((android.widget.TextView) capture.findViewById(R.id.identify_name)).getText().toString());
        results.getChildAt(0).performClick();
        // Tapping the first result opens a dialog whose decor view must show both the name and its
        // class.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull(Ui.text(dialog, "白纸"));
        assertNotNull(Ui.text(dialog, "可回收物"));
        // The recognition behind it is not kept in the history.
        assertEquals(0, CommonApplication.getDaoSession().getHistoryPoDao().count());
    }
}
