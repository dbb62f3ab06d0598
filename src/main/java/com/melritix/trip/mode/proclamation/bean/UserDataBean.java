/*
 * Static fields hold the current user's details for the whole process; each starts as an empty
 * string.
 */
package com.melritix.trip.mode.proclamation.bean;

/**
 * 类描述：用户信息存储类
 */
public class UserDataBean {
	public static String USERCODE = "";
	public static String REGISTERSOURCEID = "";// 注册来源ID
	public static String NICKNAME = "";// 昵称
	public static String USERMOBILE = "";// 手机号
	public static String USERID = "";// 用户的ID
}
