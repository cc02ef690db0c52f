// Stand-in for the app's server: package lists, orders and balance pay, pay ways, data coupons,
// promotions (activity list and detail, activity recharge).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.math.BigDecimal;
import java.util.*;
import static com.talmefen.backend.State.bean;

public final class OrderApi {
    /** One order: package (or activity recharge) bought for a card. */
    public record Order(String orderNo, String iccid, String packageId, String couponId, BigDecimal amount, String payType, boolean paid) {}

    static JSONObject pkg(String agentId, String id, String name, String price, String billType) {
        return bean("agentPackageId", agentId, "packageId", id, "agentPackageName", name, "salePrice", price,
                "billType", billType, "flowValue", name, "promptInformation", "立即生效");
    }

    static final List<JSONObject> CURRENT = List.of(pkg("AP1", "P1", "月包10G", "30", "1"), pkg("AP2", "P2", "加餐包5G", "10", "3"));
    static final List<JSONObject> NEXT = List.of(pkg("AP3", "P3", "下月包20G", "50", "1").fluentPut("flow", 20480));
    static final List<JSONObject> ACT = List.of(pkg("AP4", "P4", "活动包30G", "40", "1"));
    static final JSONObject SPEED = pkg("SP1", "PS1", "加速包", "5", "4");

    static JSONObject tier(String id, String money, String now, String coupon) {
        return bean("activityMoneyConfigId", id, "rechargeAmount", money, "immediateAmount", now, "couponAmount", coupon,
                "thresholdFlag", false, "couponInfoList", List.of(bean("amount", coupon, "thresholdAmount", "0")));
    }

    /** Activities: id -> {PromotionListBean fields}; popupImagesPlace carries the page type "1".."4". */
    static final List<JSONObject> ACTIVITIES = List.of(
            bean("id", "A1", "activityName", "充值送券", "activityStatus", "1", "popupImagesPlace", "1", "activityEndTime", "2099-12-31"),
            bean("id", "A2", "activityName", "套餐特惠", "activityStatus", "1", "popupImagesPlace", "2", "activityEndTime", "2099-12-31"),
            bean("id", "A4", "activityName", "充值购套餐", "activityStatus", "1", "popupImagesPlace", "4", "activityEndTime", "2099-12-31"),
            bean("id", "A9", "activityName", "往期活动", "activityStatus", "3", "popupImagesPlace", "1", "activityEndTime", "2020-01-01"));

    static List<JSONObject> all() { List<JSONObject> l = new ArrayList<>(CURRENT); l.addAll(NEXT); l.addAll(ACT); l.add(SPEED); l.addAll(CardApi.catalogue()); return l; }

    static JSONObject find(String key, String id) {
        return all().stream().filter(p -> id.equals(p.getString(key))).findFirst().orElseThrow(() -> new ApiError(500, "套餐不存在"));
    }

    static JSONObject list(List<JSONObject> packages, String activityId) {
        return bean("activityId", activityId, "showType", 0, "packageDateList", packages);
    }

    static BigDecimal balance(Map<String, BigDecimal> balances, String iccid) { return balances.getOrDefault(iccid, BigDecimal.ZERO); }

    static List<JSONObject> coupons(State st, String iccid) {
        return st.dataCoupons.computeIfAbsent(iccid, k -> new ArrayList<>(List.of(
                bean("couponId", "C5-" + k, "couponName", "5元流量券", "amount", "5", "itemType", 1),
                bean("couponId", "C8-" + k, "couponName", "8元流量券", "amount", "8", "itemType", 1))));
    }

    static String newOrderNo(State st) { return "NO" + (100000 + st.orders.size()); }

