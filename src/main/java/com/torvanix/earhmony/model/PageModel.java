/*
 * Carries paging information as plain fields with getters and setters: current, previous and next
 * page numbers, page count, items per page and total item count. limit and is_page are strings
 * while the page numbers are ints, so an unset int reads as 0 and an unset string as null. No
 * method checks that the numbers agree, such as the current page being within page_count.
 */
package com.torvanix.earhmony.model;

public class PageModel {
	
	private String limit;
	private int page_current;
	private int page_count;
	private int page_prev;
	private int page_per;
	private String is_page;
	private int page_nex;
	private int lists_count;
	
	public String getLimit() {
		return limit;
	}
	public void setLimit(String limit) {
		this.limit = limit;
	}
	public int getPage_current() {
		return page_current;
	}
	public void setPage_current(int page_current) {
		this.page_current = page_current;
	}
	public int getPage_count() {
		return page_count;
	}
	public void setPage_count(int page_count) {
		this.page_count = page_count;
	}
	public int getPage_prev() {
		return page_prev;
	}
	public void setPage_prev(int page_prev) {
		this.page_prev = page_prev;
	}
	public int getPage_per() {
		return page_per;
	}
	public void setPage_per(int page_per) {
		this.page_per = page_per;
	}
	public String getIs_page() {
		return is_page;
	}
	public void setIs_page(String is_page) {
		this.is_page = is_page;
	}
	public int getPage_nex() {
		return page_nex;
	}
	public void setPage_nex(int page_nex) {
		this.page_nex = page_nex;
	}
	public int getLists_count() {
		return lists_count;
	}
	public void setLists_count(int lists_count) {
		this.lists_count = lists_count;
	}
	/**
	 * Lists every field for logging; null strings print as the word null.
	 */
	@Override
	public String toString() {
		return "PageModel [limit=" + limit + ", page_current=" + page_current + ", page_count=" + page_count
				+ ", page_prev=" + page_prev + ", page_per=" + page_per + ", is_page=" + is_page + ", page_nex="
				+ page_nex + ", lists_count=" + lists_count + "]";
	}
	
}
