/*
 * Backs the settings screen. It posts a bus event that asks subscribers to hide the server name,
 * and it checks the server for a newer app version, reporting to the view whether one exists or
 * the check failed.
 */
package com.brirolin.pi.v2.presenter;

import com.hwangjr.rxbus.RxBus;
import com.brirolin.pi.base.bean.dto.DataDTO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.Version;
import com.brirolin.pi.v2.ui.view.Settings2View;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class Settings2Presenter extends BasePresenter<Settings2View> {

  /**
   * The event is sent on the hide_server_name tag, and the same string is used as its payload.
   */
  public void postHideServerNameEvent() {
    RxBus.get().post("hide_server_name", "hide_server_name");
  }

  public void checkVersion() {
    mCompositeDisposable.add(
        Api.me().checkVersion()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<DataDTO<Version>>() {
              @Override
              public void accept(DataDTO<Version> versionDTO) throws Exception {
                // A non-zero code counts as "no new version" rather than as a failure. Only a
                // thrown error reaches onCheckVersionFailed.
                if (versionDTO.getCode() == 0 && versionDTO.getData() != null) {
                  mView.onNewVersion(versionDTO.getData());
                } else {
                  mView.onHasNoNewVersion();
                }
              }
            }, new Consumer<Throwable>() {
              @Override
              public void accept(Throwable throwable) throws Exception {
                mView.onCheckVersionFailed();
              }
            })
    );
  }

}
