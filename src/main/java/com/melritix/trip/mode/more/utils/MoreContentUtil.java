/*
 * Runs three server calls, each on its own new thread: fetching the declaration, fetching the
 * about-us content, and posting user advice. Each call parses the reply into a bean and stores it
 * in a field before it messages the handler. The handler receives MSG_DIALOG_SHOW first. It then
 * receives MSG_DONE when the flag is "1" or MSG_FAIL otherwise, followed by MSG_DIALOG_CANL. On
 * any exception it receives MSG_NET_ERROR and then MSG_DIALOG_CANL. Callers read the stored bean
 * through its getter once MSG_DONE or MSG_FAIL arrives.
 */
package com.melritix.trip.mode.more.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.more.bean.ResponseAboutUsBean;
import com.melritix.trip.mode.more.bean.ResponseDeclareBean;
import com.melritix.trip.mode.user.bean.Constants;
import com.melritix.trip.mode.user.bean.ResponseBaseBean;
import com.melritix.trip.utils.HandlerCASE;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class MoreContentUtil {
	
	private Context context;

	private Handler handler;

	/**
	 * Holds the latest about-us reply. It is null until the first reply and is replaced on each
	 * later call.
	 */
	private ResponseAboutUsBean aboutBean;
	
	/**
	 * Holds the latest advice reply, parsed as a plain base response because only its flag and msg
	 * are used.
	 */
	private ResponseBaseBean adviceBean;
	
	/**
	 * Holds the latest declaration reply, replaced on each getDeclareFromServer call.
	 */
	private ResponseDeclareBean declareBean;
	
	public MoreContentUtil(Context context, Handler handler) {
		this.context = context;
		this.handler = handler;
	}

	public void getDeclareFromServer() {
		new Thread() {
			public void run() {
				try {
					// Only the dialog-show message checks for a null handler; every later send
					// uses the handler directly.
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
					}
					NetManager netManager = NetManager.getInstance(context);
					String data = netManager.dogetAsString(Constants.declareUrl);
					// The bean is stored before the flag is checked, so the handler's MSG_FAIL
					// branch can still read the server's msg from it.
					setDeclareBean(JsonParser.getInstance(context).getResponseDeclareBean(data));
					// As with the other requests, success requires the flag to be exactly "1".
					if("1".equals(getDeclareBean().getFlag())){
						handler.sendEmptyMessage(HandlerCASE.MSG_DONE);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}else{
						handler.sendEmptyMessage(HandlerCASE.MSG_FAIL);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (Exception e) {
					// Parse failures end up here as well. If the parser returns null, getFlag
					// throws, and the user sees the network-error message.
					handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
				}
			};
		}.start();
	}

	/**
	 * Same flow as getDeclareFromServer, but it issues a GET to aboutUsUrl and stores the result
	 * in aboutBean.
	 */
	public void getAboutFromServer() {
		new Thread() {
			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
					}
					NetManager netManager = NetManager.getInstance(context);
					String data = netManager.dogetAsString(Constants.aboutUsUrl);
					setAboutBean(JsonParser.getInstance(context).getResponseAboutBean(data));
					if ("1".equals(getAboutBean().getFlag())) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DONE);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}else{
						handler.sendEmptyMessage(HandlerCASE.MSG_FAIL);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
				}
			};
		}.start();
	}
	
	/**
	 * The parameter order is content, email, telphone, username, userId, so callers pass the email
	 * before the phone number.
	 */
	public void submitAdviceToServer(final String content, final String email, final String telphone, final String username, final String userId){
		new Thread(){
			public void run() {
				try {
					if (handler != null) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_SHOW);
					}
					
					// Hashtable refuses null values. A null argument therefore throws at put,
					// which is caught and reported as MSG_NET_ERROR.
					Hashtable<String, String> adviceData = new Hashtable<String, String>();
					// The map keys are the form field names posted to the server.
					adviceData.put("content", content);
					adviceData.put("email", email);
					adviceData.put("telphone", telphone);
					adviceData.put("username", username);
					adviceData.put("userId", userId);
					NetManager netManager = NetManager.getInstance(context);
					String data = netManager.dopostAsString(Constants.submitAdviceUrl, adviceData);
					// The reply is parsed with getResponseChangeInfoBean, so only the base
					// response fields are available afterwards.
					setAdviceBean(JsonParser.getInstance(context).getResponseChangeInfoBean(data));
					if ("1".equals(getAdviceBean().getFlag())) {
						handler.sendEmptyMessage(HandlerCASE.MSG_DONE);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}else{
						handler.sendEmptyMessage(HandlerCASE.MSG_FAIL);
						handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(HandlerCASE.MSG_NET_ERROR);
					handler.sendEmptyMessage(HandlerCASE.MSG_DIALOG_CANL);
				}
			};
		}.start();
	}

	public ResponseAboutUsBean getAboutBean() {
		return aboutBean;
	}

	public void setAboutBean(ResponseAboutUsBean aboutBean) {
		this.aboutBean = aboutBean;
	}

	public ResponseBaseBean getAdviceBean() {
		return adviceBean;
	}

	public void setAdviceBean(ResponseBaseBean adviceBean) {
		this.adviceBean = adviceBean;
	}

	public ResponseDeclareBean getDeclareBean() {
		return declareBean;
	}

	public void setDeclareBean(ResponseDeclareBean declareBean) {
		this.declareBean = declareBean;
	}
	
}
