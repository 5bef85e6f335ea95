/*
 * Builds two lists of PermissionVo entries, each pairing a permission key with a display name, a
 * usage description and a boolean flag. ALL_PERMISSIONS gets phone state, storage and camera;
 * SPLASH_PERMISSIONS gets the same first two, without camera. Both lists are filled once, by the
 * static initializer when the class loads.
 */
package com.quaronix.pzst.base.constant;

import android.Manifest;

import com.quaronix.pzst.base.model.vo.PermissionVo;

import java.util.ArrayList;
import java.util.List;

public class PermissionCons {

    /**
     * 内存卡
     */
    public static final String PREMISSION_STORAGE_NAME = "读取或修改SD卡中的内容";
    public static final String PREMISSION_STORAGE_DESC = "使用场景:\n1.拍照过程需要存储相关的图片数据\n2.需要修改或存储应用使用过程中的其他数据";

    /**
     * 相机
     */
    public static final String PREMISSION_CAMERA_NAME = "使用相机拍摄照片";
    public static final String PREMISSION_CAMERA_DESC = "本应用需要拍照进行识别，拒绝该权限将无法使用本应用";

    /**
     * 电话信息
     */
    public static final String PREMISSION_PHONE_STATE_NAME = "获取设备信息";
    public static final String PREMISSION_PHONE_STATE_DESC = "使用场景:\n1.用于三方统计平台进行统计分析\n2.用于广告平台为您展示最合适的广告";

    /**
     * 所有权限
     */
    public static List<PermissionVo> ALL_PERMISSIONS = new ArrayList<>();

    /**
     * 启动页权限
     */
    public static List<PermissionVo> SPLASH_PERMISSIONS = new ArrayList<>();


    static {
        // Only the phone-state entry uses the platform Manifest string; storage and camera use
        // short plain keys, so the key field does not hold one uniform form of permission name.
        ALL_PERMISSIONS.add(new PermissionVo(Manifest.permission.READ_PHONE_STATE, PREMISSION_PHONE_STATE_NAME, PREMISSION_PHONE_STATE_DESC, false));
        ALL_PERMISSIONS.add(new PermissionVo("STORAGE", PREMISSION_STORAGE_NAME, PREMISSION_STORAGE_DESC, true));
        ALL_PERMISSIONS.add(new PermissionVo("CAMERA", PREMISSION_CAMERA_NAME, PREMISSION_CAMERA_DESC, true));

        SPLASH_PERMISSIONS.add(new PermissionVo(Manifest.permission.READ_PHONE_STATE, PREMISSION_PHONE_STATE_NAME, PREMISSION_PHONE_STATE_DESC, false));
        SPLASH_PERMISSIONS.add(new PermissionVo("STORAGE", PREMISSION_STORAGE_NAME, PREMISSION_STORAGE_DESC, true));
    }
}
