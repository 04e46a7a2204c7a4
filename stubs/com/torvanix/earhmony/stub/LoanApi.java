/*
 * Part of the server stand-in (see StubServer): the loan list, transfer market, loan details and bid checks under /loan/.
 * Loans live under "loans" of seed.json (their tender_time a date of China time, sent as seconds in the details), the
 * transfer market under "transfer_market". Invest records whose status is "unpaid" are a user's pending bids.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

final class LoanApi {

    /** The fields of a loan list row (LoanModel). */
    private static final String[] LOAN_ROW = {"id", "title", "amt_loan", "term", "rate", "reward_rate", "status",
            "percent", "status_name", "completed_time", "tender_time"};
    /** The fields of a transfer market row (TransModel). */
    private static final String[] TRANS_ROW = {"id", "contract_number", "rate", "period", "amt_cptl_bal", "amt_price",
            "accept_date", "status", "status_name"};
    private static final int PER_PAGE = 5;

    static void register(final StubServer s) {
        s.on("/loan/queryLoanList", p -> StubServer.ok("查询成功",
                StubServer.page(rows(s.db.getJSONArray("loans"), LOAN_ROW), p, PER_PAGE)));

        s.on("/loan/queryTransferList", p -> StubServer.ok("查询成功",
                StubServer.page(rows(s.db.getJSONArray("transfer_market"), TRANS_ROW), p, PER_PAGE)));

        // may the logged-in user take over this transfer? The take-over itself is the escrow page's.
        s.on("/loan/transferCheck", p -> {
            JSONObject user = s.user(p);
            JSONObject trans = byId(s.db.getJSONArray("transfer_market"), p.get("id"), "该债权不存在");
            if (!"new".equals(trans.getString("status"))) {
                throw new StubServer.Reply("0", "该债权" + trans.getString("status_name") + "，不能承接");
            }
            if (user.getString("phone").equals(trans.getString("seller"))) {
                throw new StubServer.Reply("0", "不能承接自己转让的债权");
            }
            if (balance(user) < trans.getDoubleValue("amt_price")) {
                throw new StubServer.Reply("0", "可用余额不足，请先充值");
            }
            return StubServer.ok("可以承接", new JSONObject());
        });

        s.on("/loan/queryLoanDetail", p -> {
            JSONObject loan = byId(s.db.getJSONArray("loans"), p.get("loan_id"), "该借款不存在");
            JSONObject user = s.userOrNull(p);
            JSONObject d = new JSONObject(true);
            for (String k : new String[]{"id", "title", "rate", "reward_rate", "term", "percent", "amt_loan",
                    "amt_loan_bal", "status", "status_name", "loaner", "usefund", "pay_method", "description",
                    "raise", "type", "second_tender", "pic_list"}) {
                d.put(k, loan.get(k));
            }
            d.put("tender_time", String.valueOf(seconds(loan.getString("tender_time"))));
            d.put("server_time", now());
            d.put("appoint", loan.getString("password").isEmpty() ? "" : "1");
            JSONArray invests = new JSONArray();
            for (JSONObject r : records(loan)) {
                if ("paid".equals(r.getString("status"))) {
                    JSONObject o = new JSONObject(true);
                    for (String k : new String[]{"money", "username", "create_time", "type", "coupon"}) {
                        o.put(k, r.get(k));
                    }
                    invests.add(o);
                }
            }
            d.put("invest_list", invests);
            d.put("repay_list", loan.getJSONArray("repay_list"));
            if (user != null) {
                double balance = balance(user);
                JSONObject u = new JSONObject(true);
                u.put("balance", StubServer.money(balance));
                u.put("min_tender", loan.getString("min_tender"));
                u.put("max_tender", StubServer.money(maxTender(loan)));
                u.put("is_newhand", qualifies(s, loan, user));
                u.put("is_need_recharge", balance < leastBid(loan));
                u.put("new_invest", unpaid(loan, user));
                d.put("current_user_info", u);
            }
            return StubServer.ok("查询成功", d);
        });

        // checks a bid of the logged-in user: open loan, amount within the loan's bounds, balance, password
        s.on("/loan/investCheck", p -> {
            JSONObject user = s.user(p);
            JSONObject loan = byId(s.db.getJSONArray("loans"), p.get("loan_id"), "该借款不存在");
            long now = now();
            long start = seconds(loan.getString("tender_time"));
            String status = loan.getString("status");
            if (!("tendering".equals(status) || "new".equals(status)) || now < start
                    || now >= start + loan.getLongValue("raise") * 86400L || loan.getDoubleValue("amt_loan_bal") <= 0) {
                throw new StubServer.Reply("0", "该借款当前不可投标");
            }
            if (!qualifies(s, loan, user)) {
                throw new StubServer.Reply("0", "该借款仅限新手投资");
            }
            if (!unpaid(loan, user).isEmpty()) {
                throw new StubServer.Reply("0", "您有未支付的投标记录，请先支付");
            }
            double money = StubServer.moneyParam(p, "money");
            if ("second".equals(loan.getString("type")) && money != loan.getDoubleValue("second_tender")) {
                throw new StubServer.Reply("0", "该借款每笔投标金额为" + loan.getString("second_tender") + "元");
            }
            if (money < loan.getDoubleValue("min_tender")) {
                throw new StubServer.Reply("0", "最小投标金额" + loan.getString("min_tender") + "元");
            }
            if (money > maxTender(loan)) {
                throw new StubServer.Reply("0", "投标金额不能大于单笔可投金额");
            }
            if (money > balance(user)) {
                throw new StubServer.Reply("0", "可用余额不足，请先充值");
            }
            String password = loan.getString("password");
            if (!password.isEmpty()) {
                String appoint = p.get("appoint");
                if (appoint == null || appoint.isEmpty()) {
                    throw new StubServer.Reply("0", "请输入约标密码");
                }
                if (!password.equals(appoint)) {
                    throw new StubServer.Reply("0", "约标密码错误");
                }
            }
            return StubServer.ok("可以投标", new JSONObject());
        });
    }

    /** The user's available balance, kept by the account part in the user's "balance". */
    static double balance(JSONObject user) {
        return user.getDoubleValue("balance");
    }

    /** A single bid's ceiling: the loan's limit, at most what is left to raise. */
    private static double maxTender(JSONObject loan) {
        return Math.min(loan.getDoubleValue("max_tender"), loan.getDoubleValue("amt_loan_bal"));
    }

    /** The least a bid can be: the fixed amount of a "second" loan, else the loan's minimum. */
    private static double leastBid(JSONObject loan) {
        return "second".equals(loan.getString("type")) ? loan.getDoubleValue("second_tender")
                : loan.getDoubleValue("min_tender");
    }

    /** A loan for newcomers only ("newhand" "1") is open to users with no paid bid on any loan. */
    private static boolean qualifies(StubServer s, JSONObject loan, JSONObject user) {
        if (!"1".equals(loan.getString("newhand"))) {
            return true;
        }
        for (Object l : s.db.getJSONArray("loans")) {
            for (JSONObject r : records((JSONObject) l)) {
                if (user.getString("phone").equals(r.getString("phone")) && "paid".equals(r.getString("status"))) {
                    return false;
                }
            }
        }
        return true;
    }

    /** The id of the user's unpaid bid on this loan, or "". */
    private static String unpaid(JSONObject loan, JSONObject user) {
        for (JSONObject r : records(loan)) {
            if (user.getString("phone").equals(r.getString("phone")) && "unpaid".equals(r.getString("status"))) {
                return r.getString("id");
            }
        }
        return "";
    }

    private static List<JSONObject> records(JSONObject loan) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : loan.getJSONArray("invest_list")) {
            list.add((JSONObject) o);
        }
        return list;
    }

    private static List<JSONObject> rows(JSONArray all, String[] fields) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (Object o : all) {
            JSONObject row = new JSONObject(true);
            for (String k : fields) {
                row.put(k, ((JSONObject) o).get(k));
            }
            list.add(row);
        }
        return list;
    }

    private static JSONObject byId(JSONArray all, String id, String missing) throws StubServer.Reply {
        for (Object o : all) {
            if (((JSONObject) o).getString("id").equals(id)) {
                return (JSONObject) o;
            }
        }
        throw new StubServer.Reply("0", missing);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** Seconds of a seed date "yyyy-MM-dd HH:mm:ss" in China time. */
    static long seconds(String date) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            return f.parse(date).getTime() / 1000;
        } catch (ParseException e) {
            throw new IllegalStateException("bad date in seed: " + date);
        }
    }
}
