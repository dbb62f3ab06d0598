package com.melritix.trip.mode.user.bean;

/**
 * 混合支付登录的应答，由 JsonParser 解析；应用中没有读取它的字段的代码。
 */
public class LoginHybirdResultBean {
}
