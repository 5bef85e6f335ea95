package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend ({@code https://www.app-host.example/app/...}) and for the
 * third-party services it calls (Baidu AI, OCR and TTS, Qiniu upload, poems, exchange rates),
 * which cannot be reached here. One local HTTP port serves them all and routes by exact path,
 * since the paths of the different hosts do not collide. The app is pointed at it with the system
 * property {@code pi.server} (see com.brirolin.pi.v2.api.interceptor.ServerRedirectInterceptor).
 * The backend does its work on an in-memory {@link Store} owned by this instance; files stored
 * with {@link #putFile} are served under {@code /f/<key>}.
 */
public final class StubServer {

    /** Response code of a backend call whose Authorization token is missing or unknown (ErrorHelper.CODE_INVALID_TOKEN). */
    public static final int CODE_INVALID_TOKEN = 401;

    private static final String FILE_PREFIX = "/f/";

    final Store store = new Store();
    /** Plant and rubbish data, set by {@link Catalog#register}. */
    Catalog catalog;

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stubserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::serve);
        Backend.register(this);
        Community.register(this);
        Catalog.register(this);
        ThirdParty.register(this);
        http.start();
    }

    /**
     * Starts a server on 127.0.0.1; port 0 takes a free port.
     */
    public static StubServer start(int port) {
        try {
            return new StubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /**
     * Serves {@code path} (exact match, e.g. "/app/init") with the handler; a later call replaces
     * an earlier one.
     */
    public void route(String path, Handler h) {
        routes.put(path, h);
    }

    /** True for the Baidu tokens this server handed out (init configs, irToken, token/refresh). */
    public boolean validBaiduToken(String token) {
        synchronized (store) {
            return store.validBaiduToken(token);
        }
    }

    /** True for the Qiniu upload tokens this server handed out (upload/token). */
    public boolean validUploadToken(String token) {
        synchronized (store) {
            return store.uploadTokens.contains(token);
        }
    }

    String newUploadToken() {
        synchronized (store) {
            String token = "stub-upload:" + store.randomHex(16);
            store.uploadTokens.add(token);
            return token;
        }
    }

    /** Marks an order paid (by id or number) and makes its buyer a VIP; false if no such order. */
    public boolean markOrderPaid(String orderId) {
        synchronized (store) {
            return store.markOrderPaid(orderId);
        }
    }

    /** The app version this server knows; {@code version} answers it to apps with a lower code. */
    public void setVersion(int code, String name, String desc, String url, boolean force) {
        synchronized (store) {
            store.setVersion(code, name, desc, url, force);
        }
    }

    /** Overrides one of the configs that {@code init} answers, e.g. setConfig("isShowAd", "0"). */
    public void setConfig(String key, String value) {
        synchronized (store) {
            store.configs.put(key, value);
        }
    }

    /** Identifications a non-VIP user may start a day ({@code identify/plant/limit/check}). */
    public void setPlantDailyLimit(int limit) {
        synchronized (store) {
            store.plantDailyLimit = limit;
        }
    }

    /** The feedback received ({@code feedback}), oldest first, each as "type|contact|content". */
    public List<String> feedbacks() {
        synchronized (store) {
            List<String> list = new ArrayList<>();
            for (Store.Feedback f : store.feedbacks) {
                list.add(f.type + "|" + f.contact + "|" + f.content);
            }
            return list;
        }
    }

    /** The texts spoken ({@code text2audio}), oldest first. */
    public List<String> spoken() {
        synchronized (store) {
            return new ArrayList<>(store.spoken);
        }
    }

    /** The SMS code last "sent" to the phone, or null. */
    public String smsCode(String phone) {
        synchronized (store) {
            return store.smsCode(phone);
        }
    }

    /** Keeps a file (e.g. an upload) so that {@link #fileUrl} serves it. */
    public void putFile(String key, byte[] data) {
        files.put(key, data);
    }

    public byte[] getFile(String key) {
        return files.get(key);
    }

    public String fileUrl(String key) {
        return url() + FILE_PREFIX + key;
    }

    private void serve(HttpExchange ex) throws IOException {
        Response res;
        try {
            byte[] body;
            try (InputStream in = ex.getRequestBody()) {
                body = in.readAllBytes();
            }
            String path = ex.getRequestURI().getPath();
            Request req = new Request(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
                    ex.getRequestHeaders(), body);
            Handler h = routes.get(path);
            if (h != null) {
                res = h.handle(req);
            } else if (path.startsWith(FILE_PREFIX) && files.containsKey(path.substring(FILE_PREFIX.length()))) {
                byte[] data = files.get(path.substring(FILE_PREFIX.length()));
                String type = java.net.URLConnection.guessContentTypeFromName(path);
                res = Response.bytes(type == null ? "application/octet-stream" : type, data);
            } else {
                res = Response.status(404, "No route for " + path);
            }
        } catch (Exception e) {
            e.printStackTrace();
            res = Response.status(500, String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", res.contentType);
        ex.sendResponseHeaders(res.status, res.body.length == 0 ? -1 : res.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(res.body);
        }
    }

    /**
     * Runs the server on the port of args[0] (default 8765) until the process is killed.
     */
    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8765;
        StubServer server = start(port);
        System.out.println("StubServer listening on " + server.url());
    }
}
