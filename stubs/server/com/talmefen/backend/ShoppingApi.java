// Stand-in for the app's server: the mall (commodities, areas, addresses, handlers, orders, logistics).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.text.SimpleDateFormat;
import java.util.*;
import static com.talmefen.backend.State.bean;

final class ShoppingApi {
    record Commodity(String id, String productCode, String name, String explain, String detail, double price,
                     boolean pay, boolean needIdCard, String typeId, List<String> labels, Set<String> provinces) {}

    /** Mall state, kept in State (guarded by its monitor). */
    static final class Shop {
        final List<Commodity> commodities = List.of(
                new Commodity("c1", "P001", "全国通用流量卡", "月租19元，100G通用流量", "<p>全国通用，激活即用</p>", 0,
                        false, true, "1", List.of("1", "3"), Set.of()),
                new Commodity("c2", "P002", "随身WiFi", "插电即用，多人共享", "<p>续航8小时</p>", 99,
                        true, false, "2", List.of("2"), Set.of()),
                new Commodity("c3", "P003", "5G路由器", "千兆网口，双频WiFi", "<p>仅限广东省配送</p>", 299,
                        true, false, "2", List.of("4", "5"), Set.of("440000")),
                new Commodity("c4", "P004", "手机支架", "桌面折叠支架", "<p>铝合金材质</p>", 9.9,
                        true, false, "3", List.of(), Set.of()));
        final Map<String, Integer> sales = new HashMap<>(Map.of("c1", 120, "c2", 58, "c3", 12, "c4", 300));
        final Map<String, List<JSONObject>> addresses = new HashMap<>(), handlers = new HashMap<>();
        final Map<String, JSONObject> orders = new LinkedHashMap<>();   // orderNo -> order
        int nextId = 1;

        Commodity byCode(String code) {
            return commodities.stream().filter(x -> x.productCode.equals(code)).findFirst()
                    .orElseThrow(() -> new ApiError(500, "商品不存在"));
        }
    }

    /** Province -> city -> county, as {value, label, subs}. */
    static final JSONArray AREAS = new JSONArray(List.of(
            area("110000", "北京市", area("110100", "北京市", area("110101", "东城区"), area("110105", "朝阳区"))),
            area("310000", "上海市", area("310100", "上海市", area("310101", "黄浦区"), area("310104", "徐汇区"))),
            area("440000", "广东省", area("440100", "广州市", area("440106", "天河区")),
                    area("440300", "深圳市", area("440305", "南山区")))));

    static JSONObject area(String value, String label, JSONObject... subs) {
        return bean("value", value, "label", label, "subs", subs.length == 0 ? null : new JSONArray(List.of((Object[]) subs)));
    }

