/*
 * Integer message codes 0 to 12 that tell dialog, network, result, countdown and payment events
 * apart; each value is distinct, so a switch over them picks exactly one case.
 */
package com.melritix.trip.utils;

public class HandlerCASE {

	/**
	 * 对话框显示
	 */
	public static final int MSG_DIALOG_SHOW = 0;
	/**
	 * 对话框取消
	 */
	public static final int MSG_DIALOG_CANL = 1;
	/**
	 * 网络异常
	 */
	public static final int MSG_NET_ERROR = 2;
	/**
	 * 业务逻辑处理完成
	 */
	public static final int MSG_DONE = 3;
	/**
	 * 业务逻辑处理失败
	 */
	public static final int MSG_FAIL = 4;
	/**
	 * 服务器请求无数据
	 */
	public static final int MSG_NODATA = 5;
	/**
	 * 计数结束
	 */
	public static final int MSG_COUNTOVER = 6;
	/**
	 * 业务逻辑处理完成
	 */
	public static final int MSG_DONE_SECOND = 7;
	/**
	 * 业务逻辑处理失败
	 */
	public static final int MSG_FAIL_SECOND = 8;
	/**
	 * 计数器
	 */
	public static final int CutDown = 9;
	/**
	 * 微信支付消息
	 */
	public static final int MSG_WXPAY_CHECKWXPAY = 10;
	/**
	 * The two payment-completion codes continue the sequence after the WeChat-pay check code.
	 */
	public static final int MSG_WXPAY_DONE = 11;
	public static final int MSG_ALIWEBPAY_DONE = 12;
	
	
}
