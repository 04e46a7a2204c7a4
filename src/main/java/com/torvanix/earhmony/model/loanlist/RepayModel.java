/*
 * Pairs a repayment time with a bx value, both strings kept as set. LoanDetailModel's repay_list
 * holds these.
 */
package com.torvanix.earhmony.model.loanlist;

public class RepayModel {
	private String repayment_time;
	private String bx;
	
	public String getRepayment_time() {
		return repayment_time;
	}
	public void setRepayment_time(String repayment_time) {
		this.repayment_time = repayment_time;
	}
	public String getBx() {
		return bx;
	}
	public void setBx(String bx) {
		this.bx = bx;
	}
	@Override
	public String toString() {
		// Prints both fields and shows an unset one as "null".
		return "RepayModel [repayment_time=" + repayment_time + ", bx=" + bx
				+ "]";
	}
	
}
