/*
 * Runs one bus ticket search on a new thread. The route, date and paging values are posted as form
 * fields, and the reply is parsed into a response bean kept in a field. The Handler is told the
 * outcome by message codes, and the caller should read getResponseBean only after the success or
 * failure code arrives, since the worker thread writes it.
 */
package com.melritix.trip.mode.busticket.utils;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.melritix.trip.mode.busticket.bean.ResponseBusTicketSearchBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class GetSearchResultUtil {
	private Handler handler;
	private Context context;
	private ResponseBusTicketSearchBean responseBean;
	public GetSearchResultUtil(Handler handler, Context context) {
		this.handler = handler;
		this.context = context;
	}

	public void getSearchPlanList(final String startId,final String endId,final String searchDate,final String page,final String rowNum) {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(0);// 加载进度条
					}
					Hashtable<String, String> data = new Hashtable<String, String>();
					data.put("cityId", startId);
					data.put("stopId", endId);
					data.put("drvDate", searchDate);
					data.put("page", page);
					data.put("rowNum", rowNum);
					String responseString = NetManager.getInstance(context)
							.dopostAsString(
									com.melritix.trip.mode.user.bean.Constants.getTicketSearchUrl, data);// 发送请求
					Log.d("wubo", responseString);
					setResponseBean(JsonParser.getInstance(context).getResponseTicketSearchBean(responseString));
					String flag=getResponseBean().getFlag();
					// Only a flag of exactly "1" counts as success and sends 7 then 1; any other
					// value, null included, sends 8 then 1.
					if("1".equals(flag)){//查询车票信息成功
						handler.sendEmptyMessage(7);
						handler.sendEmptyMessage(1);
					}else{
						handler.sendEmptyMessage(8);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(1);
					handler.sendEmptyMessage(2);
				}
			}
		}.start();
	}
	public ResponseBusTicketSearchBean getResponseBean() {
		return responseBean;
	}
	public void setResponseBean(ResponseBusTicketSearchBean responseBean) {
		this.responseBean = responseBean;
	}
	

	
}
