/*
 * Mutable name-and-flag pair. The flag starts as false until setDetailFlag is called.
 */
package com.melritix.trip.mode.busticket.bean;

/**
 * 筛选页的一行：显示的名称和是否勾选。
 */
public class DetailBean {
	private String detailName;
	private boolean detailFlag;

	public String getDetailName() {
		return detailName;
	}

	public void setDetailName(String detailName) {
		this.detailName = detailName;
	}

	public boolean isDetailFlag() {
		return detailFlag;
	}

	public void setDetailFlag(boolean detailFlag) {
		this.detailFlag = detailFlag;
	}
}
