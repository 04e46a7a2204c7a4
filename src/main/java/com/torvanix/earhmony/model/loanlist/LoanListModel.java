/*
 * Holds one page of loans: a list of LoanModel rows plus a PageModel. Both references are null
 * until their setters run.
 */
package com.torvanix.earhmony.model.loanlist;

import com.torvanix.earhmony.model.PageModel;
import com.torvanix.earhmony.model.home.LoanModel;

import java.util.List;

/**
 * 投标列表的一页：lists和分页信息
 */
public class LoanListModel {
	private List<LoanModel> lists;
	private PageModel page;

	public List<LoanModel> getLists() {
		return lists;
	}
	public void setLists(List<LoanModel> lists) {
		this.lists = lists;
	}
	public PageModel getPage() {
		return page;
	}
	public void setPage(PageModel page) {
		this.page = page;
	}
}
