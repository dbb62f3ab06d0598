/*
 * Fetches the notice list and single notices on new background threads. Each request first posts
 * MSG_DIALOG_SHOW, POSTs form parameters through NetManager, parses the reply with JsonParser and
 * stores the bean in a field. It then posts MSG_DONE when the bean's flag is "1" and MSG_FAIL
 * otherwise; a network exception posts MSG_NET_ERROR instead. Every outcome is followed by
 * MSG_DIALOG_CANL. The caller's handler reads the stored bean through the getters once a result
 * code arrives.
 */
package com.melritix.trip.mode.proclamation.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.proclamation.bean.ProclamationDetailBean;
import com.melritix.trip.mode.proclamation.bean.ProclamationListBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.utils.HandlerCASE;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

/**
 * 类描述：公告网络请求
 */
public class ProclamationListHttpUtil {
	/**
	 * 定义公用参数
	 */
	private ProclamationListBean proListBean;
	private ProclamationDetailBean proDetailBean;// 公告详情
	private final Context context;
	private final Handler handler;

	public ProclamationListHttpUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 获取公告列表
	 */
	public void doGetProclamationList(final String page) {
		new Thread() {
			String url = Constants.proclamationUrl;
			Hashtable<String, String> hashtable = new Hashtable<String, String>();
			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
					}
					hashtable.put("page", page);
					// Page size is fixed at 10 rows, whatever page number is asked for.
					hashtable.put("rowNum", "10");
					NetManager netManager = NetManager
							.getInstance(context);
					String result = netManager
							.dopostAsString(url, hashtable);
					setProListBean(JsonParser.getInstance(context)
							.getProclamationListBean(result));
					// Because the literal comes first, a null flag counts as failure rather than
					// throwing.
					if ("1".equals(getProListBean().getFlag())) {
						// The result code is sent before MSG_DIALOG_CANL, and the handler takes
						// them in order, so the data is handled before the dialog closes.
						handler.sendEmptyMessage(HandlerCASE.MSG_DONE);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					} else {
						handler.sendEmptyMessage(HandlerCASE.MSG_FAIL);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (NetManager.CniiaException.NetworkException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
				}
			}
		}.start();
	}

	/**
	 * 获取公告详情
	 */
	public void doGetProclamationDetail(final String boardId) {
		new Thread() {
			String url = Constants.proclamationDetailUrl;
			Hashtable<String, String> hashtable = new Hashtable<String, String>();

			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
					}
					// The only parameter is the notice id that the detail screen received from its
					// intent.
					hashtable.put("boardId", boardId);
					NetManager netManager = NetManager
							.getInstance(context);
					String result = netManager
							.dopostAsString(url, hashtable);
					setProDetailBean(JsonParser.getInstance(context)
							.getProclamationDetailBean(result));
					if ("1".equals(getProDetailBean().getFlag())) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DONE);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					} else {
						handler.sendEmptyMessage(HandlerCASE.MSG_FAIL);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (NetManager.CniiaException.NetworkException e) {
					e.printStackTrace();
					handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
				}
			}
		}.start();
	}

	/**
	 * Read on the UI thread after a result code; null until the first list reply is parsed.
	 */
	public ProclamationListBean getProListBean() {
		return proListBean;
	}

	public void setProListBean(ProclamationListBean proListBean) {
		this.proListBean = proListBean;
	}

	public ProclamationDetailBean getProDetailBean() {
		return proDetailBean;
	}

	public void setProDetailBean(ProclamationDetailBean proDetailBean) {
		this.proDetailBean = proDetailBean;
	}
}
