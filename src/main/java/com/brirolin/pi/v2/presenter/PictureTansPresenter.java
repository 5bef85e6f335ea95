/*
 * Handles picture translation: it compresses the chosen image, gets a token from the server and
 * sends the image for OCR translation, then saves a history record and the recognised characters
 * to the local store. Both store managers are fetched when the view attaches, so the insert
 * methods depend on onViewAttach having run first. A successful OCR saves a copy of the image as
 * history, and the view receives the new row ids through callbacks.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;
import android.content.Context;

import com.baidu.translate.ocr.OcrClient;
import com.baidu.translate.ocr.OcrClientFactory;
import com.blankj.utilcode.util.FileUtils;
import com.quaronix.pzst.base.constant.Res;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.common.old.po.HistoryPo;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.exception.UException;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.ui.view.PictureTansView;
import com.brirolin.pi.v2.utils.CommonUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Date;

import top.zibin.luban.OnCompressListener;

public class PictureTansPresenter extends BasePresenter<PictureTansView> {

  /**
   * Null until onViewAttach runs. ocr reads it later to record history.
   */
  private HistoryManager mHistoryManager;
  /**
   * Null until onViewAttach runs. insertCharacter uses it directly.
   */
  private CharacterManager mCharacterManager;

  @Override
  protected void onViewAttach() {
    super.onViewAttach();
    mHistoryManager = HistoryManager.getInstance();
    mCharacterManager = CharacterManager.getInstance();
  }

  /**
   * Delegates to the inherited three-argument overload with a listener that forwards the
   * compressed file or the error to the view. The start event is ignored.
   */
  public void compress(Context context, String imagePath) {
    compress(context, imagePath, new OnCompressListener() {
      @Override
      public void onStart() {
      }

      @Override
      public void onSuccess(File file) {
        mView.onCompress(file);
      }

      @Override
      public void onError(Throwable e) {
        mView.onCompressFailed(e);
      }
    });
  }

  public void ocr(Activity activity, File image) {
    // The stored indexes select language codes from Res.PIC_TRANS_LANG_ARRAY, and default to 1 for
    // the source language and 0 for the target. An index outside the array throws inside map, and
    // that exception reaches the error consumer.
    int fromLangIndex = PreferenceManager.getInt("key_pic_trans_from_lang_index", 1);
    int toLangIndex = PreferenceManager.getInt("key_pic_trans_to_lang_index", 0);
    // The token request and the OCR call inside map both run on the io scheduler that subscribeOn
    // sets, because map executes on the upstream thread.
    mCompositeDisposable.add(Api.me().getPicTransToken()
        .map(ocrTokenDTO -> {
          if (ocrTokenDTO.getCode() == 0) {
            OcrClient ocrClient = OcrClientFactory
                .create(
                    activity,
                    "YOUR_BAIDU_TRANSLATE_APP_ID", ocrTokenDTO.getData());
            return ocrClient.getOcrResult(
                Res.PIC_TRANS_LANG_ARRAY[fromLangIndex],
                Res.PIC_TRANS_LANG_ARRAY[toLangIndex],
                image
            );
          } else {
            // A non-zero token code is turned into an exception, so the error consumer handles it
            // the same way as a network failure.
            throw new UException(3);
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ocrResult -> {
          // An error value of 0 means recognition succeeded. Only then is the image recorded in
          // history, and the view hears about that record separately through onInsertHistory.
          if (ocrResult.getError() == 0) {
            insertHistory(mHistoryManager, image.getAbsolutePath(), 6);
            mView.onOcrIdf(ocrResult);
          } else {
            mView.onOcrIdfFailed(null);
          }
        }, e -> {
          ErrorHelper.handle(e);
          mView.onOcrIdfFailed(e);
        })
    );
  }

  /**
   * Copies the user's image to a new path whose suffix is taken from the source, so the history
   * row points at its own copy. A failed copy emits an error and inserts no row.
   */
  protected void insertHistory(HistoryManager historyManager, String userImagePath, int serverIndex) {
    mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {
      @Override
      public void subscribe(ObservableEmitter<Long> e) throws Exception {
        try {
          String image = CommonUtils.createUserImagePath("user", CommonUtils.getSuffix(userImagePath));
          if (FileUtils.copy(userImagePath, image)) {
            HistoryPo historyPo = new HistoryPo();
            historyPo.setCreatedAt(new Date());
            historyPo.setServerIndex(serverIndex);
            historyPo.setImage(image);
            long historyId = historyManager.insert(historyPo);
            // Emits the id returned by the insert, which reaches the view through onInsertHistory
            // on the main thread.
            e.onNext(historyId);
            e.onComplete();
          } else {
            e.onError(new RuntimeException("Copy image error."));
          }
        } catch (Exception ex) {
          e.onError(ex);
        }
      }
    })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long historyId) throws Exception {
            mView.onInsertHistory(historyId);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onInsertHistoryFailed(throwable);
          }
        })
    );
  }


  /**
   * Stores the recognised text together with its result count and the id of the history row it
   * belongs to. Both timestamps are set at creation, and any exception from the store goes to
   * onInsertCharacterFailed.
   */
  public void insertCharacter(String content, Integer resultNum, Long historyId) {
    mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {
      @Override
      public void subscribe(ObservableEmitter<Long> e) throws Exception {
        try {
          CharacterPo characterPo = new CharacterPo();
          characterPo.setCreatedAt(new Date());
          characterPo.setUpdatedAt(new Date());
          characterPo.setHistoryId(historyId);
          characterPo.setResultNum(resultNum);
          characterPo.setContent(content);
          long characterId = mCharacterManager.insert(characterPo);
          e.onNext(characterId);
          e.onComplete();
        } catch (Exception ex) {
          e.onError(ex);
        }
      }
    })
        .subscribeOn(Schedulers.computation())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Long>() {
          @Override
          public void accept(Long characterId) throws Exception {
            mView.onInsertCharacter(characterId);
          }
        }, new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) throws Exception {
            mView.onInsertCharacterFailed(throwable);
          }
        })
    );
  }

}
