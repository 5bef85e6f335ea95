/*
 * Intent action strings for app-wide broadcasts about login, logout and network connectivity;
 * senders and receivers must use the identical string for a match.
 */
package com.brirolin.pi.base.constant;

public class BroadcastConstant {
    /**
     * 登录广播
     */
    public static final String INTENT_ACTION_LOGIN = "com.brirolin.pi.action.LOGIN";
    /**
     * 退出登录广播
     */
    public static final String INTENT_ACTION_LOGOUT = "com.brirolin.pi.action.LOGOUT";
    /**
     * 网络恢复广播
     */
    public static final String INTENT_ACTION_NET_CONNECTED = "com.brirolin.pi.action.NETWORD_CONNECTED";
    /**
     * 网络中断广播
     */
    public static final String INTENT_ACTION_NET_DISCONNECT = "com.brirolin.pi.action.NETWORD_DISCONNECT";
}
