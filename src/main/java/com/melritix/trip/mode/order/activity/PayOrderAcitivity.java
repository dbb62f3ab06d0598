/*
 * Shows a pending ticket order for payment, lets the user pick WeChat or Alipay, and counts down
 * the payment window. On creation it loads the order through get1, whose replies arrive on
 * handler2; only an order with ORDER_STATUS 1 and PAY_STATUS 1 fills the screen and starts the
 * CutDown thread, which lowers remaintime once a second and posts ticks and the timeout to
 * handler. The two pay helpers and the cancel helper also report to handler. A "bwf.pay" broadcast
 * re-queries the order through get, and handler1 then decides between success, retry on this page,
 * or opening OrderDetailActivity.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.utils.AliWebPayUtil;
import com.melritix.trip.mode.order.utils.CancelOrderUtil;
import com.melritix.trip.mode.order.utils.GetOrderInfoUtil;
import com.melritix.trip.mode.order.utils.WXPayUtil;
import com.melritix.trip.widget.ads.WebViewActivity;

/**
 * The three Handler fields are anonymous inner subclasses, which lint flags as possible leaks;
 * this annotation silences that check for the class.
 */
@SuppressLint("HandlerLeak")
public class PayOrderAcitivity extends TTSActivity {
    private WXPayUtil orderPayUtil; // 微信支付工具类
    private AliWebPayUtil aliWebPayUtil; // 支付宝支付工具类
    /**
     * Used only by the broadcast receiver for the after-payment check, and its replies go to
     * handler1 rather than handler.
     */
    private GetOrderInfoUtil get; // 获取订单信息

    /**
     * The two boxes act as a radio pair through listener; wxCheck starts checked in initView.
     */
    private CheckBox wxCheck, aliCheck;
    private LinearLayout wxPay, aliPay;
    private TextView startTime, startStation, endStation, kindCar, orderPay;
    private TextView mPriceSum, mPriceInsurance, mTime;
    private LinearLayout insuranceLinear;

    private MyBroadcastReceiver receiver; // 广播接收者
    private String orderId; // 订单ID
    /**
     * Seconds left in the 600-second payment window; set by handler2, lowered on the CutDown
     * thread and read by handler for display.
     */
    private int remaintime;// 剩余时间

    /**
     * Tapping a pay row checks that row's box and clears the other, so the pay button sees one
     * chosen method.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.wxpay:
                    wxCheck.setChecked(true);
                    aliCheck.setChecked(false);
                    break;
                case R.id.alipay:
                    aliCheck.setChecked(true);
                    wxCheck.setChecked(false);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_wait_pay);
        initView();
        // initView must run first, because initData uses orderPay, cutdown and get1, which
        // initView creates.
        initData();
    }

    private CancelOrderUtil cancelOrderUtil; // 取消订单
    /**
     * Reports to handler2 and is used once, for the first load of the order.
     */
    private GetOrderInfoUtil get1; // 获取订单信息

