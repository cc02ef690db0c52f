// Stand-in for the app's server: device methods (cards in a device, smart network selection, device change,
// second real-name check by MAC address, empty-device card writing, wifi).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.util.*;
import static com.talmefen.backend.State.bean;

public final class DeviceApi {
    static final String[] OPERATORS = {"", "中国移动", "中国联通", "中国电信", "中国广电"};

    /** A card in a device: operator "1".."4"; realNameStatus "2" = real-name done. */
    public static final class Card {
        public final String iccid, operator;
        public String realNameStatus = "0";
        public boolean wirelessAuthed;
        Card(String iccid, String operator) { this.iccid = iccid; this.operator = operator; }
    }

    /** A device (keyed by SN): its owner, cards, the active card and the settings the app changes. */
    public static final class Device {
        public final String sn;
        public String phone, activeIccid, mac, terminalMac, province, wifiName = "", wifiPassword = "";
        public final List<Card> cards = new ArrayList<>();
        public boolean smartNet, needAuth, preWrite, writeCalled, written, wifiShow = true, couponTaken;
        /** 1 = every card must be real-named, 2 = only the chosen card; other = the whole device. */
        public int authType, speedFlag;
        public final List<JSONObject> clickRecords = new ArrayList<>();
        Device(String sn) { this.sn = sn; }

        public Card card(String iccid) { return cards.stream().filter(c -> c.iccid.equals(iccid)).findFirst().orElse(null); }
        String authStatus() {
            long done = cards.stream().filter(c -> "2".equals(c.realNameStatus)).count();
            return done == 0 ? "0" : done == cards.size() ? "2" : "1";
        }
    }

    record ChangeOrder(String orderNo, String sn, String phone, JSONObject info) {}
    record Certificate(String phone, String iccid, String mac, String terminalMac) {}

    final Map<String, Device> devices = new LinkedHashMap<>();        // sn -> device
    final Map<String, ChangeOrder> changeOrders = new LinkedHashMap<>(); // orderNo -> open change order
    final Map<String, Certificate> certificates = new HashMap<>();     // second real-name SMS certificate

    /** Test hook body: a device of [phone] with cards given as iccid, operator pairs; the first is active. */
    Device add(String phone, String sn, String... iccidOperator) {
        Device d = new Device(sn);
        d.phone = phone;
        for (int i = 0; i + 1 < iccidOperator.length; i += 2) d.cards.add(new Card(iccidOperator[i], iccidOperator[i + 1]));
        if (!d.cards.isEmpty()) d.activeIccid = d.cards.get(0).iccid;
        devices.put(sn, d);
        return d;
    }

    /** Opens a change order for the device (test hook too): its order number. */
    String openChange(String sn) { return openChange(sn, new JSONObject()); }
    String openChange(String sn, JSONObject info) {
        String no = "DC" + Long.toHexString(System.nanoTime());
        changeOrders.put(no, new ChangeOrder(no, sn, devices.get(sn).phone, info));
        return no;
    }

    /** The caller's own device: 500 when the SN is unknown or bound to someone else. */
    Device own(Call c, String sn) {
        Device d = devices.get(sn);
        if (d == null || !c.phone().equals(d.phone)) throw new ApiError(500, "设备不存在或未绑定");
        return d;
    }

    static boolean mac(String m) { return m != null && m.matches("([0-9A-Fa-f]{2}[:-]){5}[0-9A-Fa-f]{2}"); }

    /** The real-name rule of the smart-net dialog: may this card (null = smart-net itself) be used? */
    static boolean authOk(Device d, Card chosen) {
        if (!d.needAuth) return true;
        if (d.authType == 2) return chosen != null ? "2".equals(chosen.realNameStatus) : !"0".equals(d.authStatus());
        return "2".equals(d.authStatus());
    }

