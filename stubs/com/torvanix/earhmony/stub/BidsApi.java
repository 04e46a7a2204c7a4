/*
 * Part of the server stand-in (see StubServer): bid records, repayments, debt transfers and auto-bid.
 * Per-user data lives in seed.json under "tende_records", "payments", "transfers" and "autobid", keyed by
 * phone, and refers to loans of "loans" by id. Dates are kept as days before today (China time), so the
 * date filters give the same rows whenever the stand-in runs.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class BidsApi {

    private static final int PER_PAGE = 5;
    /** A debt can be put up for transfer once it has been held this many days. */
    private static final int MIN_HELD_DAYS = 30;
    /** The platform's fee on a transfer, a share of the price. */
    private static final double TRANSFER_FEE_RATE = 0.005;

    static void register(final StubServer s) {
        s.on("/user/queryTendeCondition", p -> {
            s.user(p);
            return StubServer.ok("查询成功", s.db.getJSONObject("tende_conditions"));
        });

        // the user's bids, newest first, filtered by status code and by "within N days"
        s.on("/user/queryTendeList", p -> {
            JSONObject user = s.user(p);
            String status = p.get("tende_status");
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject r : list(s, "tende_records", user)) {
                if ((status == null || status.isEmpty() || status.equals(r.getString("status")))
                        && withinDays(r, p.get("tende_time"))) {
                    JSONObject loan = loan(s, r.getString("loan_id"));
                    double money = r.getDoubleValue("money");
                    JSONObject row = new JSONObject(true);
                    row.put("id", r.getString("id"));
                    row.put("loan_title", loan.getString("title"));
                    row.put("money", StubServer.money(money));
                    // simple interest over the loan's term; a failed bid earns nothing
                    row.put("expectIntr", StubServer.money("fail".equals(r.getString("status")) ? 0
                            : money * loan.getDoubleValue("rate") / 100 * loan.getIntValue("term") / 12));
                    row.put("status", r.getString("status"));
                    row.put("status_name", r.containsKey("status_name") ? r.getString("status_name")
                            : conditionName(s, r.getString("status")));
                    row.put("create_time", day(r.getIntValue("days_ago")) + " " + r.getString("time"));
                    rows.add(row);
                }
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        // repayments received on the user's bids: a month's interest of the bid (with the principal in the
        // loan's last month), and the loan's reward with the first one
        s.on("/user/receivedPaymentList", p -> {
            JSONObject user = s.user(p);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject pay : list(s, "payments", user)) {
                if (withinDays(pay, p.get("tende_time"))) {
                    JSONObject tende = byId(list(s, "tende_records", user), pay.getString("tende_id"), "投标记录不存在");
                    JSONObject loan = loan(s, tende.getString("loan_id"));
                    double money = tende.getDoubleValue("money");
                    int period = pay.getIntValue("period");
                    double bx = money * loan.getDoubleValue("rate") / 1200
                            + (period == loan.getIntValue("term") ? money : 0);
                    JSONObject row = new JSONObject(true);
                    row.put("id", pay.getString("id"));
                    row.put("contract_number", tende.getString("contract_number"));
                    row.put("amt_bx", StubServer.money(bx));
                    row.put("amt_reward", StubServer.money(period == 1 ? money * loan.getDoubleValue("reward_rate") / 100 : 0));
                    row.put("repayment_time", day(pay.getIntValue("days_ago")));
                    rows.add(row);
                }
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        // only an unpaid bid can be cancelled; the loan's own record of it is cancelled too
        s.on("/loan/investCancel", p -> {
            JSONObject user = s.user(p);
            JSONObject tende = byId(list(s, "tende_records", user), p.get("invest_id"), "投标记录不存在");
            if (!"new".equals(tende.getString("status"))) {
                throw new StubServer.Reply("0", "该投标不能取消");
            }
            tende.put("status", "fail");
            tende.put("status_name", "已取消");
            for (Object o : loan(s, tende.getString("loan_id")).getJSONArray("invest_list")) {
                JSONObject r = (JSONObject) o;
                if (tende.getString("id").equals(r.getString("id")) && "unpaid".equals(r.getString("status"))) {
                    r.put("status", "cancel");
                }
            }
            return StubServer.ok("取消成功", new JSONObject());
        });

        // debts the user has put up for transfer (转让中) or transferred (已转让)
        s.on("/loan/queryAssignList", p -> {
            JSONObject user = s.user(p);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject t : transfers(s, user, "assign")) {
                JSONObject row = transferRow(s, t);
                row.put("accept_user", t.getString("accept_user"));
                row.put("status_name", "new".equals(t.getString("status")) ? "转让中" : "已转让");
                rows.add(row);
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        // debts the user is taking over from others
        s.on("/loan/queryUndertakeList", p -> {
            JSONObject user = s.user(p);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject t : transfers(s, user, "undertake")) {
                JSONObject row = transferRow(s, t);
                row.put("original_creditor", t.getString("original_creditor"));
                row.put("rate", loan(s, t.getString("loan_id")).getString("rate"));
                rows.add(row);
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        // debts the user holds and may transfer, with what the loan has paid back on them and what is left
        s.on("/loan/queryAssigningList", p -> {
            JSONObject user = s.user(p);
            List<JSONObject> rows = new ArrayList<JSONObject>();
            for (JSONObject t : transfers(s, user, "hold")) {
                JSONObject loan = loan(s, t.getString("loan_id"));
                double share = t.getDoubleValue("money") / loan.getDoubleValue("amt_loan");
                double returned = 0, surplus = 0;
                String next = "";
                String today = day(0);
                for (Object o : loan.getJSONArray("repay_list")) {
                    JSONObject repay = (JSONObject) o;
                    if (repay.getString("repayment_time").compareTo(today) < 0) {
                        returned += repay.getDoubleValue("bx") * share;
                    } else {
                        surplus += repay.getDoubleValue("bx") * share;
                        if (next.isEmpty()) {
                            next = repay.getString("repayment_time");
                        }
                    }
                }
                JSONObject row = new JSONObject(true);
                row.put("id", t.getString("id"));
                row.put("loan_id", t.getString("loan_id"));
                row.put("contract_number", t.getString("contract_number"));
                row.put("borrower", loan.getString("loaner"));
                row.put("bx_return", StubServer.money(returned));
                row.put("bx_surplus", StubServer.money(surplus));
                row.put("repayment_time", next);
                rows.add(row);
            }
            return StubServer.ok("查询成功", StubServer.page(rows, p, PER_PAGE));
        });

        // without type: what the user would get for a held debt (its principal at par, less the fee);
        // with type=assign: puts it up for transfer on the market
        s.on("/loan/transferAssign", p -> {
            JSONObject user = s.user(p);
            JSONObject t = byId(transfers(s, user, "hold"), p.get("id"), "该债权不存在或不可转让");
            if (t.getIntValue("days_held") < MIN_HELD_DAYS) {
                throw new StubServer.Reply("0", "持有未满" + MIN_HELD_DAYS + "天的债权不能转让");
            }
            double price = t.getDoubleValue("money");
            if (!"assign".equals(p.get("type"))) {
                JSONObject d = new JSONObject(true);
                d.put("achieve_money", StubServer.money(price * (1 - TRANSFER_FEE_RATE)));
                return StubServer.ok("查询成功", d);
            }
            JSONObject loan = loan(s, t.getString("loan_id"));
            int paid = 0;
            for (Object o : loan.getJSONArray("repay_list")) {
                if (((JSONObject) o).getString("repayment_time").compareTo(day(0)) < 0) {
                    paid++;
                }
            }
            t.put("state", "assign");
            t.put("amt_cptl_bal", StubServer.money(price));
            t.put("amt_price", StubServer.money(price));
            t.put("period", String.valueOf(loan.getIntValue("term") - paid));
            t.put("status", "new");
            t.put("accept_user", "");
            t.put("accept_days_ago", -1);
            t.put("days_ago", 0);
            JSONArray market = s.db.getJSONArray("transfer_market");
            if (market != null) {
                int id = 0;
                for (Object o : market) {
                    id = Math.max(id, Integer.parseInt(((JSONObject) o).getString("id")));
                }
                JSONObject m = new JSONObject(true);
                m.put("id", String.valueOf(id + 1));
                m.put("contract_number", t.getString("contract_number"));
                m.put("rate", loan.getString("rate"));
                m.put("period", t.getString("period"));
                m.put("amt_cptl_bal", t.getString("amt_cptl_bal"));
                m.put("amt_price", t.getString("amt_price"));
                m.put("accept_date", "");
                m.put("status", "new");
                m.put("status_name", "转让中");
                m.put("loan_id", t.getString("loan_id"));
                m.put("seller", user.getString("phone"));
                market.add(m);
            }
            return StubServer.ok("转让申请成功", new JSONObject());
        });

        s.on("/user/queryAutobid", p -> {
            JSONObject user = s.user(p);
            JSONObject autobid = s.db.getJSONObject("autobid");
            JSONObject all = autobid.getJSONObject("settings");
            JSONObject mine = all.getJSONObject(user.getString("phone"));
            if (mine == null) {
                mine = new JSONObject(true);
                mine.put("id", "");
                mine.put("status", "0");
                mine.put("queue", 0);
                mine.put("invest_type", "all");
                mine.put("money_min", "");
                mine.put("money_max", "");
                mine.put("month_min", "1");
                mine.put("month_max", "24");
                mine.put("loan_type", "");
                mine.put("repay_method", "");
            }
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"id", "status", "invest_type", "money_min", "money_max", "month_min",
                    "month_max", "loan_type", "repay_method"}) {
                d.put(k, mine.getString(k));
            }
            // place in the queue of switched-on settings, which are served in the order they were switched on
            int rank = 1;
            for (Object o : all.values()) {
                JSONObject other = (JSONObject) o;
                if ("1".equals(other.getString("status")) && other.getIntValue("queue") < mine.getIntValue("queue")) {
                    rank++;
                }
            }
            d.put("rank", "1".equals(mine.getString("status")) ? String.valueOf(rank) : "");
            d.put("balance", StubServer.money(user.getDoubleValue("balance")));
            double total = 0;
            for (JSONObject r : list(s, "tende_records", user)) {
                if (r.getBooleanValue("auto") && !"fail".equals(r.getString("status"))) {
                    total += r.getDoubleValue("money");
                }
            }
            d.put("rank_total", StubServer.money(total));
            d.put("invest_type_list", autobid.getJSONArray("invest_type_list"));
            d.put("repay_method_list", autobid.getJSONArray("repay_method_list"));
            d.put("loan_type_list", autobid.getJSONArray("loan_type_list"));
            return StubServer.ok("查询成功", d);
        });
    }

    /** The fields the transferred and taken-over rows share. */
    private static JSONObject transferRow(StubServer s, JSONObject t) {
        JSONObject row = new JSONObject(true);
        row.put("id", t.getString("id"));
        row.put("loan_id", t.getString("loan_id"));
        row.put("contract_number", t.getString("contract_number"));
        row.put("period", t.getString("period"));
        row.put("amt_cptl_bal", t.getString("amt_cptl_bal"));
        row.put("amt_price", t.getString("amt_price"));
        row.put("accept_date", t.getIntValue("accept_days_ago") < 0 ? "" : day(t.getIntValue("accept_days_ago")));
        row.put("create_time", day(t.getIntValue("days_ago")));
        return row;
    }

    /** The user's debts in one state (hold, assign, undertake), newest first. */
    private static List<JSONObject> transfers(StubServer s, JSONObject user, String state) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        for (JSONObject t : list(s, "transfers", user)) {
            if (state.equals(t.getString("state"))) {
                found.add(t);
            }
        }
        found.sort((a, b) -> a.getIntValue("days_ago") - b.getIntValue("days_ago"));
        return found;
    }

    /** The user's records under one of this part's keys (empty for a user with none). */
    private static List<JSONObject> list(StubServer s, String key, JSONObject user) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        JSONArray all = s.db.getJSONObject(key).getJSONArray(user.getString("phone"));
        if (all != null) {
            for (Object o : all) {
                found.add((JSONObject) o);
            }
        }
        return found;
    }

    /** A filter code is a number of days ("" for any time): the record must be at most that many days old. */
    private static boolean withinDays(JSONObject record, String code) {
        return code == null || code.isEmpty() || record.getIntValue("days_ago") <= Integer.parseInt(code);
    }

    private static String conditionName(StubServer s, String status) {
        for (Object o : s.db.getJSONObject("tende_conditions").getJSONArray("tende_status")) {
            if (status.equals(((JSONObject) o).getString("code"))) {
                return ((JSONObject) o).getString("name");
            }
        }
        return status;
    }

    private static JSONObject loan(StubServer s, String id) throws StubServer.Reply {
        List<JSONObject> loans = new ArrayList<JSONObject>();
        for (Object o : s.db.getJSONArray("loans")) {
            loans.add((JSONObject) o);
        }
        return byId(loans, id, "该借款不存在");
    }

    private static JSONObject byId(List<JSONObject> all, String id, String missing) throws StubServer.Reply {
        for (JSONObject o : all) {
            if (o.getString("id").equals(id)) {
                return o;
            }
        }
        throw new StubServer.Reply("0", missing);
    }

    /** The date so many days before today in China time, as "yyyy-MM-dd". */
    private static String day(int daysAgo) {
        return LocalDate.now(ZoneId.of("Asia/Shanghai")).minusDays(daysAgo).toString();
    }
}
