// Stand-in for the app's server: the "mine" tab's rows, wallet, card balance, recharge orders and withdrawal.
package com.talmefen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;
import static com.talmefen.backend.State.bean;

final class MineApi {
    /** Kept state; all access holds the server's State monitor. */
    static final class Mine {
        /** The rows of the "mine" page, in the order the app binds them. */
        final JSONArray rows = new JSONArray();
        final Map<String, BigDecimal> wallet = new HashMap<>();          // phone -> balance (yuan)
        final Map<String, JSONArray> records = new HashMap<>();          // phone -> balance records
        final Map<String, JSONObject> orders = new HashMap<>();          // orderNo -> recharge order
        final Map<String, BigDecimal> cardBalance = new HashMap<>();     // iccid or sn -> balance (yuan)
        final Set<String> preRecharge = new HashSet<>(), rechargeBlocked = new HashSet<>();
        final Map<String, Integer> commission = new HashMap<>();         // phone -> commission (fen)
        final Map<String, JSONArray> withdrawals = new HashMap<>();      // phone -> withdrawal records
        final Map<String, JSONArray> questions = new HashMap<>();       // iccid -> complaints and feedback
        final Map<String, JSONArray> coupons = new HashMap<>();         // iccid -> coupons
        int nextOrder = 1;

        Mine() {
            String[][] r = {{"帮助中心", "1"}, {"消息中心", "1"}, {"关于我们", "1"}, {"分享给好友", "1"}, {"其他", "0"},
                    {"投诉与反馈", "1"}, {"设置6", "0"}, {"关于2", "0"}, {"个人信息", "1"}, {"退出登录", "1"},
                    {"更换设备", "1"}, {"设置2", "0"}, {"设置", "1"}, {"设置3", "0"}, {"在线客服", "1"}};
            for (String[] x : r) rows.add(bean("show", x[1].equals("1"), "desc", x[0]));
        }

        void addRecord(String phone, String title, BigDecimal money) {
            records.computeIfAbsent(phone, p -> new JSONArray()).add(0, bean("title", title, "money", money, "createTime", now()));
        }

        /** The billing stand-in never pays by itself: a test's own call marks an order paid. */
        void pay(String orderNo) {
            JSONObject o = orders.get(orderNo);
            if (o == null || o.getBooleanValue("paid")) return;
            o.put("paid", true);
            BigDecimal money = o.getBigDecimal("money");
            if (o.containsKey("iccid")) cardBalance.merge(o.getString("iccid"), money, BigDecimal::add);
            else {
                wallet.merge(o.getString("phone"), money, BigDecimal::add);
                addRecord(o.getString("phone"), "余额充值", money);
            }
        }

        /** A recharge order: WeChat (payType "1") answers app-pay fields, any other a pay link. */
        JSONObject order(String phone, BigDecimal money, String payType, String iccid) {
            if (money == null || money.signum() <= 0) throw new ApiError(400, "充值金额错误");
            String no = "R" + (nextOrder++);
            JSONObject o = bean("orderNo", no, "phone", phone, "money", money, "paid", false);
            if (iccid != null) o.put("iccid", iccid);
            orders.put(no, o);
            boolean wx = "1".equals(payType);
            JSONObject info = wx ? bean("appId", "YOUR_WX_APP_ID", "partnerId", "stand-in", "prepayId", no,
                    "packageValue", "Sign=WXPay", "nonceStr", no, "timeStamp", String.valueOf(State.now() / 1000), "sign", "")
                    : bean("qrCode", "talmefen://pay?orderNo=" + no, "body", "orderNo=" + no);
            return bean("orderNo", no, "payEnvironment", wx ? 1 : 2, "payInfo", info);
        }
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static JSONObject page(JSONArray all, Call c) {
        int current = Math.max(1, Integer.parseInt(Objects.toString(c.param("current"), "1")));
        int size = Math.max(1, Integer.parseInt(Objects.toString(c.param("size"), "10")));
        JSONArray out = new JSONArray();
        for (int i = (current - 1) * size; i < Math.min(all.size(), current * size); i++) out.add(all.get(i));
        return bean("records", out, "total", all.size(), "current", current, "size", size);
    }

    @SuppressWarnings("unchecked")
    static <V> void moveKey(Map<String, V> map, String from, String to) {
        if (map.containsKey(from)) map.put(to, map.remove(from));
    }

    static String own(Call c, String key) {
        String p = c.need(key);
        if (!p.equals(c.phone())) throw new ApiError(500, "手机号与当前账号不一致");
        return p;
    }

