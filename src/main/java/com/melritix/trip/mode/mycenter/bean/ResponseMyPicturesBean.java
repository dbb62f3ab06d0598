/*
 * Plain holder; tag is compared as text, and the entries of picList are untyped Objects that
 * callers cast themselves.
 */
package com.melritix.trip.mode.mycenter.bean;

import java.util.List;

/**
 * 我的照片的应答：tag 为 "true" 表示成功，picList 为照片列表。
 */
public class ResponseMyPicturesBean {
	private String tag;
	private List<Object> picList;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public List<Object> getPicList() {
		return picList;
	}

	public void setPicList(List<Object> picList) {
		this.picList = picList;
	}
}
