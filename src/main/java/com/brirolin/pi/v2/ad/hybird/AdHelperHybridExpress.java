/*
 * Wraps one AdHelperNativeExpress2 request for a single native express ad and places the ad in a
 * container the caller owns. loadAndShow starts the request and passes its events to the listener.
 * The first ad of the loaded list is kept and shown at once, unless onPause was called, in which
 * case onResume shows it. onDestroy ends the request, removes the ad and drops the listener, after
 * which callbacks do nothing. The host screen must call onResume, onPause and onDestroy from its
 * own lifecycle.
 */
package com.brirolin.pi.v2.ad.hybird;

import android.app.Activity;
import android.view.ViewGroup;

import com.zalbetia.togetherad.core.helper.AdHelperNativeExpress2;
import com.zalbetia.togetherad.core.listener.NativeExpress2Listener;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.List;

/**
 * Requests one native express ad for a slot alias (e.g. "ad_hybrid_express") from whichever
 * provider TogetherAd dispatches to (CSJ or GDT, sized through CsjProvider.NativeExpress and
 * GdtProvider.NativeExpress beforehand) and shows it in the given container. Request events are
 * passed on to the screen's listener; when no provider fills, it gets onAdFailed per provider and
 * then onAdFailedAll. An ad arriving while the screen is paused is shown on resume.
 */
public class AdHelperHybridExpress {

    private final Activity mActivity;
    private final String mAlias;
    private final ViewGroup mContainer;

    private AdHelperNativeExpress2 mAdHelper;
    /**
     * Set by loadAndShow and nulled by onDestroy; every callback checks it, so events arriving
     * after destroy do nothing.
     */
    private VerticalPreMovieListener mListener;
    private NativeExpressADView mAdView;
    private String mAdProvider;
    /**
     * True between onPause and onResume; while it is set, a loaded ad waits in mAdView.
     */
    private boolean mPaused;

    public AdHelperHybridExpress(Activity activity, String alias, ViewGroup container) {
        this.mActivity = activity;
        this.mAlias = alias;
        this.mContainer = container;
    }

    public void loadAndShow(VerticalPreMovieListener listener) {
        mListener = listener;
        // The count of 1 asks for a single ad; only adList.get(0) is used below.
        mAdHelper = new AdHelperNativeExpress2(mActivity, mAlias, 1);
        mAdHelper.getExpressList(new NativeExpress2Listener() {
            @Override
            public void onAdStartRequest(String providerType) {
                if (mListener != null) {
                    mListener.onAdStartRequest(providerType);
                }
            }

            @Override
            public void onAdLoaded(String providerType, List<?> adList) {
                if (mListener == null) {
                    return;
                }
                // Only the first ad is used.
                if (adList == null || adList.isEmpty() || !(adList.get(0) instanceof NativeExpressADView)) {
                    // An empty list, or one whose first item is of another type, is reported as
                    // onAdFailedAll even though a provider answered.
                    mListener.onAdFailedAll("no ad in the list of " + providerType);
                    return;
                }
                mAdView = (NativeExpressADView) adList.get(0);
                mAdProvider = providerType;
                // onAdLoaded reaches the listener before onAdExpose, which showAd sends once the
                // view is in the container.
                mListener.onAdLoaded(providerType);
                if (!mPaused) {
                    showAd();
                }
            }

            @Override
            public void onAdFailed(String providerType, String failedMsg) {
                if (mListener != null) {
                    mListener.onAdFailed(providerType, failedMsg);
                }
            }

            @Override
            public void onAdFailedAll(String failedMsg) {
                if (mListener != null) {
                    mListener.onAdFailedAll(failedMsg);
                }
            }
        });
    }

    public void onResume() {
        mPaused = false;
        // Skipped when the ad already sits in this container, so resuming does not render it again
        // or send a second onAdExpose.
        if (mAdView != null && mAdView.getParent() != mContainer) {
            showAd();
        }
    }

    public void onPause() {
        mPaused = true;
    }

    /**
     * Drops pending request events and takes the ad out of the container.
     */
    public void onDestroy() {
        if (mAdHelper != null) {
            mAdHelper.destroy();
        }
        // Removed only while it is still in this container; a view moved elsewhere is left where
        // it is.
        if (mAdView != null && mAdView.getParent() == mContainer) {
            mContainer.removeView(mAdView);
        }
        mAdView = null;
        mListener = null;
    }

    private void showAd() {
        // A view can have only one parent, so it is detached from any other container before being
        // added here.
        if (mAdView.getParent() != null) {
            ((ViewGroup) mAdView.getParent()).removeView(mAdView);
        }
        // Clears whatever the container held, so the ad is its only child.
        mContainer.removeAllViews();
        mContainer.addView(mAdView);
        // render is called after the view is attached, and every showAd call sends onAdExpose
        // again.
        mAdView.render();
        if (mListener != null) {
            mListener.onAdExpose(mAdProvider);
        }
    }

    /**
     * Events of the request and of the shown ad. The ad library reports no click or close for
     * native express lists, so onAdClicked and onAdClose are not called by this helper.
     */
    public interface VerticalPreMovieListener {

        void onAdStartRequest(String providerType);

        void onAdLoaded(String providerType);

        void onAdExpose(String providerType);

        void onAdClicked(String providerType);

        void onAdClose(String providerType);

        void onAdFailed(String providerType, String msg);

        void onAdFailedAll(String msg);
    }
}