    static void register(BackendServer s) {
        State st = s.state;
        Shop shop = st.shop;
        s.pub("commodityList", c -> commodityList(shop, c));
        s.pub("shoppingSales", c -> shop.sales.values().stream().mapToInt(Integer::intValue).sum());
        s.pub("areaList", c -> AREAS);
        s.pub("areaListByCode", c -> areasOf(shop.byCode(c.need("productCode"))));
        s.pub("needIdCardNum", c -> shop.byCode(c.need("productCode")).needIdCard);

        s.auth("shoppingAddressList", c -> shop.addresses.getOrDefault(c.phone(), List.of()));
        s.auth("addAddress", c -> {
            JSONObject a = address(st, c);
            List<JSONObject> list = shop.addresses.computeIfAbsent(c.phone(), k -> new ArrayList<>());
            a.put("id", String.valueOf(shop.nextId++));
            a.put("defaultFlag", list.isEmpty());
            list.add(a);
            return null;
        });
        s.auth("updateAddress", c -> {
            JSONObject old = find(shop.addresses, c.phone(), c.need("id"), "地址不存在"), a = address(st, c);
            old.putAll(a);
            if (c.body.getBooleanValue("defaultFlag")) setDefault(shop, c.phone(), old);
            return null;
        });
        s.auth("shoppingDeleteAddress", c -> {
            shop.addresses.get(c.phone()).remove(find(shop.addresses, c.phone(), c.need("id"), "地址不存在"));
            return null;
        });
        s.auth("shoppingSetIsDefaultAddress", c -> {
            setDefault(shop, c.phone(), find(shop.addresses, c.phone(), c.need("id"), "地址不存在"));
            return null;
        });

        s.auth("shoppingHandlerList", c -> shop.handlers.getOrDefault(c.phone(), List.of()).stream()
                .map(h -> bean("id", h.get("id"), "name", h.get("name"),
                        "idNo", h.getString("idNo").replaceAll("(?<=^.{4}).(?=.{4})", "*"))).toList());
        s.auth("addHandler", c -> {
            String idNo = c.need("idNo").toUpperCase();
            if (!idNo.matches("\\d{17}[\\dX]")) throw new ApiError(500, "身份证号格式错误");
            shop.handlers.computeIfAbsent(c.phone(), k -> new ArrayList<>())
                    .add(bean("id", String.valueOf(shop.nextId++), "name", c.need("name"), "idNo", idNo));
            return null;
        });
        s.auth("shoppingDeleteHandler", c -> {
            shop.handlers.get(c.phone()).remove(find(shop.handlers, c.phone(), c.need("id"), "办理人不存在"));
            return null;
        });

        s.auth("createShoppingOrder", c -> createOrder(st, shop, c));
        s.auth("queryShoppingOrderStatus", c -> order(shop, c.phone(), c.need("orderNo")).getBooleanValue("paid"));
        s.auth("logisticsList", c -> {
            if (!c.need("phoneNum").equals(c.phone())) throw new ApiError(500, "手机号与当前账号不一致");
            return shop.orders.values().stream()
                    .filter(o -> o.getString("phone").equals(c.phone()) && o.getBooleanValue("paid"))
                    .map(o -> bean("orderNo", o.get("orderNo"), "payTime", o.get("payTime"), "orderStatus", "待发货",
                            "logisticsCompany", "", "logisticsNo", "", "startTime", o.get("payTime"), "logisticsStatus", "待揽收"))
                    .toList();
        });
    }

    /** sortType 0: the mall's order; 1: best-selling first; 2: cheapest first. */
    static List<JSONObject> commodityList(Shop shop, Call c) {
        Integer sort = c.body.getInteger("sortType");
        if (sort == null || sort < 0 || sort > 2) throw BackendServer.bad();
        List<Commodity> list = new ArrayList<>(shop.commodities);
        if (sort == 1) list.sort(Comparator.comparing((Commodity x) -> shop.sales.get(x.id)).reversed());
        if (sort == 2) list.sort(Comparator.comparingDouble(Commodity::price));
        return list.stream().map(x -> bean("id", x.id, "thumbnailId", "img/" + x.id + ".png", "goodsName", x.name,
                "goodsExplain", x.explain, "goodsDetail", x.detail, "productCode", x.productCode, "payFlag", x.pay,
                "sellingPriceYuan", x.price, "salesVolume", shop.sales.get(x.id), "goodRateInfo", "好评率98%",
                "salesUpInfo", "近30天销量" + shop.sales.get(x.id), "goodsImagesIdList", List.of("img/" + x.id + "_1.png"),
                "typeId", x.typeId, "goodsLabelList", x.labels)).toList();
    }

    static JSONArray areasOf(Commodity x) {
        if (x.provinces.isEmpty()) return AREAS;
        JSONArray r = new JSONArray();
        AREAS.forEach(p -> { if (x.provinces.contains(((JSONObject) p).getString("value"))) r.add(p); });
        return r;
    }

