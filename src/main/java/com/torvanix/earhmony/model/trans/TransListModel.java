/*
 * Holds one page of TransModel rows with its PageModel. Both stay null until set.
 */
package com.torvanix.earhmony.model.trans;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 债权转让列表的一页：lists和分页信息
 */
public class TransListModel {
	private List<TransModel> lists;
	private PageModel page;

	public List<TransModel> getLists() {
		return lists;
	}
	public void setLists(List<TransModel> lists) {
		this.lists = lists;
	}
	public PageModel getPage() {
		return page;
	}
	public void setPage(PageModel page) {
		this.page = page;
	}
}
