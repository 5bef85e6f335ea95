/*
 * Runs OCR on a captured image: the file is base64-encoded, the language chosen in preferences is
 * mapped to a string from a resource array, and the request goes to the character endpoint with
 * the default token. A response with error code 0 and at least one word result adds a history
 * entry before the view sees it. insertCharacter builds and stores a CharacterPo off the main
 * thread, and processWordsList joins the recognized lines into one text. Both managers come from
 * onViewAttach, so the view must attach before the other methods run.
 */
package com.brirolin.pi.v2.presenter.identify;

import android.app.Activity;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.FileIOUtils;
import com.brirolin.pi.R;
import com.brirolin.pi.common.old.dao.CharacterManager;
import com.brirolin.pi.common.old.dao.HistoryManager;
import com.brirolin.pi.common.old.po.CharacterPo;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.bean.dto.pi.Char;
import com.brirolin.pi.v2.bean.dto.pi.base.CharRet;
import com.brirolin.pi.v2.manager.PreferenceManager;
import com.brirolin.pi.v2.manager.TokenManager;
import com.brirolin.pi.v2.presenter.capture.BaseCapturePresenter;
import com.brirolin.pi.v2.ui.view.identify.CharacterIdentifyView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

/**
 * OCR 文字识别
 */
public class CharacterIdentifyPresenter extends BaseCapturePresenter<CharacterIdentifyView> {

    private HistoryManager mHistoryManager;
    private CharacterManager mCharacterManager;

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
        mHistoryManager = HistoryManager.getInstance();
        mCharacterManager = CharacterManager.getInstance();
    }

    /**
     * 文字识别
     */
    @Override
    public void identify(String compressImagePath, boolean isSystemCamera) {
        // 将图片转成base64编码
        byte[] data = FileIOUtils.readFile2BytesByStream(compressImagePath);
        String base64 = EncodeUtils.base64Encode2String(data);

        String defCrToken = TokenManager.me().getDefCrToken();

        // The stored preference is an index into language_type_items, defaulting to 0, the array's
        // first entry; the index must stay within the array's bounds for the lookup below.
        int language = PreferenceManager.getInt("language_type", 0);
        // Resources are read from whichever activity is on top at call time, so an activity must
        // be showing when identify is called.
        Activity currActivity = ActivityUtils.getTopActivity();
        final String languageValue = currActivity.getResources().getStringArray(R.array.language_type_items)[language];

        // The null argument and the three "true" flags are fixed; only the token, the image and
        // the language value change between calls.
        mCompositeDisposable.add(Api.me().requestChar(defCrToken, base64, null, languageValue,
                "true", "true", "true")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharRet>() {
                    @Override
                    public void accept(CharRet ret) throws Exception {
                        // History is written only when the call succeeded and found at least one
                        // word block, e.g. error_code 0 with words_result_num 3; a success with 0
                        // results reaches the view without a history entry.
                        if (ret.getError_code() == 0
                                && ret.getWords_result_num()>0) {
                            // 6: character history type
                            insertHistory(mHistoryManager, compressImagePath, 6);
                        }
                        mView.onIdentify(ret);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onIdentifyFailed(e);
                    }
                }));
    }

    /**
     * 将文字识别结果插入数据库
     */
    public void insertCharacter(final String content, final Integer resultNum, final Long historyId) {
        // The record is assembled and inserted inside the subscription, so nothing touches the
        // database until the computation scheduler runs it; historyId is stored on the record as
        // passed in.
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> emitter) throws Exception {
                try {
                    CharacterPo po = new CharacterPo();
                    // Created and updated times are both set to the current time when the record
                    // is built.
                    po.setCreatedAt(new Date());
                    po.setUpdatedAt(new Date());
                    po.setHistoryId(historyId);
                    po.setResultNum(resultNum);
                    po.setContent(content);
                    Long id = mCharacterManager.insert(po);
                    emitter.onNext(id);
                    emitter.onComplete();
                } catch (Exception e) {
                    // Any failure while building or inserting the record is routed to
                    // onInsertCharacterFailed instead of propagating.
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long id) throws Exception {
                        mView.onInsertCharacter(id);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) throws Exception {
                        mView.onInsertCharacterFailed(e);
                    }
                }));
    }

    /**
     * 遍历识别结果，将文字内容拼接成完整文本
     */
    public String processWordsList(List<Char> wordsList) {
        // Null and empty lists both return null, not an empty string, so callers must handle null.
        if (wordsList == null || wordsList.size() == 0) {
            return null;
        }

        StringBuilder builder = new StringBuilder();
        for (Char word : wordsList) {
            // Each word block becomes its own line with a trailing newline, e.g. blocks "A" and
            // "B" give "A\nB\n".
            builder.append(word.getWords()).append("\n");
        }
        return builder.toString();
    }
}
