/*
 * Mutable holder for one option. Each value passes through its setter unchanged, and nothing is
 * validated. name and code start as null and check starts as false.
 */
package com.torvanix.earhmony.model;

/**
 * 一个可选项：显示的名称和提交的代码；check 记录多选列表里是否选中。
 */
public class TypeModel {
	private String name;
	private String code;
	/**
	 * Defaults to false, so a newly built option counts as unselected until setCheck(true) is
	 * called.
	 */
	private boolean check;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public boolean isCheck() {
		return check;
	}

	public void setCheck(boolean check) {
		this.check = check;
	}
}
