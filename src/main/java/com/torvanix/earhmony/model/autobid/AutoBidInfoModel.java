/*
 * Holds one auto-bid setting together with TypeModel option lists for loan type, repay method and
 * invest type. All single values, including balance and the month and money bounds, are strings,
 * so callers parse them before any arithmetic or comparison, since text order puts "10" before
 * "9". The class only stores what it is given; it applies no defaults and checks nothing.
 */
package com.torvanix.earhmony.model.autobid;

import com.torvanix.earhmony.model.TypeModel;

import java.util.List;

public class AutoBidInfoModel {

	/**
	 * Selected loan type, held as text; it pairs by name with loan_type_list below.
	 */
	private String loan_type;
	private String repay_method;
	private String status;
	private String invest_type;
	/**
	 * month_min and month_max bound the term and money_min and money_max the amount; the setters
	 * take any string, so min and max order is up to the caller.
	 */
	private String month_min;
	private String id;
	private String balance;
	/**
	 * rank and rank_total are both strings; showing one against the other needs both parsed first.
	 */
	private String rank;
	private String month_max;
	private String money_min;
	private String money_max;

	/**
	 * These lists stay null until set, and the getters return the stored list itself, not a copy,
	 * so changes made through a returned list alter this model.
	 */
	private List<TypeModel> invest_type_list;
	private List<TypeModel> repay_method_list;
	private List<TypeModel> loan_type_list;
	private String rank_total;
	
	public String getLoan_type() {
		return loan_type;
	}

	public void setLoan_type(String loan_type) {
		this.loan_type = loan_type;
	}

	public String getRepay_method() {
		return repay_method;
	}

	public void setRepay_method(String repay_method) {
		this.repay_method = repay_method;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getInvest_type() {
		return invest_type;
	}

	public void setInvest_type(String invest_type) {
		this.invest_type = invest_type;
	}

	public String getMonth_min() {
		return month_min;
	}

	public void setMonth_min(String month_min) {
		this.month_min = month_min;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getRank() {
		return rank;
	}

	public void setRank(String rank) {
		this.rank = rank;
	}

	public String getMonth_max() {
		return month_max;
	}

	public void setMonth_max(String month_max) {
		this.month_max = month_max;
	}

	public String getMoney_min() {
		return money_min;
	}

	public void setMoney_min(String money_min) {
		this.money_min = money_min;
	}

	public String getMoney_max() {
		return money_max;
	}

	public void setMoney_max(String money_max) {
		this.money_max = money_max;
	}

	public List<TypeModel> getInvest_type_list() {
		return invest_type_list;
	}

	public void setInvest_type_list(List<TypeModel> invest_type_list) {
		this.invest_type_list = invest_type_list;
	}

	public List<TypeModel> getRepay_method_list() {
		return repay_method_list;
	}

	public void setRepay_method_list(List<TypeModel> repay_method_list) {
		this.repay_method_list = repay_method_list;
	}

	public List<TypeModel> getLoan_type_list() {
		return loan_type_list;
	}

	public void setLoan_type_list(List<TypeModel> loan_type_list) {
		this.loan_type_list = loan_type_list;
	}

	public String getRank_total() {
		return rank_total;
	}

	public void setRank_total(String rank_total) {
		this.rank_total = rank_total;
	}

	/**
	 * Each list prints through its own toString, so TypeModel's format decides how the options
	 * look.
	 */
	@Override
	public String toString() {
		return "AutoBidInfoModel [loan_type=" + loan_type + ", repay_method=" + repay_method + ", status=" + status
				+ ", invest_type=" + invest_type + ", month_min=" + month_min + ", id=" + id + ", balance=" + balance
				+ ", rank=" + rank + ", month_max=" + month_max + ", money_min=" + money_min + ", money_max="
				+ money_max + ", invest_type_list=" + invest_type_list + ", repay_method_list=" + repay_method_list
				+ ", loan_type_list=" + loan_type_list + ", rank_total=" + rank_total + "]";
	}
}
