/*
 * Carries two deal figures as strings, one for the current month and one total, with no arithmetic
 * linking them. HomeDataModel holds one of these.
 */
package com.torvanix.earhmony.model.home;

/**
 * 平台金融
 */
public class PlatformFinanceModel{
	private String deal_this_month;
	private String total_deal;

	public String getDeal_this_month() {
		return deal_this_month;
	}

	public void setDeal_this_month(String deal_this_month) {
		this.deal_this_month = deal_this_month;
	}

	public String getTotal_deal() {
		return total_deal;
	}

	public void setTotal_deal(String total_deal) {
		this.total_deal = total_deal;
	}

	@Override
	public String toString() {
		return "PlatformFinanceModel [deal_this_month=" + deal_this_month
				+ ", total_deal=" + total_deal + "]";
	}
	
}
