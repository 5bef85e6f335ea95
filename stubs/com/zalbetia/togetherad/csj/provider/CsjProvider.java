/*
 * Stand-in for com.zalbetia.togetherad.csj.provider.CsjProvider of the TogetherAd ad library (csj
 * module), which is not rebuilt. No ad network here: its requests never fill (see
 * BaseAdProvider). The nested Kotlin objects only record the sizes the app sets.
 */
package com.zalbetia.togetherad.csj.provider;

import com.zalbetia.togetherad.core.provider.BaseAdProvider;
import com.zalbetia.togetherad.csj.TogetherAdCsj;

/**
 * The CSJ provider.
 */
public class CsjProvider extends BaseAdProvider {

    @Override
    protected String getSlotId(String alias) {
        return TogetherAdCsj.INSTANCE.getIdMapCsj().get(alias);
    }

    /**
     * Splash settings.
     */
    public static final class Splash {
        public static final Splash INSTANCE = new Splash();

        private int mImageAcceptedWidth;
        private int mImageAcceptedHeight;

        private Splash() {
        }

        public void setImageAcceptedSize(int width, int height) {
            mImageAcceptedWidth = width;
            mImageAcceptedHeight = height;
        }
    }

    /**
     * Banner settings.
     */
    public static final class Banner {
        public static final Banner INSTANCE = new Banner();

        private int mSlideIntervalTime;
        private float mExpressViewAcceptedWidth;
        private float mExpressViewAcceptedHeight;

        private Banner() {
        }

        public void setSlideIntervalTime(int slideIntervalTime) {
            mSlideIntervalTime = slideIntervalTime;
        }

        public void setExpressViewAcceptedSize(float width, float height) {
            mExpressViewAcceptedWidth = width;
            mExpressViewAcceptedHeight = height;
        }
    }

    /**
     * Native express settings.
     */
    public static final class NativeExpress {
        public static final NativeExpress INSTANCE = new NativeExpress();

        private float mExpressViewAcceptedWidth;
        private float mExpressViewAcceptedHeight;

        private NativeExpress() {
        }

        public void setExpressViewAcceptedSize(float width, float height) {
            mExpressViewAcceptedWidth = width;
            mExpressViewAcceptedHeight = height;
        }
    }
}
