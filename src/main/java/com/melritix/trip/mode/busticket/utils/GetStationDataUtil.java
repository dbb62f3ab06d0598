/*
 * Loads station lists on background threads and stores the parsed reply beans for the Handler's
 * owner to read. The start-station lookup is a plain GET that brackets its result code with
 * progress messages. The end-station lookup posts the search text and the chosen start city and
 * sends only a result code. Because end lookups may overlap, endCondition records the newest
 * search text and older replies are dropped before they reach responseEndBean.
 */
package com.melritix.trip.mode.busticket.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.busticket.bean.BaWangFenSearchDetailBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetEndBean;
import com.melritix.trip.mode.busticket.bean.ResponseGetStartBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
* 获取起点站或者终点站信息业务类
* */
public class GetStationDataUtil {
	private Handler handler;
	private Context context;
	private ResponseGetEndBean responseEndBean;
	private ResponseGetStartBean responseStartBean;
	// 最近一次检索终点站的条件；旧条件的应答迟到时不再覆盖
	private volatile String endCondition;
	public GetStationDataUtil(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * Sends 0 first when a handler is set, then 3 and 1 on a flag of "1", 4 and 1 on any other
	 * flag, or 2 and 1 on an exception.
	 */
	public void getStartStationData() {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						// 加载进度条
						handler.sendEmptyMessage(0);
					}
					String responseString = NetManager.getInstance(context).dogetAsString(com.melritix.trip.mode.user.bean.Constants.getStartStationUrl);// 发送请求
					//解析数据
					setResponseStartBean(JsonParser.getInstance(context).getResponseStartBean(responseString));
					String flag=getResponseStartBean().getFlag();
					if("1".equals(flag)){
						//数据获取成功
						handler.sendEmptyMessage(3);
						handler.sendEmptyMessage(1);
						}else{
							//数据获取失败
							handler.sendEmptyMessage(4);
							handler.sendEmptyMessage(1);
							}
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}
	
	public void getEndStationData(final String condition) {
		// Set on the caller's thread before the worker starts, so a second call replaces it at
		// once; e.g. typing "bj" then "bjx" makes the "bj" reply fail the check and return without
		// sending any message.
		endCondition = condition;
		new Thread() {
			public void run() {
				try {
					Hashtable<String, String> requestData=new Hashtable<String, String>();
					//检索条件
					requestData.put("jianPin", condition);
					//出发城市编号
					requestData.put("cityId", BaWangFenSearchDetailBean.searchStartId);
					String responseData = NetManager.getInstance(context).dopostAsString(com.melritix.trip.mode.user.bean.Constants.getEndStationUrl,requestData);// 发送请求
					//解析数据
					synchronized (GetStationDataUtil.this) {
						if (!condition.equals(endCondition)) {
							return;
						}
						setResponseEndBean(JsonParser.getInstance(context).getResponseEndBean(responseData));
					}
					String flag=getResponseEndBean().getFlag();
					// Success sends 3 only when the bean carries non-null abbri data; a "1" flag
					// without it sends nothing at all.
					if("1".equals(flag)){
						//数据获取成功
						if(responseEndBean!=null&&responseEndBean.getAbbri()!=null){
							handler.sendEmptyMessage(3);
						}
						}else{
							//数据获取失败
							handler.sendEmptyMessage(4);
						}
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	
	public ResponseGetStartBean getResponseStartBean() {
		return responseStartBean;
	}
	public void setResponseStartBean(ResponseGetStartBean responseStartBean) {
		this.responseStartBean = responseStartBean;
	}
	public ResponseGetEndBean getResponseEndBean() {
		return responseEndBean;
	}
	public void setResponseEndBean(ResponseGetEndBean responseEndBean) {
		this.responseEndBean = responseEndBean;
	}
}
