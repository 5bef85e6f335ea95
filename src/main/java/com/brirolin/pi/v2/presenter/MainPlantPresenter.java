/*
 * Loads the plant home page and paged identifying logs from the API, and runs a repeating timer
 * that tells MainPlantView to advance its banner. Both API calls treat code 0 as success and
 * deliver the data. Other codes go through ErrorHelper with a null failure cause, and thrown
 * errors go through ErrorHelper with their cause. The banner timer is held in mBannerDisposition
 * so that startBanner and stopBanner work on the same subscription.
 */
package com.brirolin.pi.v2.presenter;

import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.helper.ErrorHelper;
import com.brirolin.pi.v2.ui.view.MainPlantView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class MainPlantPresenter extends BasePresenter<MainPlantView> {
    /**
     * Holds the running banner timer, or null when stopped; a non-null value means a timer
     * subscription already exists.
     */
    private Disposable mBannerDisposition;

    @Override
    protected void initSubscription() {
        super.initSubscription();
    }

    public void load() {
        mCompositeDisposable.add(Api.me().loadHomePlantPage()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    if (dto.getCode() == 0) {
                        mView.onLoad(dto.getData());
                    } else {
                        ErrorHelper.handle(dto);
                        mView.onLoadFailed(null);
                    }
                }, e -> {
                            ErrorHelper.handle(e);
                            mView.onLoadFailed(e);
                        }
                ));
    }

    public void getIdentifyingLogs(int page) {
        mCompositeDisposable.add(Api.me().getIdentifyingLogs(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                            if (dto.getCode() == 0) {
                                mView.onLoadIdentifyingLogs(dto.getData());
                            } else {
                                ErrorHelper.handle(dto);
                                mView.onLoadIdentifyingLogsFailed(null);
                            }
                        }
                        , e -> {
                            ErrorHelper.handle(e);
                            mView.onLoadIdentifyingLogsFailed(e);
                        }
                )
        );
    }

    public void startBanner() {
        // Creating the timer only when none exists keeps repeated start calls from running several
        // timers at once.
        if (mBannerDisposition == null) {
            mBannerDisposition = createBannerDisposition();
        }
        mCompositeDisposable.add(mBannerDisposition);
    }

    public void stopBanner() {
        if (mBannerDisposition != null) {
            // CompositeDisposable.remove also disposes the timer, which stops the ticks. Clearing
            // the field lets the next startBanner build a new timer that starts again from tick 0.
            mCompositeDisposable.remove(mBannerDisposition);
            mBannerDisposition = null;
        }
    }

    private Disposable createBannerDisposition() {
        // The first tick arrives after 3 seconds and later ones every 8 seconds, so ticks 0, 1 and
        // 2 land at 3, 11 and 19 seconds. Each tick count is passed to onStartBanner. Subscribing
        // here starts the timer as soon as it is created.
        return Observable.interval(3000, 8000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(l -> mView.onStartBanner(l), e -> mView.onStartBannerFailed(e));
    }

}
