/*
 * Covers two ways of sending feedback. The feedback form is opened with an error message, as an
 * error dialog would open it. It refuses to send without a contact, and once one is given it
 * stores a single record on the server and closes. A signed-in user opening the feedback thread is
 * taken straight to the compose screen. The compose result is handed back through the Robolectric
 * shadow, and the thread then shows the new comment and its author in place of the empty-thread
 * hint.
 */
package com.brirolin.pi.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.CommentReplyActivity;
import com.brirolin.pi.ui.activity.Feedback2Activity;
import com.brirolin.pi.ui.activity.FeedbackActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import stubserver.StubServer;

/**
 * The feedback form (from an error dialog) and the public feedback thread.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    /**
     * A fresh server per test, so feedbacks() holds only what this test sent.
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
    public void feedbackFromAnErrorIsStoredWithItsContact() {
        FeedbackActivity form = Screens.open(FeedbackActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                        .putExtra(FeedbackActivity.EXTRA_KET_MESSAGE, "初始化失败: timeout"));
        // The error message extra fills the content box, so the user only has to add a contact.
        assertEquals("初始化失败: timeout", ((EditText) form.findViewById(R.id.content)).getText().toString());

        form.findViewById(R.id.feedback_right_submit_button).performClick();
        // Sending with no contact gives a toast and sends nothing, so no settle is needed.
        assertEquals("您还未填写联系方式哦", Ui.toast());
        assertTrue(server.feedbacks().isEmpty());

        ((EditText) form.findViewById(R.id.contact)).setText("qq 123456");
        form.findViewById(R.id.feedback_right_submit_button).performClick();
        Ui.settle(800);
        // After the request settles, the form thanks the user and finishes itself.
        assertEquals("感谢您的反馈", Ui.toast());
        assertTrue(form.isFinishing());
        // Type 1 marks feedback that came with an error message.
        assertEquals(Collections.singletonList("1|qq 123456|初始化失败: timeout"), server.feedbacks());
    }

    @Test
    public void aSignedInUserPostsToTheFeedbackThread() {
        Ui.signUp("花友甲", "secret1");
        Feedback2Activity thread = Screens.open(Feedback2Activity.class,
                new Intent(RuntimeEnvironment.getApplication(), Feedback2Activity.class));
        // Signed in, the thread opens the compose screen for a feedback comment (type 1) at once.
        CommentReplyActivity compose = Screens.open(CommentReplyActivity.class);
        ((EditText) compose.findViewById(R.id.content)).setText("希望能识别更多多肉");
        compose.findViewById(R.id.send).performClick();
        Ui.settle(800);
        // Sent comments go to review; the toast says so before the compose screen finishes.
        assertEquals("您的评论正在审核...", Ui.toast());
        // Hands the compose result to the thread, whose refresh then shows the comment.
        shadowOf(thread).receiveResult(new Intent(thread, CommentReplyActivity.class),
                shadowOf(compose).getResultCode(), shadowOf(compose).getResultIntent());
        Ui.settle(800);
        assertTrue(Screens.shows(thread, "希望能识别更多多肉"));
        assertTrue(Screens.shows(thread, "花友甲"));
        // The empty-thread hint is gone once there is at least one comment.
        assertFalse(Screens.shows(thread, "还没有反馈，说说您的建议吧"));
    }
}
