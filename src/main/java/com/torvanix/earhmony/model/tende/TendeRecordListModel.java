/*
 * Combines a PageModel with a list of TendeRecordModel entries. The setters store the given
 * references without copying, so the getters return exactly those objects, or null if a setter was
 * never called.
 */
package com.torvanix.earhmony.model.tende;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 	<p>类名：TendeRecordListModel</p>
 * <p>功能：投标记录列表model</p>
 */

public class TendeRecordListModel {
    private PageModel page;
    private List<TendeRecordModel> lists;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public List<TendeRecordModel> getLists() {
        return lists;
    }

    public void setLists(List<TendeRecordModel> lists) {
        this.lists = lists;
    }

    @Override
    public String toString() {
        return "TendeRecordListModel [page=" + page + ", lists=" + lists + "]";
    }
}
