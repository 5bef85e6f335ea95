package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The in-memory data of one {@link StubServer}: accounts and their tokens, SMS codes, identify
 * logs with their posts and results, comments and replies, messages, orders, feedback, the Baidu
 * tokens the server hands out and the configs {@code init} answers. Callers hold the lock of the
 * store while they use it. Part of the stand-in server for the app's backend.
 */
final class Store {

    /** {@code login/third} types (LoginPresenter.THIRD_TYPE_QQ / THIRD_TYPE_WX): they set the QQ / WeChat bindings. */
    static final int THIRD_QQ = 1;
    static final int THIRD_WX = 3;

    static final class Account {
        int id;
        String username;
        String salt;
        String passHash;
        String phone = "";
        String avatar = "";
        int gender;
        String qqName;
        String wxName;
        int vip;
    }

    /** A photo a user published; status 0 = identified, 1 = waiting for answers. */
    static final class Log {
        int id;
        int accountId;
        int postId;
        int resultId;
        int bestId;
        int status;
        int claim;
        String cover;
        long createdAt;
    }

    static final class Post {
        int id;
        int logId;
        int accountId;
        String title;
        String content;
        int viewCount;
        long createdAt;
    }

    /** One proposed name for a log's plant; prob in percent. */
    static final class Result {
        int id;
        int logId;
        int accountId;
        String name;
        int prob;
        String desc;
        String image;
        String url;
        final Set<Integer> likes = new HashSet<>();
        long createdAt;
    }

    /** topicType 0 = post, 1 = feedback, 2 = rubbish. */
    static final class Comment {
        int id;
        int accountId;
        int topicId;
        int topicType;
        String content;
        long createdAt;
    }

    static final class Reply {
        int id;
        int commentId;
        int accountId;
        int replyId;
        String content;
        long createdAt;
    }

    static final class Message {
        int id;
        int accountId;
        String fromName;
        String fromAvatar;
        String content;
        boolean read;
        long createdAt;
    }

    static final class Order {
        int id;
        int accountId;
        int goodsId;
        String number;
        boolean paid;
    }

    static final class Feedback {
        int accountId;
        String content;
        String contact;
        int type;
        long createdAt;
    }

    private static final class Sms {
        String code;
        long expires;
    }

    private final SecureRandom random = new SecureRandom();
    private int seq;

    final Map<Integer, Account> accounts = new LinkedHashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();
    /** "type:openId" of third-party sign-ins and bindings to account id. */
    final Map<String, Integer> thirdIds = new HashMap<>();
    private final Map<String, Sms> sms = new HashMap<>();
    final Map<Integer, Log> logs = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final Map<Integer, Result> results = new LinkedHashMap<>();
    final Map<Integer, Comment> comments = new LinkedHashMap<>();
    final Map<Integer, Reply> replies = new LinkedHashMap<>();
    final Map<Integer, Message> messages = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final List<Feedback> feedbacks = new ArrayList<>();
    /** Texts given to text2audio, oldest first. */
    final List<String> spoken = new ArrayList<>();
    /** Qiniu upload tokens handed out by upload/token. */
    final Set<String> uploadTokens = new HashSet<>();
    /** Identifications started today per account, for identify/plant/limit/check. */
    final Map<Integer, Integer> plantChecks = new HashMap<>();
    LocalDate plantCheckDay = LocalDate.now();
    int plantDailyLimit = 20;
    /** The day flower/limit was last called: flower recognition is off for the rest of it. */
    LocalDate flowerLimitDay;

    /** Configs init answers, in the order the app's ConfigManager lists them; "1" means on. */
    final Map<String, String> configs = new LinkedHashMap<>();
    /** Pool of image-recognition tokens (BDToken) by token id. */
    final Map<Integer, String> irTokens = new LinkedHashMap<>();
    final String transKey;

    int versionCode = 71;
    String versionName = "3.9";
    String versionDesc = "";
    String versionUrl = "https://www.app-host.example/download/pi.apk";
    boolean versionForce;

    Store() {
        configs.put("isShowAd", "1");
        configs.put("isShowPopAd", "1");
        configs.put("isShowTaobaoAd", "0");
        configs.put("isShowLinkAd", "0");
        configs.put("adPlatform", "0");
        configs.put("adRatio", "1:1");
        configs.put("taobaoWord", "");
        configs.put("taobaoAdImage", "");
        configs.put("taobaoAdLink", "");
        configs.put("isFlowerLimit", "0");
        configs.put("hasNewVersion", "0");
        configs.put("festivalIcon", "");
        configs.put("isShowFestivalIcon", "0");
        configs.put("homeItemBgIcon", "");
        configs.put("isShowHomeItmeBgIcon", "0");
        configs.put("rubbishBgUrl", "");
        configs.put("rubbishBgWidth", "0");
        configs.put("rubbishBgHeight", "0");
        configs.put("defIrToken", baiduToken());
        configs.put("defCrToken", baiduToken());
        configs.put("defArToken", baiduToken());
        irTokens.put(1, baiduToken());
        transKey = randomHex(16);
    }

    int nextId() {
        return ++seq;
    }

    // ---- accounts and tokens

    Account accountByToken(String token) {
        Integer id = token == null ? null : tokens.get(token.trim());
        return id == null ? null : accounts.get(id);
    }

    Account accountByName(String username) {
        for (Account a : accounts.values()) {
            if (a.username.equals(username)) {
                return a;
            }
        }
        return null;
    }

    Account accountByPhone(String phone) {
        for (Account a : accounts.values()) {
            if (a.phone.equals(phone)) {
                return a;
            }
        }
        return null;
    }

