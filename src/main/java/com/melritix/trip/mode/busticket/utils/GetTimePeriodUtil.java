/*
 * Fetches ticket sale times and the list of departure stations, each on its own thread, storing
 * the parsed bean in a field and reporting to the Handler by message codes. Both methods send 0
 * first when a handler is set and end with 1 after the result code. In both, 2 marks an exception
 * and 4 a failed flag.
 */
package com.melritix.trip.mode.busticket.utils;

import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;
import com.melritix.trip.mode.busticket.bean.ResponseGetSellTimeBean;
import com.melritix.trip.mode.busticket.bean.StartStationListBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
* 获取售票时间段及出发站列表业务类
* */
public class GetTimePeriodUtil {
	private Handler handler;
	private Context context;
	private ResponseGetSellTimeBean responseBean;
	private StartStationListBean bean;
	public GetTimePeriodUtil(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	/**
	 * The flag only selects the success code: getTime(1) sends 3, any other value such as 2 sends
	 * 7, while a failed reply sends 4 either way.
	 */
	public void getTime(final int flag) {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						// 加载进度条
						handler.sendEmptyMessage(0);
					}
					String responseString = NetManager.getInstance(context).dogetAsString(com.melritix.trip.mode.user.bean.Constants.getSellTimeUrl);// 发送请求
					//解析数据
					setResponseBean(JsonParser.getInstance(context).getResponseSellTimeBean(responseString));
					String responseFlag=getResponseBean().getFlag();
					if("1".equals(responseFlag)){
						//数据获取成功
						if(flag==1){
							handler.sendEmptyMessage(3);
							handler.sendEmptyMessage(1);
						}else{
							handler.sendEmptyMessage(7);
							handler.sendEmptyMessage(1);
						}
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
	

	public ResponseGetSellTimeBean getResponseBean() {
		return responseBean;
	}
	public void setResponseBean(ResponseGetSellTimeBean responseBean) {
		this.responseBean = responseBean;
	}

	public void getStartStationList() {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						// 加载进度条
						handler.sendEmptyMessage(0);
					}
					Hashtable<String, String> data=new Hashtable<String, String>();
					//获取出发站方法需要请求参数
					data.put("routeBusyChannel", com.melritix.trip.mode.user.bean.Constants.orderChannel);
					String responseString = NetManager.getInstance(context).dopostAsString(com.melritix.trip.mode.user.bean.Constants.getStartStationListUrl,data);// 发送请求
					//解析数据
					setBean(new Gson().fromJson(responseString, StartStationListBean.class));
					String flag=bean.getFlag();
					// Success needs both a "1" flag and non-null data; a "1" flag with no data is
					// treated as failure and sends 4.
					if("1".equals(flag)&&bean.getData()!=null){
						//数据获取成功
						handler.sendEmptyMessage(6);
						}else{
							//数据获取失败
							handler.sendEmptyMessage(4);
							}
					handler.sendEmptyMessage(1);
				} catch (Exception e) {
					handler.sendEmptyMessage(2);
					handler.sendEmptyMessage(1);
				}
			}
		}.start();
	}

	public StartStationListBean getBean() {
		return bean;
	}

	public void setBean(StartStationListBean bean) {
		this.bean = bean;
	}

}
