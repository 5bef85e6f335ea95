/*
 * String and integer constants for request parameters and server addresses. Most URLs are built by
 * concatenating a path onto one of the domain constants, so changing a domain moves every URL
 * derived from it.
 */
package com.brirolin.pi.base.net.constant;

/**
 * Description: 网络请求命令常量类.
 */
public class NetConstant {

  //----------------------------标准请求参数----------------------------

  /**
   * get请求.
   */
  public static final String REQUEST_METHOD_GET = "get";

  /**
   * post请求.
   */
  public static final String REQUEST_METHOD_POST = "post";

  /**
   * 签名参数名.
   */
  public static final String REQUEST_KEY_SIGN = "sign";

  /**
   * 时间戳.
   */
  public static final String REQUEST_KEY_TIMESTAMP = "timestamp";

  /**
   * 版本号.
   */
  public static final String REQUEST_KEY_VERSION = "version";

  /**
   * 平台号.
   */
  public static final String REQUEST_KEY_PLATFORM = "platform";

  /**
   * 变种号.
   */
  public static final String REQUEST_KEY_FLAVOR = "flavor";

  /**
   * 请求成功.
   */
  public static final Integer REQUEST_SUCCESS = 0;

  //----------------------------服务器数据请求定义----------------------------

  public static final String POETY_VERSION_NAME = "1.3";

  /**
   * Evaluates to android-sdk/1.3, so it changes whenever POETY_VERSION_NAME changes.
   */
  public static final String POETY_CLIENT = "android-sdk" + "/" + POETY_VERSION_NAME;

  /**
   * Has no trailing slash, unlike the other domains, and URL_BASE_POETY reuses it unchanged.
   */
  public static final String DOMIN_POETY = "https://v2.jinrishici.com";

  public static final String DOMIN_BAIDU_RECOGNIZE = "https://aip.baidubce.com/";

  /**
   * The paths concatenated onto this domain below have no leading slash, so it must keep its
   * trailing slash; URL_BASE, for example, becomes this domain followed by app/.
   */
  public static final String DOMAIN = "https://www.sample-host.example/";

  /*服务器地址.*/
  public static final String URL_BASE = DOMAIN.concat("app/");

  /*帮助服务器地址.*/
  public static final String URL_HELP = DOMAIN.concat("utpio/help");

  /*用户协议.*/
  public static final String URL_AGREEMENT = DOMAIN.concat("utpio/agreement");
  /*用户隐私条款-个人.*/
  public static final String URL_PRIVACY_PERSONAL = DOMAIN.concat("utpio/privacyh");
  /*用户隐私条款-企业.*/
  public static final String URL_PRIVACY_COMPANY = DOMAIN.concat("utpio/privacy2");

  /*百度API请求地址*/
  public static final String URL_BASE_BAIDU_RECOGNIZE = DOMIN_BAIDU_RECOGNIZE.concat("rest/2.0/");

  /**
   * Equal to DOMIN_POETY, so in BaseApi this URL matches the branch that adds PoetyInterceptor.
   */
  public static final String URL_BASE_POETY = DOMIN_POETY;

}
