/*
 * Drives the main screen: it reuses the startup data that the splash step cached, or fetches it
 * again when that step did not finish, then passes it to the view. It also loads the user's
 * settings and announces the unread message count over RxBus. The `message_count` tag it posts is
 * the same tag its own `messageCount` handler listens for, so the count reaches the view through
 * the bus. It relays login, logout, retry and user-info bus events to the view, fetches a poem
 * sentence using a token kept in preferences, and builds the exit and rating dialogs.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.CacheMemoryUtils;
import com.blankj.utilcode.util.CleanUtils;
import com.blankj.utilcode.util.StringUtils;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.qmuiteam.qmui.skin.QMUISkinManager;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;
import com.brirolin.pi.R;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.ui.activity.BaseActivity;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Init;
import com.brirolin.pi.v2.bean.dto.UserWithConfs;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.bean.dto.poety.PoetyToken;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.ui.view.MainView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class MainPresenter extends BasePresenter<MainView> {

  @Override
  protected void onViewAttach() {
    super.onViewAttach();
  }

  /**
   * Runs during subscription setup. The image and audio cache folders are emptied on every call,
   * whichever branch is taken.
   */
  @Override
  protected void initSubscription() {
    super.initSubscription();
    // Returns null when the splash step never stored its data under this key, for example when the
    // splash request failed or has not finished.
    Init init = CacheMemoryUtils.getInstance().get("cache_key_memory_init_data", null);
    // Both the flag and the cached object are required. On this path only the user settings are
    // loaded again, because the splash step already loaded the configs and the token before it set
    // the flag.
    if (Constant.isInitedInSplash && init != null) {
      mView.onInit(init);
      UserConfManager.me().load(init.getUserConfs());
      int messageCount = UserConfManager.me().getMsgCount();
      if (messageCount > 0) {
        postMessageCountEvent(messageCount);
      }
    } else {
      // Fallback when the splash step failed or left no data: request everything from the server
      // here.
      init();
    }

    CleanUtils.cleanCustomDir(CommonUtils.getImageCachePath());
    CleanUtils.cleanCustomDir(CommonUtils.getAudioCachePath());
  }

  // region **************************************** Http ****************************************
  public void init() {
    // Requests the startup data on the io scheduler and handles the result on the main thread. The
    // disposable is added to the shared composite so it can be cleared along with the others.
    mCompositeDisposable.add(Api.me().init()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<DataDTO<Init>>() {
          @Override
          public void accept(DataDTO<Init> initDto) throws Exception {
            // A code of 0 means success. If accept throws, for example because data is null,
            // RxJava passes the exception to the error consumer below, which calls onInitFailed.
            if (initDto.getCode() == 0) {
              // The settings, configs and token are loaded before onInit, so the view can read
              // them when it handles the callback.
              Init init = initDto.getData();

              // region **************** 加载用户配置 ****************
              UserConfManager.me().load(initDto.getData().getUserConfs());
              // endregion **************** 加载用户配置 ****************

              // region **************** 加载配置信息到内存 ****************
              ConfigManager.me().loadConfigs(init.getConfigs());
              // endregion **************** 加载配置信息到内存 ****************

              // region **************** 缓存IrToken ****************
              TokenManager.me().cacheIrToken(initDto.getData().getIrToken());
              // endregion **************** 缓存IrToken ****************

              mView.onInit(init);

              // Only a positive count is posted, so a count of 0 never triggers a bus event.
              int messageCount = UserConfManager.me().getMsgCount();
              if (messageCount > 0) {
                postMessageCountEvent(messageCount);
              }
            } else {
              // A server-side failure is wrapped in an exception that carries the code and
              // message, so the view handles it the same way as a network error.
              mView.onInitFailed(
                  new RuntimeException("Request failed,code:" + initDto.getCode() + " msg:" + initDto.getMsg())
              );
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onInitFailed(throwable);
          }
        })
    );
  }

  public void getPoety() {
    // A token is requested only when the stored one is missing or blank. Once one is saved, later
    // calls go straight to requestPoety.
    if (StringUtils.isTrimEmpty(PreferenceManager.getString("pref_poety_token", ""))) {
      mCompositeDisposable.add(Api.me().getPoetyToken()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<PoetyToken>() {
            @Override
            public void accept(PoetyToken poetyToken) throws Exception {
              // A null or blank token is neither saved nor used, so no poem is requested and the
              // view gets no callback.
              if (poetyToken != null && !StringUtils.isTrimEmpty(poetyToken.getData())) {
                PreferenceManager.putString("pref_poety_token", poetyToken.getData());
                requestPoety();
              }
            }
          }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
              // A failed token request is ignored
            }
          })
      );
    } else {
      requestPoety();
    }
  }

  /**
   * Fetches one poem sentence. A null response is reported to the view as a NullPointerException,
   * so the view has a single failure path.
   */
  private void requestPoety() {
    mCompositeDisposable.add(Api.me().getPoetySentence()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<PoetySentence>() {
          @Override
          public void accept(PoetySentence poetySentence) throws Exception {
            if (poetySentence != null) {
              mView.onLoadPoety(poetySentence);
            } else {
              mView.onLoadPoetyFailed(new NullPointerException());
            }
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onLoadPoetyFailed(throwable);
          }
        })
    );
  }
  // endregion **************************************** Http ****************************************

  @Subscribe(tags = {@Tag("retry_init")}, thread = EventThread.MAIN_THREAD)
  public void retryInit(String message) {
    mView.retryInit();
  }

  /**
   * An order-paid check re-triggers the view's startup retry, exactly as the retry_init handler
   * does.
   */
  @Subscribe(tags = {@Tag("check_order_is_pay")}, thread = EventThread.MAIN_THREAD)
  public void orderIsPay(String message) {
    mView.retryInit();
  }

  @Subscribe(tags = {@Tag("login_success")}, thread = EventThread.MAIN_THREAD)
  public void regSuccess(String aliUserId) {
    mView.onLoginSuccess();
  }

  @Subscribe(tags = {@Tag("logout")}, thread = EventThread.MAIN_THREAD)
  public void logout(String aliUserId) {
    mView.onLogout();
  }

  /**
   * Receives counts posted by postMessageCountEvent, including those this presenter posts itself
   * after init.
   */
  @Subscribe(tags = {@Tag("message_count")}, thread = EventThread.MAIN_THREAD)
  public void messageCount(Integer messageCount) {
    mView.onMessageCount(messageCount);
  }

  @Subscribe(tags = {@Tag("user_info_update")}, thread = EventThread.MAIN_THREAD)
  public void updateUserInfo(UserWithConfs userWithConfs) {
    mView.onUpdateUserInfo(userWithConfs);
  }

  /**
   * Posts to the message_count tag, so every subscriber to that tag receives the count, not only
   * this presenter.
   */
  public void postMessageCountEvent(Integer messageCount) {
    RxBus.get().post("message_count", messageCount);
  }

  /**
   * Builds a modal dialog that neither the back key nor a touch outside can dismiss. The "wait"
   * action only closes it, and the "exit" action closes it and ends the app.
   */
  public void showExitDialog(Activity activity) {
    new QMUIDialog.MessageDialogBuilder(activity)
        .setTitle(R.string.ed_title)
        .setMessage(R.string.ed_message)
        .addAction(R.string.wait, (dialog, i) -> {
          dialog.dismiss();
        })
        .addAction(R.string.exit, (dialog, i) -> {
          dialog.dismiss();
          AppUtils.exitApp();
        })
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setSkinManager(QMUISkinManager.defaultInstance(activity))
        .create()
        .show();
  }

  /**
   * Builds a modal rating prompt: one action quits the app, and the other opens the app store page
   * and records that the user has commented.
   */
  public void showCommentDialog(BaseActivity baseActivity) {
    new QMUIDialog.MessageDialogBuilder(baseActivity)
        .setTitle(R.string.gc_title)
        .setMessage(R.string.gc_msg)
        .addAction(R.string.gc_btn_quit, (dialog, i) -> {
          dialog.dismiss();
          AppUtils.exitApp();
        })
        .addAction(R.string.gc_btn_comment, (dialog, i) -> {
          dialog.dismiss();
          CommonUtils.goAppShop(baseActivity);
          // The flag is saved after the store page is opened, whether or not the user actually
          // leaves a review.
          PreferenceManager.putBoolean("pref_has_comment", true);
        })
        .setCancelable(false)
        .setCanceledOnTouchOutside(false)
        .setSkinManager(QMUISkinManager.defaultInstance(baseActivity))
        .create()
        .show();
  }

}
