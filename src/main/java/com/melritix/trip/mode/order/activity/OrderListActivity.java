/*
 * Shows the user's orders in a two-tab paged list and opens detail or payment screens from it.
 * Requests go through OrderListUtil, which is given this activity's Handler. RefreshUI reacts to
 * message codes 0 to 4. On code 3 it appends the reply's rows to the list of the tab chosen by
 * monthList, or assigns them to it, then rebuilds the adapter and takes the page counters from the
 * reply. Tab taps, resume, pull-down and pull-up each reset or advance currenPage and call
 * doGetOrderListUtil with isOneMonth, the page as a string and rowNum.
 */
package com.melritix.trip.mode.order.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.melritix.bawangfen.R;
import com.melritix.trip.TTSActivity;
import com.melritix.trip.mode.order.adapter.OrderListAdapter;
import com.melritix.trip.mode.order.bean.ResponseOrderDetailBean.OrderDetailListBean;
import com.melritix.trip.mode.order.utils.OrderListUtil;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.view.PullToRefreshView;

import java.util.ArrayList;
import java.util.List;

public class OrderListActivity extends TTSActivity implements View.OnClickListener,AdapterView.OnItemClickListener,PullToRefreshView.OnHeaderRefreshListener, PullToRefreshView.OnFooterRefreshListener,OrderListAdapter.onButtonClick {
	private OrderListUtil						orderListUtil;	
	private LinearLayout							layout1,layout2;
	private PullToRefreshView					pullToRefreshView1;
	private ListView								lv;
	private TextView								tv_text1,tv_text2,tv_empty;	
	private List<OrderDetailListBean>			listLeftData,listRightData;	
	private  Handler								handler;	
	/**
	 * True while the layout1 tab is active, which selects listRightData for replies and item
	 * clicks; false selects listLeftData.
	 */
	private boolean								monthList=true;
	/**
	 * Last page received, counted from 1; it is sent as a string with each request.
	 */
	private int									currenPage=1;
	/**
	 * Page count taken from the last reply; pull-up stops asking for pages once currenPage reaches
	 * it.
	 */
	private int									totalPage=1;
	/**
	 * Sent as the isOneMonth parameter: "0" with the layout1 tab, "1" with layout2.
	 */
	private String								isOneMonth = "0";
	/**
	 * Page size sent with every request.
	 */
	private String								rowNum = "10";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_list);
		init();
	}

	@SuppressLint("HandlerLeak")
	private void init() {
		setTitleBarText("订单列表");
		initTitleBarBack();		
		initWights();
		listLeftData=new ArrayList<OrderDetailListBean>();			
		listRightData = new ArrayList<OrderDetailListBean>();
		// Messages from OrderListUtil arrive here and are dispatched by RefreshUI.
		handler=new Handler()
		{
			@Override
			public void handleMessage(Message msg) {
				RefreshUI(msg);
			}		
		};
		orderListUtil=new OrderListUtil(this, handler);
	}
	private void initWights() {
		tv_text1=(TextView)findViewById(R.id.textView1);
		tv_text2=(TextView)findViewById(R.id.textView2);
		tv_empty=(TextView)findViewById(R.id.empty);		
		pullToRefreshView1=(PullToRefreshView)findViewById(R.id.pullToRefreshView1);
		pullToRefreshView1.setOnHeaderRefreshListener(this);
		pullToRefreshView1.setOnFooterRefreshListener(this);
		lv=(ListView)findViewById(R.id.listView1);
		lv.setOnItemClickListener(this);
		lv.setEmptyView(tv_empty);
		layout1=(LinearLayout)findViewById(R.id.layout1);
		layout1.setOnClickListener(this);		
		layout2=(LinearLayout)findViewById(R.id.layout2);
		layout2.setOnClickListener(this);		
	}

	private void RefreshUI(Message msg) {			
		// Codes: 0 shows and 1 hides the loading dialog, 2 is a network failure, 3 is a page of
		// orders received, and 4 is a reply whose message is shown; 2, 3 and 4 all stop the
		// pull-to-refresh spinners.
		switch(msg.what)
		{			
		case 0:
			showLoadingDialog();
			break;
		case	1:
			cancelLoadingDialog();
			break;
		case	2:
			tip("网络出现问题，请检查");
			pullToRefreshView1.onHeaderRefreshComplete();
			pullToRefreshView1.onFooterRefreshComplete();
			break;
		case	3:
			pullToRefreshView1.onHeaderRefreshComplete();
			pullToRefreshView1.onFooterRefreshComplete();
			 if(monthList)
			 {	
				 // A non-empty list means this is a later page, so its rows are appended. An empty
				 // list is replaced by the reply's own list object, and later pages are then added
				 // to that object.
				 if(listRightData.size()>0)
				 {
					 for(OrderDetailListBean order:orderListUtil.getResponseBean().getDetail().getList())
							{
						 listRightData.add(order);
							}
				 }
				 else
				 {
					 listRightData = orderListUtil.getResponseBean().getDetail().getList();
				 }
				 RefreshList(listRightData);	
				 // Integer.parseInt throws NumberFormatException if these reply fields are not
				 // plain numbers. For example, page "2" of "5" lets pull-up ask for page 3.
				 totalPage = Integer.parseInt(orderListUtil.getResponseBean().getTotalPage());
				 currenPage = Integer.parseInt(orderListUtil.getResponseBean().getPage());				 				
			 }
			 else
			 {
				 if(listLeftData.size()>0)
				 {
					 for(OrderDetailListBean order:orderListUtil.getResponseBean().getDetail().getList())
						{
						 listLeftData.add(order);
						}  
				 }
				 else
				 {
					 listLeftData = orderListUtil.getResponseBean().getDetail().getList();
				 }
				 RefreshList(listLeftData);									
				 totalPage = Integer.parseInt(orderListUtil.getResponseBean().getTotalPage());
				 currenPage = Integer.parseInt(orderListUtil.getResponseBean().getPage());				 
			 }	
			break;
		case	4:			
			 tip(orderListUtil.getResponseBean().getMsg());
			 pullToRefreshView1.onHeaderRefreshComplete();
			 pullToRefreshView1.onFooterRefreshComplete();
			break;
			default:
				break;
		}
	}
	private void RefreshList(List<OrderDetailListBean> orderListBean) {			
			// An empty list gets an empty ArrayAdapter, so the list view switches to tv_empty, its
			// empty view.
			if (orderListBean.size() == 0) {
				List<String> list = new ArrayList<String>();
				lv.setAdapter(new ArrayAdapter<String>(this,R.layout.listitem_text, list));
				return;				
			}
			// A new adapter is built on every refresh, with this activity as its button callback.
			OrderListAdapter orderListAdapter = new OrderListAdapter(this,orderListBean);
			orderListAdapter.setButtonClick(this);
			lv.setAdapter(orderListAdapter);
			lv.setOnItemClickListener(this);
		}
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
		case R.id.layout1:
			// Acts only when switching from the other tab: it restyles both tabs, resets paging,
			// empties and shows the list, then requests page 1.
			if (!monthList) {
				layout1.setBackgroundColor(getResources().getColor(R.color.base_order_selected_bg));
				layout2.setBackgroundColor(getResources().getColor(R.color.base_order_unselected_bg));					
				tv_text1.setTextColor(Color.WHITE);
				tv_text2.setTextColor(getResources().getColor(R.color.login_text_name));
				isOneMonth ="0";			
				currenPage = 1;
				totalPage =1;
				listLeftData.clear();
				RefreshList(listLeftData);
				orderListUtil.doGetOrderListUtil(Constants.userId, isOneMonth, currenPage+"", rowNum);
				// monthList changes after the request is made; message 3 reads it at the time the
				// message is handled.
				monthList = true;
			}
			break;
		case R.id.layout2:
			// Mirrors layout1, but with isOneMonth "1" and listRightData.
			if (monthList) 
			{
				layout2.setBackgroundColor(getResources().getColor(R.color.base_order_selected_bg));
				layout1.setBackgroundColor(getResources().getColor(R.color.base_order_unselected_bg));
				tv_text2.setTextColor(Color.WHITE);
				isOneMonth ="1";
				currenPage = 1;
				totalPage =1;
				listRightData.clear();
				RefreshList(listRightData);
				tv_text1.setTextColor(getResources().getColor(R.color.login_text_name));
				orderListUtil.doGetOrderListUtil(Constants.userId, isOneMonth, currenPage+"", rowNum);
				monthList = false;							
			}	
			break;
			default:
				break;
		}		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {	
		// position indexes the list of the active tab, which is the one RefreshUI last gave the
		// list view.
		if(monthList)
		 openRecentOrder(position);
		else
	     openOlderOrder(position);	
	}

	private void openOlderOrder(int position) {
		OrderDetailListBean orderDetailListBean=listLeftData.get(position);
		Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
		 intent.putExtra("orderId",orderDetailListBean.getPK_TICKET_ORDER_ID());
		 startActivity(intent);	
	}

	private void openRecentOrder(int position) {
		OrderDetailListBean orderDetailListBean = listRightData.get(position);
		Intent intent = new Intent(OrderListActivity.this, OrderDetailActivity.class);
		intent.putExtra("orderId",orderDetailListBean.getPK_TICKET_ORDER_ID());
		startActivity(intent);
	}		
	@Override
	protected void onResume() {
		// Runs after onCreate and on every return to this screen, so the current tab is reloaded
		// from page 1 each time; new list objects are created rather than cleared.
		super.onResume();
		currenPage = 1;
		rowNum = "10";
		listLeftData=new ArrayList<OrderDetailListBean>();	
		listRightData = new ArrayList<OrderDetailListBean>();
		RefreshList(listRightData);
		orderListUtil.doGetOrderListUtil(Constants.userId, isOneMonth, currenPage+"", rowNum);	
	}

	@Override
	public void onHeaderRefresh(PullToRefreshView view) {
		tip("已到首页");
		currenPage = 1;
		// Both lists are cleared so the page-1 reply replaces rows rather than appending, and the
		// list view is given the emptied list at once.
		listRightData.clear();
		listLeftData.clear();
		RefreshList(listRightData);
		orderListUtil.doGetOrderListUtil(Constants.userId, isOneMonth, currenPage+"",rowNum);
		// The spinner is stopped at once; RefreshUI stops it again when the reply arrives.
		pullToRefreshView1.onHeaderRefreshComplete();		
	}

	@Override
	public void onFooterRefresh(PullToRefreshView view) {
		// Another page is requested only while below the last page reported by the server; e.g.
		// page 3 of 3 stops here. currenPage moves on only when the page arrives (message 3).
		if (currenPage < totalPage) {
			orderListUtil.doGetOrderListUtil(Constants.userId, isOneMonth, (currenPage+1)+"",rowNum);		
		} else {
			pullToRefreshView1.onFooterRefreshComplete();
			tip("已到尾页");
		}
	}

	@Override
	public void onclick(OrderDetailListBean bean) {
		   // Only orders whose ORDERSOURCEID is "4" or "7" open PayOrderAcitivity with their order
		   // id. Others get an information dialog whose single button closes it.
		   if(bean.getORDERSOURCEID().equals("4")||bean.getORDERSOURCEID().equals("7"))
		   {
		        Intent intent=new Intent(OrderListActivity.this,PayOrderAcitivity.class);
		        intent.putExtra("orderId",bean.getPK_TICKET_ORDER_ID());
		        startActivity(intent);
		        
		   }else
		   {
			   ShowDoubleChooseDialog("该单非手机客户端下单，暂不支持客户端支付，请于订单来源处支付，给您带来的不便，敬请谅解！",
						"", "知道了", new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialog.dismiss();
								
							}
						});
		    }
	}

}
