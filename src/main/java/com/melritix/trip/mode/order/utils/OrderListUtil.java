/*
 * Loads one page of a user's orders on a background thread and signals the caller's Handler with
 * bare codes. It sends 0 before the request, then 3 when the reply's flag is "1" or 4 for any
 * other flag, followed by 1. On any exception it sends 2, then 1. The parsed reply is stored in
 * responseBean before 3 or 4 goes out, so the handler can read it through getResponseBean.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.order.bean.ResponseOrderDetailBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class OrderListUtil {

    private final Context context;
    private final Handler handler;
    /**
     * The worker thread writes this field and the handler's thread reads it after code 3 or 4. It
     * holds only the latest reply, so overlapping calls leave whichever finished last.
     */
    private ResponseOrderDetailBean responseBean;

    public OrderListUtil(Context context,Handler handler){
        this.context = context;
        this.handler = handler;
    }

    public void doGetOrderListUtil(final String userId, final String oneMonthDay, final String page, final String rowNum){
        new Thread(){
            @Override
            public void run() {
                try {
                    if(handler != null){
                        handler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> hashtable = new Hashtable<String, String>();
                    hashtable.put("userId", userId);
                    hashtable.put("oneMonthDay", oneMonthDay);
                    hashtable.put("page", page);
                    hashtable.put("rowNum", rowNum);
                    NetManager netManager = NetManager.getInstance(context);
                    String resultString = netManager.dopostAsString(Constants.queryOrderListUrl,hashtable);
                    setResponseBean(JsonParser.getInstance(context).getResponseOrderList(resultString));
                    // Comparing from the literal keeps a null flag from throwing, so a null flag
                    // posts 4. A null reply bean throws instead and is reported as 2.
                    if("1".equals(getResponseBean().getFlag())){
                        handler.sendEmptyMessage(3);
                        handler.sendEmptyMessage(1);
                    }else{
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


    public ResponseOrderDetailBean getResponseBean() {

        return responseBean;
    }

    public void setResponseBean(ResponseOrderDetailBean responseBean) {
        this.responseBean = responseBean;
    }
}
