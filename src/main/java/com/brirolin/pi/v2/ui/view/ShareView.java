/*
 * Two callback pairs: loading a PoetySentence, and saving a picture reported by its path.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.v2.bean.dto.poety.PoetySentence;

public interface ShareView extends BaseView {

    void onLoadPoety(PoetySentence poety);

    void onLoadPoetyFailed(Throwable t);

    void onSavePicture(String path);

    void onSavePictureFailed(Throwable t);

}
