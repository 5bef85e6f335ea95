/*
 * Binds the app's direct calls to outside services onto the stub server. register reads the
 * recognition table, the poems and the CNY rates once at start-up and then adds each route. The
 * Baidu routes share one rising log id and the token check. The poem route shares one counter, so
 * successive calls cycle through the list.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-ins for the outside services the app calls directly, not the app's own backend: Baidu AI
 * (image recognition in {@link BaiduImage}, OCR in {@link BaiduOcr}, text to speech here), Qiniu
 * upload, jinrishici poems and the it120 exchange rate. The app keeps each service's URL path and
 * only the host is sent to this server, so the routes are the real services' paths. They are
 * stand-ins, not the services: recognition answers from a small colour table, OCR runs Debian's
 * tesseract, speech runs Debian's espeak-ng, poems and rates come from small files under
 * {@link #DATA_DIR}.
 */
public final class ThirdParty {

    /**
     * Data files, relative to the working directory (the project root).
     */
    static final String DATA_DIR = "stubs/stubserver/data/";

    private static final AtomicLong LOG_ID = new AtomicLong(System.currentTimeMillis() * 1000);
    private static final SecureRandom RANDOM = new SecureRandom();

    private ThirdParty() {
    }

    static void register(StubServer s) {
        BaiduImage.register(s, readJson(DATA_DIR + "recognition.json").getAsJsonObject());
        BaiduOcr.register(s);
        s.route("/text2audio", req -> textToAudio(s, req));
        s.route("/", req -> qiniuUpload(s, req));
        JsonArray poems = readJson(DATA_DIR + "poems.json").getAsJsonArray();
        AtomicInteger next = new AtomicInteger();
        s.route("/token", req -> poetyToken());
        s.route("/one.json", req -> poem(req, poems, next));
        JsonObject cny = readJson(DATA_DIR + "rates.json").getAsJsonObject().getAsJsonObject("cny");
        s.route("/gooking/forex/rate", req -> exchangeRate(req, cny));
    }

    // region Baidu helpers shared by the Baidu routes

    static long nextLogId() {
        return LOG_ID.incrementAndGet();
    }

    /**
     * Baidu AI's error answer: {log_id, error_code, error_msg}.
     */
    static Response baiduError(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("log_id", nextLogId());
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        return Response.json(o);
    }

    /**
     * Null when access_token is one the server issued, else Baidu's error 110.
     */
    static Response checkToken(StubServer s, Request req) {
        String token = req.params().get("access_token");
        if (token == null || !s.validBaiduToken(token)) {
            return baiduError(110, "Access token invalid or no longer valid");
        }
        return null;
    }

    /**
     * The base64 "image" form field decoded, or null when it is absent or blank.
     */
    static byte[] imageParam(Request req) {
        String image = req.params().get("image");
        if (image == null || image.trim().isEmpty()) {
            return null;
        }
        return Base64.getMimeDecoder().decode(image);
    }

    static int intParam(Request req, String name, int def) {
        String v = req.params().get(name);
        return v == null || v.trim().isEmpty() ? def : Integer.parseInt(v.trim());
    }

    // endregion

    /**
     * Baidu TTS: speaks tex with espeak-ng and answers the WAV bytes as audio/wav. per picks a
     * voice variant, spd/pit/vol (0..15, Baidu's ranges) map to espeak-ng's speed, pitch and
     * amplitude, lan "en" speaks English, anything else Mandarin. Errors are JSON, as Baidu's.
     */
    private static Response textToAudio(StubServer s, Request req) throws Exception {
        Map<String, String> p = req.params();
        String tok = p.get("tok");
        if (tok == null || !s.validBaiduToken(tok)) {
            return ttsError(502, "access token invalid or no longer valid");
        }
        String tex = p.get("tex");
        if (tex == null || tex.trim().isEmpty()) {
            return ttsError(500, "Unsupported input");
        }
        synchronized (s.store) {
            s.store.spoken.add(tex);
        }
        String variant;
        switch (p.getOrDefault("per", "0")) {
            case "1":
                variant = "m3";
                break;
            case "3":
                variant = "m1";
                break;
            case "4":
                variant = "f5";
                break;
            default:
                variant = "f3";
        }
        String voice = ("en".equals(p.get("lan")) ? "en" : "cmn") + "+" + variant;
        int spd = intParam(req, "spd", 5);
        int pit = intParam(req, "pit", 5);
        int vol = intParam(req, "vol", 5);
        Path dir = Files.createTempDirectory("tts");
        try {
            Path text = dir.resolve("text.txt");
            Path wav = dir.resolve("out.wav");
            Files.write(text, tex.getBytes(StandardCharsets.UTF_8));
            // Baidu's TTS answers MP3 unless the aue parameter asks for another format; this stub
            // ignores aue and always answers WAV.
            Process proc = new ProcessBuilder("espeak-ng", "-b", "1", "-v", voice,
                    "-s", String.valueOf(80 + 20 * spd),
                    "-p", String.valueOf(Math.min(99, pit * 99 / 15)),
                    "-a", String.valueOf(Math.min(200, vol * 20)),
                    "-w", wav.toString(), "-f", text.toString())
                    .redirectErrorStream(true)
                    .redirectOutput(ProcessBuilder.Redirect.DISCARD)
                    .start();
            if (!proc.waitFor(60, TimeUnit.SECONDS)) {
                proc.destroyForcibly();
                return ttsError(503, "synthesis timed out");
            }
            if (proc.exitValue() != 0 || !Files.exists(wav)) {
                return ttsError(501, "synthesis failed");
            }
            return Response.bytes("audio/wav", Files.readAllBytes(wav));
        } finally {
            for (String f : new String[]{"text.txt", "out.wav"}) {
                Files.deleteIfExists(dir.resolve(f));
            }
            Files.deleteIfExists(dir);
        }
    }

