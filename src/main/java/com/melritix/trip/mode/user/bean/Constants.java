/*
 * Holds the user module's shared constants and state: the integer codes that worker threads put in
 * Handler messages, the server endpoint URLs, and mutable static fields for the current user,
 * order and payment setup. Every endpoint URL except aliWebGetInfo is built by appending an action
 * name to bwfTestUrl. That base and the web payment address are both picked once, when the class
 * loads, from isTest. InitUser.doIsLogin fills the login fields from saved preferences. Any class
 * may read or reassign the other public statics.
 */
package com.melritix.trip.mode.user.bean;

public class Constants {
	public final static String NET_ERROR = "网络出现问题，请检查" ;
	/**
	 * 显示提示
	 */
	public static final int SHOWTIP = 98 ;
	/**
	 * 请求完成并取得数据
	 */
	public static final int OVER_WITH_BEAN = 99 ;
	/**
	 * 显示对话框
	 */
	public static final int SHOWDIALOG = 100 ;
	/**
	 * 取消对话框
	 */
	public static final int CANCELDIALOG = 101 ;
	/**
	 * 刷新列表
	 */
	public static final int REFRESHLIST = 102 ;
	/**
	 * 刷新界面
	 */
	public static final int REFRESHUI = 103 ;
	/**
	 * 联系人导入完成
	 */
	public static final int CONTACTSOVER = 104 ;
	/**
	 * 显示登录验证提示
	 */
	public static final int SHOWLOGINCHECK = 105 ;
	/**
	 * 混合登录成功
	 */
	public static final int LOGIN_HYBIRD_SUCCESS = 106 ;
	/**
	 * 混合签署成功
	 */
	public static final int SIGN_HYBIRD_SUCCESS = 107 ;
	/**
	 * 开始支付
	 */
	public static final int START_PAY = 108 ;
	/**
	 * 需要验证码的时候，显示验证码
	 */
	public static final int SHOW_CHECKCODE = 109 ;
	/**
	 * 隐藏验证码
	 */
	public static final int HIDE_CHECKCODE = 110 ;
	/**
	 * 显示上次时间提示
	 */
	public final static int MSG_LASTTIME_SHOW = 111;
	/**
	 * 订单提交完成
	 */
	public final static int ORDER_SUBMIT_OVER = 200 ;
	
	/**
	 * Static fields initialize in textual order, so this flag must stay declared above bwfTestUrl
	 * and aliWebGetInfo. It is private and read only by those initializers, so the environment
	 * cannot change once the class is loaded.
	 */
	private static boolean isTest = false; //true是测试环境，false是线上环境
	/**
	 * Base for the endpoint fields below. Each of them stores its concatenated string when the
	 * class loads, so reassigning bwfTestUrl later leaves them on the old base. For example,
	 * loginUrl becomes this base followed by login.action.
	 */
	public static String bwfTestUrl = isTest ? "http://172.19.3.47:8080/bwfpublicservice/" : "http://m.bus-service.example/bwfpublicservice/" ;
	public static String queryOrderListUrl = bwfTestUrl + "myorder.action"; // 查询巴士订单列表
	public static String loginUrl = bwfTestUrl + "login.action"; // 登录
	public static String myCenterUrl = bwfTestUrl + "userInfo.action"; // 查询个人信息
	public static String myCenterUpdateUrl = bwfTestUrl + "updateInfo.action"; // 修改个人信息
	public static String declareUrl = bwfTestUrl + "declare.action"; // 声明
	public static String aboutUsUrl = bwfTestUrl + "aboutUs.action"; // 关于我们
	public static String submitAdviceUrl = bwfTestUrl + "advice.action"; // 提交意见
	public static String findPasswordUrl = bwfTestUrl + "findPwd.action"; // 找回密码
	public static String changePasswordUrl = bwfTestUrl + "pwdModify.action"; // 更改密码
	public static String getStartStationUrl = bwfTestUrl + "startStation.action"; // 获取始发站
	public static String getEndStationUrl = bwfTestUrl + "newEndStation.action"; // 获取终点站
	public static String getSellTimeUrl = bwfTestUrl + "presellday.action"; // 获取预售天数
	public static String getStartStationListUrl = bwfTestUrl + "startStationNew.action"; // 获取始发地数组
	public static String getTicketSearchUrl = bwfTestUrl + "stationGetSchPlan.action"; // 查询班次
	public static String getSelectorsUrl = bwfTestUrl + "getMemberContract.action"; // 获取乘车人
	public static String getTicketPayId = bwfTestUrl + "saveStationSaveOrder.action"; // 获取订单付款id
	public static String getNumUrl = bwfTestUrl + "getOrderNeedCount.action"; // 获取订单所需数量
	public static String getPayUrl = bwfTestUrl + "pay.action"; // 支付
	public static String saveSelectorUrl = bwfTestUrl + "saveMemberContract.action"; // 保存乘车人
	public static String deleteSelectorUrl = bwfTestUrl + "delMemberContract.action"; // 删除乘车人
	public static String cancelOrderUrl = bwfTestUrl + "closeOrderStation.action"; // 取消订单
	public static String getOrderInfoUrl = bwfTestUrl + "getOrderInfo.action"; // 获取订单信息
	public static String wxPayUrl = bwfTestUrl + "wxPayOrders.action"; //巴士微信支付获取订单信息
	public static String wxGetInfo = bwfTestUrl + "getOrderPayCode.action"; //get订单信息
	/**
	 * Not derived from bwfTestUrl. The web payment address has its own host and port for each
	 * environment, though it follows the same isTest switch.
	 */
	public static String aliWebGetInfo = (isTest
			? "http://172.19.3.47:8888/site/bwf/aliWapPay_doPay.action"
			: "http://www.pay-site.example/site/bwf/aliWapPay_doPay.action");  //支付宝网页支付方式
	public static String getReturnUrl = bwfTestUrl + "get_return_url.action";
	
