// Stand-in for the app's server: the kept state (users, SMS codes, tokens, WeChat links, carrier tokens, version).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONObject;
import java.security.SecureRandom;
import java.util.*;

/** All access happens while holding this object's monitor (BackendServer locks it around each call). */
final class State {
    static final long TOKEN_TTL = 2 * 3600_000L, CODE_TTL = 5 * 60_000L, WX_LOGIN_TTL = 30 * 60_000L;
    private final SecureRandom rnd = new SecureRandom();

    static final class Token { final String phone; long expires; Token(String p, long e) { phone = p; expires = e; } }
    record Code(String code, long expires) {}
    record WxLogin(String unionId, long expires) {}
    static final class Wx {
        final String unionId, infoId; String phone; JSONObject profile = new JSONObject(true);
        Wx(String u, String i) { unionId = u; infoId = i; }
    }

    final Map<String, Long> users = new HashMap<>();          // phone -> created at
    final Map<String, Code> codes = new HashMap<>();          // phone -> pending SMS code
    final Map<String, String> lastCode = new HashMap<>();     // phone -> last code sent (test hook)
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, Wx> wechat = new HashMap<>();           // unionId -> WeChat account
    final Map<String, WxLogin> wxLogins = new HashMap<>();    // thirdPartyWechatLoginId -> pending login
    final Map<String, String> carrier = new HashMap<>();      // one-key access token -> phone
    int versionCode = 1; String versionName = "1.0", updateContent = "", updateUrl = ""; boolean forceUpdateFlag;
    Boolean vivo = false, xiaomi = false, oppo = false, meizu = false;

    String random(int bytes) { byte[] b = new byte[bytes]; rnd.nextBytes(b); return HexFormat.of().formatHex(b); }
    static long now() { return System.currentTimeMillis(); }
    static JSONObject bean(Object... kv) {
        JSONObject o = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    // ---- SMS codes ----
    void sendCode(String phone) {
        String c = String.format("%06d", rnd.nextInt(1_000_000));
        codes.put(phone, new Code(c, now() + CODE_TTL));
        lastCode.put(phone, c);
    }
    void useCode(String phone, String code) {
        Code c = codes.get(phone);
        if (c == null || !c.code().equals(code)) throw new BackendServer.ApiError(500, "验证码错误");
        codes.remove(phone);
        if (c.expires() < now()) throw new BackendServer.ApiError(500, "验证码已过期");
    }

    // ---- tokens ----
    /** Creates the user if new and issues a fresh token: TokenBean {token, mobile}. */
    JSONObject login(String phone) {
        users.putIfAbsent(phone, now());
        String t = random(16);
        tokens.put(t, new Token(phone, now() + TOKEN_TTL));
        return bean("token", t, "mobile", phone);
    }
    String validPhone(String token) { Token t = token == null ? null : tokens.get(token); return t != null && t.expires > now() ? t.phone : null; }
    String knownPhone(String token) {
        Token t = token == null ? null : tokens.get(token);
        // An unknown token cannot be renewed: not 401 (that asks for a renewal), the user logs in again.
        if (t == null) throw new BackendServer.ApiError(500, "登录已失效，请重新登录");
        return t.phone;
    }
    void expireTokens() { long past = now() - 1; tokens.values().forEach(t -> t.expires = Math.min(t.expires, past)); }
    void deleteUser(String phone) {
        users.remove(phone);
        tokens.values().removeIf(t -> t.phone.equals(phone));
        wechat.values().stream().filter(w -> phone.equals(w.phone)).forEach(w -> w.phone = null);
    }

    // ---- WeChat ----
    Wx wxOfPhone(String phone) { return wechat.values().stream().filter(w -> phone.equals(w.phone)).findFirst().orElse(null); }

    // ---- carrier one-key login ----
    String issueCarrierToken(String phone) { String t = random(16); carrier.put(t, phone); return t; }
    String useCarrierToken(String accessToken) {
        String p = carrier.remove(accessToken);
        if (p == null) throw new BackendServer.ApiError(500, "一键登录失败");
        return p;
    }

    // ---- version / market ----
    void setVersion(int code, String name, String content, String url, boolean force) {
        versionCode = code; versionName = name; updateContent = content; updateUrl = url; forceUpdateFlag = force;
    }
    void setMarket(Boolean v, Boolean x, Boolean o, Boolean m) { vivo = v; xiaomi = x; oppo = o; meizu = m; }
    JSONObject version() {
        return bean("versionCode", versionCode, "versionName", versionName, "updateContent", updateContent,
                "updateUrl", updateUrl, "forceUpdateFlag", forceUpdateFlag);
    }
    JSONObject market() {
        return bean("vivoUpdateByMarket", vivo, "xiaomiUpdateByMarket", xiaomi, "oppoUpdateByMarket", oppo, "meizuUpdateByMarket", meizu);
    }

    // ---- cards: data coupons, orders (OrderApi) ----
    final Map<String, List<JSONObject>> dataCoupons = new HashMap<>();    // iccid -> unused data coupons
    final List<OrderApi.Order> orders = new ArrayList<>();

    // ---- mall (ShoppingApi) ----
    final ShoppingApi.Shop shop = new ShoppingApi.Shop();
    // ---- cards (HomeApi) ----
    final Map<String, List<HomeApi.Card>> cards = new HashMap<>();  // phone -> cards, in binding order
    // ---- card real-name, closed orders (CardApi) ----
    final Map<String, CardApi.Account> accounts = new HashMap<>();  // iccid -> account
    final Set<String> closedOrders = new HashSet<>();               // orderNo of cancelled orders
}
