package com.melritix.trip.mode.user.bean;

/**
 * 找回密码（findPwd.action）的应答：flag 为 "1" 表示短信已发送，否则 msg 为原因。
 */
public class ResponseReFindPasswordBean extends ResponseBaseBean {
}