    private static Response ttsError(int errNo, String msg) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("err_no", errNo);
        o.put("err_msg", msg);
        o.put("sn", String.valueOf(nextLogId()));
        o.put("idx", 1);
        return Response.json(o);
    }

    /**
     * Qiniu form upload: keeps the "file" part under "key" with {@link StubServer#putFile} and
     * answers {key}. The token must be one the backend's upload/token issued.
     */
    private static Response qiniuUpload(StubServer s, Request req) {
        if (!"POST".equals(req.method())) {
            return Response.status(405, "{\"error\":\"method not allowed\"}");
        }
        String token = req.params().get("token");
        if (token == null || token.trim().isEmpty()) {
            return Response.status(401, "{\"error\":\"token not specified\"}");
        }
        if (!s.validUploadToken(token)) {
            return Response.status(401, "{\"error\":\"bad token\"}");
        }
        byte[] file = req.file("file");
        if (file == null) {
            return Response.status(400, "{\"error\":\"file is empty\"}");
        }
        // Qiniu names an upload by its content hash when no key is sent; this stub instead refuses
        // the upload with 400.
        String key = req.params().get("key");
        if (key == null || key.isEmpty()) {
            return Response.status(400, "{\"error\":\"key not specified\"}");
        }
        s.putFile(key, file);
        // Qiniu's default answer also carries the file's hash; this stub answers the key alone.
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("key", key);
        return Response.json(o);
    }

    /**
     * jinrishici token: a fresh random token in {status, data}.
     */
    private static Response poetyToken() {
        byte[] b = new byte[48];
        RANDOM.nextBytes(b);
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("status", "success");
        o.put("data", Base64.getEncoder().encodeToString(b));
        return Response.json(o);
    }

    /**
     * jinrishici one.json: the next poem of the list, in turn. The X-User-Token header must be
     * present (the app keeps its token across server runs, so any non-blank one is taken).
     */
    private static Response poem(Request req, JsonArray poems, AtomicInteger next) {
        String token = req.header("X-User-Token");
        Map<String, Object> o = new LinkedHashMap<>();
        if (token == null || token.trim().isEmpty()) {
            o.put("status", "error");
            o.put("errCode", "TokenRequired");
            o.put("errMessage", "X-User-Token is required");
            return Response.json(o);
        }
        JsonObject data = poems.get(Math.floorMod(next.getAndIncrement(), poems.size())).getAsJsonObject();
        o.put("status", "success");
        o.put("data", data);
        o.put("token", token);
        return Response.json(o);
    }

    /**
     * it120 forex rate: DataDTO {code, msg, data{rate}}. rates.json holds CNY per unit of each
     * currency; rate is how many fromCode one toCode is worth (the app asks fromCode=CNY,
     * toCode=&lt;recognised note&gt; and shows 100 notes as rate*100 yuan).
     */
    private static Response exchangeRate(Request req, JsonObject cny) {
        String from = req.params().get("fromCode");
        String to = req.params().get("toCode");
        Map<String, Object> o = new LinkedHashMap<>();
        if (from == null || to == null || !cny.has(from) || !cny.has(to)) {
            o.put("code", 700);
            o.put("msg", "暂无数据");
            return Response.json(o);
        }
        double rate = cny.get(to).getAsDouble() / cny.get(from).getAsDouble();
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rate", Math.round(rate * 1e6) / 1e6);
        o.put("code", 0);
        o.put("msg", "success");
        o.put("data", data);
        return Response.json(o);
    }

    static JsonElement readJson(String path) {
        try (Reader r = Files.newBufferedReader(Paths.get(path), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
