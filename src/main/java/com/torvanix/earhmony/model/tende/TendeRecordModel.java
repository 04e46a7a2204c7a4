/*
 * Holds one bid record as seven strings. money and expectIntr are not parsed, so any totals need a
 * numeric conversion first. status carries the code that logic should test, and status_name only
 * the text for display.
 */
package com.torvanix.earhmony.model.tende;

/**
 * 	<p>类名：TendeRecordModel</p>
 * <p>功能：投标记录model</p>
 */

public class TendeRecordModel {

    private String id;
    private String money;              // 投资金额
    /**
     * Kept separate from money. This class never derives one from the other.
     */
    private String expectIntr;         // 预期收益
    private String loan_title;         // 借款标题
    private String status;             // 状态代码
    private String status_name;        // 状态名称
    /**
     * Raw timestamp text with no format check.
     */
    private String create_time;        // 投标时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getExpectIntr() {
        return expectIntr;
    }

    public void setExpectIntr(String expectIntr) {
        this.expectIntr = expectIntr;
    }

    public String getLoan_title() {
        return loan_title;
    }

    public void setLoan_title(String loan_title) {
        this.loan_title = loan_title;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}
