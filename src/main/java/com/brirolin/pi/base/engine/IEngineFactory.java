/*
 * Factory contract for obtaining pattern and OCR recognizers without naming a concrete engine.
 */
package com.brirolin.pi.base.engine;

public interface IEngineFactory {

    IPatternRecognizer createPatternRecognizer();

    IOcrRecognizer createOcrRecognizer();

}
