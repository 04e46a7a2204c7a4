/*
 * Holds one bid record: amount, bidder, time, whether the bid was automatic, and an optional
 * nested coupon. The coupon reference stays null until setCoupon is called.
 */
package com.torvanix.earhmony.model.loanlist;

/**
 * 投标记录
 */
public class InvestRecordModel {
	private String money;
	private String username;
	private String create_time;
	/**
	 * A primitive boolean, so it defaults to false (manual) when never set.
	 */
	private boolean type;//true自动投标 false手动投标
	private CouponModel coupon;

	public String getMoney() {
		return money;
	}
	public void setMoney(String money) {
		this.money = money;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getCreate_time() {
		return create_time;
	}
	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
	public boolean isType() {
		return type;
	}
	public void setType(boolean type) {
		this.type = type;
	}
	public CouponModel getCoupon() {
		return coupon;
	}
	public void setCoupon(CouponModel coupon) {
		this.coupon = coupon;
	}
}
