/*
 * Read-only holder; the page count comes from the inherited totalPage, and the entries sit two
 * levels down under detail.list.
 */
package com.melritix.trip.mode.proclamation.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

import java.util.List;

/**
 * 公告列表：{"flag":"1","msg":"","total":"25","totalPage":"3","detail":{"list":[{"id":"123","title":"…"}]}}
 * total 为公告总数，totalPage 为总页数，都是数字字符串。
 */
public class ProclamationListBean extends ResponseBaseBean {

	/**
	 * A string, so it must be parsed before any arithmetic, e.g. "25" entries over "3" pages.
	 */
	private String total;
	private ProDetail detail;

	public String getTotal() {
		return total;
	}

	public ProDetail getDetail() {
		return detail;
	}

	public static class ProDetail {
		private List<ProDataList> list;

		public List<ProDataList> getList() {
			return list;
		}
	}

	public static class ProDataList {
		private String id;
		private String title;

		public String getId() {
			return id;
		}

		public String getTitle() {
			return title;
		}
	}
}
