/*
 * Checks the plant identify screen against the StubServer, which answers from the photo's colour.
 * Three colours give three plants here, and a red photo answers differently in flower mode. Tests
 * open the screen through PlantIdentifyActivity.nav and Shots.next, then wait on visible text,
 * toasts, dialogs and the history and plant tables. The logged-out allowance is the preference
 * pref_has_plant_idf_unlogin, and the logged-in gate is the server's daily limit.
 */
package com.brirolin.pi.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.CaptureActivity;
import com.brirolin.pi.ui.activity.idf.PlantIdentifyActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.manager.PreferenceManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/**
 * A plant photo is identified by the Baidu stand-in with the app's tokens; a logged-out user
 * keeps the result in the local history when leaving and gets only one identification; a logged-in
 * user is gated by the server's daily limit.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlantIdentifyTest {

    private StubServer server;

    @Before
    public void setUp() {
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
    public void plantIsShownWithRelatedPlantsAndLeavingKeepsItInHistory() {
        PlantIdentifyActivity screen = open(Shots.photo(52, 120, 50));
        Shots.await(() -> Shots.shows(screen, "绿萝"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.identify_correct).getVisibility());
        // The first logged-out identification sets this flag; the next test presets it to mark the
        // allowance as spent.
        assertTrue(PreferenceManager.getBoolean("pref_has_plant_idf_unlogin", false));
        // The top name is looked up in the plant encyclopedia and shown in the sheet below.
        RecyclerView related = screen.findViewById(R.id.about_recycler_view);
        Shots.await(() -> related.getAdapter().getItemCount() > 0);

        // Leaving the screen triggers the save checked below, along with its toast.
        screen.onBackPressed();
        Shots.await(screen::isFinishing);
        assertEquals("已为您保存识别结果", Ui.toast());
        List<HistoryPo> history = HistoryManager.getInstance().paginate(0);
        assertEquals(1, history.size());
        // Server index 1 marks a plant entry; the general, currency and red wine entries in
        // RecognitionTest use 0, 9 and 10.
        assertEquals(1, (int) history.get(0).getServerIndex());
        assertTrue(new File(history.get(0).getImage()).isFile());
        // Plant rows hang off the history row by its id, top name first.
        List<PlantPo> plants = PlantManager.getInstance().findByHistoryId(history.get(0).getId());
        assertEquals("绿萝", plants.get(0).getName());
    }

    @Test
    public void loggedOutUserGetsOneIdentificationThenMustLogIn() {
        // Presetting the flag marks the single free identification as already used.
        PreferenceManager.putBoolean("pref_has_plant_idf_unlogin", true);
        PlantIdentifyActivity screen = open(Shots.photo(190, 170, 70));

        assertEquals("请先登录", Ui.toast());
        ShadowActivity.IntentForResult login = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(LoginActivity.REQUEST_CODE, login.requestCode);
        // There is nothing positive to await, so a fixed wait gives any identification time to
        // show before asserting that it did not.
        Ui.settle(1500);
        assertFalse(Shots.shows(screen, "银杏"));

        // Logged in, the login screen's result starts the identification.
        Ui.signUp("plantfan", "secret123");
        // The login result is fed back by hand; with the user now signed up, the screen runs the
        // identification it held back.
        shadowOf(screen).receiveResult(login.intent, LoginActivity.RESULT_CODE, null);
        Shots.await(() -> Shots.shows(screen, "银杏"));
    }

    @Test
    public void serverDailyLimitStopsALoggedInUser() {
        Ui.signUp("plantfan", "secret123");
        // A limit of 1 lets the first identification through and stops the second.
        server.setPlantDailyLimit(1);

        PlantIdentifyActivity first = open(Shots.photo(52, 120, 50));
        Shots.await(() -> Shots.shows(first, "绿萝"));

        PlantIdentifyActivity second = open(Shots.photo(190, 170, 70));
        // Nothing appears on refusal, so the test waits 3 s and checks that the result list and
        // mask stay hidden.
        Ui.settle(3000);
        assertEquals(View.GONE, second.findViewById(R.id.recycler_view_container).getVisibility());
        assertEquals(View.GONE, second.findViewById(R.id.mask_view).getVisibility());
        assertFalse(Shots.shows(second, "银杏"));
    }

    @Test
    public void refusedRecognitionTokenShowsTheErrorDialog() {
        // The server replaces the token of the pool the app cached at start.
        assertEquals(0, Api.me().refreshToken(1, 5120).blockingFirst().getCode());

        PlantIdentifyActivity screen = open(Shots.photo(52, 120, 50));
        Shots.await(() -> Shots.dialogShows("识别出错"));
        assertFalse(Shots.shows(screen, "绿萝"));
        Ui.click(ShadowDialog.getLatestDialog(), "去反馈");
        Intent feedback = Ui.lastStarted();
        assertTrue(feedback.getStringExtra("extra_ket_message").contains("<110>"));
    }

    @Test
    public void flowerModeAsksTheFlowerServiceUntilTheDailyFlowerLimit() {
        Shots.grantPermissions();
        // Shots.prepare turns Constant.openFlowerServer off, so this first click switches flower
        // mode on and shows the hint toast.
        CaptureActivity.nav(RuntimeEnvironment.getApplication(), 1);
        CaptureActivity capture = Shots.next(CaptureActivity.class);
        capture.findViewById(R.id.setup_flower_view).performClick();
        assertEquals("打开花卉识别，识花更精确哦", Ui.toast());

        // The same red photo is a maple to the plant service and a rose to the flower service.
        PlantIdentifyActivity screen = open(Shots.photo(170, 40, 35));
        Shots.await(() -> Shots.shows(screen, "玫瑰"));

        // The new config takes effect only after init runs the splash load again.
        server.setConfig("isFlowerLimit", "1");
        Shots.init();
        // Off, then on again (a second tap of the debounced button waits for the next frame).
        capture.findViewById(R.id.setup_flower_view).performClick();
        Ui.settle(100);
        capture.findViewById(R.id.setup_flower_view).performClick();
        assertTrue(Shots.dialogShows("今日花卉识别次数已经到达上限啦"));
        // The limit dialog leaves the toggle off.
        assertFalse(capture.findViewById(R.id.setup_flower_view).isSelected());
    }

    /**
     * Starts the screen the way the app does, then builds it from the started intent so that
     * finishAll tears it down.
     */
    private static PlantIdentifyActivity open(File photo) {
        PlantIdentifyActivity.nav(RuntimeEnvironment.getApplication(), photo.getPath());
        return Shots.next(PlantIdentifyActivity.class);
    }
}
