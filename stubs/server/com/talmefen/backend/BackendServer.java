// Stand-in for the app's server: HTTP plumbing, envelope, sign and token checks, test hooks.
package com.talmefen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import static java.nio.charset.StandardCharsets.UTF_8;

public final class BackendServer {
    /** One API method: returns the envelope's responseData (null allowed) or throws ApiError. */
    public interface Handler { Object handle(Call c); }

    public static final class ApiError extends RuntimeException {
        final int code;
        public ApiError(int code, String msg) { super(msg); this.code = code; }
    }

    static ApiError bad() { return new ApiError(400, "参数错误"); }

    /** What a handler sees of one request. */
    public static final class Call {
        public final String name, token;
        public final Map<String, String> query;
        public final JSONObject body;
        private final String phone;
        Call(String name, String token, Map<String, String> query, JSONObject body, String phone) {
            this.name = name; this.token = token; this.query = query; this.body = body; this.phone = phone;
        }
        /** Query parameter, else top-level JSON body field (as text). */
        public String param(String k) { String v = query.get(k); return v != null ? v : body.getString(k); }
        /** Like param, but blank or missing is a 400. */
        public String need(String k) { String v = param(k); if (v == null || v.isBlank()) throw bad(); return v.trim(); }
        /** Phone of the logged-in user; 401 when the token is missing, unknown or expired. */
        public String phone() { if (phone == null) throw new ApiError(401, "登录已过期"); return phone; }
    }

    private record Route(boolean login, Handler h) {}

