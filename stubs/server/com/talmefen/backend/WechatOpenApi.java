// Stand-in for WeChat's sign-in service (open platform OAuth), served on this machine: the app's
// `wechat.host` setting points at it. It knows WeChat users by unionid; a test or a try asks for an
// authorisation code of one (issueWechatCode), as the WeChat app would hand it to the app.
package com.talmefen.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.*;
import static com.talmefen.backend.State.bean;
import static com.talmefen.backend.State.now;
import static java.nio.charset.StandardCharsets.UTF_8;

final class WechatOpenApi {
    private static final long CODE_TTL = 5 * 60_000L, TOKEN_TTL = 7200_000L;
    private record User(String unionId, String openId, String nickname) {}
    private record Grant(User user, long expires) {}
    private final SecureRandom rnd = new SecureRandom();
    private final Map<String, User> users = new HashMap<>();    // unionid -> user
    private final Map<String, Grant> codes = new HashMap<>();   // authorisation code -> user (one use)
    private final Map<String, Grant> tokens = new HashMap<>();  // access_token -> user

    private String random() { byte[] b = new byte[12]; rnd.nextBytes(b); return HexFormat.of().formatHex(b); }

    /** The WeChat user of [unionId] (made on first use) authorises the app: returns the code. */
    synchronized String issueCode(String unionId) {
        User u = users.computeIfAbsent(unionId, id -> new User(id, "o" + random(), "微信用户" + id));
        String code = random();
        codes.put(code, new Grant(u, now() + CODE_TTL));
        return code;
    }

    synchronized void serve(HttpExchange ex) throws IOException {
        Map<String, String> q = new HashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        if (raw != null) for (String p : raw.split("&")) {
            int i = p.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(p.substring(0, i), UTF_8), URLDecoder.decode(p.substring(i + 1), UTF_8));
        }
        JSONObject out = switch (ex.getRequestURI().getPath()) {
            case "/sns/oauth2/access_token" -> accessToken(q);
            case "/sns/userinfo" -> userInfo(q);
            default -> error(404, "not found");
        };
        BackendServer.send(ex, 200, JSON.toJSONString(out), out.getIntValue("errcode"));
    }

    private JSONObject accessToken(Map<String, String> q) {
        // Any non-blank appid and secret pass in this stub, while WeChat rejects an appid or
        // secret that does not belong to a registered app.
        if (blank(q.get("appid"))) return error(41002, "appid missing");
        if (blank(q.get("secret"))) return error(41004, "appsecret missing");
        if (!"authorization_code".equals(q.get("grant_type"))) return error(40002, "invalid grant_type");
        Grant g = codes.remove(Objects.toString(q.get("code"), ""));
        if (g == null || g.expires() < now()) return error(40029, "invalid code");
        String token = random();
        tokens.put(token, new Grant(g.user(), now() + TOKEN_TTL));
        // The refresh_token is never stored and no refresh path is served, so it renews nothing
        // here, unlike WeChat, where /sns/oauth2/refresh_token takes it to extend access.
        return bean("access_token", token, "expires_in", TOKEN_TTL / 1000, "refresh_token", random(),
                "openid", g.user().openId(), "scope", "snsapi_userinfo", "unionid", g.user().unionId());
    }

    private JSONObject userInfo(Map<String, String> q) {
        Grant g = tokens.get(Objects.toString(q.get("access_token"), ""));
        if (g == null || g.expires() < now()) return error(40001, "invalid credential, access_token is invalid or not latest");
        User u = g.user();
        if (!u.openId().equals(q.get("openid"))) return error(40003, "invalid openid");
        // WeChat sends the profile fields a user left unset as empty strings.
        return bean("openid", u.openId(), "nickname", u.nickname(), "sex", 0, "province", "", "city", "",
                "country", "", "headimgurl", "", "privilege", List.of(), "unionid", u.unionId());
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }
    private static JSONObject error(int code, String msg) { return bean("errcode", code, "errmsg", msg); }
}
