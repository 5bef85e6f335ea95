/*
 * Builds the signed parameter set and the Authorization header that CommonParamInterceptor
 * applies. generateCommonParams merges fixed fields with the form fields and passes the map to
 * createSign, whose uppercase MD5 is stored back under sign. addAuthonizationHeader returns a
 * builder that the caller still has to build.
 */
package com.brirolin.pi.base.net.util;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.brirolin.pi.base.utils.BaseUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Request;

public class HttpInterceptorUtils {
    private static final String TAG = "HttpInterceptorUtils";

    private static final String HEAD_KEY_AUTHORIZATION = "Authorization";

    private static final int DEFAULT_PLATFORM_VALUE = 1;

    /**
     * 生成签名
     * 按照参数名ASCII字典序排序后拼接为 key=value&key=value 形式，再取MD5并转为大写
     *
     * @param params     数据集合
     * @param utf8Encode 是否对参数值进行URL encode
     * @return 生成的签名字符串
     * @throws UnsupportedEncodingException 不支持的编码
     */
    public static String createSign(Map<String, Object> params, boolean utf8Encode) throws UnsupportedEncodingException {
        if (params == null || params.size() <= 0) {
            LogUtils.eTag(TAG, "Params is null or empty");
            return "";
        }

        StringBuffer sb = new StringBuffer();
        Object[] keys = params.keySet().toArray();
        // Keys are sorted in String natural order, so {b=2, a=1} gives "a=1&b=2" whatever the
        // map's iteration order; keys themselves are never URL-encoded.
        Arrays.sort(keys);
        for (Object key : keys) {
            sb.append("&").append(key).append("=");
            String value = params.get(key) != null ? String.valueOf(params.get(key)) : "";
            if (utf8Encode) {
                // Only values are encoded; for example, a space becomes "+" and "&" becomes "%26".
                value = URLEncoder.encode(value, "UTF-8");
            }
            sb.append(value);
        }

        // Each pair was prefixed with "&", so substring(1) drops the leading one; the empty-map
        // return above keeps this from running on an empty buffer.
        String paramsToBeSigned = sb.toString().substring(1);
        LogUtils.dTag(TAG, paramsToBeSigned);
        String sign = EncryptUtils.encryptMD5ToString(paramsToBeSigned).toUpperCase();
        LogUtils.dTag(TAG, sign);
        return sign;
    }

    /**
     * 生成接口需要的公共参数列表
     *
     * @param formBody 原请求body参数
     * @return 接口需要的公共参数列表
     */
    public static Map<String, Object> generateCommonParams(FormBody formBody) {
        String sign = "";
        if (formBody == null) {
            LogUtils.eTag(TAG, "generateCommonParams error : formBody null");
            return new HashMap<>();
        }

        String flavor = BaseUtils.getFlavor();

        Map<String, Object> params = new HashMap<>();
        params.put("timestamp", System.currentTimeMillis());
        params.put("version", 71);
        params.put("platform", DEFAULT_PLATFORM_VALUE);
        params.put("flavor", flavor);
        // Form fields are put after the fixed ones, so a form field named platform or version
        // replaces the default and is signed with its own value.
        for (int i = 0; i < formBody.size(); i++) {
            params.put(formBody.name(i), formBody.value(i));
        }

        try {
            sign = createSign(params, true);
        } catch (UnsupportedEncodingException e) {
            LogUtils.eTag(TAG, "generateCommonParams error", e.getMessage());
        }
        // sign is added after signing, so it is not part of its own input; a form field named sign
        // is signed but then overwritten here.
        params.put("sign", sign);

        return params;
    }

    public static Request.Builder addAuthonizationHeader(Request originRequest) {
        Request.Builder newRequestBuilder = originRequest.newBuilder();

        String token = SPUtils.getInstance("utpio_user").getString("token", "");
        // A blank or missing token leaves the builder with the original headers and no
        // Authorization entry.
        if (!StringUtils.isTrimEmpty(token)) {
            Headers.Builder builder = originRequest.headers().newBuilder();
            builder.add(HttpInterceptorUtils.HEAD_KEY_AUTHORIZATION, token);
            newRequestBuilder.headers(builder.build());
        }

        return newRequestBuilder;
    }
}
