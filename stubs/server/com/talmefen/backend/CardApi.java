// Stand-in for the app's server: cards — bind (ICCID + SMS code), the bind wizard's package catalogue
// (ordered through OrderApi), effect time, cancelling and re-paying an unpaid order, and the in-app
// real-name steps (identity, ID card pictures, video) that the card's real-name state then reflects.
package com.talmefen.backend;

import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.*;
import static com.talmefen.backend.State.bean;

final class CardApi {
    /** What a card keeps beside its periods (HomeApi.Card): its real-name steps. */
    static final class Account {
        final String iccid;
        String name, idCard, videoId; int idCardBytes; boolean realNamed;
        Account(String iccid) { this.iccid = iccid; }
    }
    /** Catalogue: id, name, flow (MB), billType ("3" add-on), cycleType ("1" month, "6" quarter, "8" year), price (yuan), months. */
    record Pkg(String id, String name, int flow, String billType, String cycleType, int price, int months) {}
    static final List<Pkg> PACKAGES = List.of(
            new Pkg("P101", "月包1GB", 1024, "1", "1", 10, 1), new Pkg("P105", "月包5GB", 5120, "1", "1", 30, 1),
            new Pkg("P302", "加餐包2GB", 2048, "3", "1", 8, 1), new Pkg("P615", "季包15GB", 15360, "1", "6", 79, 3),
            new Pkg("P860", "年包60GB", 61440, "1", "8", 299, 12));
    static final int VIDEO_MB = 10;

    /** balances: the cards' balances (iccid -> yuan), kept with the "mine" tab's card balance; orders are OrderApi's. */
    static void register(BackendServer s, Map<String, BigDecimal> balances) {
        State st = s.state;
        s.auth("checkBind", c -> { bindable(st, c.need("iccid"), c.phone()); return null; });
        s.auth("bind", c -> {
            String iccid = c.need("iccid"), tel = AccountApi.phone(c.need("tel"));
            if (!tel.equals(c.phone())) throw new ApiError(500, "手机号与当前账号不一致");
            bindable(st, iccid, tel);
            st.useCode(tel, c.need("code"));
            HomeApi.addCard(st, tel, iccid);
            return null;
        });
        s.auth("queryCardMsg", c -> {
            Account card = card(st, c, c.need("iccid"));
            String operator = card.iccid.substring(4, 6);
            JSONObject m = bean("iccid", card.iccid, "realNameTag", card.realNamed ? 1 : 0, "realNameStatus", card.realNamed ? "2" : "0");
            // Telecom (03, 11) and Unicom (01, 06, 09) cards are real-named by their operator: a QR code or its web page.
            boolean telecom = operator.equals("03") || operator.equals("11"), unicom = List.of("01", "06", "09").contains(operator);
            if (!card.realNamed && (telecom || unicom)) {
                m.put("realNameTag", 1);
                m.put("realNameStatus", "1");
                m.put("operatorAuthWay", telecom ? bean("authWay", 1, "url", QR_IMAGE) : bean("authWay", 2, "url", "https://operator.example/realname?iccid=" + card.iccid));
            }
            return m;
        });
        // The home's card-auth popup: none once the card is real-named.
        s.auth("getCardAuth", c -> card(st, c, c.need("iccid")).realNamed ? null : bean("iccid", c.need("iccid")));
        s.auth("getThisOrderPackages", c -> packages(card(st, c, c.need("iccid")), true));
        s.auth("getNextOrderPackages", c -> packages(card(st, c, c.need("iccid")), false));
        s.auth("getEffectTime", c -> {
            Account card = card(st, c, c.need("iccid"));
            Pkg p = pkg(c.need("packageId"));
            String effect = c.need("effectType");
            LocalDate start = effect.equals("2") ? LocalDate.now().withDayOfMonth(1).plusMonths(1) : LocalDate.now();
            LocalDate end = start.withDayOfMonth(1).plusMonths(p.months()).minusDays(1);
            BigDecimal balance = OrderApi.balance(balances, card.iccid);
            return bean("amount", balance.intValue(), "effectType", effect, "endTime", end + " 23:59:59", "iccid", card.iccid,
                    "startTime", start + " 00:00:00", "supportBalancePay", balance.compareTo(BigDecimal.valueOf(p.price())) >= 0);
        });
        s.auth("closeOrder", c -> {
            OrderApi.Order o = unpaid(st, c);
            st.closedOrders.add(o.orderNo());
            return null;
        });
        s.auth("payOrderAgain", c -> {
            OrderApi.Order o = unpaid(st, c);
            return OrderApi.payInfo(o.orderNo(), o.payType());
        });
        // ---- real-name: identity, ID card pictures, video ----
        s.auth("realNameVerify", c -> {
            Account card = card(st, c, c.need("iccid"));
            String name = c.need("name"), idCard = c.need("idCard").toUpperCase(), phone = AccountApi.phone(c.need("phone"));
            if (name.length() < 2 || name.length() > 20) throw new ApiError(500, "请输入真实姓名");
            if (!validIdCard(idCard)) throw new ApiError(500, "身份证号码格式错误");
            st.useCode(phone, c.need("code"));
            card.name = name;
            card.idCard = idCard;
            return null;
        });
        s.auth("uploadIdCard", c -> {
            Account card = card(st, c, c.need("iccid"));
            if (card.idCard == null) throw new ApiError(500, "请先提交身份信息");
            int front = decoded(c.need("front")).length, back = decoded(c.need("back")).length;
            card.idCardBytes = front + back;
            return null;
        });
        s.auth("getVideoConfig", c -> {
            Account card = card(st, c, c.need("iccid"));
            card.videoId = "V" + st.random(6);
            return bean("id", card.videoId, "storageSize", VIDEO_MB, "videoQuality", "1",
                    "message", "请正对镜头，保持光线充足，清晰朗读：本人自愿办理物联网卡实名认证");
        });
        s.auth("saveVideo", c -> {
            Account card = card(st, c, c.need("iccid"));
            if (card.idCardBytes == 0) throw new ApiError(500, "请先上传身份证照片");
            if (!c.need("id").equals(card.videoId)) throw new ApiError(500, "视频配置已失效，请重新进入");
            if (decoded(c.need("video")).length > VIDEO_MB * 1024 * 1024) throw new ApiError(500, "视频超过" + VIDEO_MB + "MB");
            card.realNamed = true;
            return true;
        });
    }

