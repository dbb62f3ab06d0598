/*
 * Holds one plan-list search result: string flags and values, the selected date, a message, an
 * integer preDay and a list of SearchPlanListPlanBean plans. Each has a getter and setter, and
 * there is no logic.
 */
package com.melritix.trip.mode.busticket.bean;

import java.util.List;

public class ResponseBusTicketSearchPlanListBean {

	private String halfFlag;
	private String isJing;
	private String isLatePrice;
	/**
	 * maxTicketCount is text, so a limit check must parse it first, and a null or non-numeric
	 * value fails at that parse.
	 */
	private String maxTicketCount;
	private String msg;
	private String nowTime;
	private String orderFlag;
	/**
	 * The plans list is stored and handed back as the same reference, so changes through getPlans
	 * affect this bean; it is null until set.
	 */
	private List<SearchPlanListPlanBean> plans;
	private String selDate;
	private String tag;
	/**
	 * As an int, preDay reads 0 when never set, so an unset value cannot be told apart from an
	 * explicit 0.
	 */
	private int preDay;
	
	public String getHalfFlag() {
		return halfFlag;
	}

	public void setHalfFlag(String halfFlag) {
		this.halfFlag = halfFlag;
	}

	public String getIsJing() {
		return isJing;
	}

	public void setIsJing(String isJing) {
		this.isJing = isJing;
	}

	public String getIsLatePrice() {
		return isLatePrice;
	}

	public void setIsLatePrice(String isLatePrice) {
		this.isLatePrice = isLatePrice;
	}

	public String getMaxTicketCount() {
		return maxTicketCount;
	}

	public void setMaxTicketCount(String maxTicketCount) {
		this.maxTicketCount = maxTicketCount;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getNowTime() {
		return nowTime;
	}

	public void setNowTime(String nowTime) {
		this.nowTime = nowTime;
	}

	public String getOrderFlag() {
		return orderFlag;
	}

	public void setOrderFlag(String orderFlag) {
		this.orderFlag = orderFlag;
	}

	public List<SearchPlanListPlanBean> getPlans() {
		return plans;
	}

	public void setPlans(List<SearchPlanListPlanBean> plans) {
		this.plans = plans;
	}

	public String getSelDate() {
		return selDate;
	}

	public void setSelDate(String selDate) {
		this.selDate = selDate;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public int getPreDay() {
		return preDay;
	}

	public void setPreDay(int preDay) {
		this.preDay = preDay;
	}

}