    static Mine register(BackendServer s) {
        Mine m = new Mine();
        State st = s.state;
        s.auth("getCouponList", c -> {
            JSONObject model = c.body.getJSONObject("model");
            if (model == null) throw BackendServer.bad();
            String status = model.getString("status");
            int type = model.getIntValue("activityCouponType");
            JSONArray all = new JSONArray();
            for (Object o : m.coupons.getOrDefault(model.getString("iccid"), new JSONArray())) {
                JSONObject x = (JSONObject) o;
                if (x.getString("status").equals(status) && x.getIntValue("activityCouponType") == type) all.add(x);
            }
            JSONObject page = page(all, c);
            page.put("pages", (all.size() + page.getIntValue("size") - 1) / page.getIntValue("size"));
            return page;
        });
        s.auth("queryQuestionList", c -> m.questions.getOrDefault(c.need("iccid"), new JSONArray()));
        s.auth("changePhone", c -> {
            String old = own(c, "oldPhone"), np = AccountApi.phone(c.need("newPhone"));
            if (st.users.containsKey(np)) throw new ApiError(500, "该手机号已注册");
            st.useCode(np, c.need("verificationCode"));
            st.users.put(np, st.users.remove(old));
            st.tokens.replaceAll((k, t) -> t.phone.equals(old) ? new State.Token(np, t.expires) : t);
            for (Map<String, ?> byPhone : List.of(m.wallet, m.records, m.commission, m.withdrawals)) moveKey(byPhone, old, np);
            return null;
        });
        s.auth("queryMyCenterCardConfigList", c -> m.rows);
        s.auth("queryMyCenterCardConfigListV2", c -> m.rows);

        BackendServer.Handler userInfo = c -> bean("balance", m.wallet.getOrDefault(own(c, "mobile"), BigDecimal.ZERO));
        s.auth("getUserMyWallet", userInfo);
        s.auth("getUserInfo", userInfo);
        s.auth("postRecharge", c -> m.order(c.phone(), c.body.getBigDecimal("money"), c.need("payType"), null));
        s.auth("recharge", c -> m.order(c.phone(), c.body.getBigDecimal("money"), c.need("payType"), c.need("iccid")));
        s.auth("getBalanceRecord", c -> m.records.getOrDefault(own(c, "mobile"), new JSONArray()));
        s.auth("getBalanceRecordListByUser", c -> page(m.records.getOrDefault(own(c, "userId"), new JSONArray()), c));
        s.auth("getBalanceRecordList", c -> page(m.records.getOrDefault(c.phone(), new JSONArray()), c));

        s.auth("getCardBalance", c -> {
            String iccid = c.need("iccid");
            boolean pre = m.preRecharge.contains(iccid);
            return bean("cardBalance", m.cardBalance.getOrDefault(iccid, BigDecimal.ZERO).toPlainString(), "iccid", iccid,
                    "preRechargeFlag", pre, "couponAmount", pre ? "0" : null, "flowCouponAmountStr", pre ? "0GB" : null);
        });
        s.auth("getDeviceBalance", c -> {
            String sn = c.need("sn");
            return bean("balance", m.cardBalance.getOrDefault(sn, BigDecimal.ZERO).toPlainString(), "sn", sn,
                    "couponAmount", "0", "flowCouponAmountStr", "0GB");
        });
        BackendServer.Handler check = c -> m.rechargeBlocked.contains(c.need("iccid"))
                ? bean("jumpFlag", false, "message", "该卡暂不支持充值") : bean("jumpFlag", true, "message", null);
        s.auth("checkRecharge", check);
        s.auth("checkRechargeFallback", check);
        BackendServer.Handler amounts = c -> {
            JSONArray a = new JSONArray();
            for (int x : new int[]{30, 50, 100}) a.add(bean("money", x));
            return a;
        };
        for (String n : new String[]{"cardMoneyList", "cardMoneyListNew", "deviceMoneyList", "deviceMoneyListNew"}) s.auth(n, amounts);

        s.auth("commissionMoney", c -> bean("money", m.commission.getOrDefault(c.phone(), 0)));
        s.auth("commissionList", c -> page(new JSONArray(), c));
        s.auth("withdrawalRecordList", c -> page(m.withdrawals.getOrDefault(c.phone(), new JSONArray()), c));
        s.auth("withdrawal", c -> {
            String p = own(c, "phoneNo");
            int fen = c.body.getIntValue("withdrawAmount");
            c.need("alipayAccount");
            c.need("alipayName");
            if (fen <= 0) throw new ApiError(400, "提现金额错误");
            int left = m.commission.getOrDefault(p, 0);
            if (fen > left) throw new ApiError(500, "可提现金额不足");
            m.commission.put(p, left - fen);
            m.withdrawals.computeIfAbsent(p, x -> new JSONArray()).add(0,
                    bean("withdrawAmount", fen, "statusDesc", "提现中", "createTime", now()));
            return null;
        });
        return m;
    }
}