    static final Map<String, String> APPS = Map.of("YOUR_DEBUG_APP_ID", "YOUR_DEBUG_APP_SECRET",
            "YOUR_RELEASE_APP_ID", "YOUR_RELEASE_APP_SECRET");
    final State state = new State();
    final DeviceApi device = new DeviceApi();
    private final MineApi.Mine mine;
    final WechatOpenApi wechatOpen = new WechatOpenApi();
    private final ImApi im;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Map<String, Integer> calls = new ConcurrentHashMap<>();
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final HttpServer http;

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(pool);
        http.createContext("/appConfig/test/info", ex -> send(ex, 200, envelope(200, "success", null), 200));
        http.createContext("/api/", this::serve);
        http.createContext("/im/system/api/", this::serve);
        http.createContext("/sns/", wechatOpen::serve);
        http.createContext("/", ex -> send(ex, 404, "", -1));
        AccountApi.register(this);
        VersionApi.register(this);
        device.register(this);
        mine = MineApi.register(this);
        OrderApi.register(this, mine.cardBalance);
        ShoppingApi.register(this);
        HomeApi.register(this);
        im = ImApi.register(this);
        CardApi.register(this, mine.cardBalance);
    }

    /** Registers a public method. */
    public void pub(String name, Handler h) { routes.put(name, new Route(false, h)); }
    /** Registers a raw HTTP handler (uploads, files). */
    void context(String path, com.sun.net.httpserver.HttpHandler h) { http.createContext(path, h); }
    /** Registers a method that needs a valid token (401 otherwise). */
    public void auth(String name, Handler h) { routes.put(name, new Route(true, h)); }

    public static BackendServer start(int port) {
        try { BackendServer s = new BackendServer(port); s.http.start(); return s; }
        catch (IOException e) { throw new UncheckedIOException(e); }
    }
    public int port() { return http.getAddress().getPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(0); pool.shutdownNow(); }

    // ---- test hooks (plain Java, no HTTP) ----
    public String lastSmsCode(String phone) { synchronized (state) { return state.lastCode.get(phone); } }
    public void expireTokens() { synchronized (state) { state.expireTokens(); } }
    public String issueCarrierToken(String phone) { synchronized (state) { return state.issueCarrierToken(phone); } }
    /** An authorisation code of the WeChat user [unionId], as WeChat hands it to the app. */
    public String issueWechatCode(String unionId) { return wechatOpen.issueCode(unionId); }
    public void setLatestVersion(int versionCode, String versionName, String updateContent, String updateUrl, boolean forceUpdateFlag) {
        synchronized (state) { state.setVersion(versionCode, versionName, updateContent, updateUrl, forceUpdateFlag); }
    }
    public void imAgentSay(String phone, String text) { synchronized (state) { im.agentSay(phone, text); } }
    public void imInvite(String phone) { synchronized (state) { im.invite(phone); } }
    public void imAgentEdit(String phone, String text) { synchronized (state) { im.agentEdit(phone, text); } }
    public void imSetSuspended(boolean suspended) { synchronized (state) { im.setSuspended(suspended); } }
    public void imDisconnect(String phone) { synchronized (state) { im.disconnect(phone); } }
    public void imSetOffline(boolean offline) { synchronized (state) { im.setOffline(offline); } }
    public String imConversation(String phone) { synchronized (state) { return im.conversation(phone); } }
    public String imEvaluation(String phone) { synchronized (state) { return im.evaluation(phone); } }
    /** How many requests reached this API method. */
    public int calls(String name) { return calls.getOrDefault(name, 0); }
    /** The mall orders of this user (orderNo, commodity, addressId, transactorId, payType, amount, paid, payTime). */
    public List<Map<String, Object>> shoppingOrders(String phone) {
        synchronized (state) { return state.shop.orders.values().stream().filter(o -> phone.equals(o.get("phone"))).map(o -> (Map<String, Object>) new HashMap<>(o)).toList(); }
    }
    /** The payment notice of a mall order. */
    public void payShoppingOrder(String orderNo) { synchronized (state) { ShoppingApi.pay(state.shop, state.shop.orders.get(orderNo)); } }
    public void setMarketConfig(Boolean vivo, Boolean xiaomi, Boolean oppo, Boolean meizu) {
        synchronized (state) { state.setMarket(vivo, xiaomi, oppo, meizu); }
    }

    /** A device of [phone] with cards as iccid, operator ("1".."4") pairs; change its public fields under {@link #locked}. */
    public DeviceApi.Device addDevice(String phone, String sn, String... iccidOperator) { synchronized (state) { return device.add(phone, sn, iccidOperator); } }
    public DeviceApi.Device device(String sn) { synchronized (state) { return device.devices.get(sn); } }
    public String openDeviceChange(String sn) { synchronized (state) { return device.openChange(sn); } }
    public void locked(Runnable r) { synchronized (state) { r.run(); } }
    public BigDecimal balance(String iccid) { synchronized (state) { return OrderApi.balance(mine.cardBalance, iccid); } }
    public void clearDataCoupons(String iccid) { synchronized (state) { state.dataCoupons.put(iccid, new ArrayList<>()); } }
    public List<OrderApi.Order> orders(String iccid) {
        synchronized (state) { return state.orders.stream().filter(o -> o.iccid().equals(iccid)).toList(); }
    }

    public void setMyCenterRow(int index, boolean show, String desc) { synchronized (state) { mine.rows.set(index, State.bean("show", show, "desc", desc)); } }
    /** Opens a change order of the device that ships [newSn] in its place: the "mine" tab then offers the change. */
    public String allowDeviceChange(String sn, String newSn) { synchronized (state) { return device.openChange(sn, State.bean("newSn", newSn)); } }
    public void payRecharge(String orderNo) { synchronized (state) { mine.pay(orderNo); } }
    public String lastRechargeOrder() { synchronized (state) { return "R" + (mine.nextOrder - 1); } }
    public void setCardBalance(String iccid, String yuan, boolean preRecharge, boolean rechargeBlocked) {
        synchronized (state) {
            mine.cardBalance.put(iccid, new BigDecimal(yuan));
            if (preRecharge) mine.preRecharge.add(iccid); else mine.preRecharge.remove(iccid);
            if (rechargeBlocked) mine.rechargeBlocked.add(iccid); else mine.rechargeBlocked.remove(iccid);
        }
    }
    public void addQuestion(String iccid, String type, String content, String status, String reply) {
        synchronized (state) {
            mine.questions.computeIfAbsent(iccid, k -> new JSONArray()).add(State.bean("questionType", type,
                    "questionContent", content, "createTime", MineApi.now(), "statusDesc", status, "replyContent", reply));
        }
    }
    public void addCoupon(String iccid, String name, String amount, String status, int activityCouponType) {
        synchronized (state) {
            mine.coupons.computeIfAbsent(iccid, k -> new JSONArray()).add(State.bean("couponName", name, "amount", amount,
                    "endTime", "2099-12-31", "status", status, "activityCouponType", activityCouponType));
        }
    }
    public boolean hasUser(String phone) { synchronized (state) { return state.users.containsKey(phone); } }
    public void setCommission(String phone, int fen) { synchronized (state) { mine.commission.put(phone, fen); } }
    /** Gives the user a card (as binding does); its public fields set its periods. */
    public HomeApi.Card addCard(String phone, String iccid) { synchronized (state) { return HomeApi.addCard(state, phone, iccid); } }
    public HomeApi.Card card(String phone, String iccid) { synchronized (state) { return HomeApi.card(state, phone, iccid); } }

    private void serve(HttpExchange ex) throws IOException {
        String out; int code;
        try {
            String name = ex.getRequestURI().getPath().substring(ex.getHttpContext().getPath().length());
            Map<String, String> query = parseQuery(ex.getRequestURI().getRawQuery());
            boolean post = "POST".equalsIgnoreCase(ex.getRequestMethod());
            String text = new String(ex.getRequestBody().readAllBytes(), UTF_8).trim();
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "").toLowerCase();
            JSONObject body = new JSONObject();
            boolean objectBody = true;
            if (post && !text.isEmpty()) {
                Object parsed = null;
                if (!type.startsWith("multipart")) try { parsed = JSON.parse(text); } catch (RuntimeException ignored) { }
                if (parsed instanceof JSONObject o) body = o; else { objectBody = false; if (parsed instanceof JSONArray a) body.put("list", a); }
            }
            checkSign(ex.getRequestHeaders(), post ? body : new JSONObject(new HashMap<>(query)), objectBody);
            Route route = routes.get(name);
            calls.merge(name, 1, Integer::sum);
            if (route == null) throw new ApiError(404, "接口不存在");
            String token = ex.getRequestHeaders().getFirst("token");
            synchronized (state) {
                String phone = state.validPhone(token);
                Call call = new Call(name, token, query, body, phone);
                if (route.login) call.phone();
                out = envelope(code = 200, "success", route.h.handle(call));
            }
        } catch (ApiError e) {
            out = envelope(code = e.code, e.getMessage(), null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            out = envelope(code = 500, "服务器错误", null);
        }
        send(ex, 200, out, code);
    }

    static void send(HttpExchange ex, int status, String body, int code) throws IOException {
        System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI().getPath() + " -> " + (code < 0 ? status : code));
        byte[] b = body.getBytes(UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        try (OutputStream o = ex.getResponseBody()) { o.write(b); }
    }

    static String envelope(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code); m.put("msg", msg); m.put("responseData", data);
        return JSON.toJSONString(m, SerializerFeature.WriteMapNullValue);
    }

    private static Map<String, String> parseQuery(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw != null) for (String p : raw.split("&")) {
            if (p.isEmpty()) continue;
            int i = p.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? p : p.substring(0, i), UTF_8), v = i < 0 ? "" : URLDecoder.decode(p.substring(i + 1), UTF_8);
            m.putIfAbsent(k, v);
        }
        return m;
    }

    // ---- sign: md5("$appId&" + sorted k=v joined by & + "&$nonce&$timestamp&$secret") ----
    private static void checkSign(Headers h, JSONObject obj, boolean objectBody) {
        String appId = h.getFirst("appId"), secret = appId == null ? null : APPS.get(appId);
        String sign = Objects.toString(h.getFirst("sign"), ""), nonce = h.getFirst("nonce"), ts = h.getFirst("timestamp");
        boolean ok = secret != null && (objectBody
                ? sign.equalsIgnoreCase(sign(appId, secret, obj, nonce, ts))
                  || sign.equalsIgnoreCase(sign(appId, secret, (JSONObject) orgJsonNumbers(obj), nonce, ts))
                : sign.isEmpty());
        if (!ok) throw new ApiError(403, "签名错误");
    }

    static String sign(String appId, String secret, JSONObject obj, String nonce, String ts) {
        StringJoiner q = new StringJoiner("&");
        new TreeMap<>(obj.getInnerMap()).forEach((k, v) -> q.add(k + "=" + v));
        return md5(appId + "&" + q + "&" + nonce + "&" + ts + "&" + secret);
    }

    /** The app may pass its body through org.json first, which writes 10.0 as 10; accept that form too. */
    private static Object orgJsonNumbers(Object v) {
        if (v instanceof JSONObject o) { JSONObject r = new JSONObject(); o.forEach((k, x) -> r.put(k, orgJsonNumbers(x))); return r; }
        if (v instanceof JSONArray a) { JSONArray r = new JSONArray(); a.forEach(x -> r.add(orgJsonNumbers(x))); return r; }
        if (v instanceof BigDecimal d) {
            double x = d.doubleValue();
            return x == (long) x ? (Object) (long) x : (Object) x;
        }
        return v;
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
}
