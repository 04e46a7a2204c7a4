/*
 * Plain holder for one bank card as three strings. Nothing is checked or masked here, so card
 * keeps whatever full value is set.
 */
package com.torvanix.earhmony.model.bank;

/**
 * 银行卡：bank 为银行代码，card 为完整卡号，id 为提现时提交的 bank_id。
 */
public class BankModel {
	private String id;
	private String bank;
	private String card;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getBank() {
		return bank;
	}

	public void setBank(String bank) {
		this.bank = bank;
	}

	public String getCard() {
		return card;
	}

	public void setCard(String card) {
		this.card = card;
	}
}
