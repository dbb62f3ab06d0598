/*
 * Turns server JSON responses into bean objects with Gson, one method per response type. Callers
 * get the shared instance from getInstance, which stores the application context; only the
 * login-status parser uses it, to copy user fields into shared preferences. The typed getters
 * share one pattern: parse with a fresh Gson, and on any exception return a default-constructed
 * bean, so a parse failure reaches the caller as an empty bean rather than an exception.
 * gsonFormat is the generic form but returns null on failure. Gson itself returns null for null or
 * empty input, so any getter may still return null.
 */
package com.melritix.trip.utils;

import android.content.Context;

import com.example.tts.useraction.util.PreferencesUtil;
import com.google.gson.Gson;
import com.melritix.trip.mode.busticket.BusStationListBean;
import com.melritix.trip.mode.busticket.CommentForStationListBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTciketEndBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTciketStartBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketCityInfoBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean;
import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchPlanListBean;
import com.melritix.trip.mode.busticket.bean.ResponseBustTicketTimetableBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetEndBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetSellTimeBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetStartBean;
import com.melritix.trip.mode.more.bean.AvailableCityBean;
import com.melritix.trip.mode.more.bean.ResponseAboutUsBean;
import com.melritix.trip.mode.more.bean.ResponseDeclareBean;
import com.melritix.trip.mode.mycenter.bean.ResponseBusTicketCommentBean;
import com.melritix.trip.mode.mycenter.bean.ResponseContactAddBean;
import com.melritix.trip.mode.mycenter.bean.ResponseGetContactsListBean;
import com.melritix.trip.mode.mycenter.bean.ResponseMyCenterDetailBean;
import com.melritix.trip.mode.mycenter.bean.ResponseMyPicturesBean;
import com.melritix.trip.mode.mycenter.bean.ResponseOperateContactBean;
import com.melritix.trip.mode.mycenter.bean.ResponseTerminalCommentsBean;
import com.melritix.trip.mode.mycenter.bean.ResponseTimetableCommentBean;
import com.melritix.trip.mode.mycenter.bean.ResponseTradeCommentsBean;
import com.melritix.trip.mode.mycenter.bean.ResponseVerifyCodeBean;
import com.melritix.trip.mode.order.bean.AliBeforePayResultBean;
import com.melritix.trip.mode.order.bean.CancelOrderResultBean;
import com.melritix.trip.mode.order.bean.CreateOrderResultBean;
import com.melritix.trip.mode.order.bean.OrderDetailBean;
import com.melritix.trip.mode.order.bean.PayNoticeBean;
import com.melritix.trip.mode.order.bean.ResponseOrderDetailBean;
import com.melritix.trip.mode.order.bean.SignHybirdBean;
import com.melritix.trip.mode.proclamation.bean.ProclamationDetailBean;
import com.melritix.trip.mode.proclamation.bean.ProclamationListBean;
import com.melritix.trip.mode.user.bean.LoginBaWangFenBean;
import com.melritix.trip.mode.user.bean.LoginHybirdResultBean;
import com.melritix.trip.mode.user.bean.LoginResultBean;
import com.melritix.trip.mode.user.bean.RegisterCheckcodeBean;
import com.melritix.trip.mode.user.bean.RegisterResultBean;
import com.melritix.trip.mode.user.bean.ResponseBaseBean;
import com.melritix.trip.mode.user.bean.ResponseReFindPasswordBean;

public class JsonParser {
	// Json解析类

	private static JsonParser instance = null;

	/**
	 * Application context, used only by parseJsonLoginResult to write preferences; set once in
	 * getInstance.
	 */
	private Context context;

	/**
	 * Builds the single instance on the first call and keeps that call's application context, so a
	 * short-lived activity is not retained; later context arguments are ignored.
	 */
	public static JsonParser getInstance(Context c) {
		if (instance == null) {
			instance = new JsonParser();
			instance.context = c.getApplicationContext();
		}
		return instance;
	}

	/**
	 * Private so instances come only from getInstance, which also sets context.
	 */
	private JsonParser() {
	}

