/*
 * Stand-in for com.baidu.translate.ocr.OcrClient of the Baidu translate picture-translation SDK,
 * which is not rebuilt. Its text recognition is real: the image goes to the replacement server
 * (base URL from the system property "pi.server", e.g. http://127.0.0.1:PORT) as a form POST to
 * Baidu's OCR path /rest/2.0/ocr/v1/general_basic (image = base64, language_type), whose JSON
 * {words_result:[{words}]} gives the recognised lines. The translation is a plain stand-in: no
 * translation engine is served here, so the "translated" text is the recognised text unchanged.
 */
package com.baidu.translate.ocr;

import android.util.Base64;

import com.baidu.translate.ocr.entity.OcrResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Recognises and "translates" the text of a picture.
 */
public class OcrClient {

    /**
     * System property holding the replacement server's base URL.
     */
    public static final String PROPERTY_SERVER = "pi.server";

    private static final String OCR_PATH = "/rest/2.0/ocr/v1/general_basic";

    private final String mAppId;
    private final String mAppKey;
    private final OkHttpClient mClient = new OkHttpClient();

    OcrClient(String appId, String appKey) {
        mAppId = appId;
        mAppKey = appKey;
    }

    /**
     * Blocking; call off the main thread. A server-side error comes back as a result with a
     * non-zero error; a missing server setting or a failed connection throws.
     *
     * @param from language code of the picture's text (zh, en, jp, kor, pt, fra, de, it, spa, ru)
     * @param to   language code to translate to
     */
    public OcrResult getOcrResult(String from, String to, File image) {
        // The to argument is never read in this stub, so every target language gets the recognised
        // text back, while the SDK translates into the language it names.
        String server = System.getProperty(PROPERTY_SERVER);
        if (server == null || server.trim().isEmpty()) {
            throw new IllegalStateException("OCR server not set: system property " + PROPERTY_SERVER);
        }
        String base = server.trim();
        if (base.endsWith("/")) {
            base = base.substring(0, base.length() - 1);
        }
        HttpUrl url = HttpUrl.parse(base + OCR_PATH);
        if (url == null) {
            throw new IllegalStateException("OCR server is not an http(s) URL: " + server);
        }
        try {
            FormBody body = new FormBody.Builder()
                    .add("image", Base64.encodeToString(readBytes(image), Base64.NO_WRAP))
                    .add("language_type", toLanguageType(from))
                    .build();
            Request request = new Request.Builder()
                    .url(url.newBuilder().addQueryParameter("access_token", mAppKey).build())
                    .post(body)
                    .build();
            try (Response response = mClient.newCall(request).execute()) {
                ResponseBody responseBody = response.body();
                String json = responseBody == null ? "" : responseBody.string();
                if (!response.isSuccessful()) {
                    return new OcrResult(response.code(), null, null);
                }
                JsonObject root = JsonParser.parseString(json).getAsJsonObject();
                if (root.has("error_code") && root.get("error_code").getAsInt() != 0) {
                    return new OcrResult(root.get("error_code").getAsInt(), null, null);
                }
                StringBuilder text = new StringBuilder();
                JsonArray words = root.has("words_result") ? root.getAsJsonArray("words_result") : new JsonArray();
                for (JsonElement item : words) {
                    if (text.length() > 0) {
                        text.append('\n');
                    }
                    text.append(item.getAsJsonObject().get("words").getAsString());
                }
                // Translation stand-in: the recognised text is returned unchanged as the translation.
                return new OcrResult(0, text.toString(), text.toString());
            }
        } catch (IOException e) {
            throw new RuntimeException("OCR request failed: " + e.getMessage(), e);
        }
    }

    /**
     * The SDK's language code as Baidu OCR's language_type.
     */
    private static String toLanguageType(String lang) {
        if (lang == null) {
            return "CHN_ENG";
        }
        switch (lang) {
            case "en":
                return "ENG";
            case "jp":
                return "JAP";
            case "kor":
                return "KOR";
            case "pt":
                return "POR";
            case "fra":
                return "FRE";
            case "de":
                return "GER";
            case "it":
                return "ITA";
            case "spa":
                return "SPA";
            case "ru":
                return "RUS";
            default:
                return "CHN_ENG";
        }
    }

    private static byte[] readBytes(File file) throws IOException {
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
