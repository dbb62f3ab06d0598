/*
 * Static notice values shared across screens; the notice list sets proNum.
 */
package com.melritix.trip.mode.proclamation.bean;

/**
 * 类描述：存储主页面接收的数据
 */
public class ProStoreToMain {
	public static String proTitle = "";
	public static int proNum = 0;
	public static String proId = "";
}
