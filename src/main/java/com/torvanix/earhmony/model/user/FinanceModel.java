/*
 * Holds seven amount fields as strings, each with a getter and setter, and prints them in
 * toString. The class keeps no relation between the values. It neither checks nor computes any
 * total, so a figure such as amt_can_drawcash is whatever was set, even if it disagrees with
 * amt_cash and amt_frozen_cash.
 */
package com.torvanix.earhmony.model.user;

/**
 * 	<p>类名：FinanceModel</p>
 */

public class FinanceModel {
    /**
     * Because amounts are strings, a value like 100.50 keeps its exact text and scale. Comparing
     * or adding two amounts needs a numeric conversion outside this class.
     */
    private String amt_cash;
    private String amt_frozen_cash;
    private String amt_can_drawcash;
    private String amt_interest_bal;
    private String amt_reward_bal;
    private String amt_capital_bal;
    private String amt_total_received;

    public String getAmt_cash() {
        return amt_cash;
    }

    public void setAmt_cash(String amt_cash) {
        this.amt_cash = amt_cash;
    }

    public String getAmt_frozen_cash() {
        return amt_frozen_cash;
    }

    public void setAmt_frozen_cash(String amt_frozen_cash) {
        this.amt_frozen_cash = amt_frozen_cash;
    }

    public String getAmt_can_drawcash() {
        return amt_can_drawcash;
    }

    public void setAmt_can_drawcash(String amt_can_drawcash) {
        this.amt_can_drawcash = amt_can_drawcash;
    }

    public String getAmt_interest_bal() {
        return amt_interest_bal;
    }

    public void setAmt_interest_bal(String amt_interest_bal) {
        this.amt_interest_bal = amt_interest_bal;
    }

    public String getAmt_reward_bal() {
        return amt_reward_bal;
    }

    public void setAmt_reward_bal(String amt_reward_bal) {
        this.amt_reward_bal = amt_reward_bal;
    }

    public String getAmt_capital_bal() {
        return amt_capital_bal;
    }

    public void setAmt_capital_bal(String amt_capital_bal) {
        this.amt_capital_bal = amt_capital_bal;
    }

    public String getAmt_total_received() {
        return amt_total_received;
    }

    public void setAmt_total_received(String amt_total_received) {
        this.amt_total_received = amt_total_received;
    }

    /**
     * Concatenates all seven fields in declaration order and shows null for any left unset.
     */
    @Override
    public String toString() {
        return "FinanceModel [amt_cash=" + amt_cash + ", amt_frozen_cash=" + amt_frozen_cash + ", amt_can_drawcash="
                + amt_can_drawcash + ", amt_interest_bal=" + amt_interest_bal + ", amt_reward_bal=" + amt_reward_bal
                + ", amt_capital_bal=" + amt_capital_bal + ", amt_total_received=" + amt_total_received + "]";
    }
}
