/*
 * Lazily created singleton that hands out one shared BaiduEngine for both pattern and OCR
 * recognition. Construction builds a fixed config and the engine from it; the create methods
 * rebuild the config or engine only when that field is null, so repeated calls return the same
 * instance.
 */
package com.brirolin.pi.base.engine;

import com.brirolin.pi.base.engine.baidu.BaiduEngine;
import com.brirolin.pi.base.engine.baidu.config.BaiduEngineConfig;

public class DefaultEngineFactory implements IEngineFactory {

    private BaiduEngine mBaiduEngine;
    private BaiduEngineConfig mBaiduEngineConfig;

    /**
     * The holder class loads on the first getInstance call, and JVM class initialization creates
     * the instance once without explicit locking.
     */
    private static class StaticInnerClass {
        private static DefaultEngineFactory sInnerSingleton = new DefaultEngineFactory();
    }

    private DefaultEngineFactory() {
        initialize();
    }

    public static DefaultEngineFactory getInstance() {
        return StaticInnerClass.sInnerSingleton;
    }

    private void initialize() {
        buildConfig();
        if (mBaiduEngineConfig != null) {
            mBaiduEngine = new BaiduEngine(mBaiduEngineConfig);
        }
    }

    private void buildConfig() {
        mBaiduEngineConfig = new BaiduEngineConfig.Builder()
                .baikeNum(6)
                .topNum(5)
                .isWithFace(false)
                .filterThreshold(0.95F)
                .customLib(false)
                .build();
    }

    @Override
    public IPatternRecognizer createPatternRecognizer() {
        // The same engine object is returned for both recognizer types, so BaiduEngine implements
        // both interfaces.
        if (mBaiduEngine == null) {
            if (mBaiduEngineConfig == null) {
                buildConfig();
            }
            mBaiduEngine = new BaiduEngine(mBaiduEngineConfig);
        }
        return mBaiduEngine;
    }

    @Override
    public IOcrRecognizer createOcrRecognizer() {
        if (mBaiduEngine == null) {
            if (mBaiduEngineConfig == null) {
                buildConfig();
            }
            mBaiduEngine = new BaiduEngine(mBaiduEngineConfig);
        }
        return mBaiduEngine;
    }
}
