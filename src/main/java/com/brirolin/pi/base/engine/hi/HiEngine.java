package com.brirolin.pi.base.engine.hi;

import com.brirolin.pi.base.engine.IOcrRecognizer;

/**
 * 华为图像识别服务.
 */
public class HiEngine implements IOcrRecognizer {
}
