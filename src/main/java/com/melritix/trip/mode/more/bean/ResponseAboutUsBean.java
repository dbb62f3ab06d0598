/*
 * Parsed about-us response: the inherited fields plus a detail object with three strings. Detail
 * fields have getters only; the whole object is replaced through setDetail.
 */
package com.melritix.trip.mode.more.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

/**
 * 关于我们：{"flag":"1","msg":"","detail":{"aboutUs":"…","tel":"…","website":"…"}}
 */
public class ResponseAboutUsBean extends ResponseBaseBean {

	private AboutUsDetail detail;

	public AboutUsDetail getDetail() {
		return detail;
	}

	public void setDetail(AboutUsDetail detail) {
		this.detail = detail;
	}

	/**
	 * Nothing shown here sets these strings.
	 */
	public static class AboutUsDetail {
		private String aboutUs;
		private String tel;
		private String website;

		public String getAboutUs() {
			return aboutUs;
		}

		public String getTel() {
			return tel;
		}

		public String getWebsite() {
			return website;
		}
	}
}
