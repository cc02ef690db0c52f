// Stand-in for the app's server: home and card methods (the user's cards, current and next period,
// tips, flow sync, card list and remarks).
package com.talmefen.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talmefen.backend.BackendServer.ApiError;
import com.talmefen.backend.BackendServer.Call;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.*;
import static com.talmefen.backend.State.bean;

public final class HomeApi {
    /** One card of a user. Flow in MB; dates yyyy-MM-dd. nextTotal 0 = nothing ordered for the next period. */
    public static final class Card {
        public final String iccid;
        public String remark = "";
        public int type = 1;                 // 0 device, 1 data card, 2 master/slave card
        public boolean boundless, autoRenew, autoPay, precharge, buyButton = true;
        /** "1" pre-charge card (orders paid from the card's own balance), "0" ordinary. */
        public String participateCardType = "0";
        public int total = 10240, used, operatorUsed, nextTotal, nextGift;
        public LocalDate start = LocalDate.now().withDayOfMonth(1), end = start.plusMonths(1).minusDays(1);
        /** The card's own properties: its status (5 = only this period's packages), eSIM, what the package page shows,
         *  its order entry ("2"/"3" ask for an activity first), its phone number, and the activity offered there. */
        public int cardStatus;
        public boolean esim, hideCardInfo, packageCard;
        public String entryType, msisdn, activityId;
        Card(String iccid) { this.iccid = iccid; }

        String shortNo() { return iccid.length() > 8 ? iccid.substring(iccid.length() - 8) : iccid; }
        int leave() { return total - used; }
        long daysLeft() { return ChronoUnit.DAYS.between(LocalDate.now(), end); }
        /** What the card list says of a card: its numbers, kind, pre-charge flags, renewal, name and properties. */
        JSONObject head() {
            return bean("iccid", iccid, "iccidShort", shortNo(), "type", type, "showTypeName", type == 0 ? "设备" : "流量卡",
                    "precharge", precharge, "participateCardType", participateCardType, "autoRenewal", autoRenew,
                    "cardRemark", remark, "cardStatus", cardStatus, "esim", esim, "hideCardInfo", hideCardInfo,
                    "packageCard", packageCard, "entryType", entryType, "msisdn", msisdn);
        }
    }

    static Card addCard(State st, String phone, String iccid) {
        List<Card> list = st.cards.computeIfAbsent(phone, p -> new ArrayList<>());
        if (list.stream().anyMatch(c -> c.iccid.equals(iccid))) throw new ApiError(500, "该卡已绑定");
        Card c = new Card(iccid);
        list.add(c);
        return c;
    }

    static Optional<Card> find(State st, String phone, String iccid) {
        return st.cards.getOrDefault(phone, List.of()).stream().filter(c -> c.iccid.equals(iccid)).findFirst();
    }

    static Card card(State st, String phone, String iccid) {
        return find(st, phone, iccid).orElseThrow(() -> new ApiError(500, "未查询到该卡"));
    }

    static void register(BackendServer s) {
        State st = s.state;
        s.auth("getHomePageInfo", c -> {
            Card k = card(st, c.phone(), c.need("iccid"));
            return bean("boundlessFlag", k.boundless, "flowUsed", k.used, "flowLeave", k.leave(),
                    "billEndDate", k.end.toString(), "periodStatus", k.nextTotal > 0 ? 1 : 5,
                    "autoRenewOn", k.autoRenew, "autoPayOn", k.autoPay,
                    // This period can be bought until it ends; the next one while nothing is ordered for it.
                    "canOrderNext", k.nextTotal <= 0, "currentPeriodAvailable", k.daysLeft() >= 0);
        });
        s.auth("queryNextBillMsg", c -> {
            Card k = card(st, c.phone(), c.need("iccid"));
            if (k.nextTotal <= 0) return null;
            return bean("billStartDate", k.end.plusDays(1).toString(), "boundlessFlag", k.boundless,
                    "giveFlow", k.nextGift, "flowLeave", k.nextTotal + k.nextGift, "flowUsed", 0,
                    "highSpeedFlowSurplus", k.nextTotal);
        });
        s.auth("getPreCardTip", c -> {
            Card k = card(st, c.phone(), c.need("iccid"));
            String tip;
            if (k.daysLeft() < 0) tip = "套餐已到期，请及时续费";
            else if (!k.boundless && k.used * 10 > k.total * 9) tip = "本期流量已使用超过90%，请及时订购";
            else if (k.daysLeft() <= 7 && k.nextTotal <= 0) tip = "套餐将于" + k.end + "到期，请及时续费";
            else tip = null;
            return bean("tips", tip);
        });
        // The carrier's usage reaches the card: what it reports counts once it is above what is kept.
        s.auth("syncFlow", c -> {
            Card k = card(st, c.phone(), c.need("iccid"));
            k.used = Math.max(k.used, k.operatorUsed);
            return bean("flowUsedNotEmpty", k.used, "flowLeaveNotEmpty", Math.max(k.leave(), 0));
        });
        // A device card counts down to its first billing day.
        s.auth("getDeviceCountdown", c -> {
            Card k = card(st, c.phone(), c.need("iccid"));
            long days = ChronoUnit.DAYS.between(LocalDate.now(), k.start);
            if (k.type != 0 || days <= 0) return bean("show", false);
            return bean("show", true, "topTip", days + "天后开始计费", "bottomTip", "计费开始日期：" + k.start);
        });
        s.auth("searchProductList", c -> {
            String kw = Objects.toString(c.param("keyword"), "").trim();
            JSONArray out = new JSONArray();
            for (Card k : st.cards.getOrDefault(c.phone(), List.of()))
                if (kw.isEmpty() || k.iccid.contains(kw) || k.remark.contains(kw))
                    out.add(k.head());
            return out;
        });
        // Fills the given page of cards with their names and usage.
        s.auth("postProductInfo", c -> {
            JSONArray in = c.body.getJSONArray("list"), out = new JSONArray();
            if (in == null) throw BackendServer.bad();
            for (Object o : in) {
                Card k = card(st, c.phone(), ((JSONObject) o).getString("iccid"));
                int leave = Math.max(k.leave(), 0);
                JSONObject row = k.head();
                row.putAll(bean("billEndDate", k.end.toString(),
                        "cmeFlowUsed", k.used, "cmeFlowSurplus", leave, "boundlessFlag", k.boundless,
                        "progress", String.valueOf(k.total > 0 ? k.used * 100 / k.total : 0),
                        "remindStyleStatus", k.daysLeft() <= 7 ? 0 : 1, "expireDays", k.daysLeft()));
                out.add(row);
            }
            return out;
        });
        s.auth("getBuyButton", c -> card(st, c.phone(), c.need("iccid")).buyButton);
        s.auth("updateRemark", c -> {
            String remark = Objects.toString(c.param("remark"), "").trim();
            if (remark.length() > 20) throw new ApiError(500, "名称不能超过20个字");
            card(st, c.phone(), c.need("iccidOrSnNumber")).remark = remark;
            return null;
        });
    }
}
