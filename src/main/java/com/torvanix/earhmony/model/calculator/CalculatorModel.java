/*
 * Holds a calculator result: the profit as text plus TypeModel option lists for user levels and
 * payment methods.
 */
package com.torvanix.earhmony.model.calculator;

import com.torvanix.earhmony.model.TypeModel;

import java.util.List;

public class CalculatorModel {

	private String profit;
	private List<TypeModel> user_level;
	private List<TypeModel> pay_method;

	public String getProfit() {
		return profit;
	}

	public void setProfit(String profit) {
		this.profit = profit;
	}

	public List<TypeModel> getUser_level() {
		return user_level;
	}

	public void setUser_level(List<TypeModel> user_level) {
		this.user_level = user_level;
	}

	public List<TypeModel> getPay_method() {
		return pay_method;
	}

	public void setPay_method(List<TypeModel> pay_method) {
		this.pay_method = pay_method;
	}

	/**
	 * Lists print in brackets through List.toString; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "CalculatorModel [profit=" + profit + ", user_level=" + user_level + ", pay_method=" + pay_method + "]";
	}

}
