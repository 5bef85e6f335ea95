package stubserver;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The app backend's system, account, message and order routes ({@code /app/...}), plus the
 * helpers the other backend route files share: answers are BaseDTO {code,msg} or DataDTO
 * {code,msg,data} maps, code 0 meaning OK, pages are Page {list,isFirstPage,isLastPage} of
 * {@link #PAGE_SIZE}. Every call must carry the common params and the sign the app adds
 * ({@link #signed}). Part of the stand-in server for the app's backend.
 */
final class Backend {

    static final String BASE = "/app/";
    static final int PAGE_SIZE = 10;

    private Backend() {
    }

    /** A backend call; {@code me} is the account of the Authorization token, or null. */
    interface Route {
        Object call(Request req, Store.Account me) throws Exception;
    }

    /** Registers a route that anyone may call; it runs under the store's lock. */
    static void open(StubServer s, String name, Route r) {
        s.route(BASE + name, req -> {
            if (!signed(req)) {
                return Response.json(fail("签名错误"));
            }
            synchronized (s.store) {
                return Response.json(r.call(req, s.store.accountByToken(req.header("Authorization"))));
            }
        });
    }

    /**
     * True when the common params the app adds to every backend call (timestamp, version,
     * platform, flavor) are there and sign is the app's signature of all the others: MD5, in
     * upper-case hex, of "k=urlencoded(v)&..." over the names in sorted order.
     */
    static boolean signed(Request req) {
        Map<String, String> params = new TreeMap<>(req.params());
        String sign = params.remove("sign");
        if (sign == null || !params.keySet().containsAll(List.of("timestamp", "version", "platform", "flavor"))) {
            return false;
        }
        StringBuilder sb = new StringBuilder();
        params.forEach((k, v) -> sb.append('&').append(k).append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.substring(1).getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                hex.append(String.format("%02X", b));
            }
            return hex.toString().equals(sign);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a route for signed-in users; others get {@link StubServer#CODE_INVALID_TOKEN}. */
    static void auth(StubServer s, String name, Route r) {
        open(s, name, (req, me) -> me == null ? result(StubServer.CODE_INVALID_TOKEN, "登录已失效，请重新登录") : r.call(req, me));
    }

    static Map<String, Object> result(int code, String msg) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        return m;
    }

    static Map<String, Object> ok() {
        return result(0, "ok");
    }

    static Map<String, Object> ok(Object data) {
        Map<String, Object> m = ok();
        m.put("data", data);
        return m;
    }

    static Map<String, Object> fail(String msg) {
        return result(1, msg);
    }

    /** A JSON object from key, value pairs. */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** Items of the 1-based page (page 0 or less reads as 1). */
    static <T> List<T> slice(List<T> all, int page) {
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        return from >= all.size() ? new ArrayList<>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE_SIZE)));
    }

    static Map<String, Object> page(List<?> all, int page) {
        int p = Math.max(page, 1);
        return obj("list", slice(all, p), "isFirstPage", p == 1, "isLastPage", p * PAGE_SIZE >= all.size());
    }

    static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        items.forEach(list::add);
        Collections.reverse(list);
        return list;
    }

    static String str(Request req, String name) {
        String v = req.params().get(name);
        return v == null ? "" : v.trim();
    }

    static int num(Request req, String name, int def) {
        try {
            return Integer.parseInt(str(req, name));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    static Map<String, Object> keyValue(String key, Object value) {
        return obj("key", key, "value", String.valueOf(value));
    }

    /** The user confs UserConfManager reads; refreshToken is the token the app keeps. */
    static List<Object> userConfs(Store st, Store.Account a, String token) {
        List<Object> confs = new ArrayList<>();
        confs.add(keyValue("refreshToken", st.tokenOf(a, token)));
        confs.add(keyValue("vip", a.vip));
        confs.add(keyValue("bindPhone", a.phone.isEmpty() ? 0 : 1));
        confs.add(keyValue("bindQQ", a.qqName == null ? 0 : 1));
        confs.add(keyValue("bindWx", a.wxName == null ? 0 : 1));
        confs.add(keyValue("hasPwd", a.passHash == null ? 0 : 1));
        confs.add(keyValue("message", st.unreadCount(a)));
        confs.add(keyValue("authName", a.qqName == null ? "" : a.qqName));
        confs.add(keyValue("wxAuthName", a.wxName == null ? "" : a.wxName));
        return confs;
    }

    /** UserWithConfs {id,username,avatar,phone,gender,userConfs}. */
    static Map<String, Object> user(Store st, Store.Account a, String token) {
        return obj("id", a.id, "username", a.username, "avatar", a.avatar, "phone", a.phone,
                "gender", a.gender, "userConfs", userConfs(st, a, token));
    }

    /** Message {id,username,avatar,content,createdAt,read}; the app shows its badge for read 1, so 1 marks an unread one. */
    static Map<String, Object> message(Store.Message m) {
        return obj("id", m.id, "username", m.fromName, "avatar", m.fromAvatar, "content", m.content,
                "createdAt", Store.time(m.createdAt), "read", m.read ? 0 : 1);
    }

    private static boolean validPassword(String p) {
        return p.length() >= 6;
    }

    private static void welcome(Store st, Store.Account a) {
        st.message(a.id, "系统消息", "欢迎加入，" + a.username + "！在这里可以识别花草、求助鉴定、和花友交流。");
    }

    private static Map<String, Object> signedIn(Store st, Store.Account a) {
        return ok(user(st, a, st.issueToken(a)));
    }

    private static Map<String, Object> goods(int id) {
        return id == 1
                ? obj("id", 1, "name", "会员（一年）", "content", "一年内去除全部广告", "price", "6.00")
                : obj("id", 2, "name", "永久会员", "content", "永久去除全部广告", "price", "18.00");
    }

    private static Map<String, Object> order(Store st, Store.Account me, int goodsId) {
        Store.Order o = st.newOrder(me, goodsId);
        return ok(obj("order", obj("id", o.id, "number", o.number), "goods", goods(goodsId)));
    }

    static void register(StubServer s) {
        Store st = s.store;

        // ---- system
        open(s, "init", (req, me) -> {
            List<Object> configs = new ArrayList<>();
            Map<String, String> values = new LinkedHashMap<>(st.configs);
            if (st.flowerLimited()) {
                values.put("isFlowerLimit", "1");
            }
            if (num(req, "version", Integer.MAX_VALUE) < st.versionCode) {
                values.put("hasNewVersion", "1");
            }
            values.forEach((k, v) -> configs.add(keyValue(k, v)));
            Map.Entry<Integer, String> ir = st.irTokens.entrySet().iterator().next();
            List<Object> confs = me != null ? userConfs(st, me, req.header("Authorization"))
                    : new ArrayList<>(List.of(keyValue("vip", 0), keyValue("message", 0)));
            return ok(obj("userConfs", confs, "configs", configs,
                    "irToken", obj("token", ir.getValue(), "tokenId", ir.getKey(), "limits", new ArrayList<>())));
        });
        open(s, "version", (req, me) -> num(req, "version", Integer.MAX_VALUE) < st.versionCode
                ? ok(obj("name", st.versionName, "desc", st.versionDesc, "url", st.versionUrl, "force", st.versionForce))
                : ok());
        open(s, "feedback", (req, me) -> {
            if (str(req, "content").isEmpty()) {
                return fail("请填写反馈内容");
            }
            Store.Feedback f = new Store.Feedback();
            f.accountId = me == null ? 0 : me.id;
            f.content = str(req, "content");
            f.contact = str(req, "contact");
            f.type = num(req, "type", 0);
            f.createdAt = System.currentTimeMillis();
            st.feedbacks.add(f);
            return ok();
        });
        open(s, "token/refresh", (req, me) -> {
            int id = num(req, "tokenId", -1);
            if (!st.irTokens.containsKey(id)) {
                return fail("unknown token id");
            }
            return ok(obj("token", st.refreshIrToken(id), "tokenId", id, "limits", new ArrayList<>()));
        });
        open(s, "flower/limit", (req, me) -> {
            st.flowerLimitDay = java.time.LocalDate.now();
            return ok();
        });
        auth(s, "identify/plant/limit/check", (req, me) ->
                st.takePlantCheck(me) ? ok() : result(2, "今日识别次数已达上限，开通会员不限次数"));
        auth(s, "upload/token", (req, me) -> ok(s.newUploadToken()));
        auth(s, "my/trans/token", (req, me) -> ok(st.transKey));

        // ---- accounts
        open(s, "reg", (req, me) -> {
            String username = str(req, "username");
            String password = str(req, "password");
            if (username.isEmpty() || !validPassword(password)) {
                return fail("用户名不能为空，密码至少6位");
            }
            if (st.accountByName(username) != null) {
                return fail("用户名已存在");
            }
            Store.Account a = st.newAccount(username);
            st.setPassword(a, password);
            welcome(st, a);
            return signedIn(st, a);
        });
        open(s, "login", (req, me) -> {
            Store.Account a = st.accountByName(str(req, "username"));
            if (a == null || !st.checkPassword(a, str(req, "password"))) {
                return fail("用户名或密码错误");
            }
            return signedIn(st, a);
        });
        open(s, "sms/send", (req, me) -> {
            String phone = str(req, "phone");
            if (!phone.matches("1\\d{10}")) {
                return fail("手机号格式不正确");
            }
            st.sendSms(phone);
            return ok();
        });
        open(s, "login/phone", (req, me) -> {
            String phone = str(req, "phone");
            if (!st.useSms(phone, str(req, "code"))) {
                return fail("验证码错误或已过期");
            }
            Store.Account a = st.accountByPhone(phone);
            if (a == null) {
                a = st.newAccount(st.freeUsername("用户" + phone.substring(phone.length() - 4)));
                a.phone = phone;
                welcome(st, a);
            }
            return signedIn(st, a);
        });
        open(s, "login/third", (req, me) -> {
            int type = num(req, "type", 0);
            String openId = str(req, "openId");
            if (openId.isEmpty()) {
                return fail("openId不能为空");
            }
            Store.Account a = st.accounts.get(st.thirdIds.getOrDefault(type + ":" + openId, 0));
            if (a == null) {
                String name = str(req, "username");
                a = st.newAccount(st.freeUsername(name.isEmpty() ? "用户" : name));
                a.avatar = str(req, "avatar");
                if (type == Store.THIRD_QQ) {
                    a.qqName = name;
                } else if (type == Store.THIRD_WX) {
                    a.wxName = name;
                }
                st.thirdIds.put(type + ":" + openId, a.id);
                welcome(st, a);
            }
            return signedIn(st, a);
        });
        auth(s, "my", (req, me) -> ok(user(st, me, req.header("Authorization"))));
        auth(s, "logout", (req, me) -> {
            st.tokens.remove(req.header("Authorization").trim());
            return ok();
        });
        auth(s, "my/logoff", (req, me) -> {
            st.deleteAccount(me);
            return ok();
        });
        auth(s, "my/gender", (req, me) -> {
            int gender = num(req, "gender", -1);
            if (gender < 0 || gender > 2) {
                return fail("性别不正确");
            }
            me.gender = gender;
            return ok();
        });
        auth(s, "my/username", (req, me) -> {
            String username = str(req, "username");
            if (username.isEmpty()) {
                return fail("用户名不能为空");
            }
            Store.Account other = st.accountByName(username);
            if (other != null && other != me) {
                return fail("用户名已存在");
            }
            me.username = username;
            return ok();
        });
        auth(s, "my/password", (req, me) -> {
            if (!validPassword(str(req, "password"))) {
                return fail("密码至少6位");
            }
            st.setPassword(me, str(req, "password"));
            return ok();
        });
        auth(s, "my/avatar", (req, me) -> {
            String key = str(req, "key");
            if (key.isEmpty()) {
                return fail("头像不能为空");
            }
            me.avatar = key.startsWith("http") ? key : s.fileUrl(key);
            return ok(me.avatar);
        });
        auth(s, "my/bind/phone", (req, me) -> {
            String phone = str(req, "phone");
            if (!st.useSms(phone, str(req, "code"))) {
                return fail("验证码错误或已过期");
            }
            Store.Account other = st.accountByPhone(phone);
            if (other != null && other != me) {
                return fail("该手机号已绑定其他账号");
            }
            me.phone = phone;
            return ok();
        });
        Route bindQQ = (req, me) -> bindThird(st, me, Store.THIRD_QQ, str(req, "openId"), str(req, "username"));
        auth(s, "my/bind/qq", bindQQ);
        Route bindWx = (req, me) -> bindThird(st, me, Store.THIRD_WX, str(req, "openId"), str(req, "username"));
        auth(s, "my/bind/wx", bindWx);

        // ---- messages
        auth(s, "my/message/system", (req, me) -> {
            List<Object> list = new ArrayList<>();
            for (Store.Message m : newestFirst(st.messages.values())) {
                if (m.accountId == me.id) {
                    list.add(message(m));
                }
            }
            return ok(page(list, num(req, "page", 1)));
        });
        auth(s, "my/message", (req, me) -> {
            Store.Message m = st.messages.get(num(req, "id", 0));
            if (m == null || m.accountId != me.id) {
                return fail("消息不存在");
            }
            m.read = true;
            Map<String, Object> data = message(m);
            data.put("userConfs", userConfs(st, me, req.header("Authorization")));
            return ok(data);
        });

        // ---- orders (billing itself is not rebuilt: only StubServer.markOrderPaid pays)
        auth(s, "order/vip1", (req, me) -> order(st, me, 1));
        auth(s, "order/vip2", (req, me) -> order(st, me, 2));
        auth(s, "pay/wx", (req, me) -> {
            Store.Order o = st.orders.get(num(req, "orderId", 0));
            if (o == null || o.accountId != me.id) {
                return fail("订单不存在");
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            // Unlike a real WeChat Pay prepay, these fields come from no order placed with WeChat:
            // appid and partnerid are fixed, and prepayid, noncestr and sign are random hex.
            return ok(obj("appid", "wx00000000stubpay", "partnerid", "1900000109",
                    "prepayid", "wx" + st.randomHex(14), "pack", "Sign=WXPay",
                    "noncestr", st.randomHex(16), "timestamp", timestamp,
                    "sign", st.randomHex(16).toUpperCase()));
        });
        auth(s, "order/check/pay", (req, me) -> {
            Store.Order o = st.orders.get(num(req, "orderId", 0));
            if (o == null || o.accountId != me.id) {
                return fail("订单不存在");
            }
            return o.paid ? ok() : result(2, "订单未支付");
        });
    }

    private static Object bindThird(Store st, Store.Account me, int type, String openId, String name) {
        if (openId.isEmpty()) {
            return fail("openId不能为空");
        }
        Integer owner = st.thirdIds.get(type + ":" + openId);
        if (owner != null && owner != me.id) {
            return fail("该账号已绑定其他用户");
        }
        st.thirdIds.put(type + ":" + openId, me.id);
        if (type == Store.THIRD_QQ) {
            me.qqName = name;
        } else {
            me.wxName = name;
        }
        return ok();
    }
}
