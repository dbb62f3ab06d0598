/*
 * Immutable pair of a row title and its value text, shown as the two columns of one list row.
 */
package com.melritix.trip.mode.mycenter.bean;

/**
 * 列表中的一行：左边的标题和右边的说明文字。
 */
public class AdapterBean {
	private String title;
	private String value;

	public AdapterBean(String title, String value) {
		this.title = title;
		this.value = value;
	}

	public String getTitle() {
		return title;
	}

	public String getValue() {
		return value;
	}
}
