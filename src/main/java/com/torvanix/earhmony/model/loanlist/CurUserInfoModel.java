/*
 * Holds the current user's balance, tender limits, new_invest and two yes/no flags.
 * LoanDetailModel embeds one of these as current_user_info.
 */
package com.torvanix.earhmony.model.loanlist;

public class CurUserInfoModel {
	/**
	 * Amounts are strings, so nothing here checks that min_tender is at most max_tender or that
	 * balance covers either.
	 */
	private String balance;
	private boolean is_need_recharge;
	private String min_tender;
	private boolean is_newhand;
	private String new_invest;
	private String max_tender;
	public String getBalance() {
		return balance;
	}
	public String getMax_tender() {
		return max_tender;
	}
	public void setMax_tender(String max_tender) {
		this.max_tender = max_tender;
	}
	public void setBalance(String balance) {
		this.balance = balance;
	}
	public String getMin_tender() {
		return min_tender;
	}
	public void setMin_tender(String min_tender) {
		this.min_tender = min_tender;
	}
	public String getNew_invest() {
		return new_invest;
	}
	public void setNew_invest(String new_invest) {
		this.new_invest = new_invest;
	}
	/**
	 * Boolean fields named is_… get getters named isIs_…, because the accessor puts "is" in front
	 * of the full field name.
	 */
	public boolean isIs_need_recharge() {
		return is_need_recharge;
	}
	public void setIs_need_recharge(boolean is_need_recharge) {
		this.is_need_recharge = is_need_recharge;
	}
	public boolean isIs_newhand() {
		return is_newhand;
	}
	public void setIs_newhand(boolean is_newhand) {
		this.is_newhand = is_newhand;
	}
	@Override
	public String toString() {
		// Lists max_tender first, which differs from the field order, so read output by label
		// rather than by position.
		return "CurUserInfoModel [max_tender=" + max_tender + ", balance="
				+ balance + ", is_need_recharge=" + is_need_recharge
				+ ", min_tender=" + min_tender + ", is_newhand=" + is_newhand
				+ ", new_invest=" + new_invest + "]";
	}
}
