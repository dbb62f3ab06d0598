/*
 * Carries a registration outcome: tag is true on success, and msg holds the failure message.
 */
package com.melritix.trip.mode.user.bean;

public class RegisterResultBean {
	
	/**
	 * 描述：是否注册成功，true为正确
	 */
	private boolean tag;
	/**
	 * 描述：注册失败的消息
	 */
	private String msg;
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public boolean isTag() {
		return tag;
	}
	public void setTag(boolean tag) {
		this.tag = tag;
	}
	
	
}
