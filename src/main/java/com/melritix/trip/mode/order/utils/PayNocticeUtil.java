/*
 * Requests a city's pay notice on a background thread, parses it with JsonParser and hands the
 * bean to the caller's Handler inside a Message. The bean is also stored in payNoticeBean, written
 * from the worker thread.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.trip.mode.order.bean.PayNoticeBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
 * Fetches a pay notice for a city. It posts 100 first, then 101, then 99 carrying the bean.
 * On failure it posts only 101, so the dialog opened by 100 still closes.
 */
public class PayNocticeUtil {

    private PayNoticeBean payNoticeBean;
    private Context context;
    private Handler handler;

    public PayNocticeUtil(Context context,Handler handler){

        this.context = context;
        this.handler = handler;
    }


    public void doGetPayNotice(final String cityId){
        new Thread() {
            Hashtable<String, String> hashtable = new Hashtable<String, String>();
            @Override
            public void run() {
                // This put runs before the try, so a null cityId makes Hashtable throw before 100
                // is sent, and the handler gets no message.
                hashtable.put("cityId", cityId);
                try {
                    sendMessage(100,"");
                    NetManager netManager = NetManager.getInstance(context);
                    String result = netManager.dopostAsString("", hashtable);
                    payNoticeBean = JsonParser.getInstance(context).getResponsePayNotice(result);
                    sendMessage(101,"");
                    // 101 goes out before 99, so the handler sees the dialog close before the
                    // notice arrives.
                    sendMessage(99,payNoticeBean);
                } catch (Exception e) {
                    sendMessage(101,"");
                }
            }
        }.start();

    }

    /**
     * 发送消息
     * @param what
     * @param object
     */
    public void sendMessage(int what,Object object){
        Message message = new Message();
        message.what= what ;
        message.obj = object;
        handler.sendMessage(message);
    }
}
