/*
 * Saves traveller data, passed in as a JSON string, for the user held in Constants.userId, on a
 * new thread that reports to the caller's Handler. It sends 0 first, then 3 if the reply's flag is
 * "1" or 4 carrying the server's msg otherwise, and 1 after either; any exception sends 2 then 1.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.melritix.trip.mode.user.bean.Constants;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
 * 保存出行人的工具类
 */
public class SelectorSaveUtil {
    private final Handler handler;
    private final Context context;

    public SelectorSaveUtil(Context context, Handler handler){
        this.handler = handler;
        this.context = context;

    }


    public void saveGuy(final String jsonStr){
        new Thread(){
            @Override
            public void run() {
                try {
                    if (handler != null) {
                        handler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> userInfo = new Hashtable<>();
                    userInfo.put("userId", Constants.userId);
                    // jsonStr is forwarded unchanged as one form field; this class does not build
                    // or check it.
                    userInfo.put("jsonStr", jsonStr);
                    String result = NetManager.getInstance(context).dopostAsString(Constants.saveSelectorUrl, userInfo);

                    Gson gson = new Gson();
                    IsSucess isSucess = gson.fromJson(result, IsSucess.class);
                    if(handler != null){
                    // A null bean or null flag throws here, so the catch reports it as 2, the same
                    // as a network error.
                    if (isSucess.getFlag().equals("1")) {
                       handler.sendEmptyMessage(3);
                    } else {
                        Message msg = new Message();//需要输出信息
                        msg.what = 4;
                        msg.obj = isSucess.getMsg();
                        handler.sendMessage(msg);
                    }
                    handler.sendEmptyMessage(1);//关闭dialog
                }
                } catch (Exception e) {
                    e.printStackTrace();
                    handler.sendEmptyMessage(2);//net_exception
                    handler.sendEmptyMessage(1);
                }

            };
        }.start();
    }

    /**
     * This is the Gson target for the save reply: flag decides between 3 and 4, and msg is the
     * text sent with 4.
     */
    public class IsSucess{
        private String flag;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
