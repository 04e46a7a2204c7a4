/*
 * Holds one record of five string fields with getters, setters and a toString, and does no parsing
 * or validation. amt_bx and amt_reward are kept as text, so the caller must convert them before
 * adding them up.
 */
package com.torvanix.earhmony.model.tende;

/**
 * 	<p>类名：PaymentModel</p>
 * <p>功能：还款model</p>
 */

public class PaymentModel {

    /**
     * id is independent of contract_number. Nothing here stops two records from sharing the same
     * contract_number.
     */
    private String id;
    private String amt_bx;                // 待还金额
    private String contract_number;        // 合同号
    private String amt_reward;            // 奖励
    private String repayment_time;        // 还款时间

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAmt_bx() {
        return amt_bx;
    }

    public void setAmt_bx(String amt_bx) {
        this.amt_bx = amt_bx;
    }

    public String getContract_number() {
        return contract_number;
    }

    public void setContract_number(String contract_number) {
        this.contract_number = contract_number;
    }

    public String getAmt_reward() {
        return amt_reward;
    }

    public void setAmt_reward(String amt_reward) {
        this.amt_reward = amt_reward;
    }

    public String getRepayment_time() {
        return repayment_time;
    }

    public void setRepayment_time(String repayment_time) {
        this.repayment_time = repayment_time;
    }

    /**
     * Prints all five fields in declaration order and shows null for unset ones.
     */
    @Override
    public String toString() {
        return "PaymentModel [id=" + id + ", amt_bx=" + amt_bx + ", contract_number=" + contract_number
                + ", amt_reward=" + amt_reward + ", repayment_time=" + repayment_time + "]";
    }
}
