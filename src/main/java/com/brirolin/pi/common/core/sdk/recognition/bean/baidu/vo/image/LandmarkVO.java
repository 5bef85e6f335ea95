package com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.image;

import com.brirolin.pi.common.core.sdk.recognition.bean.baidu.vo.BaseBaiduVO;

/**
 * 识别地标结果简化对象
 */

public class LandmarkVO extends BaseBaiduVO {

}
