/*
 * Stores one record of thirteen string fields, each with a matching getter and setter, and renders
 * them all in toString. Nothing is computed from the fields, and no setter checks its argument.
 * status_name and tatus are set independently and never compared by the class. Dates such as
 * accept_date and create_time and amounts such as amt_cptl_bal and amt_price are plain strings, so
 * ordering or summing them needs parsing by the caller.
 */
package com.torvanix.earhmony.model.myTransfer;

/**
 * 	<p>类名：TransferedModel</p>
 * <p>功能：转让中/已转让Model</p>
 */

public class TransferedModel {

    /**
     * Every field defaults to null. A value stays until its own setter is called again, since no
     * other method writes to it.
     */
    private String id;
    private String rate;
    private String status_name;
    private String tatus;
    private String accept_date;
    private String create_time;
    private String contract_number;
    private String amt_cptl_bal;
    private String accept_user;
    private String period;
    private String amt_price;
    private String loan_id;
    private String original_creditor;
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    /**
     * Reads the field named tatus, which is separate from status_name; the getter and setter names
     * follow the field name exactly.
     */
    public String getTatus() {
        return tatus;
    }

    public void setTatus(String tatus) {
        this.tatus = tatus;
    }

    public String getAccept_date() {
        return accept_date;
    }

    public void setAccept_date(String accept_date) {
        this.accept_date = accept_date;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getAmt_cptl_bal() {
        return amt_cptl_bal;
    }

    public void setAmt_cptl_bal(String amt_cptl_bal) {
        this.amt_cptl_bal = amt_cptl_bal;
    }

    public String getAccept_user() {
        return accept_user;
    }

    public void setAccept_user(String accept_user) {
        this.accept_user = accept_user;
    }

    public String getPeriod() {
        return period;
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public String getAmt_price() {
        return amt_price;
    }

    public void setAmt_price(String amt_price) {
        this.amt_price = amt_price;
    }

    public String getLoan_id() {
        return loan_id;
    }

    public void setLoan_id(String loan_id) {
        this.loan_id = loan_id;
    }

    public String getOriginal_creditor() {
        return original_creditor;
    }

    public void setOriginal_creditor(String original_creditor) {
        this.original_creditor = original_creditor;
    }

    /**
     * Lists all thirteen fields in declaration order with plain concatenation and prints null for
     * any field not yet set.
     */
    @Override
    public String toString() {
        return "TransferedModel [id=" + id + ", rate=" + rate + ", status_name=" + status_name + ", tatus=" + tatus
                + ", accept_date=" + accept_date + ", create_time=" + create_time + ", contract_number="
                + contract_number + ", amt_cptl_bal=" + amt_cptl_bal + ", accept_user=" + accept_user + ", period="
                + period + ", amt_price=" + amt_price + ", loan_id=" + loan_id + ", original_creditor="
                + original_creditor + "]";
    }


}
