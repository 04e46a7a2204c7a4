/*
 * Holds one coupon as eight plain strings. Nothing is converted. coupon_value and coupon_duration
 * stay text, so any arithmetic on them needs parsing where they are read. InvestRecordModel also
 * nests this type to attach a coupon to a bid.
 */
package com.torvanix.earhmony.model.coupon;

/**
 * 用户的一张优惠券（/user/queryCouponList）。
 */
public class CouponModel {
	private String coupon_id;
	private String coupon_type;
	private String coupon_name;
	/**
	 * Stored apart from coupon_value. This class never joins the two into one amount.
	 */
	private String coupon_unit;
	private String coupon_value;
	private String coupon_duration;
	/**
	 * Kept as raw text in whatever format was set. Comparing end_time with create_time or with the
	 * current time means parsing both first.
	 */
	private String end_time;
	private String create_time;

	public String getCoupon_id() {
		return coupon_id;
	}

	public void setCoupon_id(String coupon_id) {
		this.coupon_id = coupon_id;
	}

	public String getCoupon_type() {
		return coupon_type;
	}

	public void setCoupon_type(String coupon_type) {
		this.coupon_type = coupon_type;
	}

	public String getCoupon_name() {
		return coupon_name;
	}

	public void setCoupon_name(String coupon_name) {
		this.coupon_name = coupon_name;
	}

	public String getCoupon_unit() {
		return coupon_unit;
	}

	public void setCoupon_unit(String coupon_unit) {
		this.coupon_unit = coupon_unit;
	}

	public String getCoupon_value() {
		return coupon_value;
	}

	public void setCoupon_value(String coupon_value) {
		this.coupon_value = coupon_value;
	}

	public String getCoupon_duration() {
		return coupon_duration;
	}

	public void setCoupon_duration(String coupon_duration) {
		this.coupon_duration = coupon_duration;
	}

	public String getEnd_time() {
		return end_time;
	}

	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getCreate_time() {
		return create_time;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}
}
