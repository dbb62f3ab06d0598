/*
 * Read-only holder with getters only; errorNum stays a string, so compare it as text or parse it
 * first.
 */
package com.melritix.trip.mode.user.bean;

/**
 * 旧版登录的应答：errorNum 为结果码（数字字符串），suser 为登录用户。
 */
public class LoginResultBean {
	private String errorNum;
	private Suser suser;

	public String getErrorNum() {
		return errorNum;
	}

	public Suser getSuser() {
		return suser;
	}

	/**
	 * The logged-in user as this response returns it; registerSourceId has no counterpart in
	 * UserDetail.
	 */
	public static class Suser {
		private String nickName;
		private String userCode;
		private String userId;
		private String registerSourceId;
		private String userMobile;

		public String getNickName() {
			return nickName;
		}

		public String getUserCode() {
			return userCode;
		}

		public String getUserId() {
			return userId;
		}

		public String getRegisterSourceId() {
			return registerSourceId;
		}

		public String getUserMobile() {
			return userMobile;
		}
	}
}
