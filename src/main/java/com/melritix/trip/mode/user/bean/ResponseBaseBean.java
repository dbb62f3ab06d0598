/*
 * Base class extended by response beans such as LoginBaWangFenBean and ProclamationListBean, which
 * inherit these four string fields.
 */
package com.melritix.trip.mode.user.bean;

/**
 * 接口应答的公共部分：flag 为 "1" 表示成功，msg 为提示；分页接口另有 page 和 totalPage。
 */
public class ResponseBaseBean {
	private String flag;
	private String msg;
	/**
	 * All four fields are strings, so page numbers must be parsed before use, e.g. page "2" of
	 * totalPage "3".
	 */
	private String page;
	private String totalPage;

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPage() {
		return page;
	}

	public void setPage(String page) {
		this.page = page;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}
}
