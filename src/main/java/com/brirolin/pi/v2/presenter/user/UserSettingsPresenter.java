/*
 * Handles each settings action as one server request, run on io and reported on the main thread,
 * with its disposable kept in mCompositeDisposable. A change that succeeds first tells the view,
 * then calls loadUserInfo; the fresh profile arrives later through showUserInfo. A refusal goes to
 * ErrorHelper, a view failure callback, then handleInvalidToken, while a thrown error skips the
 * token check. Logout and account deletion share clearLocalUser, which empties both managers
 * before posting "logout". The avatar change chains an upload and an update request into one
 * stream, so a failure in either step reaches the same error handler.
 */
package com.brirolin.pi.v2.presenter.user;

import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.BaseDTO;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.UploadDTO;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.manager.UserManager;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.user.UserSettingsView;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * The signed-in user's profile: loads it, changes name, gender and avatar, binds QQ or WeChat,
 * logs out and deletes the account. Every change that succeeds reloads the profile, which stores
 * it and posts RxBus "user_info_update"; an invalid token logs out locally and sends the view to
 * the login screen.
 */
public class UserSettingsPresenter extends BasePresenter<UserSettingsView> {

    /**
     * Code given to the view when the server refuses the uploaded avatar key.
     */
    private static final int AVATAR_ERROR_UPDATE = 3;

    /**
     * Every successful change calls this again, and each call is a new request. Two quick changes
     * give two reloads, each storing and posting in turn.
     */
    public void loadUserInfo() {
        mCompositeDisposable.add(Api.me().getMyInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<UserWithConfs>>() {
                               @Override
                               public void accept(DataDTO<UserWithConfs> dto) throws Exception {
                                   // The profile is saved and confs loaded before the event is
                                   // posted, so "user_info_update" listeners read managers that
                                   // are already updated.
                                   if (dto.getCode() == 0 && dto.getData() != null) {
                                       UserWithConfs user = dto.getData();
                                       UserManager.me().save(user);
                                       // Confs may be absent, in which case UserConfManager keeps
                                       // what it held.
                                       if (user.getUserConfs() != null) {
                                           UserConfManager.me().load(user.getUserConfs());
                                       }
                                       RxBus.get().post("user_info_update", user);
                                       mView.showUserInfo(user);
                                   } else {
                                       // A refused load passes the server code and ErrorHelper's
                                       // message to onLoadError. The change methods instead pass
                                       // null to onRequestFailed.
                                       mView.onLoadError(dto.getCode(), ErrorHelper.handle(dto));
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   // A thrown error uses onLoadFailed, not onLoadError, so the
                                   // view can tell a refusal from a failed request.
                                   ErrorHelper.handle(throwable);
                                   mView.onLoadFailed(throwable);
                               }
                           }
                ));
    }

