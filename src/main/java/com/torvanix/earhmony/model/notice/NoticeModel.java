/*
 * Three strings for one news item. Nothing is validated, so the id used to build the detail
 * address is returned exactly as set.
 */
package com.torvanix.earhmony.model.notice;

/**
 * <p>类名：NoticeModel</p>
 * <p>功能：一条新闻或公告，id 用于拼接详情页地址</p>
 */
public class NoticeModel {

	private String id;
	private String title;
	private String add_time;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAdd_time() {
		return add_time;
	}

	public void setAdd_time(String add_time) {
		this.add_time = add_time;
	}
}
