/*
 * Holds one funds-record row as five strings. balance, income and outlay are not parsed, so any
 * sum or comparison must convert them first.
 */
package com.torvanix.earhmony.model.funds;

/**
 * 一条资金记录。income、outlay 为 "0" 表示没有这一项。
 */
public class FundsRecordModel {
	private String type;
	private String balance;
	/**
	 * Either income or outlay can be the "0" placeholder. Test it before showing an amount.
	 */
	private String income;
	private String outlay;
	/**
	 * Raw timestamp text. This class does not check its format.
	 */
	private String create_time;

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getIncome() {
		return income;
	}

	public void setIncome(String income) {
		this.income = income;
	}

	public String getOutlay() {
		return outlay;
	}

	public void setOutlay(String outlay) {
		this.outlay = outlay;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