    /** The name if free, else the name with the lowest free number appended. */
    String freeUsername(String name) {
        String candidate = name;
        for (int i = 2; accountByName(candidate) != null; i++) {
            candidate = name + i;
        }
        return candidate;
    }

    Account newAccount(String username) {
        Account a = new Account();
        a.id = nextId();
        a.username = username;
        accounts.put(a.id, a);
        return a;
    }

    void setPassword(Account a, String password) {
        a.salt = randomHex(8);
        a.passHash = hash(a.salt, password);
    }

    boolean checkPassword(Account a, String password) {
        return a.passHash != null && a.passHash.equals(hash(a.salt, password));
    }

    /** A new sign-in token for the account; earlier tokens stay valid until logout. */
    String issueToken(Account a) {
        String token = randomHex(16);
        tokens.put(token, a.id);
        return token;
    }

    /** Any one of the account's tokens (the one init and my answer as refreshToken). */
    String tokenOf(Account a, String preferred) {
        if (preferred != null && Integer.valueOf(a.id).equals(tokens.get(preferred.trim()))) {
            return preferred.trim();
        }
        for (Map.Entry<String, Integer> e : tokens.entrySet()) {
            if (e.getValue() == a.id) {
                return e.getKey();
            }
        }
        return issueToken(a);
    }

    void deleteAccount(Account a) {
        accounts.remove(a.id);
        tokens.values().removeIf(id -> id == a.id);
        thirdIds.values().removeIf(id -> id == a.id);
    }

    String displayName(int accountId) {
        Account a = accounts.get(accountId);
        return a == null ? "已注销用户" : a.username;
    }

    String avatarOf(int accountId) {
        Account a = accounts.get(accountId);
        return a == null ? "" : a.avatar;
    }

    int unreadCount(Account a) {
        int n = 0;
        for (Message m : messages.values()) {
            if (m.accountId == a.id && !m.read) {
                n++;
            }
        }
        return n;
    }

    void message(int accountId, String fromName, String content) {
        Message m = new Message();
        m.id = nextId();
        m.accountId = accountId;
        m.fromName = fromName;
        m.fromAvatar = "";
        m.content = content;
        m.createdAt = System.currentTimeMillis();
        messages.put(m.id, m);
    }

    // ---- SMS

    String sendSms(String phone) {
        Sms s = new Sms();
        // The app takes a 4-digit code (four boxes on its phone screens).
        s.code = String.format("%04d", random.nextInt(10_000));
        s.expires = System.currentTimeMillis() + 5 * 60_000L;
        sms.put(phone, s);
        // Unlike a real SMS gateway, which delivers the code to the phone as a text message, this
        // only prints the code to standard output and keeps it in the map, where smsCode reads it
        // back.
        System.out.println("SMS code for " + phone + ": " + s.code);
        return s.code;
    }

    /** True once for a matching unexpired code; the code is used up. */
    boolean useSms(String phone, String code) {
        Sms s = sms.get(phone);
        if (s == null || s.expires < System.currentTimeMillis() || !s.code.equals(code)) {
            return false;
        }
        sms.remove(phone);
        return true;
    }

    String smsCode(String phone) {
        Sms s = sms.get(phone);
        return s == null ? null : s.code;
    }

    // ---- Baidu tokens, limits, version, orders

    boolean validBaiduToken(String token) {
        return token != null && !token.isEmpty()
                && (token.equals(configs.get("defIrToken")) || token.equals(configs.get("defCrToken"))
                || token.equals(configs.get("defArToken")) || irTokens.containsValue(token)
                || token.equals(transKey));
    }

    /** Replaces the pool token with this id (or adds one) and answers the new token. */
    String refreshIrToken(int tokenId) {
        String token = baiduToken();
        irTokens.put(tokenId, token);
        return token;
    }

    /** Counts one identification; false when the account is over today's limit. */
    boolean takePlantCheck(Account a) {
        if (!LocalDate.now().equals(plantCheckDay)) {
            plantCheckDay = LocalDate.now();
            plantChecks.clear();
        }
        if (a.vip > 0) {
            return true;
        }
        int used = plantChecks.getOrDefault(a.id, 0);
        if (used >= plantDailyLimit) {
            return false;
        }
        plantChecks.put(a.id, used + 1);
        return true;
    }

    boolean flowerLimited() {
        return LocalDate.now().equals(flowerLimitDay);
    }

    void setVersion(int code, String name, String desc, String url, boolean force) {
        versionCode = code;
        versionName = name;
        versionDesc = desc;
        versionUrl = url;
        versionForce = force;
    }

    Order newOrder(Account a, int goodsId) {
        Order o = new Order();
        o.id = nextId();
        o.accountId = a.id;
        o.goodsId = goodsId;
        o.number = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%06d", o.id);
        orders.put(o.id, o);
        return o;
    }

    boolean markOrderPaid(String orderId) {
        for (Order o : orders.values()) {
            if (String.valueOf(o.id).equals(orderId) || o.number.equals(orderId)) {
                o.paid = true;
                Account a = accounts.get(o.accountId);
                if (a != null) {
                    a.vip = 1;
                }
                return true;
            }
        }
        return false;
    }

    // ---- helpers

    String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** Shaped like a Baidu access token: "24.<hex>.2592000.<seconds>.<digits>-<digits>". */
    private String baiduToken() {
        return "24." + randomHex(16) + ".2592000." + (System.currentTimeMillis() / 1000) + "."
                + (100000 + random.nextInt(900000)) + "-" + (10000000 + random.nextInt(90000000));
    }

    static String hash(String salt, String password) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The time format the app's TimeUtils reads, e.g. "2024-05-01 12:30:00". */
    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
