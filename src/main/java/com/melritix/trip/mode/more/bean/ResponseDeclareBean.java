/*
 * Server response for the declaration text: the base response fields plus a detail object holding
 * one declare string.
 */
package com.melritix.trip.mode.more.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

public class ResponseDeclareBean extends ResponseBaseBean {
	
	private declareDetail detail;

	public declareDetail getDetail() {
		return detail;
	}

	public void setDetail(declareDetail detail) {
		this.detail = detail;
	}

	/**
	 * The class is non-static, so every instance is bound to an enclosing ResponseDeclareBean.
	 */
	public class declareDetail{
		private String declare;

		public String getDeclare() {
			return declare;
		}

		public void setDeclare(String declare) {
			this.declare = declare;
		}
		
	}
}