    /** balances: the cards' balances (iccid -> yuan), kept with the "mine" tab's card balance. */
    static void register(BackendServer s, Map<String, BigDecimal> balances) {
        State st = s.state;
        s.auth("currentCardPackage", c -> list(CURRENT, null));
        s.auth("nextCardPackage", c -> { c.need("iccid"); return list(NEXT, null); });
        // Without an activity id: the activity that the card's order entry offers (checkActivity).
        s.auth("actPackageList", c -> {
            String id = c.param("activityId");
            return list(ACT, id == null || id.isBlank() ? offered(st, c) : id);
        });
        s.auth("packageInfo", c -> {
            JSONObject p = find("packageId", c.need("packageId"));
            c.need("iccid");
            return bean("agentPackageName", p.get("agentPackageName"), "salePrice", p.get("salePrice"),
                    "activityId", ACT.contains(p) ? "A2" : null);
        });
        s.auth("queryOrderPayInfo", c -> {
            JSONObject p = find("packageId", c.need("packageId"));
            return bean("agentPackageName", p.get("agentPackageName"), "salePrice", p.get("salePrice"),
                    "balance", balance(balances, c.need("iccid")).toPlainString());
        });
        BackendServer.Handler balance = c -> bean("balance", balance(balances, c.need("iccid")).toPlainString());
        s.auth("queryBalance", balance);
        s.auth("queryBalanceLegacy", balance);
        BackendServer.Handler composite = c -> false;
        s.auth("getCompositePayConfig", composite);
        s.auth("getCompositePayConfigLegacy", composite);
        s.auth("getSpeedPackage", c -> SPEED);
        s.auth("getPayWays", c -> {
            JSONArray ways = new JSONArray();
            if ("2".equals(c.need("source"))) ways.add(bean("code", "3", "desc", "余额支付"));
            ways.add(bean("code", "1", "desc", "微信支付"));
            ways.add(bean("code", "2", "desc", "支付宝支付"));
            return ways;
        });
        s.auth("couponDataUsableList", c -> coupons(st, c.need("iccid")));
        s.auth("usableCouponList", c -> bean("usableCount", coupons(st, c.need("iccid")).size()));
        s.auth("orderPackage", c -> orderPackage(st, balances, c));
        s.auth("queryOrderPayStatus", c -> {
            Order o = st.orders.stream().filter(x -> x.orderNo().equals(c.need("orderNo"))).findFirst().orElseThrow(BackendServer::bad);
            return bean("statusCode", o.paid() ? 2 : 1, "statusDesc", o.paid() ? "已支付" : "待支付", "amount", o.amount());
        });
        s.auth("getActivityList", c -> ACTIVITIES);
        BackendServer.Handler checkAct = c -> bean("showAct", HomeApi.card(st, c.phone(), c.need("iccid")).activityId != null);
        s.auth("checkActivity", checkAct);
        s.auth("checkActivityV2", checkAct);
        BackendServer.Handler identity = c -> { c.need("activityId"); return true; };
        s.auth("checkIdentity", identity);
        s.auth("checkIdentityV2", identity);
        s.auth("getActDetailV4", c -> {
            String id = c.need("activityId");
            JSONObject a = ACTIVITIES.stream().filter(x -> id.equals(x.getString("id"))).findFirst().orElseThrow(() -> new ApiError(500, "活动不存在"));
            return bean("activityName", a.get("activityName"), "mustAttend", "4".equals(a.getString("popupImagesPlace")), "couponType", 0,
                    "moneyConfigList", List.of(tier(id + "-50", "50", "50", "10"), tier(id + "-100", "100", "80", "30")),
                    "packageList", "4".equals(a.getString("popupImagesPlace")) ? ACT : List.of());
        });
        s.auth("activityRecharge", actRecharge(st, "sn"));
        s.auth("activityRechargeV2", actRecharge(st, "iccid"));
    }

    /** The activity offered to the user's card at its order entry. */
    static String offered(State st, Call c) {
        String id = HomeApi.card(st, c.phone(), c.need("iccid")).activityId;
        if (id == null) throw new ApiError(500, "活动不存在");
        return id;
    }

    /** An activity recharge: eSIM cards name their card by "sn" (activityRecharge), the others by "iccid" (V2). */
    static BackendServer.Handler actRecharge(State st, String cardKey) {
        return c -> {
            String iccid = c.need(cardKey);
            String orderNo = newOrderNo(st);
            st.orders.add(new Order(orderNo, iccid, c.param("packageId"), c.need("activityMoneyConfigId"), new BigDecimal(c.need("money")), c.need("payType"), false));
            return payInfo(orderNo, c.need("payType"));
        };
    }

    /** Balance ("3") pays at once: price less the chosen coupon, plus a speed package; others leave the order unpaid. */
    static JSONObject orderPackage(State st, Map<String, BigDecimal> balances, Call c) {
        String iccid = c.need("iccid"), payType = c.need("payType");
        JSONObject ordered = find("packageId", c.need("packageId"));
        BigDecimal price = new BigDecimal(ordered.getString("salePrice"));
        String speed = c.param("agentPackageIdSpeed");
        if (speed != null && !speed.isBlank()) price = price.add(new BigDecimal(find("agentPackageId", speed).getString("salePrice")));
        String couponId = c.param("flowCouponId");
        JSONObject coupon = null;
        if (couponId != null && !couponId.isBlank()) {
            coupon = coupons(st, iccid).stream().filter(x -> couponId.equals(x.getString("couponId"))).findFirst()
                    .orElseThrow(() -> new ApiError(500, "优惠券不可用"));
            price = price.subtract(new BigDecimal(coupon.getString("amount"))).max(BigDecimal.ZERO);
        }
        String orderNo = newOrderNo(st);
        boolean paid = "3".equals(payType);
        if (paid) {
            BigDecimal left = balance(balances, iccid).subtract(price);
            if (left.signum() < 0) throw new ApiError(500, "余额不足");
            balances.put(iccid, left);
            if (coupon != null) coupons(st, iccid).remove(coupon);
            // A next-period package ("2") is the card's next period.
            if ("2".equals(c.param("effectType")))
                HomeApi.find(st, c.phone(), iccid).ifPresent(k -> k.nextTotal += ordered.getIntValue("flow"));
        }
        st.orders.add(new Order(orderNo, iccid, c.need("packageId"), couponId, price, payType, paid));
        return payInfo(orderNo, payType);
    }

    static JSONObject payInfo(String orderNo, String payType) {
        return bean("orderNo", orderNo, "payEnvironment", Integer.parseInt(payType),
                "payInfo", bean("body", "2".equals(payType) ? "alipay_sdk=stand-in&out_trade_no=" + orderNo : null,
                        "qrCode", "2".equals(payType) ? "https://cashier.alipay.example/pay?orderNo=" + orderNo : null));
    }
}
