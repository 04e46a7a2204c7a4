/*
 * Pairs one page descriptor with the list of funds records shown on that page. It is a plain
 * holder, and no logic links the two fields.
 */
package com.torvanix.earhmony.model.funds;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 资金管理列表明细b
 */
@SuppressWarnings("serial")
public class FundsRecordListModel {
	private PageModel page;
    private List<FundsRecordModel> lists;            
	public PageModel getPage() {
		return page;
	}
	public void setPage(PageModel page) {
		this.page = page;
	}
	public List<FundsRecordModel> getLists() {
		return lists;
	}
	public void setLists(List<FundsRecordModel> lists) {
		this.lists = lists;
	}
	@Override
	public String toString() {
		// A null page or list prints as "null", and the list prints through each record's own
		// toString.
		return "FundsRecordListModel [page=" + page + ", lists=" + lists + "]";
	}
}