	public static String refundDetailUrl = bwfTestUrl + "refundDetail.action";
	
	public static String refundTicketUrl = bwfTestUrl + "refundTicket.action";
	
	public static String getOrderRefundListUrl = bwfTestUrl + "getOrderRefundList.action";

	public static String returnUrl = "";
	/**
	 * 注册
	 */
	public static String registerUrl = bwfTestUrl + "register.action";
	public static String proclamationUrl = bwfTestUrl + "notice.action";
	public static String proclamationDetailUrl = bwfTestUrl + "noticeDetail.action";

	public static String sessionId = "";
	// 支付宝 合作伙伴 id 和支付宝 密钥
	public static String aliPayPartner = "";
	public static String aliKey = "";
	// 微信支付APP_ID
	public static String APP_ID = "YOUR_WX_APP_ID";
	// 微信支付 商户号
	public static String WX_PARTNER_ID = "";

	/**
	 * 全局变量
	 */
	public static String  //商品描述信息
	body = "汽车票支付",
	subject = "畅途网汽车票" ;
	public static String payModel = "173";
	public static String nickname = ""; // 昵称
	/**
	 * Filled from the username preference by InitUser.doIsLogin only when isSave is true.
	 * Otherwise it keeps whatever value it already held.
	 */
	public static String username = ""; // 用户名
	/**
	 * Holds the saved digest, not the password: doIsLogin copies it from the password preference
	 * and always blanks pwd.
	 */
	public static String password = ""; // 密码的摘要（记住密码时保存）
	public static String pwd = ""; // 密码
	/**
	 * Restored together with username and password from preferences when isSave is true.
	 */
	public static String userId = ""; // 用户ID
	public static String mobile = ""; // 手机号
	public static String email = ""; // 邮箱
	public static String address = ""; // 地址
	public static String userCode = "";
	public static String sex = "";
	public static String cardName = "";
	public static String cardNum = "";
	public static String registerSourceId = ""; //注册来源
	public static String orderId = ""; //订单号
	/**
	 * doIsLogin sets this to the same value as isSave, so a stored remember-password choice counts
	 * as logged in at startup without any server call.
	 */
	public static boolean isLogin = false; //是否已登录
	/**
	 * Read from the isSave boolean preference. It decides whether the stored userId, username and
	 * password digest are loaded at all.
	 */
	public static boolean isSave = false; //点击了记住密码

	public static float insurancePrice = 0;
	public static String insuranceName = "";
	public static String orderSourceId = "4033"; //订单来源
	public static String orderChannel = "7"; //渠道
}