	/**
	 * 登录返回 解析Json 返回登录状态
	 * 
	 * @param jsonString
	 * @return
	 */
	public int parseJsonLoginResult(String jsonString) {

		System.out.println(jsonString);
		// Stays -1 unless errorNum parses as an integer, so a server errorNum of "-1" looks the
		// same to callers as a parse failure.
		int result = -1;
		try {
			Gson gson = new Gson();
			LoginResultBean bean = gson.fromJson(jsonString,
					LoginResultBean.class);
			// Null or empty input leaves bean null, and a missing or non-numeric errorNum fails
			// parseInt; either way the catch returns -1 before any preference is written.
			result = Integer.parseInt(bean.getErrorNum());
			// The preferences are written one after another. If suser is null, nothing is stored
			// and -1 is returned. If a later getter fails, the earlier values stay written.
			PreferencesUtil.setSharedStringData(context, "nickName", bean.getSuser()
					.getNickName());
			PreferencesUtil.setSharedStringData(context, "userCode", bean.getSuser()
					.getUserCode());
			PreferencesUtil.setSharedStringData(context, "userId", bean.getSuser()
					.getUserId());
			PreferencesUtil.setSharedStringData(context, "registerSourceId",
					bean.getSuser().getRegisterSourceId());
			PreferencesUtil.setSharedStringData(context, "userMobile", bean.getSuser()
					.getUserMobile());
		} catch (Exception e) {
			// Any exception resets the result, even when parseInt already succeeded and only a
			// preference write failed.
			result = -1;
		}
		return result;
	}

