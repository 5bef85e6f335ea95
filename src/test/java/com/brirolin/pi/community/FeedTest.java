/*
 * Builds server content through the API as one user, then opens the main screen as a second user
 * and checks the plant tab. First it checks the swipe card stack of posts waiting for answers.
 * After switching to the next tab, it checks the garden, the comments and the identified logs, and
 * that each one starts the expected screen when tapped. tapCenter taps a view with a raw down/up
 * touch pair at its centre. The second test checks that the identifying screen's own card stack
 * shrinks by one on a swipe.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.fragment.MainPlantFragment;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.ui.activity.plant.PlantListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.IdentifyingActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.custom.swipe_card_view.SwipeFlingAdapterView;
import com.qmuiteam.qmui.nestedScroll.QMUIContinuousNestedTopRecyclerView;
import com.qmuiteam.qmui.widget.tab.QMUITabSegment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * The plant tab shows the server's garden, comments on posts, identified logs and the swipe
 * cards of posts awaiting answers.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FeedTest {
    /**
     * New per test, so the only posts are the ones each test publishes.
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

    @Test
    public void plantTabShowsServerContent() {
        Ui.signUp("花友甲", "secret1");
        AILR answered = Screens.publish("月季", "这是什么？");
        // A comment plus a chosen best result make this post the identified one. The two posts
        // published after it stay waiting.
        Api.me().commentPost(answered.getPostId(), "花开得真好").blockingFirst();
        Api.me().selectBestResult(answered.getResultId()).blockingFirst();
        AILR waiting = Screens.publish("绿萝", "求鉴定");
        Screens.publish("芦荟", "求鉴定");
        // The viewer is a second user, so the cards show the first user as author.
        Ui.signUp("花友乙", "secret1");

        MainActivity main = Screens.open(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Picks the plant tab's fragment by type out of all fragments the main screen holds; null
        // fails the next assertion.
        Fragment tab = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof MainPlantFragment).findFirst().orElse(null);
        assertNotNull(tab);
        View root = tab.getView();
        // The tab's banner timer flings the top card away 3 s after the tab resumed (then every
        // 8 s): after it, one of the two waiting posts is left, offering to answer.
        Ui.settle(3500);
        SwipeFlingAdapterView cards = Screens.find(root, SwipeFlingAdapterView.class);
        assertEquals(1, cards.getAdapter().getCount());
        assertNotNull(Ui.text(cards, "花友甲"));
        assertNotNull(Ui.text(cards, "我来鉴别"));
        tapCenter(cards);
        // The card left is the 绿萝 post, so the fling removed the 芦荟 post.
        assertEquals(waiting.getPostId(), Ui.lastStarted().getIntExtra(PostIdentifyActivity.EXTRA_KEY_POST_ID, 0));

        ((QMUITabSegment) main.findViewById(R.id.tabs)).selectTab(1);
        Ui.settle(300);
        // 玫瑰 is not among this test's posts, so it comes from data the server starts with.
        assertNotNull(Ui.text(root, "玫瑰"));
        assertNotNull(Ui.text(root, "花开得真好"));
        // Narrows the search to the nested recycler view so the 月季 match comes from the identified
        // list.
        View identified = Screens.find(root, QMUIContinuousNestedTopRecyclerView.class);
        assertNotNull(Ui.text(identified, "月季"));

        Ui.click(root, "花草大观园");
        assertEquals(PlantListActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
        Ui.click(identified, "月季");
        Intent post = Ui.lastStarted();
        assertEquals(PostIdentifyActivity.class.getName(), post.getComponent().getClassName());
        // The row opens the answered post, not a waiting one with the same plant.
        assertEquals(answered.getPostId(), post.getIntExtra(PostIdentifyActivity.EXTRA_KEY_POST_ID, 0));
    }

    private static void tapCenter(View v) {
        // The centre of the view as laid out; a view of zero size would be tapped at its corner.
        float x = v.getWidth() / 2f;
        float y = v.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at the same point 50 ms apart, so the gesture reads as a tap rather than a
        // drag.
        v.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Lets the click's activity start be recorded before the caller reads it.
        Ui.settle(100);
    }

    @Test
    public void identifyingScreenStacksWaitingPosts() {
        Ui.signUp("花友甲", "secret1");
        Screens.publish("月季", "一");
        Screens.publish("玫瑰", "二");
        IdentifyingActivity cards = Screens.open(IdentifyingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyingActivity.class));
        SwipeFlingAdapterView stack = cards.findViewById(R.id.swipe_container);
        // Both posts are waiting, so both become cards.
        assertEquals(2, stack.getAdapter().getCount());
        // Swiping the top card away removes it from the adapter, leaving one.
        stack.swipeLeft(0);
        Ui.settle(300);
        assertEquals(1, stack.getAdapter().getCount());
    }
}
