/*
 * Holds withdrawal data: the fee total and balance as strings, a list of BankModel entries and a
 * TypeModel list of types. Fields are set and read only through the plain accessors below.
 */
package com.torvanix.earhmony.model.drawcash;

import com.torvanix.earhmony.model.TypeModel;
import com.torvanix.earhmony.model.bank.BankModel;

import java.util.List;

public class DrawcashModel {
	/**
	 * feeTotal is the only camelCase field here, while the others use snake_case.
	 */
	private String feeTotal;
	private String balance;
	/**
	 * Getters hand back the stored lists themselves, not copies, so editing a returned list
	 * changes this model.
	 */
	private List<BankModel> bank_list;
	private List<TypeModel> type_list;

	public String getFeeTotal() {
		return feeTotal;
	}

	public void setFeeTotal(String feeTotal) {
		this.feeTotal = feeTotal;
	}

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public List<BankModel> getBank_list() {
		return bank_list;
	}

	public void setBank_list(List<BankModel> bank_list) {
		this.bank_list = bank_list;
	}

	public List<TypeModel> getType_list() {
		return type_list;
	}

	public void setType_list(List<TypeModel> type_list) {
		this.type_list = type_list;
	}

	@Override
	public String toString() {
		return "DrawcashModel [feeTotal=" + feeTotal + ", balance=" + balance + ", bank_list=" + bank_list
				+ ", type_list=" + type_list + "]";
	}

}
