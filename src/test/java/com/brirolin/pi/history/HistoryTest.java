/*
 * Robolectric tests drive the recognition history screens over records written through Records,
 * checking that a saved animal record appears in the overall list, in its type list and on its
 * detail page. They also check that swipe and multi-select deletion remove rows, results and
 * photos, that paging stops after the last record, and that landmark rows, photo zoom, the help
 * tip, the type chooser and the drawer entry each open what they should. Each test builds an
 * activity, lets it settle, then builds the next activity from the intent the app started. One
 * test opens a database written at schema version 8 and checks that the record survives and the
 * currency and redwine tables can take rows.
 */
package com.brirolin.pi.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.blankj.utilcode.util.ImageUtils;
import com.brirolin.pi.common.old.DBOpenHelper;
import com.brirolin.pi.common.old.dao.AnimalManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.AnimalPoDao;
import com.brirolin.pi.common.old.po.CurrencyPo;
import com.brirolin.pi.common.old.po.CurrencyPoDao;
import com.brirolin.pi.common.old.po.DaoMaster;
import com.brirolin.pi.common.old.po.DaoSession;
import com.brirolin.pi.common.old.po.HistoryPoDao;
import com.brirolin.pi.common.old.po.LandmarkPoDao;
import com.brirolin.pi.common.old.po.RedwinePo;
import com.brirolin.pi.ui.activity.ImageZoomActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.idf.his.AnimalHistoryActivity;
import com.brirolin.pi.ui.activity.idf.his.HistoryActivity;
import com.brirolin.pi.ui.activity.idf.his.detail.AnimalHistoryDetailActivity;
import com.brirolin.pi.v2.utils.CommonUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.qmuiteam.qmui.widget.popup.QMUIPopup;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import stubserver.StubServer;

