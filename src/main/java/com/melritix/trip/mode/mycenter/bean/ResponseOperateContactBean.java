/*
 * Plain holder for that tag, which is compared as a string rather than a boolean.
 */
package com.melritix.trip.mode.mycenter.bean;

/**
 * 修改、删除联系人的应答：tag 为 "true" 表示成功。
 */
public class ResponseOperateContactBean {
	private String tag;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}
}
