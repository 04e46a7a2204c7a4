/*
 * Holds one loan row as eleven strings. LoanListModel nests a list of them. Amounts, term, rates
 * and percent stay text, so progress bars or sorting must parse them. status and status_name pair
 * a machine code with its display label, like the same pair in TendeRecordModel and TransModel.
 */
package com.torvanix.earhmony.model.home;

/**
 * 借款标（首页和理财列表的一行）
 */
public class LoanModel {
	private String id;
	private String title;
	private String amt_loan;
	private String term;
	/**
	 * rate and reward_rate are separate values. This class never adds them together.
	 */
	private String rate;
	private String reward_rate;
	private String status;
	/**
	 * Not range-checked. Any value set is returned unchanged.
	 */
	private String percent;
	private String status_name;
	/**
	 * completed_time and tender_time are unparsed timestamps and may stay null if never set.
	 */
	private String completed_time;
	private String tender_time;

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

	public String getAmt_loan() {
		return amt_loan;
	}

	public void setAmt_loan(String amt_loan) {
		this.amt_loan = amt_loan;
	}

	public String getTerm() {
		return term;
	}

	public void setTerm(String term) {
		this.term = term;
	}

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}

	public String getReward_rate() {
		return reward_rate;
	}

	public void setReward_rate(String reward_rate) {
		this.reward_rate = reward_rate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getPercent() {
		return percent;
	}

	public void setPercent(String percent) {
		this.percent = percent;
	}

	public String getStatus_name() {
		return status_name;
	}

	public void setStatus_name(String status_name) {
		this.status_name = status_name;
	}

	public String getCompleted_time() {
		return completed_time;
	}

	public void setCompleted_time(String completed_time) {
		this.completed_time = completed_time;
	}

	public String getTender_time() {
		return tender_time;
	}

	public void setTender_time(String tender_time) {
		this.tender_time = tender_time;
	}
}
