/*
 * Groups the home screen's data: a list of ad images, a list of loans, and one
 * PlatformFinanceModel of deal figures. The setters store the given lists and object as they are,
 * with no copying or checks.
 */
package com.torvanix.earhmony.model.home;

import java.util.List;

/**
 * 首页
 */
public class HomeDataModel {
	private List<ImageModel> adimages_list;
	private List<LoanModel> loan_list;
	private PlatformFinanceModel platform_finance;
	public List<ImageModel> getAdimages_list() {
		return adimages_list;
	}
	public void setAdimages_list(List<ImageModel> adimages_list) {
		this.adimages_list = adimages_list;
	}
	public List<LoanModel> getLoan_list() {
		return loan_list;
	}
	public void setLoan_list(List<LoanModel> loan_list) {
		this.loan_list = loan_list;
	}
	public PlatformFinanceModel getPlatform_finance() {
		return platform_finance;
	}
	public void setPlatform_finance(PlatformFinanceModel platform_finance) {
		this.platform_finance = platform_finance;
	}
	@Override
	public String toString() {
		// Null fields print as "null", and platform_finance prints through PlatformFinanceModel's
		// two-field toString.
		return "HomeDataModel [adimages_list=" + adimages_list + ", loan_list="
				+ loan_list + ", platform_finance=" + platform_finance + "]";
	}
}
