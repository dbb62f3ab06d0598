/*
 * Holds a parsed comment response: the comments, each with user name, date and an item list.
 * Fields are private with getters only, and nothing shown here sets them.
 */
package com.melritix.trip.mode.busticket;

import java.util.ArrayList;

/**
 * stationEvals.htm 的应答：评论列表，每条评论有用户、日期和若干评价项（标题、星级、回答）。
 */
public class CommentForStationListBean {
	private ArrayList<evalList> evalList;

	public ArrayList<evalList> getEvalList() {
		return evalList;
	}

	public static class evalList {
		private String USER_NAME;
		private String CREATED_DATE;
		/**
		 * This may be null; CommentForStationListAdapter checks before iterating.
		 */
		private ArrayList<list> list;

		public String getUSER_NAME() {
			return USER_NAME;
		}

		public String getCREATED_DATE() {
			return CREATED_DATE;
		}

		public ArrayList<list> getList() {
			return list;
		}

		/**
		 * 一个评价项：rate 为整数星级的文本。
		 */
		public static class list {
			private String title;
			/**
			 * CommentForStationListAdapter turns this into a star count with Integer.parseInt.
			 */
			private String rate;
			private String answer;

			public String getTitle() {
				return title;
			}

			public String getRate() {
				return rate;
			}

			public String getAnswer() {
				return answer;
			}
		}
	}
}