    private void initView() {
        setTitleBarText("订单支付");
        initTitleBarBack();
        startTime = (TextView) findViewById(R.id.start_time);
        startStation = (TextView) findViewById(R.id.start_station);
        kindCar = (TextView) findViewById(R.id.kind_car);
        endStation = (TextView) findViewById(R.id.end_station);
        mPriceSum = (TextView) findViewById(R.id.order_sum);
        mPriceInsurance = (TextView) findViewById(R.id.order_insurance);
        mTime = (TextView) findViewById(R.id.order_time);
        orderPay = (TextView) findViewById(R.id.order_submit);

        wxCheck = (CheckBox) findViewById(R.id.wxcheck);
        aliCheck = (CheckBox) findViewById(R.id.alicheck);

        wxPay = (LinearLayout) findViewById(R.id.wxpay);
        aliPay = (LinearLayout) findViewById(R.id.alipay);

        insuranceLinear = (LinearLayout) findViewById(R.id.linear_order_insurance);

        wxPay.setOnClickListener(listener);
        aliPay.setOnClickListener(listener);
        wxCheck.setChecked(true);

        get = new GetOrderInfoUtil(this, handler1);
        get.setDelay(true);

        get1 = new GetOrderInfoUtil(this, handler2);

        // All three helpers share handler, so their start, end and error messages drive the same
        // loading dialog and tips.
        orderPayUtil = new WXPayUtil(this, handler);
        aliWebPayUtil = new AliWebPayUtil(this, handler);
        cancelOrderUtil = new CancelOrderUtil(this, handler);

        receiver = new MyBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("bwf.pay");
        // With the highest priority, this receiver is called first among receivers of an ordered
        // "bwf.pay" broadcast.
        filter.setPriority(Integer.MAX_VALUE);
        registerReceiver(receiver, filter);
        // Created here but not started; handler2 starts it once the remaining time is known.
        cutdown = new CutDown();
    }

