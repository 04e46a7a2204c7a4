/*
 * Holds one listing of the transfer market as nine strings. Prices, balance, rate and period stay
 * text. The check for whether a listing can be accepted is a string comparison of status, while
 * status_name is only for display.
 */
package com.torvanix.earhmony.model.trans;

/**
 * 债权转让市场的一条转让
 */
public class TransModel {
	private String id;//编号
	private String contract_number;//合同编号
	private String rate;//利率
	private String period;//期限(月)
	/**
	 * amt_cptl_bal and amt_price are independent strings. Nothing here computes a discount or
	 * premium between them.
	 */
	private String amt_cptl_bal;//本金余额
	private String amt_price;//转让价格
	private String accept_date;//承接日期
	/**
	 * A case-sensitive match against "new" is what marks a listing as acceptable. Any other value,
	 * or null, is not.
	 */
	private String status;//状态，new可承接
	private String status_name;//状态名

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContract_number() {
		return contract_number;
	}
	public void setContract_number(String contract_number) {
		this.contract_number = contract_number;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getPeriod() {
		return period;
	}
	public void setPeriod(String period) {
		this.period = period;
	}
	public String getAmt_cptl_bal() {
		return amt_cptl_bal;
	}
	public void setAmt_cptl_bal(String amt_cptl_bal) {
		this.amt_cptl_bal = amt_cptl_bal;
	}
	public String getAmt_price() {
		return amt_price;
	}
	public void setAmt_price(String amt_price) {
		this.amt_price = amt_price;
	}
	public String getAccept_date() {
		return accept_date;
	}
	public void setAccept_date(String accept_date) {
		this.accept_date = accept_date;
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
}
