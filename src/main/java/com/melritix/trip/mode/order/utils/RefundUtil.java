/*
 * Runs three refund requests against the server, each on its own new thread: listing which tickets
 * of an order can be refunded, applying for a refund, and fetching refund details. Each builds a
 * Hashtable of form fields, posts it through NetManager, parses the reply with Gson and turns the
 * result into a Message for mHandler. The methods share no state beyond the Context and Handler
 * set in the constructor, so calls can run at the same time and their messages can interleave on
 * the handler.
 */
package com.melritix.trip.mode.order.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.example.tts.useraction.util.NetManager;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.melritix.trip.mode.order.bean.RefundDetailBean;
import com.melritix.trip.mode.order.bean.RefundListBean;
import com.melritix.trip.mode.user.bean.Constants;

import java.util.Hashtable;

/**
 * Refund requests. Each posts 0 first and ends with 1 after the result code. Result codes: 2
 * network failure, 5 a reply that can't be parsed or lacks its data, and per-method success codes.
 * Every send is null-guarded on mHandler.
 */
public class RefundUtil {
    /**
     * This may be null; the requests then still run, but their results are dropped.
     */
    private Handler mHandler;
    private Context mContext;

    public RefundUtil(Context context, Handler handler) {
        this.mContext = context;
        this.mHandler = handler;
    }

    /**
     * 查询可退票列表
     *
     * @param orderId
     */
    public void refundList(final String orderId) {
        // Each call starts a fresh thread and sends 0 before any network work, so the handler can
        // show a progress state even if the request fails at once.
        new Thread() {
            public void run() {
                try {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> params = new Hashtable<>();
                    params.put("orderId", orderId);
                    String response = NetManager.getInstance(mContext)
                            .dopostAsString(Constants.getOrderRefundListUrl, params);
                    Gson gson = new Gson();
                    // Malformed JSON makes Gson throw JsonSyntaxException, a RuntimeException, so
                    // it also reaches the catch that reports 5.
                    RefundListBean refundListBean = gson.fromJson(response, RefundListBean.class);

                    Message msg = new Message();
                    // A null response bean or a null canRefund throws NullPointerException, which
                    // the RuntimeException catch below reports as 5, like a parse failure.
                    if (refundListBean.getCanRefund().equals("1")) {//可退票
                        // Code 7 carries the whole list bean, while 8 carries only the server's
                        // message text. For example, canRefund "1" posts 7 then 1, and "0" posts 8
                        // with getMsg() then 1.
                        msg.what = 7;
                        msg.obj = refundListBean;
                    } else {//不可退票
                        msg.what = 8;
                        msg.obj = refundListBean.getMsg();
                    }
                    if (mHandler != null) {
                        // The result message goes before 1, so the handler receives the outcome
                        // before the closing signal.
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (NetManager.CniiaException.NetworkException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(2);
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (RuntimeException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(5);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();
    }

    /**
     * 申请退票
     *
     * @param detailIdStr
     * @param refundStyle
     */
    public void applyRefund(final String detailIdStr, final String refundStyle) {
        new Thread() {
            public void run() {
                try {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("userId", Constants.userId);
                    params.put("detailIdStr", detailIdStr);
                    // orderSourceId is always sent as the fixed value 7, and userId comes from the
                    // shared static Constants rather than from the caller.
                    params.put("orderSourceId", "7");
                    params.put("refundStyle", refundStyle);
                    String response = NetManager.getInstance(mContext)
                            .dopostAsString(Constants.refundTicketUrl, params);
                    Gson gson = new Gson();
                    RefundTicket refundTicket = gson.fromJson(response, RefundTicket.class);

                    Message msg = new Message();
                    // Gson returns null for an empty reply. That case is reported as 2, the same
                    // code as a network failure, and carries no text.
                    if (refundTicket != null) {
                        // A missing, empty or non-"1" flag all count as failure (4). Both 3 and 4
                        // carry the server's msg text, which may be null.
                        if (!TextUtils.isEmpty(refundTicket.getFlag()) && refundTicket.getFlag().equals("1")) {
                            msg.what = 3;//退票成功
                            msg.obj = refundTicket.getMsg();
                        } else {
                            msg.what = 4;//退票失败
                            msg.obj = refundTicket.getMsg();
                        }
                    } else {
                        msg.what = 2;//网络异常
                    }
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (NetManager.CniiaException.NetworkException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(2);
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(5);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();
    }

    /**
     * 根据订单id获取退票详情
     * @param orderId
     */
    public void refundDetail(final String orderId) {
        new Thread() {
            public void run() {
                try {
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(0);
                    }
                    Hashtable<String, String> params = new Hashtable<String, String>();
                    params.put("orderId", orderId);
                    String response = NetManager.getInstance(mContext)
                            .dopostAsString(Constants.refundDetailUrl, params);
                    Gson gson = new Gson();
                    RefundDetailBean refundDetailBean = gson.fromJson(response, RefundDetailBean.class);
                    Message msg = new Message();
                    // Unlike applyRefund, a null bean from an empty reply is reported here as 5,
                    // not 2, and the message still goes out with obj as null.
                    msg.what = refundDetailBean != null ? 3 : 5;
                    msg.obj = refundDetailBean;
                    if (mHandler != null) {
                        mHandler.sendMessage(msg);
                        mHandler.sendEmptyMessage(1);
                    }
                } catch (NetManager.CniiaException.NetworkException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(2);
                        mHandler.sendEmptyMessage(1);
                    }

                } catch (JsonParseException e) {
                    e.printStackTrace();
                    if (mHandler != null) {
                        mHandler.sendEmptyMessage(5);
                        mHandler.sendEmptyMessage(1);
                    }
                }
            }
        }.start();
    }

    /**
     * This is the Gson target for the applyRefund reply; a flag of "1" means success there.
     */
    public class RefundTicket {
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
