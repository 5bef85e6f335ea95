/*
 * Runs the general, currency and red wine identify screens against the StubServer, with one
 * solid-colour photo per answer. It checks what each screen shows, what lands in the history table
 * with its service index, and the detail rows tied to that entry. Reading aloud is checked through
 * the text the server was asked to speak and the SoundPool shadow. Every wait is a Shots.await
 * poll, since answers and saves arrive from background threads.
 */
package com.brirolin.pi.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.media.SoundPool;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.old.dao.CurrencyManager;
import com.brirolin.pi.common.old.dao.GeneralManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.RedwineManager;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.ui.activity.idf.CurrencyIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.GeneralIdentifyActivity;
import com.brirolin.pi.ui.activity.idf.RedwineIdentifyActivity;
import com.brirolin.pi.v2.utils.CommonUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

import stubserver.StubServer;

/**
 * The Baidu image services through RecognitionManager: the answer for the photo is shown and
 * saved to the local history, and read aloud on request; currency adds the exchange rate, red wine its card; a token the
 * server refuses ends in the empty-result dialog with nothing saved.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecognitionTest {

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
    public void twoPhotosGetTheirOwnAnswersAndBothAreSaved() {
        GeneralIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(135, 185, 235).getPath());
        GeneralIdentifyActivity sky = Shots.next(GeneralIdentifyActivity.class);
        // Each photo gets its own screen instance; the second is opened only after the first shows
        // its answer.
        Shots.await(() -> Shots.shows(sky, "天空"));
        GeneralIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(150, 100, 60).getPath());
        GeneralIdentifyActivity table = Shots.next(GeneralIdentifyActivity.class);
        Shots.await(() -> Shots.shows(table, "木桌"));

        // Saves may land after the answers are shown, so the count is polled.
        Shots.await(() -> HistoryManager.getInstance().paginate(0).size() == 2);
        List<HistoryPo> history = HistoryManager.getInstance().paginate(0);
        for (HistoryPo h : history) {
            // Index 0 marks a general identification.
            assertEquals(0, (int) h.getServerIndex());
        }
        // The detail rows are saved apart from the history row, so they get their own wait.
        Shots.await(() -> GeneralManager.getInstance().findByHistoryId(history.get(0).getId()).size() > 0);
        // paginate(0) lists newest first: the table photo, identified second, is at index 0.
        assertEquals("木桌", GeneralManager.getInstance().findByHistoryId(history.get(0).getId()).get(0).getName());
        assertEquals("天空", GeneralManager.getInstance().findByHistoryId(history.get(1).getId()).get(0).getName());
    }

    @Test
    public void readAloudSpeaksTheVisibleCardAndPlaysTheAnswer() {
        GeneralIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(135, 185, 235).getPath());
        GeneralIdentifyActivity screen = Shots.next(GeneralIdentifyActivity.class);
        Shots.await(() -> Shots.shows(screen, "天空"));

        // The click asks the server to turn the answer into speech and caches the audio file,
        // which the directory check below waits for.
        screen.findViewById(R.id.general_identify_right_sound_button).performClick();
        File dir = new File(CommonUtils.getAudioCachePath());
        Shots.await(() -> dir.list().length == 1);
        Ui.settle(500);
        assertEquals(1, server.spoken().size());
        // The percentage is left open in the pattern, so any confidence the server gives for the
        // sky answer matches.
        assertTrue(server.spoken().get(0), server.spoken().get(0).matches("您好,识别结果有百分之[0-9.]+的可能是天空"));
        String path = dir.listFiles()[0].getPath();
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(screen, "mSoundPool"));
        // The shadow pool never loads files by itself; reporting the cached path as loaded lets
        // the screen's load listener play it.
        pool.notifyPathLoaded(path, true);
        assertTrue(pool.wasPathPlayed(path));
    }

    @Test
    public void anAnswerArrivingAfterTheScreenIsLeftIsStillSaved() {
        GeneralIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(135, 185, 235).getPath());
        GeneralIdentifyActivity screen = Shots.next(GeneralIdentifyActivity.class);
        // A set mCompressFile is taken as the sign that the photo was prepared and the request is
        // under way, so leaving now comes before the answer.
        Shots.await(() -> ReflectionHelpers.getField(screen, "mCompressFile") != null);
        // Destroys the screen while the request is still running.
        Shots.finishAll();

        Shots.await(() -> HistoryManager.getInstance().paginate(0).size() == 1);
    }

    @Test
    public void currencyShowsTheNoteAndWhatHundredOfThemAreWorth() {
        CurrencyIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(150, 160, 140).getPath());
        CurrencyIdentifyActivity screen = Shots.next(CurrencyIdentifyActivity.class);
        // The note's name and value show in a dialog; the exchange row appears later.
        Shots.await(() -> Shots.dialogShows("美元(USD)"));
        assertTrue(Shots.dialogShows("100美元"));
        Shots.await(() -> screen.findViewById(R.id.exchange_container).getVisibility() == View.VISIBLE);
        assertEquals("100", text(screen, R.id.from_num));
        assertEquals("美元", text(screen, R.id.from_code));
        // rates.json: one US dollar is 7.10 yuan.
        assertEquals("710.00", text(screen, R.id.to_num));
        assertEquals("人民币", text(screen, R.id.to_code));

        Shots.await(() -> HistoryManager.getInstance().paginate(0).size() == 1);
        HistoryPo history = HistoryManager.getInstance().paginate(0).get(0);
        // Index 9 marks a currency identification, with one currency row holding the code.
        assertEquals(9, (int) history.getServerIndex());
        Shots.await(() -> CurrencyManager.getInstance().findByHistoryId(history.getId()).size() == 1);
        CurrencyPo note = CurrencyManager.getInstance().findByHistoryId(history.getId()).get(0);
        assertEquals("USD", note.getCurrencyCode());
    }

    @Test
    public void redWineShowsItsCard() {
        RedwineIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(110, 20, 35).getPath());
        Shots.next(RedwineIdentifyActivity.class);
        Shots.await(() -> Shots.dialogShows("拉菲古堡干红葡萄酒(Chateau Lafite Rothschild)"));
        assertTrue(Shots.dialogShows("法国(France)"));

        Shots.await(() -> HistoryManager.getInstance().paginate(0).size() == 1);
        HistoryPo history = HistoryManager.getInstance().paginate(0).get(0);
        // Index 10 marks red wine; its detail row is polled like the others.
        assertEquals(10, (int) history.getServerIndex());
        Shots.await(() -> RedwineManager.getInstance().findByHistoryId(history.getId()).size() == 1);
    }

    @Test
    public void refusedTokenEndsInTheEmptyResultDialogAndNothingIsSaved() {
        // The server no longer accepts the default image token the app got at start.
        server.setConfig("defIrToken", "revoked");

        GeneralIdentifyActivity.nav(RuntimeEnvironment.getApplication(), Shots.photo(135, 185, 235).getPath());
        GeneralIdentifyActivity screen = Shots.next(GeneralIdentifyActivity.class);
        // The refused token yields no result, so the empty-result dialog shows and the list stays
        // empty.
        Shots.await(() -> Shots.dialogShows("识别结果为空"));
        assertEquals(0, ((RecyclerView) screen.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Waits half a second so that a late save would show up before asserting the table is
        // empty.
        Ui.settle(500);
        assertEquals(0, HistoryManager.getInstance().paginate(0).size());
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
