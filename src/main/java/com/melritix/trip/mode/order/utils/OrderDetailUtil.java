/*
 * Fetches one order's details on a background thread and reports to the caller's Handler. It sends
 * SHOWDIALOG before the request, then REFRESH carrying the parsed bean, followed by CANCELDIALOG.
 * The parsed bean is also kept in orderDetailBean, so getOrderDetailBean returns null until a
 * request has parsed. sendMessage is public and posts through the same Handler, so codes sent by
 * callers and by the worker share one queue and arrive in posting order.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melritix.trip.mode.order.bean.OrderDetailBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class OrderDetailUtil {
    private final Context context;
    private OrderDetailBean orderDetailBean;
    /**
     * These message codes 100, 101 and 102 go out as Message.what, so the Handler passed in must
     * switch on these same values.
     */
    private final int SHOWDIALOG = 100;
    private final int CANCELDIALOG = 101;
    private final int REFRESH = 102;
    private final Handler handler;
    String url = "";

    public OrderDetailUtil(Context context, Handler handler){
        this.context = context;
        this.handler = handler;
    }


    /**
     * The request runs on a new thread on every call, so two calls can overwrite orderDetailBean
     * in either order. On any exception no REFRESH is posted, only CANCELDIALOG, so the dialog
     * still closes.
     */
    public void doGetOrderDetail(final String pkTicketOrderId,final String userid){
        new Thread() {
            Hashtable<String, String> hashtable = new Hashtable<String, String>();
            @Override
            public void run() {
                try {
                    sendMessage(SHOWDIALOG,"");
                    // Hashtable rejects null values, so a null pkTicketOrderId or userid throws
                    // here after SHOWDIALOG has gone out, and the catch then closes the dialog.
                    hashtable.put("pkTicketOrderId", pkTicketOrderId);
                    hashtable.put("userId",userid);

                    NetManager netManager = NetManager.getInstance(context);
                    String resultString = netManager.dopostAsString(url, hashtable);
                    orderDetailBean = JsonParser.getInstance(context).getResponseOrderDetail(resultString);
                    sendMessage(REFRESH,orderDetailBean);
                    sendMessage(CANCELDIALOG,"");
                } catch (Exception e) {
                    sendMessage(CANCELDIALOG,"");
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
        message.what = what;
        message.obj = object;
        handler.sendMessage(message);
    }

    public OrderDetailBean getOrderDetailBean(){
        return orderDetailBean;
    }
}