    static void bindable(State st, String iccid, String phone) {
        if (!iccid.matches("8986\\d{15}[0-9A-Za-z]?")) throw new ApiError(500, "ICCID格式错误");
        st.cards.forEach((owner, list) -> {
            if (list.stream().anyMatch(k -> k.iccid.equals(iccid)))
                throw new ApiError(500, owner.equals(phone) ? "该卡已绑定" : "该卡已被其他账号绑定");
        });
    }

    static Account account(State st, String iccid) { return st.accounts.computeIfAbsent(iccid, Account::new); }

    /** The user's card (else "未查询到该卡"). */
    static Account card(State st, Call c, String iccid) {
        HomeApi.card(st, c.phone(), iccid);
        return account(st, iccid);
    }

    /** The user's order that waits for payment (not paid, not closed). */
    static OrderApi.Order unpaid(State st, Call c) {
        String no = c.need("orderNo");
        OrderApi.Order o = st.orders.stream().filter(x -> x.orderNo().equals(no)).findFirst().orElseThrow(() -> new ApiError(500, "订单不存在"));
        card(st, c, o.iccid());
        if (o.paid() || st.closedOrders.contains(no)) throw new ApiError(500, "订单不是待支付状态");
        return o;
    }

    /** The catalogue as OrderApi orders it: packageId, name, salePrice. */
    static List<JSONObject> catalogue() {
        List<JSONObject> l = new ArrayList<>();
        for (Pkg p : PACKAGES) l.add(bean("packageId", p.id(), "agentPackageName", p.name(), "salePrice", String.valueOf(p.price()), "billType", p.billType()));
        return l;
    }

    static Pkg pkg(String id) {
        return PACKAGES.stream().filter(p -> p.id().equals(id)).findFirst().orElseThrow(() -> new ApiError(500, "套餐不存在"));
    }

    /** PackageBean rows; add-on packages only for the current period. */
    static List<JSONObject> packages(Account card, boolean current) {
        List<JSONObject> list = new ArrayList<>();
        for (Pkg p : PACKAGES) {
            if (!current && p.billType().equals("3")) continue;
            list.add(bean("agentId", "A1", "agentPackageName", p.name(), "billFlow", p.flow(), "billLimitFlow", p.flow(),
                    "billRealFlow", p.flow(), "billType", p.billType(), "costPrice", p.price(), "createBy", "system",
                    "createTime", "2026-01-01 00:00:00", "cycleType", p.cycleType(), "dayLimitFlow", 0, "delFlag", false,
                    "effective", 1, "id", p.id(), "limitType", "0", "operator", card.iccid.substring(4, 6), "packageId", p.id(),
                    "packageUserType", "1", "remark", "", "salePrice", p.price(), "speedLimit", 0, "status", "1",
                    "superId", "", "superiorStatus", "1", "updateBy", "system", "updateTime", "2026-01-01 00:00:00",
                    "virtualAmount", 0));
        }
        return list;
    }

    /** GB 11643 check digit of an 18-character ID number. */
    static boolean validIdCard(String id) {
        if (!id.matches("\\d{17}[\\dX]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    static byte[] decoded(String base64) {
        try {
            byte[] b = Base64.getDecoder().decode(base64);
            if (b.length == 0) throw BackendServer.bad();
            return b;
        } catch (IllegalArgumentException e) { throw new ApiError(500, "文件格式错误"); }
    }

    /** The operator's real-name QR image (a plain square in place of the code). */
    static final String QR_IMAGE = "data:image/png;base64,iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYPgPAAEDAQAIicLsAAAAAElFTkSuQmCC";
}
