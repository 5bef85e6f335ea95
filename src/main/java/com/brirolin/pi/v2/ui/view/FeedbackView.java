/*
 * Submit callbacks: success passes a BaseDTO; failure passes no argument.
 */
package com.brirolin.pi.v2.ui.view;

import com.brirolin.pi.base.bean.dto.BaseDTO;

public interface FeedbackView extends BaseView {

    void onSubmit(BaseDTO baseDTO);

    void onSubmitFailed();

}
