/*
 * Each test plays one account flow through real activities against a fresh stub server. setUp
 * clears shared state and the stored user config, starts the server and points the app at it, and
 * tearDown stops it. Most tests first sign up through Ui.signUp to get a logged-in user, then
 * build the screen under test and drive it by ids or visible texts. They let server calls finish
 * with Ui.settle and then check the app's user state and, where it matters, what the server holds.
 */
package com.brirolin.pi.account;

import static com.brirolin.pi.account.Accounts.next;
import static com.brirolin.pi.account.Accounts.type;
import static com.brirolin.pi.account.Accounts.typeCode;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirolin.pi.R;
import com.brirolin.pi.Ui;
import com.brirolin.pi.ui.activity.CropActivity;
import com.brirolin.pi.ui.activity.MainActivity;
import com.brirolin.pi.ui.activity.WebActivity;
import com.brirolin.pi.ui.activity.user.LoginActivity;
import com.brirolin.pi.ui.activity.user.PhoneLoginActivity;
import com.brirolin.pi.ui.activity.user.RegActivity;
import com.brirolin.pi.ui.activity.user.SystemMessageActivity;
import com.brirolin.pi.ui.activity.user.SystemMessageDetailActivity;
import com.brirolin.pi.ui.activity.user.UpdatePasswordActivity;
import com.brirolin.pi.ui.activity.user.UpdatePhoneActivity;
import com.brirolin.pi.ui.activity.user.UserSettingsActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/**
 * Register, log in by password or SMS code, change password, bind a phone, read system
 * messages, log out, and an invalid token logging the user out.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private StubServer server;

    @Before
    public void setUp() {
        Ui.reset();
        // Clears the stored user config, including the message count the welcome-message test
        // reads.
        UserConfManager.me().clear();
        server = Ui.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void registeringFromTheDrawerShowsTheUserThere() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.settle(500);
        // Discards whatever MainActivity started while settling, so the next screen read is the
        // one the click below opens.
        Ui.lastStarted();
        main.findViewById(R.id.user_info_container).performClick();
        LoginActivity login = next(LoginActivity.class);
        login.findViewById(R.id.go_reg).performClick();
        RegActivity reg = next(RegActivity.class);

        type(reg, R.id.username, "小花");
        type(reg, R.id.password, "secret1");
        type(reg, R.id.confirm_password, "secret1");
        ((CheckBox) reg.findViewById(R.id.check_box)).setChecked(true);
        reg.findViewById(R.id.reg_view).performClick();
        Ui.settle(1500);

        // A successful sign-up closes both the sign-up screen and the login screen beneath it.
        assertTrue(reg.isFinishing());
        assertTrue(login.isFinishing());
        assertTrue(UserManager.me().isLogin());
        assertEquals("小花", ((TextView) main.findViewById(R.id.username)).getText().toString());
        // The welcome message is counted on the user button of the top bar.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_left_user_button).findViewById(R.id.badge).getVisibility());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        // The account exists on the server but the app is signed out, so the login screen talks to
        // a real user record.
        Ui.signUp("老王", "secret1");
        UserManager.me().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        type(login, R.id.password, "wrong-one");
        login.findViewById(R.id.login_view).performClick();
        Ui.settle(1000);

        // The toast carries the message the server returned for the failed login.
        assertEquals("用户名或密码错误", Ui.toast());
        assertFalse(login.isFinishing());
        assertFalse(UserManager.me().isLogin());
    }

    @Test
    public void phoneLoginWithTheCodeTheServerSent() {
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(phoneLogin, R.id.phone, "13800138000");
        phoneLogin.findViewById(R.id.send_container).performClick();
        Ui.settle(1000);

        // smsCode reads the code the stub issued for that number when send was clicked.
        typeCode(phoneLogin, R.id.code, server.smsCode("13800138000"));
        Ui.settle(1000);

        assertTrue(phoneLogin.isFinishing());
        assertTrue(UserManager.me().isLogin());
        assertEquals("13800138000", UserManager.me().getPhone());
    }

    @Test
    public void aCodePastedAfterATypedDigitFillsOnlyTheFourBoxesAndLogsIn() {
        PhoneLoginActivity phoneLogin = Robolectric.buildActivity(PhoneLoginActivity.class).setup().get();
        type(phoneLogin, R.id.phone, "13800138000");
        phoneLogin.findViewById(R.id.send_container).performClick();
        Ui.settle(1000);

        String code = server.smsCode("13800138000");
        // With a four-digit code such as 1234, this types 1 and then 2340. That is one character
        // more than the remaining boxes hold, and the screen must drop it while still logging in.
        type(phoneLogin, R.id.code, code.substring(0, 1));
        type(phoneLogin, R.id.code, code.substring(1) + "0");
        Ui.settle(1000);

        assertTrue(phoneLogin.isFinishing());
        assertTrue(UserManager.me().isLogin());
    }

    @Test
    public void changedPasswordIsTheOneThatLogsIn() {
        Ui.signUp("阿木", "secret1");
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        Ui.settle(1000);
        Ui.click(settings.getWindow().getDecorView(), "修改密码");
        UpdatePasswordActivity update = next(UpdatePasswordActivity.class);
        type(update, R.id.password, "newpass1");
        type(update, R.id.confirm_password, "newpass1");
        update.findViewById(R.id.submit_view).performClick();
        Ui.settle(1000);
        assertTrue(update.isFinishing());

        // Signing out and back in shows that the server stored the new password, not just the
        // screen.
        UserManager.me().logout();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.password, "newpass1");
        login.findViewById(R.id.login_view).performClick();
        Ui.settle(1000);

        assertTrue(login.isFinishing());
        assertTrue(UserManager.me().isLogin());
    }

    @Test
    public void bindingAPhoneWithItsCode() {
        Ui.signUp("小蓝", "secret1");
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        Ui.settle(1000);
        // The phone row is found by the text it shows while no phone is bound.
        Ui.click(settings.getWindow().getDecorView(), "未绑定手机号");
        UpdatePhoneActivity update = next(UpdatePhoneActivity.class);
        type(update, R.id.phone, "13900139000");
        update.findViewById(R.id.send_container).performClick();
        Ui.settle(1000);
        typeCode(update, R.id.code, server.smsCode("13900139000"));
        Ui.settle(1000);

        assertTrue(update.isFinishing());
        assertEquals("13900139000", UserManager.me().getPhone());
    }

    @Test
    public void profileTakesANewNameAndAnAvatarFromTheAlbum() throws Exception {
        Ui.signUp("阿橙", "secret1");
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        Ui.settle(1000);
        Ui.click(settings.getWindow().getDecorView(), "修改用户名");
        Dialog nameDialog = ShadowDialog.getLatestDialog();
        ((EditText) nameDialog.findViewById(R.id.qmui_dialog_edit_input)).setText("橙子");
        Ui.click(nameDialog, "提交");
        Ui.settle(1000);
        // The settings screen shows the new name after the server accepts it.
        assertEquals("橙子", ((TextView) settings.findViewById(R.id.username)).getText().toString());

        byte[] photo = Accounts.photo();
        // Written to the activity's cache dir so that a file URI to it can be returned as the
        // album's pick.
        File picked = new File(settings.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), photo);
        settings.findViewById(R.id.avatar).performClick();
        Ui.click(ShadowDialog.getLatestDialog(), "从相册选择");
        Intent album = shadowOf(settings).getNextStartedActivityForResult().intent;
        // Returning from the album starts the crop screen for result, which is read next.
        shadowOf(settings).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The crop screen hands back the cropped file; here the picked one.
        Intent crop = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The crop screen answers with its own RESULT_CODE, not RESULT_OK, and puts the cropped
        // path in an extra.
        shadowOf(settings).receiveResult(crop, CropActivity.RESULT_CODE,
                new Intent().putExtra(CropActivity.RESULT_KEY_CROP_IMAGE_PATH, picked.getPath()));
        Ui.settle(1500);

        String avatar = UserManager.me().getAvatar();
        // The avatar URL must lie under user/avatar/<user id>/ on the stub's file URL.
        assertTrue(avatar, avatar.startsWith(server.fileUrl("user/avatar/" + UserManager.me().getId() + "/")));
        // Stripping fileUrl("") leaves the stored path, so the uploaded bytes can be compared with
        // the photo byte for byte.
        assertArrayEquals(photo, server.getFile(avatar.substring(server.fileUrl("").length())));
    }

    @Test
    public void deletingTheAccountLogsOutAndItsPasswordNoLongerWorks() {
        Ui.signUp("阿黑", "secret1");
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        Ui.settle(1000);
        Ui.click(settings.getWindow().getDecorView(), "注销账号");
        // The first click opens a confirmation dialog, and its 注销 text confirms the deletion.
        Ui.click(ShadowDialog.getLatestDialog(), "注销");
        Ui.settle(1000);

        assertTrue(settings.isFinishing());
        assertFalse(UserManager.me().isLogin());
        // After deletion, the old credentials get the same answer as a wrong password.
        assertEquals("用户名或密码错误", Api.me().login("阿黑", "secret1").blockingFirst().getMsg());
    }

    @Test
    public void theWelcomeMessageIsListedAndReadingItClearsTheCount() {
        Ui.signUp("阿青", "secret1");
        // Sign-up alone leaves one unread message, the welcome.
        assertEquals(1, UserConfManager.me().getMsgCount());
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        Ui.settle(1000);

        RecyclerView list = messages.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        // A manual measure and a 1000×1000 layout make the RecyclerView create and bind its row
        // views, so getChildAt(0) exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView content = list.getChildAt(0).findViewById(R.id.content);
        assertTrue(content.getText().toString().startsWith("欢迎加入，阿青"));
        list.getChildAt(0).performClick();
        SystemMessageDetailActivity detail = next(SystemMessageDetailActivity.class);
        Ui.settle(1000);

        assertTrue(((TextView) detail.findViewById(R.id.content)).getText().toString().startsWith("欢迎加入"));
        // Opening the detail marks the message read, bringing the count from 1 to 0.
        assertEquals(0, UserConfManager.me().getMsgCount());
    }

    @Test
    public void loggingOutClearsTheUser() {
        Ui.signUp("阿紫", "secret1");
        // The main screen is built first so that its drawer is alive to show the signed-out name
        // after logout.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        UserSettingsActivity settings = Robolectric.buildActivity(UserSettingsActivity.class).setup().get();
        Ui.settle(1000);
        Ui.click(settings.getWindow().getDecorView(), "退出账号");
        Ui.settle(1000);

        assertTrue(settings.isFinishing());
        assertFalse(UserManager.me().isLogin());
        assertEquals("登录", ((TextView) main.findViewById(R.id.username)).getText().toString());
    }

    @Test
    public void anInvalidTokenLogsOutAndAsksForLogin() {
        Ui.signUp("阿灰", "secret1");
        // Replaces the valid token with one the stub does not know, so the first authenticated
        // call fails.
        UserManager.me().putToken("expired-token");
        SystemMessageActivity messages = Robolectric.buildActivity(SystemMessageActivity.class).setup().get();
        Ui.settle(1000);

        assertFalse(UserManager.me().isLogin());
        assertTrue(messages.isFinishing());
        // The app itself drops the user, closes the screen and starts login.
        assertEquals(LoginActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
    }

    @Test
    public void thirdPartyLoginReportsFailureAndThePagesOpen() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The QQ button ends in a failure toast within 200 ms here.
        login.findViewById(R.id.qq_login).performClick();
        Ui.settle(200);
        assertEquals("登录失败", Ui.toast());

        // Link texts are clicked through their nearest clickable ancestor, and each lastStarted
        // call also clears the queue for the next check.
        Ui.click(login.getWindow().getDecorView(), "《隐私政策》");
        assertEquals(WebActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
        Ui.click(login.getWindow().getDecorView(), "手机验证码登录");
        assertEquals(PhoneLoginActivity.class.getName(), Ui.lastStarted().getComponent().getClassName());
    }
}
