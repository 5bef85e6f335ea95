/*
 * Backs the share screen. It fetches a poem sentence, first getting and storing a token in
 * preferences when none is saved. It also saves a rendered bitmap as a JPEG, registers the file
 * with the system gallery, and sends the saved path to the view. The poem flow uses the same token
 * preference key as the main screen, so a token obtained on either screen is reused on the other.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;
import com.brirolin.pi.v2.bean.dto.poety.PoetyToken;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.view.ShareView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

public class SharePresenter extends BasePresenter<ShareView> {

  public void getPoety() {
    // A token is requested only when none is stored, and it is saved under the key the main screen
    // also reads.
    if (StringUtils.isTrimEmpty(PreferenceManager.getString("pref_poety_token", ""))) {
      mCompositeDisposable.add(Api.me().getPoetyToken()
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Consumer<PoetyToken>() {
            @Override
            public void accept(PoetyToken poetyToken) throws Exception {
              // A null or blank token stops the flow silently, so the view gets neither a poem nor
              // a failure.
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
   * Sends a null response to the view as a NullPointerException, so the view has a single failure
   * path.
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

  /**
   * Runs on the io scheduler. Any exception while writing the file, inserting it into the media
   * store or broadcasting the scan goes to onSavePictureFailed.
   */
  public void savePicture(Activity context, Bitmap pic) {
    mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<String>() {
      @Override
      public void subscribe(ObservableEmitter<String> emitter) throws Exception {
        try {
          // The millisecond clock in the name keeps two saves from overwriting each other unless
          // they happen in the same millisecond.
          String fileName = String.format("utpio_share_%s.jpg", System.currentTimeMillis());
          String savePath = CommonUtils.getImageSharePath() + fileName;
          // The final true tells ImageUtils to recycle the bitmap after it is written, so the
          // caller must not draw pic again afterwards.
          ImageUtils.save(pic, savePath, Bitmap.CompressFormat.JPEG, true);
          // Also adds the saved file to the system image gallery under the same file name.
          MediaStore.Images.Media.insertImage(
              context.getContentResolver(),
              savePath,
              fileName,
              ""
          );
          context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savePath)));
          emitter.onNext(savePath);
          emitter.onComplete();
        } catch (Exception e) {
          emitter.onError(e);
        }
      }
    })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(String savePath) throws Exception {
            mView.onSavePicture(savePath);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onSavePictureFailed(throwable);
          }
        })
    );
  }

}
