/*
 * Describes one coupon as three boolean flags and a cash amount kept as a string.
 */
package com.torvanix.earhmony.model.loanlist;

public class CouponModel {
	/**
	 * The explicit false matches Java's default, so a new instance starts with all three flags off
	 * and cash null.
	 */
	private boolean zhekou= false;
	private String cash;
	private boolean double_score= false;
	private boolean jiangli= false;
	public boolean isZhekou() {
		return zhekou;
	}
	public void setZhekou(boolean zhekou) {
		this.zhekou = zhekou;
	}
	public String getCash() {
		return cash;
	}
	public void setCash(String cash) {
		this.cash = cash;
	}
	public boolean isDouble_score() {
		return double_score;
	}
	public void setDouble_score(boolean double_score) {
		this.double_score = double_score;
	}
	public boolean isJiangli() {
		return jiangli;
	}
	public void setJiangli(boolean jiangli) {
		this.jiangli = jiangli;
	}
	@Override
	public String toString() {
		return "CouponModel [zhekou=" + zhekou + ", cash=" + cash
				+ ", double_score=" + double_score + ", jiangli=" + jiangli
				+ "]";
	}
}
