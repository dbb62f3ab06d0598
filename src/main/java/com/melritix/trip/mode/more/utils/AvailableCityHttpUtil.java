package com.melritix.trip.mode.more.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.trip.mode.more.bean.AvailableCityBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 标题：开通城市的网络层
 * 功能：从服务器获取所有开通城市列表
 */
public class AvailableCityHttpUtil {
	
	private Context context;
	private Handler handler;
	
	public AvailableCityHttpUtil(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Runs on a new thread and reports by message: SHOWDIALOG before the request, OVER_WITH_BEAN
	 * with the city names, and CANCELDIALOG always last, even after an exception.
	 */
	public void doGetAvailableCity(){
		
		// Left empty, so the POST carries no parameters.
		final Hashtable<String, String> hashtable = new Hashtable<String, String>();
		
		new Thread(){
			public void run() {
				
				String data;
				sendMessage(Constants.SHOWDIALOG,"");
				try {
					NetManager netManager = NetManager.getInstance(context);
					data = netManager.dopostAsString("", hashtable);
					JsonParser parser = JsonParser.getInstance(context);
					AvailableCityBean cityBean = parser.getAvailableCityBean(data);
					List<AvailableCityBean.StCitiesList> list = cityBean.getStCitiesList();
					ArrayList<String> cityNames = new ArrayList<String>();
					// Keeps only cities whose orderFlag is "Y"; an empty list still sends
					// OVER_WITH_BEAN with an empty ArrayList.
					for (int i = 0; i < list.size(); i++) {
						if("Y".equals(list.get(i).getOrderFlag())){
							cityNames.add(list.get(i).getCityName());
						}
					}
					sendMessage(Constants.OVER_WITH_BEAN, cityNames);
				} catch (Exception e) {
					e.printStackTrace();
					sendMessage(Constants.SHOWTIP, Constants.NET_ERROR);
				}finally{
					sendMessage(Constants.CANCELDIALOG, "");	
				}
				
			}
		}.start();
		
	}

	/**
	 * Message.obtain is not used, so every call allocates a new Message; handler must be non-null
	 * here.
	 */
	private void sendMessage(int messageID,Object obj){
		Message msg = new Message();
		msg.what = messageID;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