	/**
	 * 解析 Json
	 * 
	 * @param jsonString
	 * @return
	 */
	public LoginResultBean getLoginResult(String jsonString) {
		LoginResultBean bean = null;
		// A Gson is created per call, so the parser keeps no Gson state between calls.
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, LoginResultBean.class);
		} catch (Exception e) {
			// A parse error yields an empty LoginResultBean instead of null; null or empty input
			// still comes back as null from Gson.
			bean = new LoginResultBean();
		}
		return bean;
	}
	
	
	/**
	 * Same parse-or-default contract as getLoginResult, targeting LoginBaWangFenBean.
	 */
	public LoginBaWangFenBean getUpdateLoginResult(String jsonString) {
		LoginBaWangFenBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, LoginBaWangFenBean.class);
		} catch (Exception e) {
			bean = new LoginBaWangFenBean();
		}
		return bean;
	}
	

	/**
	 * 解析 Json 混支付登录
	 * 
	 * @param jsonString
	 * @return
	 */
	public LoginHybirdResultBean getLoginHybirdResult(String jsonString) {
		// Hybrid-payment login response; a syntax error falls back to an empty bean.
		LoginHybirdResultBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, LoginHybirdResultBean.class);
		} catch (Exception e) {
			bean = new LoginHybirdResultBean();
		}
		return bean;
	}

	/**
	 * 解析 Json（获取用户注册验证码）
	 * 
	 * @param jsonString
	 * @return
	 */
	public RegisterCheckcodeBean getRegisterCheckcodeBean(String jsonString) {
		// The raw response goes to standard output on every call, malformed ones included.
		System.out.println(jsonString);
		RegisterCheckcodeBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, RegisterCheckcodeBean.class);
		} catch (Exception e) {
			bean = new RegisterCheckcodeBean();
		}
		return bean;
	}


	/**
	 * Announcement list; an unparsable body gives an empty bean, so a non-null result does not
	 * mean the request succeeded.
	 */
	public ProclamationListBean getProclamationListBean(String jsonString) {
		ProclamationListBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ProclamationListBean.class);
		} catch (Exception e) {
			bean = new ProclamationListBean();
		}
		return bean;
	}

	/**
	 * 通告详情
	 */
	public ProclamationDetailBean getProclamationDetailBean(String jsonString) {
		// Announcement detail; same fallback to a default-constructed bean.
		ProclamationDetailBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ProclamationDetailBean.class);
		} catch (Exception e) {
			bean = new ProclamationDetailBean();
		}
		return bean;
	}

	/**
	 * Verification-code reply; a syntax or type mismatch is swallowed and replaced by a default
	 * ResponseVerifyCodeBean.
	 */
	public ResponseVerifyCodeBean getResponseVerifyCodeBean(String jsonString) {
		ResponseVerifyCodeBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseVerifyCodeBean.class);
		} catch (Exception e) {
			bean = new ResponseVerifyCodeBean();
		}
		return bean;
	}
	
	/**
	 * Profile-change replies are read as the plain ResponseBaseBean, so only the fields that class
	 * declares are kept; Gson drops any extra JSON keys.
	 */
	public ResponseBaseBean getResponseChangeInfoBean(String jsonString) {
		ResponseBaseBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBaseBean.class);
		} catch (Exception e) {
			bean = new ResponseBaseBean();
		}
		return bean;
	}	
	
	/**
	 * Declaration text; a failed parse returns an empty ResponseDeclareBean rather than surfacing
	 * the error.
	 */
	public ResponseDeclareBean getResponseDeclareBean(String jsonString) {
		ResponseDeclareBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseDeclareBean.class);
		} catch (Exception e) {
			bean = new ResponseDeclareBean();
		}
		return bean;
	}
	
	

	/**
	 * 注册 返回 Json 信息
	 * 
	 * @param jsonString
	 * @return
	 */
	public RegisterResultBean getRegisterResultBean(String jsonString) {
		// Registration result; the catch covers Gson's JsonSyntaxException, so a truncated body
		// still returns an object.
		RegisterResultBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, RegisterResultBean.class);
		} catch (Exception e) {
			bean = new RegisterResultBean();
		}
		return bean;
	}

	

	/**
	 * 校园巴士-可用站点
	 */
	public AvailableCityBean getAvailableCityBean(String jsonString) {
		// Available stations; on failure the empty AvailableCityBean looks the same to callers as
		// a reply with no fields set.
		AvailableCityBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, AvailableCityBean.class);
		} catch (Exception e) {
			bean = new AvailableCityBean();
		}
		return bean;

	}
	

	/**
	 * Contact list; each call builds its own Gson, so concurrent calls share no parser state.
	 */
	public ResponseGetContactsListBean getResponseGetContactsListBean(
			String jsonString) {
		ResponseGetContactsListBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseGetContactsListBean.class);
		} catch (Exception e) {
			bean = new ResponseGetContactsListBean();
		}
		return bean;
	}

	/**
	 * Add-contact reply; empty bean on parse failure, null for null or empty input.
	 */
	public ResponseContactAddBean getResponseContactAddBean(String jsonString) {
		ResponseContactAddBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseContactAddBean.class);
		} catch (Exception e) {
			bean = new ResponseContactAddBean();
		}
		return bean;
	}

	/**
	 * 修改、删除联系人
	 */
	public ResponseOperateContactBean getResponseOperateContactBean(
			String jsonString) {
		// Edit and delete share this response type, so the caller must know which operation it
		// sent.
		ResponseOperateContactBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseOperateContactBean.class);
		} catch (Exception e) {
			bean = new ResponseOperateContactBean();
		}
		return bean;
	}

	/**
	 * 我的照片信息
	 */
	public ResponseMyPicturesBean getResponseMyPicturesBean(String jsonString) {
		// Photo info; a type mismatch, such as text where the bean expects a number, also lands in
		// the catch.
		ResponseMyPicturesBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseMyPicturesBean.class);
		} catch (Exception e) {
			bean = new ResponseMyPicturesBean();
		}
		return bean;
	}

	// * 校园巴士-评论 *******************************************************************

	/**
	 * 
	 * 校园巴士-站点评论
	 * 
	 * @param jsonString
	 * @return
	 */
	public ResponseBusTicketCommentBean getResponseBusTicketCommentBean(
			String jsonString) {
		// Station comments for the bus service; a fallback bean is returned on error.
		ResponseBusTicketCommentBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTicketCommentBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTicketCommentBean();
		}
		return bean;
	}

	/**
	 * 
	 * 旺村特产-交易评论
	 * 
	 * @param jsonString
	 * @return
	 */
	public ResponseTradeCommentsBean getResponseTradeCommentsBean(
			String jsonString) {
		// Trade comments; the bean returned on error carries only what its no-argument constructor
		// sets.
		ResponseTradeCommentsBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseTradeCommentsBean.class);
		} catch (Exception e) {
			bean = new ResponseTradeCommentsBean();
		}
		return bean;
	}

	/**
	 * 
	 * 校园巴士-班次评论
	 * 
	 * @param jsonString
	 * @return
	 */
	public ResponseTimetableCommentBean getResponseTimetableCommentBean(
			String jsonString) {
		// Timetable comments; parse errors produce a new ResponseTimetableCommentBean instead of
		// propagating.
		ResponseTimetableCommentBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseTimetableCommentBean.class);
		} catch (Exception e) {
			bean = new ResponseTimetableCommentBean();
		}
		return bean;
	}

	/**
	 * 
	 * 公共资源-站点评论
	 * 
	 * @param jsonString
	 * @return
	 */
	public ResponseTerminalCommentsBean getResponseTerminalCommentsBean(
			String jsonString) {
		// Terminal comments; the fallback keeps the return non-null for malformed bodies, though
		// null input still yields null.
		ResponseTerminalCommentsBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseTerminalCommentsBean.class);
		} catch (Exception e) {
			bean = new ResponseTerminalCommentsBean();
		}
		return bean;
	}

	/**
	 * 
	 * 订单列表
	 * 
	 * @param jsonString
	 * @return
	 */
	public ResponseOrderDetailBean getResponseOrderList(String jsonString) {
		// The order list is parsed into ResponseOrderDetailBean, so that class must match the list
		// response shape.
		ResponseOrderDetailBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseOrderDetailBean.class);
		} catch (Exception e) {
			bean = new ResponseOrderDetailBean();
		}
		return bean;
	}

	/**
	 * 取消订单
	 */
	public CancelOrderResultBean getResponseCancelOrderResult(String jsonString) {
		// Cancel-order result; an empty bean on error means a non-null return does not confirm the
		// cancellation.
		CancelOrderResultBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, CancelOrderResultBean.class);
		} catch (Exception e) {
			bean = new CancelOrderResultBean();
		}
		return bean;
	}

	/**
	 * 订单详情
	 * 
	 * @param jsonString
	 * @return
	 */
	public OrderDetailBean getResponseOrderDetail(String jsonString) {
		// Order detail is parsed into OrderDetailBean, a different type from the one
		// getResponseOrderList uses.
		OrderDetailBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, OrderDetailBean.class);
		} catch (Exception e) {
			bean = new OrderDetailBean();
		}
		return bean;
	}

	/**
	 * 创建订单
	 * 
	 * @param jsonString
	 * @return
	 */
	public CreateOrderResultBean getResponseCreateOrderResult(String jsonString) {
		// Create-order result; on error the caller gets an empty bean and must check its fields
		// before using any order data.
		CreateOrderResultBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, CreateOrderResultBean.class);
		} catch (Exception e) {
			bean = new CreateOrderResultBean();
		}
		return bean;
	}

	/**
	 * 支付通知
	 * 
	 * @param jsonString
	 * @return
	 */
	public PayNoticeBean getResponsePayNotice(String jsonString) {
		// Payment notice; like the other getters it never rethrows, so errors show only as empty
		// or null results.
		PayNoticeBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, PayNoticeBean.class);
		} catch (Exception e) {
			bean = new PayNoticeBean();
		}
		return bean;
	}

	/**
	 * 调用支付宝接口之前的验证结果
	 */
	public AliBeforePayResultBean getResponseAliBeforePay(String jsonString) {
		// Pre-payment check result read before the Alipay call; a failure yields an empty
		// AliBeforePayResultBean.
		AliBeforePayResultBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, AliBeforePayResultBean.class);
		} catch (Exception e) {
			bean = new AliBeforePayResultBean();
		}
		return bean;
	}

	/**
	 * 获取sign
	 * 
	 * @param jsonString
	 * @return
	 */
	public SignHybirdBean getSignHybird(String jsonString) {
		// Signature reply for hybrid payment; an empty bean on parse failure.
		SignHybirdBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, SignHybirdBean.class);
		} catch (Exception e) {
			bean = new SignHybirdBean();
		}
		return bean;
	}
	
	/**
	 * 获取起始地
	 */
	public ResponseBusTciketStartBean getResponseBusTciketStartBean(String jsonString) {
		// Departure places; separate from getResponseStartBean, which parses into
		// ResponseGetStartBean.
		ResponseBusTciketStartBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTciketStartBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTciketStartBean();
		}
		return bean;
	}
	
	/**
	 * Destinations, with the same fallback as the departure variant.
	 */
	public ResponseBusTciketEndBean getResponseBusTciketEndBean(String jsonString) {
		ResponseBusTciketEndBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTciketEndBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTciketEndBean();
		}
		return bean;
	}
	

	/**
	 * 获取城市基本数据
	 */
	public ResponseBusTicketCityInfoBean getResponseBusTicketCityInfoBean(String jsonString) {
		// City base data; a failure returns an empty ResponseBusTicketCityInfoBean.
		ResponseBusTicketCityInfoBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTicketCityInfoBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTicketCityInfoBean();
		}
		return bean;
	}
	/**
	 * 获取终点站
	 */
	public BusStationListBean getResponseBusStationCityInfoBean(String jsonString) {
		// Terminal stations are parsed into BusStationListBean from the busticket package itself
		// rather than its bean subpackage.
		BusStationListBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, BusStationListBean.class);
		} catch (Exception e) {
			bean = new BusStationListBean();
		}
		return bean;
	}
	
	
	/**
	 * 查询巴士列表
	 */
	public ResponseBusTicketSearchPlanListBean getResponseBusTicketSearchPlanListBean(String jsonString) {
		// Bus search results as a plan list; an empty bean on error.
		ResponseBusTicketSearchPlanListBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTicketSearchPlanListBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTicketSearchPlanListBean();
		}
		return bean;
	}
	
	/**
	 * 查询巴士时刻表
	 */
	public ResponseBustTicketTimetableBean getResponseBustTicketTimetableBean(String jsonString) {
		// Bus timetable; a syntax error yields an empty ResponseBustTicketTimetableBean.
		ResponseBustTicketTimetableBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBustTicketTimetableBean.class);
		} catch (Exception e) {
			bean = new ResponseBustTicketTimetableBean();
		}
		return bean;
	}
	/**
	 * 查询评论
	 */
	public CommentForStationListBean getResponseCommentForStationInfoBean(String jsonString) {
		// Station comments as CommentForStationListBean, a type apart from the comment beans
		// parsed above.
		CommentForStationListBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, CommentForStationListBean.class);
		} catch (Exception e) {
			bean = new CommentForStationListBean();
		}
		return bean;
	}
	
	/**
	 * 关于我们
	 * */
	public ResponseAboutUsBean getResponseAboutBean(String jsonString) {
		// About-us content; an empty bean on failure.
		ResponseAboutUsBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseAboutUsBean.class);
		} catch (Exception e) {
			bean = new ResponseAboutUsBean();
		}
		return bean;
	}
	
	/**
	 * 我的个人信息
	 * */
	public ResponseMyCenterDetailBean getResponseMyCenterBean(String jsonString) {
		// Personal info; a fallback bean on failure.
		ResponseMyCenterDetailBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseMyCenterDetailBean.class);
		} catch (Exception e) {
			bean = new ResponseMyCenterDetailBean();
		}
		return bean;
	}
	
	/**
	 * 找回密码
	 * */
	public ResponseReFindPasswordBean getResponseReFindPasswordBean(String jsonString) {
		// Password-recovery reply; a failure still returns an object, so success must be read from
		// its fields.
		ResponseReFindPasswordBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseReFindPasswordBean.class);
		} catch (Exception e) {
			bean = new ResponseReFindPasswordBean();
		}
		return bean;
	}

	
	/*******  查询巴士 ********/
	/**
	 * 获取上车站点
	 * @param jsonString
	 * @return
	 */
	public ResponseGetStartBean getResponseStartBean(String jsonString){
		// Boarding stations for the bus query flow; the same parse-or-default contract.
		ResponseGetStartBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseGetStartBean.class);
		} catch (Exception e) {
			bean = new ResponseGetStartBean();
		}
		return bean;
	}
	/**
	 * 获取下车站点
	 * @param jsonString
	 * @return
	 */
	public ResponseGetEndBean getResponseEndBean(String jsonString){
		// Alighting stations; mirrors getResponseStartBean.
		ResponseGetEndBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseGetEndBean.class);
		} catch (Exception e) {
			bean = new ResponseGetEndBean();
		}
		return bean;
	}
	/**
	 * 获取班次时间
	 * @param jsonString
	 * @return
	 */
	public ResponseGetSellTimeBean getResponseSellTimeBean(String jsonString){
		// Schedule times; an empty bean on error.
		ResponseGetSellTimeBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseGetSellTimeBean.class);
		} catch (Exception e) {
			bean = new ResponseGetSellTimeBean();
		}
		return bean;
	}
	/**
	 * 获取信息
	 * @param jsonString
	 * @return
	 */
	public ResponseBusTicketSearchBean getResponseTicketSearchBean(String jsonString){
		// Search info as ResponseBusTicketSearchBean, unlike the plan-list method.
		ResponseBusTicketSearchBean bean = null;
		final Gson gson = new Gson();
		try {
			bean = gson.fromJson(jsonString, ResponseBusTicketSearchBean.class);
		} catch (Exception e) {
			bean = new ResponseBusTicketSearchBean();
		}
		return bean;
	}
	

	/**
	 * Gson 格式话
	 */
	public <T>T gsonFormat(Class<T> t,String response){
		T bean = null;
		
		try {
			bean = new Gson().fromJson(response, t) ;
		} catch (Exception e) {bean = null;	}
		return bean;	
	}
	
	
}
