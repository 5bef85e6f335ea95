/*
 * Checks the plant encyclopedia screens against the plant data the server serves, with no user
 * signed in. The list leads to a plant's detail. The detail's category and genus labels lead to
 * lists filtered by that category or genus. The search screen is tried three ways: with an empty
 * box, with a plant's name, and with a word that is not a listed name but still finds a plant,
 * whose row then opens its detail.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.v2.ui.activity.plant.PlantCateListActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantDetailActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantGenusListActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;
import com.brirolin.pi.v2.ui.activity.plant.PlantSearchResultActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The plant encyclopedia answers from the server's data file.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EncyclopediaTest {
    /**
     * Started and stopped around each test, so the data file is the only content.
     */
    private StubServer server;

    @Before
    public void setUp() {
        Screens.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        server.stop();
    }

    /**
     * An explicit intent for the application context, with no extras.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void listLeadsToDetailAndItsCategoryAndGenus() {
        PlantListActivity list = Screens.open(PlantListActivity.class, intent(PlantListActivity.class));
        Ui.click(list, "月季");
        PlantDetailActivity detail = Screens.open(PlantDetailActivity.class);
        assertTrue(Screens.shows(detail, "Rosa chinensis"));
        assertTrue(Screens.shows(detail, "希望与幸福"));
        assertTrue(Screens.shows(detail, "见干见湿，盆土表面干透再浇透。"));

        // The label is clicked on the detail screen. The category list then holds 杜鹃 but not 绿萝,
        // so it is filtered to the category.
        Ui.click(detail, "观花植物");
        PlantCateListActivity cate = Screens.open(PlantCateListActivity.class);
        assertTrue(Screens.shows(cate, "杜鹃"));
        assertFalse(Screens.shows(cate, "绿萝"));

        Ui.click(detail, "蔷薇属属");
        // The genus list holds 玫瑰 but not 杜鹃, so it is filtered by genus rather than showing every
        // plant.
        PlantGenusListActivity genus = Screens.open(PlantGenusListActivity.class);
        assertTrue(Screens.shows(genus, "玫瑰"));
        assertFalse(Screens.shows(genus, "杜鹃"));
    }

    @Test
    public void searchFindsByNameAndAliasAndRefusesBlank() {
        PlantSearchResultActivity search = Screens.open(PlantSearchResultActivity.class, intent(PlantSearchResultActivity.class));
        EditText box = search.findViewById(R.id.search_edit);
        // Clicked with the box still empty; the toast comes at once, with no request, so no settle
        // is needed.
        search.findViewById(R.id.plant_search_result_right_search_button).performClick();
        assertEquals("搜索内容不能为为空", Ui.toast());

        box.setText("绿萝");
        search.findViewById(R.id.plant_search_result_right_search_button).performClick();
        Ui.settle(800);
        assertTrue(Screens.shows(search, "绿萝"));
        // A search by exact name returns only that plant, not the whole list.
        assertFalse(Screens.shows(search, "月季"));

        // 映山红 is not shown as any plant's name, yet the search finds 杜鹃.
        box.setText("映山红");
        search.findViewById(R.id.plant_search_result_right_search_button).performClick();
        Ui.settle(800);
        assertTrue(Screens.shows(search, "杜鹃"));
        Ui.click(search, "杜鹃");
        // The row's click starts the detail with that plant's id from the server data, 3.
        assertEquals(3, Ui.lastStarted().getIntExtra(PlantDetailActivity.EXTRA_KEY_PLANT_ID, 0));
    }
}