    public void updateGender(int gender) {
        mCompositeDisposable.add(Api.me().updateGender(gender)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       // The view hears of the change before the reload starts, so
                                       // its state may briefly lead the stored profile.
                                       mView.onInfoUpdated();
                                       loadUserInfo();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onRequestFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onRequestFailed(throwable);
                               }
                           }
                ));
    }

    public void updateUsername(String username) {
        mCompositeDisposable.add(Api.me().updateUsername(username)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       // Same order as the gender change: confirm to the view
                                       // first, then reload the profile.
                                       mView.onUsernameUpdated();
                                       loadUserInfo();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onRequestFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onRequestFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * Uploads the cropped image under objectName, then sets the stored key as the avatar.
     */
    public void uploadAvatar(String imagePath, String objectName) {
        // uploadFile comes from BasePresenter. flatMap feeds its result into the update request,
        // so both steps run as one subscription on io and share the handlers below.
        mCompositeDisposable.add(uploadFile(imagePath, objectName)
                .flatMap(new Function<UploadDTO, ObservableSource<DataDTO<String>>>() {
                    @Override
                    public ObservableSource<DataDTO<String>> apply(UploadDTO ret) throws Exception {
                        // A non-blank upload error fails the chain with UException(2).
                        if (!StringUtils.isTrimEmpty(ret.getError())) {
                            throw new UException(2);
                        }
                        // The key the upload returned becomes the new avatar, and the string the
                        // server answers with goes to onAvatarUpdated.
                        return Api.me().updateAvatar(ret.getKey());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<DataDTO<String>>() {
                               @Override
                               public void accept(DataDTO<String> dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onAvatarUpdated(dto.getData());
                                       loadUserInfo();
                                   } else {
                                       // The upload itself succeeded and only the update was
                                       // refused, so the view gets AVATAR_ERROR_UPDATE, that is 3.
                                       mView.onAvatarUploadFailed(AVATAR_ERROR_UPDATE, ErrorHelper.handle(dto));
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   String msg = ErrorHelper.handle(throwable);
                                   // Failures outside the two upload steps count as a failed upload.
                                   int code = throwable instanceof UException ? ((UException) throwable).getCode() : 2;
                                   mView.onAvatarUploadFailed(code, msg);
                               }
                           }
                ));
    }

    /**
     * nickname is final because the success callback passes it to onQqBound.
     */
    public void bindQq(final String nickname, String avatar, String openId) {
        mCompositeDisposable.add(Api.me().bindQQ(nickname, avatar, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   // On success the view gets the nickname it sent, before the
                                   // reload brings the server's version.
                                   if (dto.getCode() == 0) {
                                       mView.onQqBound(nickname);
                                       loadUserInfo();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onBindFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   // A thrown error goes to onBindError, while a refusal goes to
                                   // onBindFailed(null).
                                   mView.onBindError(throwable);
                               }
                           }
                ));
    }

    /**
     * nickname is final because the success callback passes it to onWechatBound.
     */
    public void bindWechat(final String nickname, String avatar, String openId) {
        mCompositeDisposable.add(Api.me().bindWX(nickname, avatar, openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       mView.onWechatBound(nickname);
                                       loadUserInfo();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onBindFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   // Same split as QQ: onBindError for a thrown error,
                                   // onBindFailed for a refusal.
                                   mView.onBindError(throwable);
                               }
                           }
                ));
    }

    public void logout() {
        mCompositeDisposable.add(Api.me().logout()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   // clearLocalUser runs only on code 0. Otherwise local data
                                   // stays, unless the token check's callback runs.
                                   if (dto.getCode() == 0) {
                                       // Local state is cleared and "logout" posted before the
                                       // view hears onLoggedOut.
                                       clearLocalUser();
                                       mView.onLoggedOut();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onLogoutFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onLogoutFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * Deletes the account on the server (my/logoff) and then logs out locally.
     */
    public void deleteAccount() {
        mCompositeDisposable.add(Api.me().logoff()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<BaseDTO>() {
                               @Override
                               public void accept(BaseDTO dto) throws Exception {
                                   if (dto.getCode() == 0) {
                                       // This uses the same local clean-up as logout, then calls
                                       // onAccountDeleted instead of onLoggedOut.
                                       clearLocalUser();
                                       mView.onAccountDeleted();
                                   } else {
                                       ErrorHelper.handle(dto);
                                       mView.onDeleteAccountFailed(null);
                                       handleInvalidToken(dto);
                                   }
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   ErrorHelper.handle(throwable);
                                   mView.onDeleteAccountFailed(throwable);
                               }
                           }
                ));
    }

    /**
     * UserManager logs out first, then confs are cleared, then the event is posted, so "logout"
     * receivers find no user or confs left.
     */
    private void clearLocalUser() {
        UserManager.me().logout();
        UserConfManager.me().clear();
        postLogoutEvent();
    }

    /**
     * In this path the callback posts "logout" and sends the view to login. It does not itself
     * call clearLocalUser.
     */
    private void handleInvalidToken(BaseDTO dto) {
        ErrorHelper.handleInvalidToken(dto, new ErrorHelper.CallBack() {
            @Override
            public void onCallback() {
                postLogoutEvent();

                // Navigation comes after the event is posted.
                mView.navigateToLogin();
            }
        });
    }

    /**
     * Tag and payload are both "logout", the same post the other presenters make.
     */
    public void postLogoutEvent() {
        RxBus.get().post("logout", "logout");
    }
}
