/*
 * Wraps one page of TransferableModel rows with its PageModel. Both references stay null until
 * set, and nothing here checks their sizes against each other.
 */
package com.torvanix.earhmony.model.myTransfer;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 	<p>类名：TransferableListModel</p>
 * <p>功能：可转让债权列表model</p>
 */

public class TransferableListModel {
    private PageModel page;
    private List<TransferableModel> lists;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public List<TransferableModel> getLists() {
        return lists;
    }

    public void setLists(List<TransferableModel> lists) {
        this.lists = lists;
    }
}
