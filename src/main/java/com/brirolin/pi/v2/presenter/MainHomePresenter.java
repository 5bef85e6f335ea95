/*
 * Builds the list of home-screen service entries from a string-array resource plus four fixed
 * entries, on an IO thread, and delivers it to MainHomeView on the main thread. It also listens
 * for the "hide_server_name" RxBus tag and forwards it to the view. Errors while building the list
 * are logged under TAG and passed to the view's failure callback.
 */
package com.brirolin.pi.v2.presenter;

import android.app.Activity;

import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.quaronix.pzst.base.model.vo.HomeServerVo;
import com.brirolin.pi.R;
import com.brirolin.pi.v2.ui.view.MainHomeView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class MainHomePresenter extends BasePresenter<MainHomeView> {
    private static final String TAG = "MainHomePresenter";


    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    /**
     * Runs on the main thread for events under the "hide_server_name" tag, and the message payload
     * is ignored. RxBus delivers it only while this presenter object is registered with the bus.
     */
    @Subscribe(
            tags = {@Tag("hide_server_name")},
            thread = EventThread.MAIN_THREAD
    )
    public void hideServerName(String msg) {
        mView.onHideServerName();
    }

    /**
     * The Activity is used by the IO-thread work only to read resources, and the list is rebuilt
     * from scratch on every call.
     */
    public void loadHomeServers(Activity context) {
        mCompositeDisposable.add(Observable.create(new ObservableOnSubscribe<List<HomeServerVo>>() {
            @Override
            public void subscribe(ObservableEmitter<List<HomeServerVo>> emitter) throws Exception {
                try {
                    List<HomeServerVo> homeServerVos = new ArrayList<>();

                    String[] grids = context.getResources().getStringArray(R.array.recognize_arrays);
                    // Each array string becomes an entry with its position as the second argument
                    // and 0 as the third. With a three-item array the entries get 0, 1 and 2, and
                    // the final list holds seven items.
                    for (int i = 0; i < grids.length; i++) {
                        HomeServerVo homeServerVo = new HomeServerVo(grids[i], i, 0);
                        homeServerVos.add(homeServerVo);
                    }
                    // The four fixed entries follow the resource-driven ones and carry their own
                    // explicit second and third arguments. The last two are identical, so the list
                    // contains two equal entries.
                    homeServerVos.add(new HomeServerVo("垃圾分类", 11, 5));
                    homeServerVos.add(new HomeServerVo("拍照翻译", 12, 6));
                    homeServerVos.add(new HomeServerVo("广告", 100, 4));
                    homeServerVos.add(new HomeServerVo("广告", 100, 4));
                    emitter.onNext(homeServerVos);
                    emitter.onComplete();
                } catch (Exception e) {
                    // The exception is logged here and again in the error consumer, so one failure
                    // appears twice in the log.
                    LogUtils.eTag(TAG, "loadHomeServers", e.getMessage());
                    emitter.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<HomeServerVo>>() {
                               @Override
                               public void accept(List<HomeServerVo> homeServerVos) throws Exception {
                                   mView.onLoadHomeServers(homeServerVos);
                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtils.eTag(TAG, "loadHomeServers", throwable.getMessage());
                                   mView.onLoadHomeServersFailed(throwable);
                               }
                           }
                ));
    }

}
