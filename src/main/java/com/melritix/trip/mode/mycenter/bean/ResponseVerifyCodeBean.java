/*
 * Plain holder for the three response values, filled through the setters.
 */
package com.melritix.trip.mode.mycenter.bean;

/**
 * 获取修改手机号验证码的应答：tag 为 "true" 表示已发送，count 为该手机今天此前已获取的次数（大于 2 即已满），msg 为提示。
 */
public class ResponseVerifyCodeBean {
	private String tag;
	private String msg;
	/**
	 * A primitive int, so it reads 0 when never set; a count of 3, for example, is past the limit
	 * of 2.
	 */
	private int count;

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
