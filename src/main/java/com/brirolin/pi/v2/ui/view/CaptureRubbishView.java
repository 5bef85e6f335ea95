/*
 * Capture screen callbacks grouped as success and failure pairs for image recognition, location
 * recognition, rubbish search and saving a file.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.base.engine.baidu.bean.BaiduLocation;
import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image.GeneralVO;
import com.brirolin.pi.v2.bean.dto.Rubbish;

import java.util.List;

public interface CaptureRubbishView extends BaseView {

    void onRecognize(GeneralVO response);

    /**
     * Recognition failures report a description with integer error code and sub-code, not a
     * Throwable.
     */
    void onRecognizeFailed(String des, int errorCode, int errorSubCode);

    void onRecognizeLocation(BaiduLocation location);

    void onRecognizeLocationFailed(String des, int errorCode, int errorSubCode);

    void onSearch(List<Rubbish> rubbishList);

    void onSearchFailed(Throwable t);

    void onSave(String path);

    void onSaveFailed(Throwable t);

}
