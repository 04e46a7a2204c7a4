/*
 * Part of the server stand-in (see StubServer): the account overview, fund records, coupons, withdraw and bank cards under /user/.
 * The user's account fields live on the user in "users" (balance, fee_free, capital_bal, interest_bal,
 * reward_bal, total_received, score, escrow ids UsrId/UsrCustId); the frozen sum comes from the user's bids in
 * "tende_records". Per-user lists are under "funds_records", "coupons" and "bank_cards", keyed by phone. Dates are
 * kept as days before (days_ago) or after (end_in_days) today (China time), so the date filter gives the same
 * rows whenever the stand-in runs.
 * The escrow pages (open account, recharge, withdraw, bind card) belong to the payment service and are not here.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class AccountApi {

    private static final int PER_PAGE = 10;

    static void register(final StubServer s) {
        s.on("/user/queryUserInfo", p -> {
            JSONObject user = s.user(p);
            String phone = user.getString("phone");
            JSONObject finance = new JSONObject(true);
            finance.put("amt_cash", StubServer.money(user.getDoubleValue("balance")));
            finance.put("amt_frozen_cash", StubServer.money(frozen(s, phone)));
            finance.put("amt_total_received", StubServer.money(user.getDoubleValue("total_received")));
            finance.put("amt_capital_bal", StubServer.money(user.getDoubleValue("capital_bal")));
            finance.put("amt_interest_bal", StubServer.money(user.getDoubleValue("interest_bal")));
            finance.put("amt_reward_bal", StubServer.money(user.getDoubleValue("reward_bal")));
            int coupons = 0;
            for (JSONObject c : list(s, "coupons", phone)) {
                if (!"used".equals(c.getString("status"))) {
                    coupons++;
                }
            }
            JSONObject autobid = s.db.getJSONObject("autobid").getJSONObject("settings").getJSONObject(phone);
            JSONObject d = new JSONObject(true);
            d.put("username", user.getString("username"));
            d.put("score_bal", StubServer.money(user.getDoubleValue("score")));
            d.put("finance", finance);
            d.put("bankcount", String.valueOf(list(s, "bank_cards", phone).size()));
            d.put("coupon_count", String.valueOf(coupons));
            d.put("autobid_status", autobid != null && "1".equals(autobid.getString("status")) ? "1" : "0");
            d.put("UsrId", text(user, "UsrId"));
            d.put("UsrCustId", text(user, "UsrCustId"));
            return StubServer.ok("查询成功", d);
        });

        s.on("/user/queryFundsCondition", p -> {
            s.user(p);
            return StubServer.ok("查询成功", s.db.getJSONObject("funds_conditions"));
        });

        // the user's fund records, newest first, filtered by kind and by "within N days"
        s.on("/user/queryFundsList", p -> {
            JSONObject user = s.user(p);
            String status = p.get("funds_status");
            String days = p.get("funds_time");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : list(s, "funds_records", user.getString("phone"))) {
                if ((status == null || status.isEmpty() || status.equals(r.getString("status")))
                        && (days == null || days.isEmpty() || r.getIntValue("days_ago") <= Integer.parseInt(days))) {
                    JSONObject row = new JSONObject(true);
                    row.put("type", r.getString("type"));
                    row.put("balance", StubServer.money(r.getDoubleValue("balance")));
                    row.put("income", amount(r.getDoubleValue("income")));
                    row.put("outlay", amount(r.getDoubleValue("outlay")));
                    row.put("create_time", day(r.getIntValue("days_ago")) + " " + r.getString("time"));
                    rows.add(row);
                }
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        s.on("/user/queryCouponList", p -> {
            JSONObject user = s.user(p);
            JSONObject d = new JSONObject(true);
            d.put("using", new JSONArray());
            d.put("new", new JSONArray());
            d.put("used", new JSONArray());
            for (JSONObject c : list(s, "coupons", user.getString("phone"))) {
                JSONObject row = new JSONObject(true);
                for (String k : new String[]{"coupon_id", "coupon_type", "coupon_name", "coupon_unit", "coupon_value",
                        "coupon_duration"}) {
                    row.put(k, c.getString(k));
                }
                row.put("end_time", day(-c.getIntValue("end_in_days")));
                row.put("create_time", day(c.getIntValue("days_ago")) + " " + c.getString("time"));
                d.getJSONArray(c.getString("status")).add(row);
            }
            return StubServer.ok("查询成功", d);
        });

        // puts a new coupon into use: it is valid for its duration from today
        s.on("/user/activeCoupon", p -> {
            JSONObject user = s.user(p);
            JSONObject coupon = null;
            for (JSONObject c : list(s, "coupons", user.getString("phone"))) {
                if (c.getString("coupon_id").equals(p.get("coupon_id"))) {
                    coupon = c;
                }
            }
            if (coupon == null) {
                throw new StubServer.Reply("0", "该优惠券不存在");
            }
            if (!"new".equals(coupon.getString("status"))) {
                throw new StubServer.Reply("0", "该优惠券已激活");
            }
            if ("CASH".equals(coupon.getString("coupon_type"))) {
                throw new StubServer.Reply("0", "现金券无需激活");
            }
            coupon.put("status", "using");
            coupon.put("end_in_days", coupon.getIntValue("coupon_duration"));
            return StubServer.ok("激活成功", new JSONObject());
        });

        s.on("/user/queryDrawcash", p -> {
            JSONObject user = s.user(p);
            JSONObject d = new JSONObject(true);
            d.put("feeTotal", StubServer.money(user.getDoubleValue("fee_free")));
            d.put("balance", StubServer.money(user.getDoubleValue("balance")));
            d.put("bank_list", cards(s, user.getString("phone")));
            d.put("type_list", s.db.getJSONArray("drawcash_types"));
            return StubServer.ok("查询成功", d);
        });

        s.on("/user/queryBankList", p -> {
            JSONObject user = s.user(p);
            return StubServer.ok("查询成功", cards(s, user.getString("phone")));
        });
    }

    /** Money frozen in the user's bids that wait for their loan to be full. */
    private static double frozen(StubServer s, String phone) {
        double sum = 0;
        for (JSONObject r : list(s, "tende_records", phone)) {
            if ("paid".equals(r.getString("status"))) {
                sum += r.getDoubleValue("money");
            }
        }
        return sum;
    }

    private static JSONArray cards(StubServer s, String phone) {
        JSONArray cards = new JSONArray();
        for (JSONObject c : list(s, "bank_cards", phone)) {
            JSONObject row = new JSONObject(true);
            row.put("id", c.getString("id"));
            row.put("bank", c.getString("bank"));
            row.put("card", c.getString("card"));
            cards.add(row);
        }
        return cards;
    }

    /** An income or outlay: exactly "0" when there is none, as the app compares it. */
    private static String amount(double v) {
        return v == 0 ? "0" : StubServer.money(v);
    }

    private static String text(JSONObject o, String key) {
        String v = o.getString(key);
        return v == null ? "" : v;
    }

    /** The user's records under a per-user key (empty for a user with none). */
    private static List<JSONObject> list(StubServer s, String key, String phone) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = s.db.getJSONObject(key).getJSONArray(phone);
        if (all != null) {
            for (Object o : all) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** The date so many days before today in China time, as "yyyy-MM-dd". */
    private static String day(int daysAgo) {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(daysAgo).toString();
    }
}
