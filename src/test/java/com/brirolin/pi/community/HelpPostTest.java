/*
 * Covers the life of a help post. A plant result saved on the device is published either as a
 * request for help or as already identified. Another user answers the post, and the owner picks
 * that answer as best. Likes are toggled on an answer. The owner's and a friend's lists of
 * identifications are checked, and the owner deletes a log from the list. setUp clears the record
 * managers' singletons so the local records of one test do not carry into the next. savePlant
 * writes the history and plant rows directly, and openRecord opens the saved record's detail
 * screen.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.common.core.sdk.recognition.util.PersistHelper;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.dao.PlantManager;
import com.brirolin.pi.common.old.po.PlantPo;
import com.brirolin.pi.ui.activity.idf.his.detail.PlantHistoryDetailActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.bean.dto.IRWUI;
import com.brirolin.pi.v2.ui.activity.plant.identify.DoIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.IdentifyResultDetailActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.MyIdentifyLogListActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;
import com.brirolin.pi.v2.ui.activity.plant.identify.SelectBestResultActivity;
import com.brirolin.pi.ui.activity.FriendIdentifyLogListActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Date;

import android.graphics.Color;

import stubserver.StubServer;

/**
 * Help posts, answers, the best answer, likes, and the lists of one's own and a
 * friend's identifications.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HelpPostTest {
    /**
     * A fresh server per test; posts are published anew in each.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Screens.reset();
        server = Ui.startServer();
        // The record managers keep the DAO of an earlier test's database.
        for (Class<?> c : new Class<?>[]{HistoryManager.class, PlantManager.class}) {
            // Both managers keep their instance in a static field named mInstance; setting it to
            // null drops the old one. If the field is renamed, getDeclaredField throws and every
            // test fails in setUp.
            Field f = c.getDeclaredField("mInstance");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @After
    public void tearDown() {
        Screens.closeAll();
        server.stop();
    }

    /**
     * The intent the app uses to open a post by id.
     */
    private static Intent post(int postId) {
        return new Intent(RuntimeEnvironment.getApplication(), PostIdentifyActivity.class)
                .putExtra(PostIdentifyActivity.EXTRA_KEY_POST_ID, postId);
    }

    @Test
    public void askingForHelpOnASavedPlantPublishesAPost() {
        Ui.signUp("花友甲", "secret1");
        long historyId = savePlant("月季");
        PlantHistoryDetailActivity detail = openRecord(historyId);
        detail.findViewById(R.id.seek_for_help).performClick();
        // The help dialog's text box is found by type, since the test holds no id for it.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        findEdit(dialog).setText("红色的，这是什么花？");
        Ui.click(ShadowDialog.getLatestDialog(), "提交");
        // A longer settle than elsewhere, before looking for the success dialog.
        Ui.settle(2000);
        assertTrue(Screens.dialogSays("已成功向其他朋友发起求助，各路大神会帮您鉴别这是啥花草哦"));
        // After publishing, the saved record has no local plant rows left.
        assertTrue(PlantManager.getInstance().findByHistoryId(historyId).isEmpty());

        MyIdentifyLogListActivity mine = Screens.open(MyIdentifyLogListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIdentifyLogListActivity.class));
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        // The help post is the user's only log.
        assertEquals(1, list.getAdapter().getItemCount());
        // The owner's row offers to pick a best result, and that button opens the select-best
        // screen.
        Ui.click(mine, "选最佳结果");
        assertEquals(SelectBestResultActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
        // Clicking the row itself opens the post screen.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        PostIdentifyActivity post = Screens.open(PostIdentifyActivity.class);
        assertTrue(Screens.shows(post, "红色的，这是什么花？"));
        assertTrue(Screens.shows(post, "花友甲"));
        // The owner sees the select-best button and not the answer button.
        assertEquals(View.VISIBLE, post.findViewById(R.id.btn_select_best).getVisibility());
        assertEquals(View.GONE, post.findViewById(R.id.btn_identify).getVisibility());
    }

    /** A plant result saved as the plant screen saves it: history row, then its result row. */
    private static long savePlant(String name) {
        // The history row comes first because its id keys the plant row.
        long historyId = PersistHelper.insertHistory(1, Screens.photo(Color.RED));
        PlantPo po = new PlantPo();
        po.setCreatedAt(new Date());
        po.setUpdatedAt(new Date());
        po.setHistoryId(historyId);
        po.setName(name);
        po.setProb(0.42);
        PlantManager.getInstance().insert(po);
        return historyId;
    }

    private static PlantHistoryDetailActivity openRecord(long historyId) {
        return Screens.open(PlantHistoryDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PlantHistoryDetailActivity.class)
                        .putExtra(PlantHistoryDetailActivity.EXTRA_KEY_HISTORY_ID, historyId));
    }

    @Test
    public void confirmingASavedPlantPublishesItAsIdentified() {
        Ui.signUp("花友甲", "secret1");
        PlantHistoryDetailActivity detail = openRecord(savePlant("杜鹃"));
        // Confirming the saved result publishes it as identified, with no question.
        detail.findViewById(R.id.identify_correct).performClick();
        Ui.settle(2000);
        // Once published, the record no longer offers to ask for help.
        assertEquals(View.GONE, detail.findViewById(R.id.seek_for_help).getVisibility());

        MyIdentifyLogListActivity mine = Screens.open(MyIdentifyLogListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIdentifyLogListActivity.class));
        Ui.click(mine, "详情");
        Intent post = Ui.lastStarted();
        assertEquals(PostIdentifyActivity.class.getName(), post.getComponent().getClassName());
        PostIdentifyActivity shown = Screens.open(PostIdentifyActivity.class, post);
        assertTrue(Screens.shows(shown, "杜鹃"));
        // The identified mark shows on a post that was confirmed rather than answered.
        assertEquals(View.VISIBLE, shown.findViewById(R.id.identifyed_view).getVisibility());
    }

    /**
     * Depth-first: the first EditText under v, or null if there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = findEdit(g.getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    @Test
    public void anotherUserAnswersAndTheOwnerPicksItAsBest() {
        Ui.signUp("花友甲", "secret1").getId();
        AILR log = Screens.publish("月季", "这是月季吗？");

        Ui.signUp("花友乙", "secret1");
        PostIdentifyActivity post = Screens.open(PostIdentifyActivity.class, post(log.getPostId()));
        // A user who does not own the post sees no select-best button.
        assertEquals(View.GONE, post.findViewById(R.id.btn_select_best).getVisibility());
        post.findViewById(R.id.btn_identify).performClick();
        DoIdentifyActivity answer = Screens.open(DoIdentifyActivity.class);
        ((EditText) answer.findViewById(R.id.name)).setText("玫瑰");
        ((EditText) answer.findViewById(R.id.desc)).setText("叶脉皱，刺密，是玫瑰");
        // The answer needs both a name and a description filled in before this submit.
        answer.findViewById(R.id.do_identify_right_submit_button).performClick();
        Ui.settle(1000);
        assertTrue(answer.isFinishing());
        // RxBus reload_post: the post under it shows the new answer.
        assertTrue(Screens.shows(post, "玫瑰"));

        // A friend's list: the owner's posts, from the author name on the post.
        Ui.click(post, "花友甲");
        Intent friend = Ui.lastStarted();
        assertEquals(FriendIdentifyLogListActivity.class.getName(), friend.getComponent().getClassName());
        FriendIdentifyLogListActivity friends = Screens.open(FriendIdentifyLogListActivity.class, friend);
        // The friend's list holds that user's one post.
        assertEquals(1, ((RecyclerView) friends.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        Screens.signIn("花友甲");
        PostIdentifyActivity own = Screens.open(PostIdentifyActivity.class, post(log.getPostId()));
        // As owner, the select-best button is shown and opens the list of answers.
        own.findViewById(R.id.btn_select_best).performClick();
        SelectBestResultActivity select = Screens.open(SelectBestResultActivity.class);
        Ui.click(select, "玫瑰");
        // Picking an answer asks for confirmation first, and the choice is sent only on 确认.
        Ui.click(ShadowDialog.getLatestDialog(), "确认");
        Ui.settle(1000);
        assertTrue(select.isFinishing());

        // After the pick, the post shows as identified and no longer offers a select-best button.
        assertEquals(View.VISIBLE, own.findViewById(R.id.identifyed_view).getVisibility());
        assertEquals(View.GONE, own.findViewById(R.id.btn_select_best).getVisibility());
        RecyclerView answers = own.findViewById(R.id.recycler_view);
        View first = answers.findViewHolderForAdapterPosition(0).itemView;
        assertTrue(Screens.shows(own, "由 花友乙 鉴别"));
        // The first answer row is the chosen one, carrying the best mark and the name 玫瑰.
        assertEquals(View.VISIBLE, first.findViewById(R.id.best_view).getVisibility());
        assertTrue(Ui.text(first, "玫瑰") != null);
    }

    @Test
    public void likeTogglesAndOwnResultsCannotBeLiked() {
        Ui.signUp("花友甲", "secret1");
        AILR log = Screens.publish("月季", "这是月季吗？");
        Ui.signUp("花友乙", "secret1");

        IdentifyResultDetailActivity result = Screens.open(IdentifyResultDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyResultDetailActivity.class)
                        .putExtra(IdentifyResultDetailActivity.EXTRA_KEY_ID, log.getResultId()));
        View like = result.findViewById(R.id.like_container);
        like.performClick();
        Ui.settle(800);
        assertEquals("支持成功", Ui.toast());
        // The like view's selected state follows each toggle, alongside the server's isLike of 1
        // then 0.
        assertTrue(like.isSelected());
        // Read back from the server, so the like was stored and not just drawn.
        assertEquals(1, serverResult(log.getResultId()).getIsLike());
        like.performClick();
        Ui.settle(800);
        assertEquals("取消支持", Ui.toast());
        assertFalse(like.isSelected());
        assertEquals(0, serverResult(log.getResultId()).getIsLike());

        Screens.signIn("花友甲");
        IdentifyResultDetailActivity own = Screens.open(IdentifyResultDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), IdentifyResultDetailActivity.class)
                        .putExtra(IdentifyResultDetailActivity.EXTRA_KEY_ID, log.getResultId()));
        own.findViewById(R.id.like_container).performClick();
        // A short settle is enough: the refusal toast comes with no like being stored.
        Ui.settle(300);
        assertEquals("不允许支持自己的鉴别结果哦", Ui.toast());
    }

    /**
     * Fetches the answer's current state from the server, blocking until it arrives.
     */
    private static IRWUI serverResult(int id) {
        return Api.me().getIdentifyResult(id).blockingFirst().getData();
    }

    @Test
    public void ownerDeletesALogFromTheList() {
        Ui.signUp("花友甲", "secret1");
        Screens.publish("月季", "一");
        Screens.publish("玫瑰", "二");
        MyIdentifyLogListActivity mine = Screens.open(MyIdentifyLogListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyIdentifyLogListActivity.class));
        RecyclerView list = mine.findViewById(R.id.recycler_view);
        assertEquals(2, list.getAdapter().getItemCount());
        // A long press on a row opens a dialog with a delete choice.
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        Ui.click(ShadowDialog.getLatestDialog(), "删除");
        Ui.settle(1000);
        assertEquals(1, list.getAdapter().getItemCount());
        // The server's first page of the user's logs also holds one, so the delete reached the
        // server.
        assertEquals(1, Api.me().getMyIdentifyLogList(1).blockingFirst().getData().getList().size());
    }
}