    /** The address fields of add/update, checked against the area tree and the receiver's SMS code. */
    static JSONObject address(State st, Call c) {
        String mobile = AccountApi.phone(c.need("receiverMobile"));
        JSONObject p = child(AREAS, c.need("provinceCode")), ci = child(p.getJSONArray("subs"), c.need("cityCode")),
                co = child(ci.getJSONArray("subs"), c.need("countyCode"));
        String address = c.need("address"), name = c.need("receiverName");
        st.useCode(mobile, c.need("smsCode"));
        return bean("receiverName", name, "receiverMobile", mobile, "province", p.get("label"), "provinceCode", p.get("value"),
                "city", ci.get("label"), "cityCode", ci.get("value"), "county", co.get("label"), "countyCode", co.get("value"),
                "address", address);
    }

    static JSONObject child(JSONArray list, String code) {
        if (list != null) for (Object o : list) if (((JSONObject) o).getString("value").equals(code)) return (JSONObject) o;
        throw new ApiError(500, "地区编码错误");
    }

    static JSONObject find(Map<String, List<JSONObject>> m, String phone, String id, String missing) {
        return m.getOrDefault(phone, List.of()).stream().filter(x -> x.getString("id").equals(id)).findFirst()
                .orElseThrow(() -> new ApiError(500, missing));
    }

    static void setDefault(Shop shop, String phone, JSONObject a) {
        shop.addresses.get(phone).forEach(x -> x.put("defaultFlag", x == a));
    }

    static JSONObject order(Shop shop, String phone, String orderNo) {
        JSONObject o = shop.orders.get(orderNo);
        if (o == null || !o.getString("phone").equals(phone)) throw new ApiError(500, "订单不存在");
        return o;
    }

    /** Answers a PayInfoBean: unpaid with pay parameters when the commodity costs money, else paid at once. */
    static JSONObject createOrder(State st, Shop shop, Call c) {
        String phone = c.phone();
        Commodity x = shop.byCode(c.need("productCode"));
        if (!x.id.equals(c.need("packageGroupMallId")) || !x.typeId.equals(c.need("typeId"))) throw BackendServer.bad();
        JSONObject a = find(shop.addresses, phone, c.need("addressId"), "请选择收货地址");
        if (!x.provinces.isEmpty() && !x.provinces.contains(a.getString("provinceCode"))) throw new ApiError(500, "该地区暂不支持配送");
        String transactor = c.param("transactorId");
        if (x.needIdCard && (transactor == null || transactor.isBlank())) throw new ApiError(500, "请选择办理人");
        if (transactor != null && !transactor.isBlank()) find(shop.handlers, phone, transactor, "办理人不存在");
        String payType = x.pay ? c.need("payType") : null;
        if (payType != null && !payType.equals("1") && !payType.equals("2")) throw new ApiError(500, "请选择支付方式");
        String orderNo = "SO" + System.currentTimeMillis() + st.random(2);
        JSONObject o = bean("orderNo", orderNo, "phone", phone, "commodity", x.id, "addressId", a.get("id"),
                "transactorId", transactor, "payType", payType, "amount", x.price, "paid", false, "payTime", null);
        shop.orders.put(orderNo, o);
        if (payType == null) { pay(shop, o); return bean("orderNo", orderNo); }
        // The WeChat Pay parameters here are fixed strings or random hex, sign included, so the
        // sign covers nothing; WeChat Pay checks the sign against the other fields and would
        // refuse these.
        JSONObject info = payType.equals("1")
                ? bean("appId", "wx-app", "partnerId", "mall", "prepayId", "wx" + st.random(8), "packageValue", "Sign=WXPay",
                       "nonceStr", st.random(8), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", st.random(16))
                : bean("body", "out_trade_no=" + orderNo + "&total_amount=" + x.price + "&subject=" + x.name);
        return bean("orderNo", orderNo, "payEnvironment", Integer.parseInt(payType), "payUniCode", 0,
                "orderReceiveType", "1", "payInfo", info);
    }

    /** The payment notice: the order is paid and the commodity's sales go up. */
    static void pay(Shop shop, JSONObject o) {
        if (o.getBooleanValue("paid")) return;
        o.put("paid", true);
        o.put("payTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        shop.sales.merge(o.getString("commodity"), 1, Integer::sum);
    }
}
