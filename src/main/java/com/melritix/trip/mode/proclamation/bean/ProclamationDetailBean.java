/*
 * Extends the common flag and msg with a news object whose CONTENT holds the HTML body.
 */
package com.melritix.trip.mode.proclamation.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

/**
 * 公告详情：{"flag":"1","msg":"","news":{"CONTENT":"<html…>"}}
 */
public class ProclamationDetailBean extends ResponseBaseBean {

	private News news;

	public News getNews() {
		return news;
	}

	public static class News {
		/**
		 * Named in capitals to match the response key CONTENT.
		 */
		private String CONTENT;

		public String getCONTENT() {
			return CONTENT;
		}
	}
}
