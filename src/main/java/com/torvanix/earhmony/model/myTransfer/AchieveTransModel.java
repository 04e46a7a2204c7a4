/*
 * Holds one record of eight text fields, each with a plain getter and setter, plus a toString that
 * lists them all. No field is parsed, checked or derived from another. Amounts, rates and periods
 * stay as the strings they were given, so any arithmetic or formatting happens in the caller.
 */
package com.torvanix.earhmony.model.myTransfer;

/**
 * 	<p>类名：AchieveTransModel</p>
 * <p>功能：已转让model</p>
 */

public class AchieveTransModel {
    /**
     * Every field starts null and stays null until its setter runs; nothing here requires a record
     * to be complete.
     */
    private String achieve_money;
    private String fee;
    private String loan_amount;
    private String loan_apr;
    private String price;
    private String money;
    private String loan_title;
    private String period;

    public String getAchieve_money() {
        return achieve_money;
    }

    public void setAchieve_money(String achieve_money) {
        this.achieve_money = achieve_money;
    }

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }

    public String getLoan_amount() {
        return loan_amount;
    }

    public void setLoan_amount(String loan_amount) {
        this.loan_amount = loan_amount;
    }

    public String getLoan_apr() {
        return loan_apr;
    }

    public void setLoan_apr(String loan_apr) {
        this.loan_apr = loan_apr;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getLoan_title() {
        return loan_title;
    }

    public void setLoan_title(String loan_title) {
        this.loan_title = loan_title;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    /**
     * Builds the text by concatenation in declaration order, so an unset field prints as null
     * instead of throwing. For example, a record with only fee set to 5 prints fee=5 and null for
     * the other seven fields.
     */
    @Override
    public String toString() {
        return "AchieveTransModel [achieve_money=" + achieve_money + ", fee=" + fee + ", loan_amount=" + loan_amount
                + ", loan_apr=" + loan_apr + ", price=" + price + ", money=" + money + ", loan_title=" + loan_title
                + ", period=" + period + "]";
    }

}
