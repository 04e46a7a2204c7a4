/*
 * Holds nine platform-wide money figures, all as strings, so each amount is kept exactly as set
 * and nothing here parses, sums or checks them. Every field has a plain getter and setter with no
 * side effects, and toString lists them all.
 */
package com.torvanix.earhmony.model.home;

/**
 * 平台资金
 */
@SuppressWarnings("serial")
public class PlatformDataModel {
	/**
	 * Unset fields stay null, so a caller that reads a figure as a number must handle null and
	 * non-numeric text itself.
	 */
	private String amt_trans_last_month;
	private String amt_trans_today;
	private String amt_guarantee_bal;
	private String amt_trans_yesterday;//昨日交易总额
	private String bad_debt;//坏账金额
	private String be_overdue;//逾期金额
	private String amt_intr_accu;//P2P累计利息
	private String amt_trans_accu;//P2P累计交易
	private String amt_trans_month;//P2P当月交易
	
	/**
	 * Accessor names follow the underscored field names, so the getter for amt_trans_last_month is
	 * getAmt_trans_last_month.
	 */
	public String getAmt_trans_last_month() {
		return amt_trans_last_month;
	}
	public void setAmt_trans_last_month(String amt_trans_last_month) {
		this.amt_trans_last_month = amt_trans_last_month;
	}
	public String getAmt_trans_today() {
		return amt_trans_today;
	}
	public void setAmt_trans_today(String amt_trans_today) {
		this.amt_trans_today = amt_trans_today;
	}
	public String getAmt_guarantee_bal() {
		return amt_guarantee_bal;
	}
	public void setAmt_guarantee_bal(String amt_guarantee_bal) {
		this.amt_guarantee_bal = amt_guarantee_bal;
	}
	public String getAmt_trans_yesterday() {
		return amt_trans_yesterday;
	}
	public void setAmt_trans_yesterday(String amt_trans_yesterday) {
		this.amt_trans_yesterday = amt_trans_yesterday;
	}
	public String getBad_debt() {
		return bad_debt;
	}
	public void setBad_debt(String bad_debt) {
		this.bad_debt = bad_debt;
	}
	public String getBe_overdue() {
		return be_overdue;
	}
	public void setBe_overdue(String be_overdue) {
		this.be_overdue = be_overdue;
	}
	public String getAmt_intr_accu() {
		return amt_intr_accu;
	}
	public void setAmt_intr_accu(String amt_intr_accu) {
		this.amt_intr_accu = amt_intr_accu;
	}
	public String getAmt_trans_accu() {
		return amt_trans_accu;
	}
	public void setAmt_trans_accu(String amt_trans_accu) {
		this.amt_trans_accu = amt_trans_accu;
	}
	public String getAmt_trans_month() {
		return amt_trans_month;
	}
	public void setAmt_trans_month(String amt_trans_month) {
		this.amt_trans_month = amt_trans_month;
	}
	@Override
	public String toString() {
		// Prints all nine fields in declaration order and shows each null as "null". For example,
		// an unset amt_trans_today appears as amt_trans_today=null.
		return "PlatformDataModel [amt_trans_last_month="
				+ amt_trans_last_month + ", amt_trans_today="
				+ amt_trans_today + ", amt_guarantee_bal=" + amt_guarantee_bal
				+ ", amt_trans_yesterday=" + amt_trans_yesterday
				+ ", bad_debt=" + bad_debt + ", be_overdue=" + be_overdue
				+ ", amt_intr_accu=" + amt_intr_accu + ", amt_trans_accu="
				+ amt_trans_accu + ", amt_trans_month=" + amt_trans_month + "]";
	}
}
