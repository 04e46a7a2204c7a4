/*
 * Pairs a PageModel with a list of NoticeModel entries. The setter stores the list reference it is
 * given and getLists returns that same reference, so changes a caller makes to the list show up
 * through the model.
 */
package com.torvanix.earhmony.model.notice;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 	<p>类名：NoticeListModel</p>
 * <p>功能：公告</p>
 */

public class NoticeListModel {
    private PageModel page;
    private List<NoticeModel> lists;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public List<NoticeModel> getLists() {
        return lists;
    }

    public void setLists(List<NoticeModel> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "NoticeListModel [page=" + page + ", lists=" + lists + "]";
    }

}
