/*
 * Loads the user's saved travellers from the server and deletes one by contact id, each request on
 * a new thread that reports to the caller's Handler. Both send 0 first and 1 last. In between, the
 * list request sends 6 with the ticket count and 3 with the traveller list, or 4 with a fixed
 * failure text, and the delete sends 7 with the server's message. Any exception, whether from the
 * network, from Gson or from a missing field, becomes 2. The list request also writes the
 * insurance name and price into static Constants fields that other code can read.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melritix.trip.mode.order.bean.SelectorBean;
import com.melritix.trip.mode.order.bean.SelectorResultBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 可以查看出行人列表，删除已保存的出行人
 */
public class SelectorChangeUtil {
    private final Handler handler;
    private final Context context;

    public SelectorChangeUtil(Context context, Handler handler){
        this.handler = handler;
        this.context = context;

    }

    /**
     * 从服务器中获取出行人列表
     */
    public void getSelectorList(){
        new Thread(){
            @Override
            public void run() {
                try{
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    // userId is read from the static Constants; if it is null, the Hashtable put
                    // throws and the handler gets 2 then 1.
                    Hashtable<String,String> userInfo = new Hashtable<String,String> ();
                    userInfo.put("userId", Constants.userId);
                    String result = NetManager.getInstance(context).dopostAsString(Constants.getSelectorsUrl, userInfo);
                    Gson gson = new Gson();

                    List<SelectorBean> list = new ArrayList<SelectorBean>();
                    SelectorResultBean mResultBean = gson.fromJson(result, SelectorResultBean.class);

                    // A null result bean or null flag throws here and ends as 2 rather than 4, the
                    // same code as a network failure.
                    if(mResultBean.getFlag().equals("1")) {//获取成功

                        Constants.insuranceName = mResultBean.getDetail().getInsuranceInfo().getInsuranceName();
                        Constants.insurancePrice = mResultBean.getDetail().getInsuranceInfo().getInsurancePrice();
                        // When the server sends no list, an empty ArrayList is posted with 3
                        // instead of null, so the handler can iterate it either way.
                        if (mResultBean.getDetail().getList() != null) {
                            list = mResultBean.getDetail().getList();
                        }

                        final Message ticketCountMsg = new Message();
                        ticketCountMsg.what = 6;
                        // The reply is parsed a second time to read the ticket count. Because 6 is
                        // sent before 3, the count arrives before the list.
                        ticketCountMsg.obj = gson.fromJson(result, SelectorResultBean.class).getDetail().getTicketCount();

                        final Message msg = new Message();
                        msg.what = 3;
                        msg.obj = list;

                        if (handler != null) {
                            handler.sendMessage(ticketCountMsg);
                            handler.sendMessage(msg);
                            handler.sendEmptyMessage(1);
                        }
                    }else {
                        if (handler != null) {
                            handler.sendMessage(handler.obtainMessage(4, "获取常用旅客失败"));//get_msg_fail
                            handler.sendEmptyMessage(1);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendEmptyMessage(2);//net_exception
                        handler.sendEmptyMessage(1);
                    }
                }
            };
        }.start();
    }

    /**
     * 删除出行人
     * @param contactId
     */
    public void deleteSelector(final String contactId){
        new Thread(){
            @Override
            public void run() {
                try{
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> contact = new Hashtable<String,String> ();
                    contact.put("contactId", contactId);
                    String result = NetManager.getInstance(context).dopostAsString(Constants.deleteSelectorUrl, contact);
                    Gson gson = new Gson();
                    Message msg = new Message();
                    // Code 7 is sent whatever the reply's flag says. The handler gets only the msg
                    // text, so success and failure can be told apart by that text alone.
                    msg.what = 7;
                    msg.obj = gson.fromJson(result, DeleteMessage.class).getMsg();

                    if (handler != null) {
                        handler.sendMessage(msg);
                        handler.sendEmptyMessage(1);
                    }
                }catch (Exception e) {
                    e.printStackTrace();
                    if (handler != null) {
                        handler.sendEmptyMessage(2);
                        handler.sendEmptyMessage(1);
                    }

                }

            };
        }.start();
    }

    public class DeleteMessage{
        private String flag;
        private String msg;
        public String getFlag() {
            return flag;
        }
        public void setFlag(String flag) {
            this.flag = flag;
        }
        public String getMsg() {
            return msg;
        }
        public void setMsg(String msg) {
            this.msg = msg;
        }
    }
}
