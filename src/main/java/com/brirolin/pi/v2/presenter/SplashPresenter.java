/*
 * Runs the splash screen's delayed start and its startup request. A successful request loads the
 * user settings, configs and token, caches the startup data in memory, and sets the shared
 * Constant.isInitedInSplash flag. MainPresenter reads that flag and cache to skip a second
 * request. Any failure clears the flag, so the main screen fetches the data itself.
 */
package com.brirolin.pi.v2.presenter;

import com.blankj.utilcode.util.CacheMemoryUtils;
import com.brirolin.pi.common.old.ConfigManager;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.constant.Constant;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.manager.UserConfManager;
import com.brirolin.pi.v2.ui.view.SplashView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class SplashPresenter extends BasePresenter<SplashView> {

  /**
   * Emits one item after delay milliseconds. Both the success and error consumers call onStartUp,
   * so the splash screen always continues, even if the timer fails.
   */
  public void delayStartUp(long delay) {
    mCompositeDisposable.add(Observable.just(1)
        .delay(delay, TimeUnit.MILLISECONDS)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(integer -> mView.onStartUp(), throwable -> mView.onStartUp())
    );
  }

  public void init() {
    mCompositeDisposable.add(Api.me().init()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(initDto -> {
          // The data is cached before the flag is set, so a reader that sees the flag also sees
          // the cached data.
          if (initDto.getCode() == 0) {

            // region **************** 加载用户配置 ****************
            UserConfManager.me().load(initDto.getData().getUserConfs());
            // endregion **************** 加载用户配置 ****************

            // region **************** 加载配置信息到内存 ****************
            ConfigManager.me().loadConfigs(initDto.getData().getConfigs());
            // endregion **************** 加载配置信息到内存 ****************

            // region **************** 缓存IrToken ****************
            TokenManager.me().cacheIrToken(initDto.getData().getIrToken());
            // endregion **************** 缓存IrToken ****************

            // region **************** 预加载init数据 ****************
            CacheMemoryUtils.getInstance().put("cache_key_memory_init_data", initDto.getData());
            Constant.isInitedInSplash = true;
            // endregion **************** 预加载init数据 ****************
          } else {
            // Covers both a non-zero code and, on the error path below, any thrown error, so a
            // failed attempt never leaves an earlier true value in place.
            Constant.isInitedInSplash = false;
          }
        }, e -> Constant.isInitedInSplash = false)
    );
  }

}
