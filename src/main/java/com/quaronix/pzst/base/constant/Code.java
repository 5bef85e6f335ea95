/*
 * Defines paired int codes, 1001 and 2001, for opening permission requests.
 */
package com.quaronix.pzst.base.constant;

public interface Code {
    /**
     * 打开权限申请请求码
     */
    int REQUEST_CODE_APPLY_PERMISSION = 1001;

    /**
     * 打开权限申请结果码
     */
    int RESULT_CODE_APPLY_PERMISSION = 2001;
}
