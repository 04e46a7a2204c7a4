/*
 * Wraps one page of TransferedModel rows with its PageModel. Both references stay null until set,
 * and nothing here checks their sizes against each other.
 */
package com.torvanix.earhmony.model.myTransfer;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 	<p>类名：TransferedListModel</p>
 * <p>功能：已转让/承接中债权列表model</p>
 */

public class TransferedListModel {
    private PageModel page;
    private List<TransferedModel> lists;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public List<TransferedModel> getLists() {
        return lists;
    }

    public void setLists(List<TransferedModel> lists) {
        this.lists = lists;
    }
}
