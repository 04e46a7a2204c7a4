/*
 * Groups a PageModel with a list of PaymentModel records. Both are kept as the references passed
 * to the setters, and either stays null if its setter is never called.
 */
package com.torvanix.earhmony.model.tende;

import com.torvanix.earhmony.model.PageModel;

import java.util.List;

/**
 * 	<p>类名：PaymentListModel</p>
 * <p>功能：还款列表</p>
 */

public class PaymentListModel {

    private PageModel page;
    private List<PaymentModel> lists;

    public PageModel getPage() {
        return page;
    }

    public void setPage(PageModel page) {
        this.page = page;
    }

    public List<PaymentModel> getLists() {
        return lists;
    }

    public void setLists(List<PaymentModel> lists) {
        this.lists = lists;
    }

    /**
     * The entries are printed by the list's own toString.
     */
    @Override
    public String toString() {
        return "PaymentListModel [page=" + page + ", lists=" + lists + "]";
    }
}
