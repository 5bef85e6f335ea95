/*
 * A static helper that builds the resend countdown both SMS-code presenters start; it has no
 * instances.
 */
package com.brirolin.pi.v2.presenter.user;

import com.brirolin.pi.v2.ui.view.user.CountDownView;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * The resend countdown the SMS-code presenters share.
 */
final class CountDown {
    private CountDown() {
    }

    /**
     * Ticks once a second from seconds down to 0 on the main thread.
     */
    static Disposable start(final int seconds, final CountDownView view) {
        // intervalRange emits 0 through seconds, the first at once, and map turns them into
        // seconds down to 0. For example, 3 gives 3, 2, 1, 0 over three seconds. Completion is not
        // passed to the view.
        return Observable.intervalRange(0, seconds + 1, 0, 1, TimeUnit.SECONDS)
                .map(tick -> seconds - tick.intValue())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(view::onCountDown, view::onCountDownFailed);
    }
}
