/*
 * Runs password, QQ and WeChat login through one shared request pipeline and stores the user on
 * success. Each public entry point only builds the Api observable. login subscribes to it on io,
 * reports on the main thread and keeps the disposable in mCompositeDisposable. saveLoginUser is
 * static so the phone-login and registration presenters can reuse the same storing and event
 * steps. loginSuccess reacts to that event on the main thread.
 */
package com.brirolin.pi.v2.presenter.user;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.user.LoginView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Password, QQ and WeChat login. A successful login of any kind (also phone login and
 * registration, through {@link #saveLoginUser}) posts RxBus "login_success", which this presenter
 * also receives to close the login screen.
 */
public class LoginPresenter extends BasePresenter<LoginView> {

    /**
     * Provider numbers sent to login/third; the same numbers the screen passes to the sign-in
     * library.
     */
    public static final int THIRD_TYPE_QQ = 1;
    public static final int THIRD_TYPE_WX = 3;

    public void doLogin(String username, String password) {
        login(Api.me().login(username, password));
    }

    public void loginWithQq(String nickname, String avatar, String openId) {
        login(Api.me().thirdLogin(nickname, avatar, openId, THIRD_TYPE_QQ));
    }

    public void loginWithWechat(String nickname, String avatar, String openId) {
        login(Api.me().thirdLogin(nickname, avatar, openId, THIRD_TYPE_WX));
    }

    /**
     * Success needs code 0 and non-null data. Both failure kinds reach onLoginFailed with
     * ErrorHelper.handle's message: a refusal passes the server code, and a thrown error passes
     * -1.
     */
    private void login(Observable<DataDTO<UserWithConfs>> request) {
        mCompositeDisposable.add(request
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<UserWithConfs>>() {
                               @Override
                               public void accept(DataDTO<UserWithConfs> dto) throws Exception {
                                   // Code 0 with null data counts as a failure and is reported
                                   // with code 0.
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       // The user is saved and "login_success" posted before
                                       // onLoginSuccess, so the view hears of success only after
                                       // the user is stored.
                                       saveLoginUser(dto.getData());
                                       mView.onLoginSuccess(dto.getData());
                                   } else {
                                       mView.onLoginFailed(dto.getCode(), ErrorHelper.handle(dto));
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // -1 marks a request that failed before any server code came
                                   // back, such as a network or parsing error.
                                   mView.onLoginFailed(-1, ErrorHelper.handle(throwable));
                               }
                           }
                ));
    }

    /**
     * This runs for every "login_success" post, including those from the phone-login and
     * registration presenters, and always on the main thread.
     */
    @Subscribe(tags = {@Tag("login_success")}, thread = EventThread.MAIN_THREAD)
    public void loginSuccess(String event) {
        mView.onLoginFinished();
    }

    /**
     * Stores a user who has just logged in: profile in UserManager, confs in UserConfManager
     * (which copies the conf refreshToken in as the login token), then tells the other screens
     * through RxBus "login_success" and "message_count".
     */
    public static void saveLoginUser(UserWithConfs user) {
        // The profile is saved before the events are posted, so receivers of both events follow a
        // stored user.
        UserManager.me().save(user);
        // Confs are optional. Without them UserConfManager is left as it was, and the
        // "message_count" post below sends whatever count it already held.
        if (user.getUserConfs() != null) {
            UserConfManager.me().load(user.getUserConfs());
        }
        RxBus.get().post("login_success", "login_success");
        RxBus.get().post("message_count", UserConfManager.me().getMsgCount());
    }
}
