/*
 * Part of the server stand-in (see StubServer): the update check, the home tab's data and the platform figures under
 * /main/. The latest app version is "app_version" of seed.json, the banners "banners", the platform's own figures
 * (interest paid out, risk fund, overdue and bad-debt rates) "platform". Deals are the loans' paid invest records,
 * dated by their create_time in China time.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;

final class MainApi {

    /** The fields of a home loan row (LoanModel). */
    private static final String[] LOAN_ROW = {"id", "title", "amt_loan", "term", "rate", "reward_rate", "status",
            "percent", "status_name", "completed_time", "tender_time"};
    /** How many loans the home tab shows: the first ones of "loans". */
    private static final int HOME_LOANS = 4;

    static void register(final StubServer s) {
        // an update is offered only to a version code below the latest one
        s.on("/main/checkVersion", p -> {
            JSONObject latest = s.db.getJSONObject("app_version");
            JSONObject data = new JSONObject(true);
            if (StubServer.intParam(p, "version", Integer.MAX_VALUE) < latest.getIntValue("version_code")) {
                data.put("url", latest.getString("url"));
                data.put("feature", latest.getString("feature"));
            }
            return StubServer.ok("", data);
        });

        s.on("/main/index", p -> {
            JSONArray loans = s.db.getJSONArray("loans");
            JSONArray rows = new JSONArray();
            for (int i = 0; i < Math.min(HOME_LOANS, loans.size()); i++) {
                JSONObject row = new JSONObject(true);
                for (String k : LOAN_ROW) {
                    row.put(k, loans.getJSONObject(i).get(k));
                }
                rows.add(row);
            }
            JSONObject finance = new JSONObject(true);
            finance.put("total_deal", StubServer.money(deals(s, "")));
            finance.put("deal_this_month", StubServer.money(deals(s, month(0))));
            JSONObject data = new JSONObject(true);
            data.put("adimages_list", s.db.getJSONArray("banners"));
            data.put("loan_list", rows);
            data.put("platform_finance", finance);
            return StubServer.ok("", data);
        });

        s.on("/main/platformFinance", p -> {
            JSONObject platform = s.db.getJSONObject("platform");
            LocalDate today = today();
            JSONObject data = new JSONObject(true);
            data.put("amt_trans_accu", StubServer.money(deals(s, "")));
            data.put("amt_intr_accu", platform.getString("amt_intr_accu"));
            data.put("amt_guarantee_bal", platform.getString("amt_guarantee_bal"));
            data.put("bad_debt", platform.getString("bad_debt"));
            data.put("be_overdue", platform.getString("be_overdue"));
            data.put("amt_trans_today", StubServer.money(deals(s, today.toString())));
            data.put("amt_trans_yesterday", StubServer.money(deals(s, today.minusDays(1).toString())));
            data.put("amt_trans_month", StubServer.money(deals(s, month(0))));
            data.put("amt_trans_last_month", StubServer.money(deals(s, month(-1))));
            return StubServer.ok("", data);
        });
    }

    /** The money of all paid invest records whose create_time starts with this date prefix ("" for all). */
    private static double deals(StubServer s, String datePrefix) {
        double sum = 0;
        for (Object loan : s.db.getJSONArray("loans")) {
            for (Object o : ((JSONObject) loan).getJSONArray("invest_list")) {
                JSONObject r = (JSONObject) o;
                if ("paid".equals(r.getString("status")) && r.getString("create_time").startsWith(datePrefix)) {
                    sum += r.getDoubleValue("money");
                }
            }
        }
        return sum;
    }

    private static LocalDate today() {
        return LocalDate.now(ZoneId.of("Asia/Shanghai"));
    }

    /** "yyyy-MM" of this month (0), last month (-1), ... */
    private static String month(int offset) {
        return today().plusMonths(offset).toString().substring(0, 7);
    }
}
