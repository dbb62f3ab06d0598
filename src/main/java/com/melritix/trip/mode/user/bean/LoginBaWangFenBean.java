/*
 * Login response that adds the user detail to the shared flag and msg; MyCenterMainActivity copies
 * the detail into Constants on success.
 */
package com.melritix.trip.mode.user.bean;

/**
 * 登录（login.action）的应答：flag 为 "1" 表示成功，失败时 msg 为原因，detail 为登录用户的资料。
 */
public class LoginBaWangFenBean extends ResponseBaseBean {
	private UserDetail detail;

	public UserDetail getDetail() {
		return detail;
	}

	public void setDetail(UserDetail detail) {
		this.detail = detail;
	}

	/**
	 * 用户资料，键名与注册接口的参数相同。
	 */
	public static class UserDetail {
		/**
		 * setUser in MyCenterMainActivity maps these into Constants: userCode to username,
		 * cardCode to cardNum, userMobile to mobile, userEmail to email, and the rest by the same
		 * name.
		 */
		private String userId;
		private String userCode; // 用户名
		private String nickName; // 昵称
		private String cardName; // 身份证姓名
		private String cardCode; // 身份证号码
		private String userMobile;
		private String userEmail;

		public String getUserId() {
			return userId;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getNickName() {
			return nickName;
		}

		public String getCardName() {
			return cardName;
		}

		public String getCardCode() {
			return cardCode;
		}

		public String getUserMobile() {
			return userMobile;
		}

		public String getUserEmail() {
			return userEmail;
		}
	}
}
