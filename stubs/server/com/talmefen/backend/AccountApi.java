// Stand-in for the app's server: account / login methods (SMS, tokens, WeChat, carrier one-key login).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import static com.talmefen.backend.State.bean;
import static com.talmefen.backend.State.now;

final class AccountApi {
    static String phone(String p) {
        if (!p.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        return p;
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.pub("getVerificationCode", c -> { st.sendCode(phone(c.need("phoneNum"))); return null; });
        s.pub("getToken", c -> {
            String p = phone(c.need("phoneNo"));
            st.useCode(p, c.need("verificationCode"));
            return st.login(p);
        });
        s.auth("refresh", c -> st.login(c.phone()));
        s.pub("requestNewToken", c -> st.login(st.knownPhone(c.token)));
        s.auth("logout", c -> { st.tokens.remove(c.token); return null; });
        s.auth("logoff", c -> { st.deleteUser(c.phone()); return null; });
        s.pub("appLoginByWechat", c -> wechatLogin(st, c));
        s.pub("appWechatBindUserPhone", c -> wechatBind(st, c));
        s.auth("appWechatUnbind", c -> {
            String p = c.need("userPhone");
            if (!p.equals(c.phone())) throw new ApiError(500, "手机号与当前账号不一致");
            State.Wx w = st.wxOfPhone(p);
            if (w == null) throw new ApiError(500, "该账号未绑定微信");
            w.phone = null;
            return null;
        });
        BackendServer.Handler oneKey = c -> st.login(st.useCarrierToken(c.need("accessToken")));
        s.pub("aliYunGetMobile", oneKey);
        s.pub("getOnekeyToken", oneKey);
    }

    /** WechatLoginBean {token, mobile, bindFlag, thirdPartyWechatLoginId, thirdPartyInfoId}; token/mobile null until bound. */
    static JSONObject wechatLogin(State st, Call c) {
        String union = c.need("wxUnionId");
        State.Wx w = st.wechat.computeIfAbsent(union, u -> new State.Wx(u, st.random(8)));
        for (String k : new String[]{"wxOpenId", "wxNickname", "headImgUrl", "city", "country", "province"})
            if (c.param(k) != null) w.profile.put(k, c.param(k));
        String loginId = st.random(12);
        st.wxLogins.put(loginId, new State.WxLogin(union, now() + State.WX_LOGIN_TTL));
        boolean bound = w.phone != null && st.users.containsKey(w.phone);
        JSONObject t = bound ? st.login(w.phone) : bean("token", null, "mobile", null);
        t.put("bindFlag", bound);
        t.put("thirdPartyWechatLoginId", loginId);
        t.put("thirdPartyInfoId", w.infoId);
        return t;
    }

    static JSONObject wechatBind(State st, Call c) {
        String code = c.need("verificationCode"), p = phone(c.need("userPhone")), info = c.param("thirdPartyInfoId");
        State.WxLogin l = st.wxLogins.get(c.need("thirdPartyWechatLoginId"));
        if (l == null || l.expires() < now()) throw new ApiError(500, "微信授权已失效，请重新登录");
        State.Wx w = st.wechat.get(l.unionId());
        if (info != null && !info.isBlank() && !info.equals(w.infoId)) throw new ApiError(400, "参数错误");
        if (w.phone != null && !w.phone.equals(p) && st.users.containsKey(w.phone)) throw new ApiError(500, "该微信已绑定其他手机号");
        State.Wx other = st.wxOfPhone(p);
        if (other != null && other != w) throw new ApiError(500, "该手机号已绑定其他微信");
        st.useCode(p, code);
        st.wxLogins.values().removeIf(x -> x.unionId().equals(w.unionId));
        w.phone = p;
        return st.login(p);
    }
}
