/*
 * Holds everything shown for one loan listing: its terms and amounts, status, the current user's
 * info, and lists of investments, repayments and picture strings. All amounts and most flags are
 * strings kept as set, and server_time is the only number. Getters return the stored lists and
 * objects themselves, so a caller that changes a returned list also changes this model.
 */
package com.torvanix.earhmony.model.loanlist;

import java.util.List;

/**
 * 标的详情
 */
public class LoanDetailModel {
	private String id;
    private String title;
    private String rate;
    private String status_name;
    private String description;
    private String is_weixin;
    /**
     * Elements keep whatever order the setter's caller supplied, because no sorting happens here.
     */
    private List<InvestRecordModel> invest_list;
    private String tender_time;
    private String second_tender;
    private String status;
    private List<RepayModel> repay_list;
    /**
     * This is_newhand is a string flag, while CurUserInfoModel keeps its own is_newhand as a
     * boolean. The two are separate fields, and nothing here keeps them in step.
     */
    private String is_newhand;//1满足0不满足
    private String reward_rate;
    private String pay_method;
    private String term;
    private String amt_loan;
    private String loaner;
    private CurUserInfoModel current_user_info;
    /**
     * An int defaults to 0 when never set, unlike the string fields, which default to null. Code
     * reading this field cannot tell an unset time from a real 0.
     */
    private int server_time;//时间戳
    private String appoint;
    /**
     * Holds plain strings rather than image models, unlike HomeDataModel's ad image list.
     */
    private List<String> pic_list;
    private String amt_loan_bal;
    private String raise;
    private String percent;
    private String usefund;
    private String type;
    
	/**
	 * The accessors appear in a different order from the fields, but each one reads or writes only
	 * its own field.
	 */
	public String getPercent() {
		return percent;
	}
	public void setPercent(String percent) {
		this.percent = percent;
	}
	public String getRaise() {
		return raise;
	}
	public void setRaise(String raise) {
		this.raise = raise;
	}
	public String getAmt_loan_bal() {
		return amt_loan_bal;
	}
	public void setAmt_loan_bal(String amt_loan_bal) {
		this.amt_loan_bal = amt_loan_bal;
	}
	public List<String> getPic_list() {
		return pic_list;
	}
	public void setPic_list(List<String> pic_list) {
		this.pic_list = pic_list;
	}
	public String getAppoint() {
		return appoint;
	}
	public void setAppoint(String appoint) {
		this.appoint = appoint;
	}
	/**
	 * Returns the embedded user info object itself, or null when none was set.
	 */
	public CurUserInfoModel getCurrent_user_info() {
		return current_user_info;
	}
	public void setCurrent_user_info(CurUserInfoModel current_user_info) {
		this.current_user_info = current_user_info;
	}
	public String getUsefund() {
		return usefund;
	}
	public void setUsefund(String usefund) {
		this.usefund = usefund;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getRate() {
		return rate;
	}
	public void setRate(String rate) {
		this.rate = rate;
	}
	public String getStatus_name() {
		return status_name;
	}
	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getIs_weixin() {
		return is_weixin;
	}
	public void setIs_weixin(String is_weixin) {
		this.is_weixin = is_weixin;
	}
	public List<InvestRecordModel> getInvest_list() {
		return invest_list;
	}
	public void setInvest_list(List<InvestRecordModel> invest_list) {
		this.invest_list = invest_list;
	}
	public String getTender_time() {
		return tender_time;
	}
	public void setTender_time(String tender_time) {
		this.tender_time = tender_time;
	}
	public String getSecond_tender() {
		return second_tender;
	}
	public void setSecond_tender(String second_tender) {
		this.second_tender = second_tender;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	/**
	 * Returns the stored list itself, and each element is a RepayModel holding a repayment time
	 * and a bx value.
	 */
	public List<RepayModel> getRepay_list() {
		return repay_list;
	}
	public void setRepay_list(List<RepayModel> repay_list) {
		this.repay_list = repay_list;
	}
	public String getIs_newhand() {
		return is_newhand;
	}
	public void setIs_newhand(String is_newhand) {
		this.is_newhand = is_newhand;
	}
	public String getReward_rate() {
		return reward_rate;
	}
	public void setReward_rate(String reward_rate) {
		this.reward_rate = reward_rate;
	}
	public String getPay_method() {
		return pay_method;
	}
	public void setPay_method(String pay_method) {
		this.pay_method = pay_method;
	}
	public String getTerm() {
		return term;
	}
	public void setTerm(String term) {
		this.term = term;
	}
	public String getAmt_loan() {
		return amt_loan;
	}
	public void setAmt_loan(String amt_loan) {
		this.amt_loan = amt_loan;
	}
	public String getLoaner() {
		return loaner;
	}
	public void setLoaner(String loaner) {
		this.loaner = loaner;
	}
	public int getServer_time() {
		return server_time;
	}
	public void setServer_time(int server_time) {
		this.server_time = server_time;
	}
	@Override
	public String toString() {
		// Prints all 26 fields. current_user_info prints through CurUserInfoModel's toString and
		// repay_list through each RepayModel's, so the output grows with the number of repayments
		// and investments.
		return "LoanDetailModel [percent=" + percent + ", raise=" + raise
				+ ", amt_loan_bal=" + amt_loan_bal + ", pic_list=" + pic_list
				+ ", appoint=" + appoint + ", current_user_info="
				+ current_user_info + ", usefund=" + usefund + ", type="
				+ type + ", id=" + id + ", title=" + title + ", rate=" + rate
				+ ", status_name=" + status_name + ", description="
				+ description + ", is_weixin=" + is_weixin + ", invest_list="
				+ invest_list + ", tender_time=" + tender_time
				+ ", second_tender=" + second_tender + ", status=" + status
				+ ", repay_list=" + repay_list + ", is_newhand=" + is_newhand
				+ ", reward_rate=" + reward_rate + ", pay_method=" + pay_method
				+ ", term=" + term + ", amt_loan=" + amt_loan + ", loaner="
				+ loaner + ", server_time=" + server_time + "]";
	}
}
