/*
 * Holds the user profile. Every field is a string except finance, a nested FinanceModel that is
 * null until set. Counts such as bankcount and coupon_count stay text, so a zero test must parse
 * them or compare with "0". The escrow check reads UsrId and UsrCustId together.
 */
package com.torvanix.earhmony.model.user;

/**
 * 用户信息（/user/queryUserInfo）。UsrId、UsrCustId 都为空表示还没开通托管账户。
 */
public class UserInfoModel {
	private String username;
	private String score_bal;
	private FinanceModel finance;
	private String bankcount;
	private String coupon_count;
	/**
	 * Raw status text. This class does not say which values mean enabled.
	 */
	private String autobid_status;
	private String UsrId;
	private String UsrCustId;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getScore_bal() {
		return score_bal;
	}

	public void setScore_bal(String score_bal) {
		this.score_bal = score_bal;
	}

	public FinanceModel getFinance() {
		return finance;
	}

	public void setFinance(FinanceModel finance) {
		this.finance = finance;
	}

	public String getBankcount() {
		return bankcount;
	}

	public void setBankcount(String bankcount) {
		this.bankcount = bankcount;
	}

	public String getCoupon_count() {
		return coupon_count;
	}

	public void setCoupon_count(String coupon_count) {
		this.coupon_count = coupon_count;
	}

	public String getAutobid_status() {
		return autobid_status;
	}

	public void setAutobid_status(String autobid_status) {
		this.autobid_status = autobid_status;
	}

	public String getUsrId() {
		return UsrId;
	}

	public void setUsrId(String UsrId) {
		// The parameter shares the capitalised field's name, so the this. prefix is what makes the
		// assignment reach the field.
		this.UsrId = UsrId;
	}

	public String getUsrCustId() {
		return UsrCustId;
	}

	public void setUsrCustId(String UsrCustId) {
		this.UsrCustId = UsrCustId;
	}
}