/**
 * The local history of recognition results, as the recognition code saves it.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test so nothing an earlier test in the same JVM left in the shared app
        // state shows up in these lists.
        Ui.reset();
    }

    @Test
    public void savedRecordShowsInHistoryThenInItsTypeListThenInItsDetail() {
        // saveAnimal(name) stores a single result at probability 0.9, which the detail page later
        // has to show as "90.00%".
        long tiger = Records.saveAnimal("东北虎");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        // Settling gives the history load time to reach the adapter before its count is read; one
        // saved record must give exactly one row.
        Ui.settle(500);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Records.row(list, 0);
        // saveAnimal writes history type 2, and that type must get the animal label here.
        assertEquals("识动物", ((TextView) row.findViewById(R.id.type)).getText().toString());

        // The type label opens the list of that type.
        row.findViewById(R.id.type).performClick();
        // A click only records the started intent, so the test builds the next activity from that
        // intent itself and its extras arrive as the app sent them.
        Intent typeList = Ui.lastStarted();
        assertEquals(AnimalHistoryActivity.class.getName(), typeList.getComponent().getClassName());
        AnimalHistoryActivity animals = Robolectric.buildActivity(AnimalHistoryActivity.class, typeList).setup().get();
        Ui.settle(500);
        View animalRow = Records.row(animals.findViewById(R.id.recycler_view), 0);
        assertEquals("东北虎", ((TextView) animalRow.findViewById(R.id.name)).getText().toString());

        animalRow.performClick();
        Intent detail = Ui.lastStarted();
        assertEquals(AnimalHistoryDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail page must receive the history id saveAnimal returned; the default of -1 makes
        // a missing extra fail instead of matching.
        assertEquals(tiger, detail.getLongExtra("extra_key_history_id", -1));
        AnimalHistoryDetailActivity page = Robolectric.buildActivity(AnimalHistoryDetailActivity.class, detail).setup().get();
        Ui.settle(500);
        View result = Records.row(page.findViewById(R.id.recycler_view), 0);
        assertEquals("东北虎", ((TextView) result.findViewById(R.id.name)).getText().toString());
        // The stored 0.9 is shown as a percent with two decimals: 0.9 × 100 = 90.00%.
        assertEquals("90.00%", ((TextView) result.findViewById(R.id.prob)).getText().toString());
    }

    @Test
    public void typeListShowsARecordOnceByItsBestResultAndSwipeDeleteRemovesTheRecord() {
        // Names alternate with probabilities, and Records casts the probabilities to Double, so
        // they must be written as 0.3 and 0.6, not as integer literals.
        long history = Records.saveAnimal("狼", 0.3, "哈士奇", 0.6);
        AnimalHistoryActivity animals = Robolectric.buildActivity(AnimalHistoryActivity.class).setup().get();
        Ui.settle(500);
        RecyclerView list = animals.findViewById(R.id.recycler_view);
        // Two results of one photo still give only one row in the type list.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = Records.row(list, 0);
        // The row is labelled by the result with the higher probability: 0.6 beats 0.3.
        assertEquals("哈士奇", ((TextView) row.findViewById(R.id.name)).getText().toString());

        // The delete item only takes clicks once the row's menu is swiped open, and deletion then
        // waits for a confirmation dialog.
        Ui.click(Records.openSwipeMenu(list, 0), "删除");
        Ui.click(ShadowDialog.getLatestDialog(), "确定");
        Ui.settle(500);
        // Both the result rows and the history row must be gone, and the list must fall back to
        // its empty view.
        assertTrue(AnimalManager.getInstance().findByHistoryId(history).isEmpty());
        assertTrue(HistoryManager.getInstance().paginate(0).isEmpty());
        assertEquals(View.VISIBLE, animals.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void multiSelectDeleteRemovesRecordsTheirResultsAndPhotos() {
        long tiger = Records.saveAnimal("东北虎");
        long panda = Records.saveAnimal("熊猫");
        // The photo path of whichever record comes first on page 0; both records are deleted, so
        // either one proves that photos are removed.
        String photo = HistoryManager.getInstance().paginate(0).get(0).getImage();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle(500);
        RecyclerView list = history.findViewById(R.id.recycler_view);

        // A long press starts selecting; a tap adds the other row.
        Records.row(list, 0).performLongClick();
        Records.row(list, 1).performClick();
        assertEquals("已选择2项", ((TextView) history.findViewById(R.id.delete_mode_title_view)).getText().toString());
        assertEquals(View.VISIBLE, history.findViewById(R.id.bottom_delete_container).getVisibility());
        history.findViewById(R.id.delete_select_view).performClick();
        Ui.click(ShadowDialog.getLatestDialog(), "删除");
        // Settles longer than the loads do, because deletion also removes the photo files before
        // the list empties.
        Ui.settle(800);

        assertTrue(HistoryManager.getInstance().paginate(0).isEmpty());
        assertTrue(AnimalManager.getInstance().findByHistoryId(tiger).isEmpty());
        assertTrue(AnimalManager.getInstance().findByHistoryId(panda).isEmpty());
        assertFalse(new File(photo).exists());
        assertEquals(View.VISIBLE, history.findViewById(R.id.empty).getVisibility());
        // Once everything is deleted, selection mode ends and the bottom delete bar is hidden
        // again.
        assertEquals(View.GONE, history.findViewById(R.id.bottom_delete_container).getVisibility());
    }

    @Test
    public void pagesHoldTenRecordsAndLoadMoreStopsAtTheLast() {
        // Twelve records, two more than the ten a page holds.
        for (int i = 0; i < 12; i++) {
            Records.saveAnimal("动物" + i);
        }
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle(500);
        RecyclerView list = history.findViewById(R.id.recycler_view);
        assertEquals(10, list.getAdapter().getItemCount());
        TwinklingRefreshLayout refresh = history.findViewById(R.id.refresh_view);
        refresh.startLoadMore();
        Ui.settle(500);
        // The first load-more fetches page 1 and adds the remaining two: 10 + 2 = 12.
        assertEquals(12, list.getAdapter().getItemCount());
        refresh.startLoadMore();
        Ui.settle(300);
        // A second load-more finds nothing, so the count stays at 12 and a toast announces the
        // end.
        assertEquals(12, list.getAdapter().getItemCount());
        assertTrue(Ui.find(ShadowToast.getLatestToast().getView(), "没有啦,不要再扯啦~") != null);
    }

    @Test
    public void helpTipOpensTheHelpPageAndTheChooserOpensATypeList() {
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle(300);
        history.findViewById(R.id.delete_tip).performClick();
        // The help tip starts WebActivity, and the URL extra is compared exactly.
        Intent web = shadowOf(history).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://www.docs-site.example/help", web.getStringExtra("extra_key_url"));
        // Building WebActivity from that intent checks that the page starts with the extra it was
        // given.
        Robolectric.buildActivity(WebActivity.class, web).setup();

        history.findViewById(R.id.history_right_choose_button).performClick();
        // The chooser's list sits in a popup window outside the activity's view tree, so it is
        // reached through the private popup fields.
        QMUIPopup popup = ReflectionHelpers.getField(history, "mPopup");
        ListView types = Records.find(ReflectionHelpers.<PopupWindow>getField(popup, "popupWindow").getContentView(), ListView.class);
        assertEquals("识动物", types.getAdapter().getItem(2));
        // Position 2 holds the animal entry asserted above; clicking it must start the animal type
        // list.
        types.performItemClick(null, 2, 2);
        assertEquals(AnimalHistoryActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
    }

    @Test
    public void landmarkRecordOpensADialogWithItsName() {
        // Landmarks are saved with history type 8; a tap on their row opens a dialog on the same
        // screen instead of starting an activity.
        Records.saveLandmark("故宫");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle(500);
        Records.row(history.findViewById(R.id.recycler_view), 0).performClick();
        Ui.settle(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Ui.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "故宫") != null);
    }

    @Test
    public void tappingARecordPhotoShowsItFullScreenAndSaveWritesIt() {
        Records.saveAnimal("东北虎");
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        Ui.settle(500);
        // Only the row's image view opens the zoom page; a tap elsewhere on an animal row leads to
        // the type list or the detail page.
        Records.row(history.findViewById(R.id.recycler_view), 0).findViewById(R.id.image_view).performClick();
        Intent zoomIntent = Ui.lastStarted();
        assertEquals(ImageZoomActivity.class.getName(), zoomIntent.getComponent().getClassName());

        ImageZoomActivity zoom = Robolectric.buildActivity(ImageZoomActivity.class, zoomIntent).setup().get();
        // The long settle lets the zoom page load the photo before download is pressed.
        Ui.settle(1500);
        zoom.findViewById(R.id.download).performClick();
        Ui.settle(1000);
        File[] saved = new File(CommonUtils.getImageSharePath()).listFiles();
        // Exactly one file is expected, so the share folder must hold nothing before this save.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().startsWith("utpio_image_"));
        assertTrue(ImageUtils.isImage(saved[0]));
    }

    @Test
    public void openingAVersion8DatabaseAddsTheVersion9TablesAndKeepsTheRecords() {
        Context app = RuntimeEnvironment.getApplication();
        // A database as version 8 left it (no currency or redwine table yet), holding one record.
        SQLiteDatabase old = app.openOrCreateDatabase("v8.db", 0, null);
        Database v8 = new StandardDatabase(old);
        // Creates only the three tables of the older schema; the false argument means a plain
        // create without an existence check.
        HistoryPoDao.createTable(v8, false);
        AnimalPoDao.createTable(v8, false);
        LandmarkPoDao.createTable(v8, false);
        // Raw SQL writes the row without any DAO, as the older schema would hold it.
        old.execSQL("INSERT INTO history (CREATED_AT, IMAGE, SERVER_INDEX) VALUES (?, ?, ?)", new Object[]{1L, "a.jpg", 2});
        // The stored schema version that an open helper compares with its own to decide whether to
        // upgrade.
        old.setVersion(8);
        // Closing the database lets the helper open the file afresh and run its upgrade path.
        old.close();

        Database db = new DBOpenHelper(app, "v8.db", null).getWritableDb();
        DaoSession session = new DaoMaster(db).newSession();
        assertEquals(1, session.getHistoryPoDao().count());
        CurrencyPo currency = new CurrencyPo();
        currency.setHistoryId(1L);
        currency.setCurrencyName("人民币");
        // These inserts only succeed if opening the database created the currency and redwine
        // tables.
        session.getCurrencyPoDao().insert(currency);
        RedwinePo wine = new RedwinePo();
        wine.setHistoryId(1L);
        session.getRedwinePoDao().insert(wine);
        assertEquals("人民币", session.getCurrencyPoDao().queryBuilder()
                .where(CurrencyPoDao.Properties.HistoryId.eq(1L)).unique().getCurrencyName());
        assertEquals(1, session.getRedwinePoDao().count());
    }

    @Test
    public void drawerEntryOpensTheHistory() {
        // MainActivity talks to the stub server, which is stopped in finally even when an
        // assertion fails.
        StubServer server = Ui.startServer();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // clickText climbs from the text to its nearest clickable parent, because drawer items
            // wrap their labels in plain layouts.
            Records.clickText(main.findViewById(R.id.drawer_container), "识别记录");
            assertEquals(HistoryActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
        } finally {
            server.stop();
        }
    }
}