    void register(BackendServer s) {
        State st = s.state;
        s.auth("deviceGetCardInfo", c -> {
            Device d = own(c, c.need("sn"));
            JSONArray list = new JSONArray();
            for (Card k : d.cards)
                list.add(bean("iccid", k.iccid, "packageGroupOperator", k.operator,
                        "echoMap", bean("packageGroupOperator", OPERATORS[Integer.parseInt(k.operator)]), "realNameStatus", k.realNameStatus));
            return bean("iccid", d.activeIccid, "smartNetFlag", d.smartNet, "needAuth", d.needAuth, "authType", d.authType,
                    "authStatus", d.authStatus(), "dmeDeviceCardList", list);
        });
        s.auth("switchNetIccid", c -> {
            Device d = own(c, c.need("sn"));
            Card k = d.card(c.need("iccid"));
            if (k == null) throw new ApiError(400, "卡不在该设备中");
            if (d.smartNet) throw new ApiError(500, "智能选网开启中，不能手动切换");
            if (!authOk(d, k)) throw new ApiError(500, "实名后才能切换卡板");
            d.activeIccid = k.iccid;
            return null;
        });
        s.auth("updateSmartNet", c -> {
            Device d = own(c, c.need("sn"));
            boolean on = Boolean.parseBoolean(c.need("smartNetFlag"));
            if (on && !authOk(d, null)) throw new ApiError(500, "实名后才能开启智能选网");
            d.smartNet = on;
            return null;
        });
        s.auth("getHomePage", c -> {
            Device d = own(c, c.need("sn"));
            return bean("sn", d.sn, "iccid", d.activeIccid, "smartNetFlag", d.smartNet, "cardCount", d.cards.size());
        });
        s.auth("deviceRefresh", c -> {
            Device d = own(c, c.need("sn"));
            return bean("sn", d.sn, "iccid", d.activeIccid, "authStatus", d.authStatus());
        });
        s.auth("deviceCheckChange", c -> {
            String sn = own(c, c.need("sn")).sn;
            return changeOrders.values().stream().anyMatch(o -> o.sn().equals(sn));
        });
        s.auth("commitDeviceChangeInfo", c -> {
            Device d = own(c, c.need("sn"));
            if (changeOrders.values().stream().anyMatch(o -> o.sn().equals(d.sn))) throw new ApiError(500, "该设备已有换设备申请");
            return openChange(d.sn, c.body);
        });
        s.auth("queryMyCenterCardConfig", c -> {
            String sn = own(c, c.need("sn")).sn;
            return changeOrders.values().stream().filter(o -> o.sn().equals(sn)).findFirst()
                    .map(o -> bean("orderNo", o.orderNo(), "sn", o.info().getString("newSn"))).orElse(null);
        });
        s.auth("updateChangeInfo", c -> {
            String oldSn = c.need("oldSn"), newSn = c.need("newSn");
            ChangeOrder o = changeOrders.get(c.need("orderNo"));
            if (o == null || !o.phone().equals(c.phone())) throw new ApiError(500, "换设备订单不存在");
            if (!o.sn().equals(oldSn)) throw new ApiError(500, "原设备SN与订单不符");
            if (oldSn.equals(newSn)) throw new ApiError(500, "新设备SN不能与原设备相同");
            Device old = own(c, oldSn), now = devices.get(newSn);
            if (now != null && now.phone != null) throw new ApiError(500, "新设备已被绑定");
            Device n = add(old.phone, newSn);
            n.cards.addAll(old.cards);
            n.activeIccid = old.activeIccid;
            n.smartNet = old.smartNet; n.needAuth = old.needAuth; n.authType = old.authType;
            old.phone = null;
            old.cards.clear();
            changeOrders.remove(o.orderNo());
            return null;
        });
        s.pub("deviceGetReturnAddress", c -> bean("receiverName", "售后服务中心", "receiverMobile", "4000000000", "address", "售后仓库"));
        s.auth("unbind", c -> {
            if (!c.need("mobile").equals(c.phone())) throw new ApiError(500, "手机号与当前账号不一致");
            own(c, c.need("sn")).phone = null;
            return null;
        });
        s.auth("deviceExperience", c -> {
            JSONArray a = new JSONArray();
            for (Card k : own(c, c.need("sn")).cards) a.add(experience(k));
            return a;
        });
        s.auth("deviceSingleExperience", c -> {
            Device d = own(c, c.need("sn"));
            Card k = d.card(Objects.toString(d.activeIccid, ""));
            if (k == null) throw new ApiError(500, "设备没有在用的卡");
            return experience(k);
        });
        s.auth("signalDetect", c -> {
            JSONArray a = new JSONArray();
            for (Card k : own(c, c.need("sn")).cards)
                a.add(bean("name", OPERATORS[Integer.parseInt(k.operator)], "signal", Math.floorMod(k.iccid.hashCode(), 5)));
            return bean("list", a);
        });
        s.auth("getWifiInfo", c -> {
            Device d = own(c, c.need("sn"));
            return bean("wifiName", d.wifiName, "wifiPassword", d.wifiPassword, "show", d.wifiShow);
        });
        s.auth("updateWifiInfo", c -> {
            Device d = own(c, c.need("sn"));
            String name = c.need("wifiName"), pwd = c.need("wifiPassword");
            if (pwd.length() < 8) throw new ApiError(500, "WiFi密码至少8位");
            d.wifiName = name; d.wifiPassword = pwd;
            return null;
        });
        s.auth("updateWifiShow", c -> { own(c, c.need("sn")).wifiShow = Boolean.parseBoolean(c.need("show")); return null; });
        s.auth("getSpeedFlag", c -> own(c, c.need("sn")).speedFlag);
        s.auth("getHomeFunList", c -> rows("套餐订购", "智能选网", "信号检测", "WiFi设置", "换设备"));
        s.pub("getRefundReasonList", c -> {
            JSONArray a = new JSONArray();
            String[] reasons = {"设备故障", "信号不好", "不想用了"};
            for (int i = 0; i < reasons.length; i++) a.add(bean("id", String.valueOf(i + 1), "reason", reasons[i]));
            return a;
        });
        // The device (by its SN or one of its cards) asks for the real-name check of its cards that lack one.
        s.auth("deviceAuthentication", c -> {
            String id = c.need("iccid");
            List<String> left = deviceOf(c, id, devices.containsKey(id)).cards.stream().filter(k -> !"2".equals(k.realNameStatus)).map(k -> k.iccid).toList();
            return left.isEmpty() ? null : bean("iccidList", left);
        });
        s.auth("deviceGetDataCouponCollectionForFree", c -> {
            Device d = own(c, c.need("sn"));
            if (d.couponTaken) throw new ApiError(500, "已领取过");
            d.couponTaken = true;
            return null;
        });

        // ---- second real-name check by MAC address ----
        s.auth("getMacByIccidOrSn", c -> {
            Device d = deviceOf(c, c.need("iccidOrSn"), Boolean.parseBoolean(c.need("device")));
            return bean("mac", d.mac, "terminalMac", d.terminalMac);
        });
        s.auth("getNeedAuthedIccidListAndTip", c -> {
            Device d = deviceOf(c, c.need("iccidOrSn"), Boolean.parseBoolean(c.need("device")));
            List<String> left = d.cards.stream().filter(k -> !k.wirelessAuthed).map(k -> k.iccid).toList();
            return bean("iccidList", left, "tip", left.isEmpty() ? "" : "当前设备还有" + left.size() + "张卡需认证");
        });
        s.auth("sendSmsCode", c -> {
            String mac = c.need("mac"), term = c.need("terminalMac"), p = AccountApi.phone(c.need("phoneNum")), iccid = c.need("iccid");
            if (!mac(mac) || !mac(term)) throw new ApiError(500, "MAC地址格式错误");
            Device d = deviceOf(c, iccid, false);
            if (d.mac != null && !d.mac.equalsIgnoreCase(mac)) throw new ApiError(500, "MAC地址与设备登记的不一致");
            st.sendCode(p);
            String cert = st.random(12);
            certificates.put(cert, new Certificate(p, iccid, mac, term));
            return cert;
        });
        s.auth("commit", c -> {
            Certificate cert = certificates.get(c.need("certificate"));
            if (cert == null) throw new ApiError(500, "请先获取验证码");
            String iccid = c.need("authIccid");
            if (!cert.iccid().equals(iccid) || !cert.mac().equalsIgnoreCase(c.need("mac")) || !cert.terminalMac().equalsIgnoreCase(c.need("terminalMac")))
                throw new ApiError(500, "认证信息与验证码不符");
            Device d = deviceOf(c, c.need("iccidOrSn"), Boolean.parseBoolean(c.need("device")));
            Card k = d.card(iccid);
            if (k == null) throw new ApiError(500, "卡不在该设备中");
            st.useCode(cert.phone(), c.need("verifyCode"));
            certificates.remove(c.need("certificate"));
            k.wirelessAuthed = true;
            k.realNameStatus = "2";
            if (d.mac == null) { d.mac = cert.mac(); d.terminalMac = cert.terminalMac(); }
            return null;
        });

        // ---- empty device: power on, province, card writing ----
        s.auth("acwCheckBind", c -> { Device d = devices.get(c.need("sn")); return d != null && c.phone().equals(d.phone); });
        s.auth("saveDeviceClickRecord", c -> {
            Device d = own(c, c.need("sn"));
            String sign = c.need("batteryClickSign");
            if (!sign.equals("0") && !sign.equals("1")) throw BackendServer.bad();
            String province = c.param("deviceProvince");
            if (province != null && !province.isBlank()) d.province = province;
            d.clickRecords.add(c.body);
            return null;
        });
        s.pub("getEmptyDeviceInfoConfig", c -> bean("tip", "请长按设备电源键3秒开机，指示灯亮起后点击“已开机”"));
        s.auth("getWriteCardCallInfoByApp", c -> own(c, c.need("sn")).writeCalled);
        s.auth("preWriteCard", c -> bean("preWriteFlag", own(c, c.need("sn")).preWrite));
        s.auth("writeDeviceCard", c -> {
            Device d = own(c, c.need("sn"));
            if (d.province == null) throw new ApiError(500, "未获取到设备所在省份");
            if (d.written) throw new ApiError(500, "设备已写卡");
            d.written = true;
            d.writeCalled = true;
            return null;
        });
    }

    /** The caller's device by its SN (device) or by one of its cards' ICCID. */
    Device deviceOf(Call c, String iccidOrSn, boolean device) {
        if (device) return own(c, iccidOrSn);
        for (Device d : devices.values()) if (c.phone().equals(d.phone) && d.card(iccidOrSn) != null) return d;
        throw new ApiError(500, "卡不在您的设备中");
    }

    static JSONObject experience(Card k) {
        boolean fee = "2".equals(k.realNameStatus);
        return bean("packageName", OPERATORS[Integer.parseInt(k.operator)] + "体验包", "operatorName", OPERATORS[Integer.parseInt(k.operator)],
                "feeFlag", fee, "salePrice", fee ? 9.9 : 0, "billDays", 30);
    }

    static JSONArray rows(String... names) {
        JSONArray a = new JSONArray();
        for (String n : names) a.add(bean("show", true, "desc", n));
        return a;
    }
}
