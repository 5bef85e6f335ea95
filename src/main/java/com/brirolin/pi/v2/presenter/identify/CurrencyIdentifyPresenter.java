/*
 * Recognizes a banknote image through the recognition manager and, on success, starts an
 * exchange-rate lookup for the recognized currency before handing the recognition result to the
 * view. The rate reaches the view separately through onQueryExRate once its request completes on
 * the main thread. Failures of the recognition step pass their message and codes to the view
 * unchanged.
 */
package com.brirolin.pi.v2.presenter.identify;

import com.brirolin.pi.common.core.sdk.recognition.ImageRecognizeType;
import com.brirolin.pi.common.core.sdk.recognition.RecognitionManager;
import com.brirolin.pi.common.core.sdk.recognition.RecognizeCallback;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.CurrencyVO;
import com.brirolin.pi.v2.api.Api;
import com.brirolin.pi.v2.presenter.BasePresenter;
import com.brirolin.pi.v2.ui.view.identify.CurrencyIdentifyView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;

public class CurrencyIdentifyPresenter extends BasePresenter<CurrencyIdentifyView> {

    @Override
    protected void onViewAttach() {
        super.onViewAttach();
    }

    public void recognize(File file) {
        RecognitionManager.getInstance()
                .recognize(ImageRecognizeType.CURRENCY, file, true,
                        false, new RecognizeCallback() {
                            @Override
                            public void onResponse(Object obj) {
                                // A successful currency response is cast directly to CurrencyVO,
                                // whose code drives the rate lookup below.
                                CurrencyVO currencyVO = (CurrencyVO)obj;
                                String currencyCodeFrom = currencyVO.getCurrencyCode();
                                // CNY maps to USD and any other code maps to CNY; e.g. a
                                // recognized "EUR" calls queryExRate("CNY", "EUR"), and a
                                // recognized "CNY" calls queryExRate("USD", "CNY").
                                String currencyCodeTo = "CNY".equals(currencyCodeFrom)? "USD" : "CNY";
                                // The rate request is started before the view receives the
                                // recognition result, and it runs even when no view is attached.
                                queryExRate(currencyCodeTo, currencyCodeFrom);
                                if (mView != null) mView.onRecognize(currencyVO);
                            }

                            @Override
                            public void onFailure(String errMsg, int errCode, int errDetailCode) {
                                if (mView != null) mView.onRecognizeFailed(errMsg, errCode, errDetailCode);
                            }
                        });
    }

    /**
     * The request is subscribed on the computation scheduler and observed on the main thread, so
     * onQueryExRate always runs on the main thread; the disposable is kept in the inherited
     * composite.
     */
    public void queryExRate(String currencyCodeFrom, String currencyCodeTo) {
        mCompositeDisposable.add(Api.me().queryExchangeRate(currencyCodeFrom,currencyCodeTo)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dto -> {
                    // Nonzero codes are dropped silently, and request errors are dropped by the
                    // error consumer on this subscription.
                    if (dto.getCode() == 0) {
                        mView.onQueryExRate(dto.getData());
                    }
                }, throwable -> {
                })
        );
    }
}
