/*
 * Four success and failure pairs: a compressed File, an OcrResult, and two inserts, history and
 * character, that each report a Long id.
 */
package com.brirolin.pi.v2.ui.view;

import com.baidu.translate.ocr.entity.OcrResult;

import java.io.File;

public interface PictureTansView extends BaseView {

    void onCompress(File file);

    void onCompressFailed(Throwable t);

    void onOcrIdf(OcrResult ocrResult);

    void onOcrIdfFailed(Throwable t);

    void onInsertHistory(Long id);

    void onInsertHistoryFailed(Throwable t);

    void onInsertCharacter(Long id);

    void onInsertCharacterFailed(Throwable t);

}
