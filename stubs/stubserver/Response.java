package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.nio.charset.StandardCharsets;

/**
 * What a {@link Handler} answers: an HTTP status, a content type and the body bytes. Part of the
 * stand-in server for the app's backend and the third-party services.
 */
public final class Response {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Response(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    /**
     * 200 with the object written by gson.
     */
    public static Response json(Object o) {
        return new Response(200, "application/json; charset=utf-8",
                GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    public static Response bytes(String contentType, byte[] b) {
        return new Response(200, contentType, b);
    }

    /**
     * A plain-text answer with the given status, e.g. status(404, "Not found").
     */
    public static Response status(int code, String text) {
        return new Response(code, "text/plain; charset=utf-8",
                (text == null ? "" : text).getBytes(StandardCharsets.UTF_8));
    }
}
