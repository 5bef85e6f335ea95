/*
 * Collects string tags for login and account changes, text changes in each recognition service,
 * picture taking, post reload, payment outcomes, messages and re-initialisation. Each value is the
 * field's own name in lowercase without the TAG_ prefix, and all values are distinct, so one tag
 * names one kind of event. The class holds only static final fields and no methods, so nothing
 * needs setting up before use.
 */
package com.quaronix.pzst.base.constant;

/**
 * These are compile-time String constants, so Java inlines the literals into code that uses them;
 * changing a value means recompiling every user, and a new tag must keep a value no other tag
 * uses, or two kinds of event would share one name.
 */
public class BusAction {

    /**
     * 成功登录
     */
    public static final String TAG_LOGIN_SUCCESS = "login_success";

    /**
     * 更新手机信息
     */
    public static final String TAG_UPDATE_PHONE = "update_phone";

    /**
     * 更新密码
     */
    public static final String TAG_UPDATE_PASSWORD = "update_password";

    /**
     * 更新用户数据
     */
    public static final String TAG_USER_INFO_UPDATE = "user_info_update";


    /**
     * 退出登录
     */
    public static final String TAG_LOGOUT = "logout";


    /**
     * 动物服务中的文字改变
     */
    public static final String TAG_SERVER_ANIMAL = "server_animal";

    /**
     * 植物服务中的文字改变
     */
    public static final String TAG_SERVER_PLANT = "server_plant";


    /**
     * 名人服务中的文字改变
     */
    public static final String TAG_SERVER_CHARACTER = "server_character";

    /**
     * 菜肴服务中的文字改变
     */
    public static final String TAG_SERVER_DISH = "server_dish";


    /**
     * 汽车服务中的文字改变
     */
    public static final String TAG_SERVER_CAR = "server_car";


    /**
     * 卡片服务中的文字改变
     */
    public static final String TAG_SERVER_CARD = "server_card";


    /**
     * 综合服务中的文字改变
     */
    public static final String TAG_SERVER_GENERAL = "server_general";

    /**
     * logo服务中的文字改变
     */
    public static final String TAG_SERVER_LOGO = "server_logo";

    /**
     * 地点服务中的文字改变
     */
    public static final String TAG_SERVER_LANDMARK = "server_landmark";


    /**
     * 拍照成功
     */
    public static final String TAG_TAKE_PICTURE_SUCCESS = "take_picture_success";

    /**
     * 拍照失败
     */
    public static final String TAG_TAKE_PICTURE_FAILED = "take_picture_failed";

    /**
     * 隐藏顶部文字
     */
    public static final String TAG_HIDE_SERVER_NAME = "hide_server_name";

    /**
     * 重新加载帖子
     */
    public static final String TAG_RELOAD_POST = "reload_post";

    /**
     * 支付成功
     */
    public static final String TAG_PAY_SUCCESS = "pay_success";

    /**
     * 支付下订单成功确认是否支付成功
     */
    public static final String TAG_CHECK_ORDER_IS_PAY = "check_order_is_pay";


    /**
     * 支付失败
     */
    public static final String TAG_PAY_FAILED = "pay_failed";

    /**
     * 取消支付
     */
    public static final String TAG_PAY_CANCEL = "pay_cancel";


    /**
     * 收到了消息
     */
    public static final String TAG_MESSAGE_COUNT = "message_count";

    /**
     * 读取了消息
     */
    public static final String TAG_MESSAGE_READ = "message_read";

    /**
     * 重新初始化
     */
    public static final String TAG_RETRY_INIT = "retry_init";
}
