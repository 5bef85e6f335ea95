/*
 * Stand-in for com.zalbetia.togetherad.gdt.provider.GdtProvider of the TogetherAd ad library (gdt
 * module), which is not rebuilt. No ad network here: its requests never fill (see
 * BaseAdProvider). The nested Kotlin object only records the size the app sets.
 */
package com.zalbetia.togetherad.gdt.provider;

import com.zalbetia.togetherad.core.provider.BaseAdProvider;
import com.zalbetia.togetherad.gdt.TogetherAdGdt;

/**
 * The GDT provider.
 */
public class GdtProvider extends BaseAdProvider {

    @Override
    protected String getSlotId(String alias) {
        return TogetherAdGdt.INSTANCE.getIdMapGDT().get(alias);
    }

    /**
     * Native express settings; a height of -2 (WRAP_CONTENT) means automatic.
     */
    public static final class NativeExpress {
        public static final NativeExpress INSTANCE = new NativeExpress();

        private int mAdWidth;
        private int mAdHeight;

        private NativeExpress() {
        }

        public void setAdSize(int width, int height) {
            mAdWidth = width;
            mAdHeight = height;
        }
    }
}
