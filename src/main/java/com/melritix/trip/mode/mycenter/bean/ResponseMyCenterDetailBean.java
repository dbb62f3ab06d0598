/*
 * Adds a user detail to the base flag and msg; MyCenterMainActivity uses it only when flag is "1"
 * and the detail is present.
 */
package com.melritix.trip.mode.mycenter.bean;

import com.melritix.trip.mode.user.bean.LoginBaWangFenBean;
import com.melritix.trip.mode.user.bean.ResponseBaseBean;

/**
 * 查询个人信息（userInfo.action）的应答：flag、msg 和 detail 中的用户资料，资料与登录应答相同。
 */
public class ResponseMyCenterDetailBean extends ResponseBaseBean {
	private LoginBaWangFenBean.UserDetail detail;

	public LoginBaWangFenBean.UserDetail getDetail() {
		return detail;
	}

	public void setDetail(LoginBaWangFenBean.UserDetail detail) {
		this.detail = detail;
	}
}
