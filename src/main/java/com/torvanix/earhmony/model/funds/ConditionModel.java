/*
 * Option holder that keeps the code sent with the request apart from the name shown to the user.
 */
package com.torvanix.earhmony.model.funds;

/**
 * 筛选条件：name 显示，code 随列表请求发送。
 */
public class ConditionModel {
	private String code;
	private String name;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