    private void initData() {
        // Every query, pay and cancel call in this class uses this id.
        orderId = getIntent().getStringExtra("orderId");

        orderPay.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Alipay is tested first, so it wins if both boxes are somehow checked.
                if (aliCheck.isChecked()) { // 支付宝支付
                    aliWebPayUtil.getReturnUrl(orderId);
                } else if (wxCheck.isChecked()) { // 微信支付
                    if (orderPayUtil.isInstalledWX()) {
                        // The amount comes from the displayed total after the "￥" sign; for
                        // "￥19.99" the text "19.99" becomes 19.99f * 100 ≈ 1998.9999, which
                        // Math.round turns into "1999" fen.
                        String payMoney = mPriceSum.getText().toString().split("￥")[1];
                        // 金额换算为分
                        payMoney = Math.round(Float.valueOf(payMoney) * 100) + "";
                        orderPayUtil.setOrderInfo(orderId, payMoney);
                        orderPayUtil.getOrderInfo();
                    } else {
                        ShowDoubleChooseDialog("您未安装微信，请先安装微信后再试！", "", "知道了", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing())
                                    dialog.dismiss();
                            }
                        });
                    }
                } else {
                    tip("请选择支付方式！");
                }
            }
        });

        // Marked visible before the load, so a countdown that finishes while the page is in front
        // posts the timeout.
        cutdown.setShow(true);
        // The reply lands on handler2, which fills the screen or closes the page.
        get1.getOrderInfo(orderId);
    }

    @Override
    protected void onDestroy() {
        // Stopping and hiding the countdown keeps the thread from posting a timeout after the page
        // is gone.
        if (cutdown != null) {
            cutdown.setStop();
            cutdown.setShow(false);
        }
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (receiver != null) {
            // Pairs with the registerReceiver call in initView.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cutdown != null) {
            // While hidden, CutDown still counts but does not post the timeout; onResume posts it
            // instead.
            cutdown.setShow(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (cutdown != null) {
            cutdown.setShow(true);
            // 在后台走完的倒计时，回到页面时补发超时
            if (!cutdown.isStop && cutdown.getState() == Thread.State.TERMINATED) {
                // A thread that has ended while isStop is still false finished without posting
                // 111, so the timeout is sent now; a thread that was never started is in state NEW
                // and is skipped.
                handler.sendEmptyMessage(111);
            }
        }
    }

    /**
     * Receives messages from the pay helpers, the cancel helper and the CutDown thread, always on
     * the main thread.
     */
    public Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 网络异常
                    tip("网络异常");
                    break;
                case 0: // 网络开始
                    showLoadingDialog();
                    break;
                case 1: // 网络结束
                    cancelLoadingDialog();
                    break;
                case 3: // 关闭页面
                    dialog.dismiss();
                    finish();
                    break;
                case 4: // 订单不可支付
                    ShowDoubleChooseDialog("订单已处于非可支付状态，请重新确认订单状况", "", "知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                finish();
                            }
                        }
                    });
                    break;
                case 8: // 获取支付参数异常
                    tip("获取参数异常，请重试！");
                    break;
                case 6: // 取消订单失败
                    dialog.dismiss();
                    tip("取消订单失败，请于订单列表页手动取消");
                    finish();
                    break;
                case 111: // 订单超时
                    cutdown.setStop();// 倒计时已结束，onResume 不再补发
                    mTime.setText("订单超时");
                    ShowDoubleChooseDialog("支付时间结束，订单已取消，如果需要购票，请重新下单", "", "知道了", new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            if (dialog.isShowing()) {
                                // The cancel runs only while the dialog is still showing; its
                                // outcome comes back on handler.
                                cancelOrderUtil.cancelOrder(orderId);
                            }
                        }
                    });
                    break;
                case 9: // 倒计时
                    // For 125 seconds this shows "2分5秒"; exactly 60 is not above 60, so it shows
                    // "60秒".
                    if (remaintime > 60) {
                        mTime.setText(remaintime / 60 + "分" + remaintime % 60 + "秒");
                    } else {
                        mTime.setText(remaintime + "秒");
                    }
                    break;
                case 12: // web支付
                    // The web pay URL in msg.obj is opened in WebViewActivity, with isLoadData set
                    // to 1.
                    String urlData = (String) msg.obj;
                    Intent intent = new Intent(PayOrderAcitivity.this, WebViewActivity.class);
                    intent.putExtra("url", urlData);
                    intent.putExtra("isLoadData", 1);
                    startActivity(intent);
                    break;
                case 11: // 更新总价
                    String price = (String) msg.obj;
                    mPriceSum.setText("￥" + price);
                    break;
            }
        };
    };

    /**
     * Any "bwf.pay" broadcast re-checks the order's payment state; the result arrives on handler1.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            get.getOrderInfo(orderId);
            showLoadingDialog();
        }
    }

    public CutDown cutdown;

    /**
     * Ticks once a second on its own thread, posting 9 to refresh the time label after each
     * decrement and 111 when time runs out.
     */
    private class CutDown extends Thread {
        /**
         * These flags are written from the UI thread and read by this thread, so they are volatile.
         */
        private volatile Boolean isStop = false;
        private volatile Boolean isShow = true;

        public void setStop() {
            isStop = true;
        }

        public void setShow(Boolean b) {
            isShow = b;
        }

        @Override
        public void run() {
            // The loop stops at 1, and the extra sleep below makes up the last second; from 3 it
            // posts 9 with 2, then 9 with 1, and then 111 a second later.
            while (remaintime > 1) {
                if (isStop) {
                    break;
                }
                try {
                    Thread.sleep(1000);
                    remaintime -= 1;
                    handler.sendEmptyMessage(9);
                } catch (InterruptedException e) {
                    // An interrupted sleep skips that decrement and the loop checks isStop again.
                    e.printStackTrace();
                }
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e1) {
                e1.printStackTrace();
            }
            // While the page is paused, isShow is false, so a countdown that ends in the
            // background leaves the timeout to onResume.
            if (!isStop && isShow) {
                handler.sendEmptyMessage(111);
            }
        }
    }

    /**
     * Handles the order re-check after a payment broadcast and routes the user by the returned
     * status.
     */
    private Handler handler1 = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 网络异常
                    tip("校验订单状态失败");
                    cancelLoadingDialog();
                    break;
                case 3: // 网络成功
                    GetOrderInfoUtil.GetInfo.Detail detail = (GetOrderInfoUtil.GetInfo.Detail) msg.obj;
                    // ORDER_STATUS 1 with PAY_STATUS 2 or 3 counts as paid, and the page moves to
                    // the order detail.
                    if (detail.getORDER_STATUS() == 1 && (detail.getPAY_STATUS() == 2 || detail.getPAY_STATUS() == 3)) {
                        tip("支付成功");
                        Intent intent = new Intent(PayOrderAcitivity.this, OrderDetailActivity.class);
                        intent.putExtra("orderId", orderId);
                        startActivity(intent);
                        finish();
                    } else {
                        tip("支付失败");
                        // The page stays open for a retry only when the order is still 1 and 1;
                        // for example ORDER_STATUS 1 with PAY_STATUS 4 shows "支付失败" and opens the
                        // order detail.
                        if (detail.getORDER_STATUS() != 1 || detail.getPAY_STATUS() != 1) {
                            Intent intent = new Intent(PayOrderAcitivity.this, OrderDetailActivity.class);
                            intent.putExtra("orderId", orderId);
                            startActivity(intent);
                            finish();
                        }
                    }
                    cancelLoadingDialog();
                    break;
                case 8: // 获取订单状态失败
                    tip("获取订单状态失败");
                    cancelLoadingDialog();
                    break;
            }
        };
    };

    /**
     * Handles the first load; a network error or a failed query closes the page, since there is
     * nothing to pay.
     */
    private Handler handler2 = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2: // 网络异常
                case 8: // 获取订单状态失败
                    tip("获取订单状态失败");
                    finish();
                    break;
                case 0: // 网络开始
                    showLoadingDialog();
                    break;
                case 1: // 网络结束
                    cancelLoadingDialog();
                    break;
                case 3: // 获取订单数据
                    GetOrderInfoUtil.GetInfo.Detail detail = (GetOrderInfoUtil.GetInfo.Detail) msg.obj;
                    // 只有待支付的订单才能进行支付
                    if (detail.getORDER_STATUS() == 1 && detail.getPAY_STATUS() == 1) {
                        mPriceSum.setText("￥" + detail.getORDER_TICKET_MONEY());
                        // Insurance is shown only when the station flag is exactly "Y"; otherwise
                        // the row is hidden.
                        if ("Y".equals(detail.getIsBWFStation())) { // 车站为霸王分车站
                            mPriceInsurance.setText("￥" + detail.getORDER_PREMIUM_MONEY());
                            insuranceLinear.setVisibility(View.VISIBLE);
                        } else {
                            insuranceLinear.setVisibility(View.GONE);
                        }
                        startStation.setText(detail.getSTART_STATION());
                        endStation.setText(detail.getEND_STATION());
                        startTime.setText(detail.getSTARTDATETIME());
                        kindCar.setText(detail.getBus_type());

                        // timePool is taken as elapsed milliseconds; 125000 gives 125 seconds,
                        // leaving 600 - 125 = 475, shown as "7分55秒". Integer division drops any
                        // part of a second.
                        int time = detail.getTimePool() / 1000;
                        remaintime = 600;
                        remaintime = remaintime - time;
                        // When the window has already run out, the timeout dialog is shown and
                        // no countdown starts.
                        if (remaintime <= 0) {
                            mTime.setText("订单超时");
                            ShowDoubleChooseDialog("支付时间结束，订单已取消，如果需要购票，请重新下单", "", "知道了", new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    if (dialog.isShowing()) {
                                        cancelOrderUtil.cancelOrder(orderId);
                                    }
                                }
                            });
                        } else if (remaintime > 60) {
                            mTime.setText(remaintime / 60 + "分" + remaintime % 60 + "秒");
                        } else {
                            mTime.setText(remaintime + "秒");
                        }
                        // The thread is started only when time remains and it is not already
                        // running.
                        if (remaintime > 0 && !cutdown.isAlive()) {
                            cutdown.start();
                        }
                    } else {
                        ShowDoubleChooseDialog("订单已处于非可支付状态，请重新确认订单状况", "", "知道了", new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (dialog.isShowing()) {
                                    dialog.dismiss();
                                    finish();
                                }
                            }
                        });
                    }
                    break;
            }
        };
    };

}
