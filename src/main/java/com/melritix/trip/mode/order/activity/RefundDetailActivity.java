/*
 * Shows the refund state of one order. Each onResume asks RefundUtil for the detail of the order
 * named by the "orderId" extra, and its replies arrive on handler: 0 and 1 show and hide the
 * loading dialog, 2 and 5 close the page with a tip, and 3 carries a RefundDetailBean. From that
 * bean the page sets the status text and background, the refund amount, and a list of passengers
 * whose ticket status is "8".
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.bean.RefundDetailBean;
import com.melritix.trip.mode.order.utils.RefundUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * handler is an anonymous inner Handler subclass, which lint flags; the annotation silences that
 * check.
 */
@SuppressLint("HandlerLeak")
public class RefundDetailActivity extends TTSActivity {
    private RefundUtil refundUtil;

    private TextView orderStatus, service_price;
    private ListView refund_passengers;

    private LinearLayout sucessLin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_refunddetail);
        init();
    }

    private void init() {
        setTitleBarText("退款详情");
        initTitleBarBack();

        sucessLin = (LinearLayout) findViewById(R.id.layout_line_3);
        orderStatus = (TextView) findViewById(R.id.refund_detail);
        service_price = (TextView) findViewById(R.id.service_price);
        refund_passengers = (ListView) findViewById(R.id.refund_passengers);

        refundUtil = new RefundUtil(this, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query repeats on each resume, so coming back to the page reloads the refund detail.
        refundUtil.refundDetail(getIntent().getStringExtra("orderId"));
    }

    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    showLoadingDialog();
                    break;
                case 1:
                    cancelLoadingDialog();
                    break;
                case 2:
                    tip("网络出现问题，请检查");
                    finish();
                    break;
                case 5:
                    tip("未获取到数据，请重试");
                    finish();
                    break;
                case 3:
                    RefundDetailBean refundDetailBean = (RefundDetailBean) msg.obj;
                    // Only PAY_STATUS 5 counts as refunded, with a green background; any other
                    // value shows processing on gray.
                    if (refundDetailBean.getOrder().getPAY_STATUS() == 5) {
                        orderStatus.setText("退款成功");
                        sucessLin.setBackgroundResource(R.drawable.icon_p_green);
                    } else {
                        orderStatus.setText("退款处理中");
                        sucessLin.setBackgroundResource(R.drawable.icon_p_gray);
                    }
                    service_price.setText("￥" + refundDetailBean.getOrder().getREFUND_MONEY());
                    // 只列出已退票的乘车人
                    List<RefundDetailBean.Detail> detailList = new ArrayList<RefundDetailBean.Detail>();
                    for (RefundDetailBean.Detail d : refundDetailBean.getDetailList()) {
                        if (d.getTICKET_STATUS().equals("8")) {
                            detailList.add(d);
                        }
                    }
                    // Each reply builds a new adapter over its own filtered list, which replaces
                    // the earlier rows.
                    refund_passengers.setAdapter(new BaseAdapter() {

                        @Override
                        public int getCount() {
                            return detailList.size();
                        }

                        @Override
                        public Object getItem(int position) {
                            return detailList.get(position);
                        }

                        @Override
                        public long getItemId(int position) {
                            return position;
                        }

                        @SuppressLint("InflateParams")
                        @Override
                        public View getView(int position, View convertView, ViewGroup parent) {
                            ViewHolder holder;
                            // Recycled rows reuse the TextView cached in their ViewHolder tag
                            // rather than looking it up again.
                            if (convertView == null) {
                                convertView = LayoutInflater.from(RefundDetailActivity.this).inflate(R.layout.item_refund_passenger,
                                        null);
                                holder = new ViewHolder();
                                holder.tv = (TextView) convertView.findViewById(R.id.text);
                                convertView.setTag(holder);
                            } else {
                                holder = (ViewHolder) convertView.getTag();
                            }
                            // Numbers follow the filtered list, so the second refunded passenger
                            // is labelled "乘车人2" even if other passengers came before it in the
                            // full list.
                            holder.tv.setText("乘车人" + (position + 1) + ":  " + detailList.get(position).getGET_USER_NAME());
                            return convertView;
                        }

                    });
                    break;
            }
        };
    };

    /**
     * Holds the one TextView of a passenger row so getView can update recycled rows.
     */
    public class ViewHolder {
        private TextView tv;

    }
}
