/*
 * Part of the server stand-in (see StubServer): the calculator, company news and platform notices under /main/.
 */
package com.torvanix.earhmony.stub;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MoreApi {

    static void register(final StubServer s) {
        // purpose=false: the repay methods and member levels; purpose=true: the profit of an investment
        s.on("/main/calculator", p -> {
            JSONObject calc = s.db.getJSONObject("calculator");
            JSONObject data = new JSONObject(true);
            if (!"true".equals(p.get("purpose"))) {
                data.put("profit", StubServer.money(0));
                data.put("user_level", names(calc.getJSONArray("user_level")));
                data.put("pay_method", names(calc.getJSONArray("pay_method")));
                return StubServer.ok("", data);
            }
            double money = StubServer.moneyParam(p, "money");
            int months = StubServer.intParam(p, "deadline", 0);
            double apr;
            try {
                apr = Double.parseDouble(p.get("apr"));
            } catch (RuntimeException e) {
                throw new StubServer.Reply("0", "请输入正确的年化利率");
            }
            if (money <= 0 || months < 1 || months > 24 || apr < 0) {
                throw new StubServer.Reply("0", "请输入正确的投资信息");
            }
            JSONObject method = byCode(calc.getJSONArray("pay_method"), p.get("repay_method"), "请选择还款方式");
            JSONObject level = byCode(calc.getJSONArray("user_level"), p.get("user_level"), "请选择会员等级");
            double monthRate = apr / 100 / 12;
            double interest;
            if ("instalment".equals(method.getString("kind")) && monthRate > 0) {
                // equal monthly instalments of principal and interest
                double f = Math.pow(1 + monthRate, months);
                interest = money * monthRate * f / (f - 1) * months - money;
            } else {
                // monthly interest, principal at the end
                interest = money * monthRate * months;
            }
            // the member level's fee is a percentage of the interest
            double profit = interest * (1 - level.getDoubleValue("fee") / 100);
            data.put("profit", StubServer.money(profit));
            return StubServer.ok("", data);
        });

        s.on("/main/QueryCompanyList", p -> StubServer.ok("", StubServer.page(s.db.getJSONArray("news"), p, 10)));
        s.on("/main/queryNoticeList", p -> StubServer.ok("", StubServer.page(s.db.getJSONArray("notices"), p, 10)));
    }

    /** name and code of each entry, as the app reads them */
    private static JSONArray names(JSONArray all) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = new JSONObject(true);
            o.put("name", all.getJSONObject(i).getString("name"));
            o.put("code", all.getJSONObject(i).getString("code"));
            out.add(o);
        }
        return out;
    }

    private static JSONObject byCode(JSONArray all, String code, String missing) throws StubServer.Reply {
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getString("code").equals(code)) {
                return all.getJSONObject(i);
            }
        }
        throw new StubServer.Reply("0", missing);
    }
}
