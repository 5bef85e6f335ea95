/*
 * Type for OCR recognizers; it declares no methods.
 */
package com.brirolin.pi.base.engine;

public interface IOcrRecognizer {
}
