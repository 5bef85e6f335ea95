/*
 * Drives the comment screens against a fresh server for each test. One user publishes a help post
 * through the API. A second user comments on it from the post screen, and the owner then replies
 * from the comment detail screen. Each screen after the first is the one the app itself started,
 * taken through Screens.open, so the tests follow the app's own navigation. compose finishes the
 * compose screen and hands its result back through the Robolectric shadow, so the caller's
 * onActivityResult runs and the new text appears.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.CommentDetailActivity;
import com.brirolin.pi.ui.activity.CommentListActivity;
import com.brirolin.pi.ui.activity.CommentReplyActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.AILR;
import com.brirolin.pi.v2.ui.activity.plant.identify.PostIdentifyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import stubserver.StubServer;

/**
 * Comments on a help post and replies to them; a post that is gone is said to be.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CommentTest {
    /**
     * A new server per test, which is why each test signs its users up again under the same names.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // Runs before the server starts, so prefs from an earlier test, a saved login among them,
        // are cleared first.
        Screens.reset();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        // Activities are closed while the server is still up; closeAll idles the main looper
        // first, so queued work still has a server to answer it.
        Screens.closeAll();
        server.stop();
    }

    /**
     * Opens the post screen by id; Screens.open settles 800 ms, so the post's first load is done
     * when this returns.
     */
    private static PostIdentifyActivity openPost(int postId) {
        return Screens.open(PostIdentifyActivity.class, new Intent(RuntimeEnvironment.getApplication(), PostIdentifyActivity.class)
                .putExtra(PostIdentifyActivity.EXTRA_KEY_POST_ID, postId));
    }

    /** Types into the compose screen the app opened for result, sends, and hands the result back. */
    private static void compose(Activity from, String text) {
        // The compose screen must be the last activity the app started, or Screens.open throws;
        // callers click a comment button just before this.
        CommentReplyActivity reply = Screens.open(CommentReplyActivity.class);
        ((EditText) reply.findViewById(R.id.content)).setText(text);
        reply.findViewById(R.id.send).performClick();
        // The settle lets the send request finish; a finishing screen shows the send succeeded and
        // a result was set.
        Ui.settle(800);
        assertTrue(reply.isFinishing());
        Intent sent = new Intent(RuntimeEnvironment.getApplication(), CommentReplyActivity.class);
        // receiveResult matches the intent against the caller's pending start-for-result and then
        // calls its onActivityResult with the compose screen's result code and data.
        shadowOf(from).receiveResult(sent, shadowOf(reply).getResultCode(), shadowOf(reply).getResultIntent());
        // Lets the caller's refresh after the result land before anything is checked.
        Ui.settle(800);
    }

    @Test
    public void aCommentAndItsReplyShowInTheLists() {
        Ui.signUp("花友甲", "secret1");
        AILR log = Screens.publish("月季", "这是月季吗？");
        // Signing up leaves the new user signed in, so the comment comes from someone other than
        // the post's owner.
        Ui.signUp("花友乙", "secret1");

        PostIdentifyActivity post = openPost(log.getPostId());
        post.findViewById(R.id.comment).performClick();
        compose(post, "看叶子像月季");
        assertTrue(Screens.shows(post, "看叶子像月季"));
        // The comment count now reads "1"; shows matches any view in the tree with exactly this
        // text.
        assertTrue(Screens.shows(post, "1"));

        post.findViewById(R.id.comment_count).performClick();
        CommentListActivity list = Screens.open(CommentListActivity.class);
        assertTrue(Screens.shows(list, "查看原帖:月季"));
        assertTrue(Screens.shows(list, "看叶子像月季"));

        // Switches back to the owner through the login API; the list screen already open stays as
        // it is.
        Screens.signIn("花友甲");
        Ui.click(list, "看叶子像月季");
        CommentDetailActivity detail = Screens.open(CommentDetailActivity.class);
        detail.findViewById(R.id.comment).performClick();
        compose(detail, "谢谢，我再看看");
        assertTrue(Screens.shows(detail, "谢谢，我再看看"));
        assertTrue(Screens.shows(detail, "花友甲"));
        // Checks the server as well: the post's first comment has a reply count of 1, so the reply
        // was stored against that comment.
        assertEquals(1, Api.me().getCommentList(log.getPostId(), 0, 1).blockingFirst().getData().getList().get(0).getReplyCount());
    }

    @Test
    public void aPostTheServerNoLongerHasIsToldToTheUser() {
        Ui.signUp("花友甲", "secret1");
        // 9999 is an id this fresh server never issued; the toast appears once the load settles.
        openPost(9999);
        Ui.settle(800);
        assertEquals("帖子不存在", Ui.toast());
    }

    @Test
    public void aLoggedOutUserAskedToCommentGoesToLogin() {
        Ui.signUp("花友甲", "secret1");
        AILR log = Screens.publish("月季", "这是月季吗？");
        // The post exists, but the viewer is now a guest.
        Screens.signOut();

        PostIdentifyActivity post = openPost(log.getPostId());
        post.findViewById(R.id.comment).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
        // Lets the post that re-enables ButterKnife click debouncing run; without it the next
        // click would be dropped.
        Ui.settle(100);
        // With no comments yet, the count button also sends a guest to log in.
        post.findViewById(R.id.comment_count_container).performClick();
        assertEquals(LoginActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
    }
}
