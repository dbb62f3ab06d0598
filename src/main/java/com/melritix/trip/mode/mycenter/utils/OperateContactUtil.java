/*
 * Sends contact edits, deletions and additions to the server on background threads and reports to
 * a Handler by message codes: 0 when a request starts, 1 when it ends, 2 on an empty reply or an
 * exception, 3 or 4 for an accepted or rejected edit or deletion, and 7 or 8 for an accepted or
 * rejected addition. The parsed replies go to two separate fields, so an edit result and an add
 * result do not overwrite each other. Callers read them with getOperateBean and getAddBean after
 * the messages arrive.
 */
package com.melritix.trip.mode.mycenter.utils;

import android.content.Context;
import android.os.Handler;

import com.melritix.trip.mode.mycenter.bean.ResponseContactAddBean;
import com.melritix.trip.mode.mycenter.bean.ResponseOperateContactBean;
import com.melritix.trip.utils.JsonParser;
import com.example.tts.useraction.util.NetManager;

import java.util.Hashtable;

public class OperateContactUtil {
	private Context context;
	private Handler handler;
	public String response;
	private ResponseOperateContactBean operateBean;
	private ResponseContactAddBean addBean;

	public OperateContactUtil(Context context, Handler handler) {
		// Only the application context is kept, so this object does not hold on to the calling
		// Activity.
		this.context = context.getApplicationContext();
		this.handler = handler;
	}

	/**
	 * 对联系人进行编辑、删除的方法，启动新线程，
	 * 每次执行之前调用setOperateBean方法，
	 * 然后通过发送消息让Handler执行处理方法。
	 * 实际在线程执行过程中，进行网络连接，访问服务器获取数据，
	 * 然后通过JsonParser的getResponseOperateContactBean方法解析数据，
	 * 接下来发消息给Handler进行数据处理
	 */
	public void doOperateInfo(final String userId, final int pkMemberContactId,
			final String userName, final String iccard, final int flag) {
		new Thread() {
			@Override
			public void run() {
				super.run();

				setOperateBean(new ResponseOperateContactBean());

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}

				try {
					Hashtable<String, String> hash = new Hashtable<String, String>();
					hash.put("userId", userId);
					// The int id is sent as text, e.g. 42 becomes "42".
					hash.put("pkMemberContactId", pkMemberContactId + "");
					// Only flag 1 edits and sends the new name and card number; every other flag
					// value deletes, sending just userId and pkMemberContactId.
					if (flag == 1) {
						hash.put("userName", userName);
						hash.put("iccard", iccard);
						response = NetManager.getInstance(context).dopostAsString("http://ios.update.app.example/iphone/v0300/modifyContactReq.htm", hash);
					} else {
						response = NetManager.getInstance(context).dopostAsString("http://ios.update.app.example/iphone/v0300/delContactReq.htm", hash);
					}

					if (!"".equals(response)) {
						setOperateBean(JsonParser.getInstance(context).getResponseOperateContactBean(response));
						if ("true".equals(getOperateBean().getTag())) {
							// On a parsed reply 1 precedes the result code, while on the failure
							// paths below 2 precedes 1, so the error code is delivered before the
							// end code.
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(3);
						} else {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(4);
						}
					} else if (handler != null) {
						// 空的应答按网络错误处理
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					if (handler != null) {
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}

	public void doAddContact(final String userId, final String userName,
			final String iccard) {
		new Thread() {
			@Override
			public void run() {
				super.run();

				// Reset before the request so getAddBean returns an empty bean, not the last
				// addition's reply, while this request runs.
				setAddBean(new ResponseContactAddBean());

				if (handler != null) {
					handler.sendEmptyMessage(0);
				}

				try {
					Hashtable<String, String> hash = new Hashtable<String, String>();
					hash.put("userId", userId);
					hash.put("userName", userName);
					hash.put("iccard", iccard);
					response = NetManager.getInstance(context).dopostAsString("http://ios.update.app.example/iphone/v0600/addContactReq.htm",hash);

					if (!"".equals(response)) {
						setAddBean(JsonParser.getInstance(context).getResponseContactAddBean(response));
						if ("true".equals(getAddBean().getTag())){
							handler.sendEmptyMessage(1);
							// Additions use codes 7 and 8 instead of 3 and 4, so one Handler can
							// tell an added contact from an edited or deleted one.
							handler.sendEmptyMessage(7);
						} else {
							handler.sendEmptyMessage(1);
							handler.sendEmptyMessage(8);
						}
					} else if (handler != null) {
						// 空的应答按网络错误处理
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}
				} catch (Exception e) {
					if (handler != null) {
						handler.sendEmptyMessage(2);
						handler.sendEmptyMessage(1);
					}
				}
			}
		}.start();
	}

	public ResponseContactAddBean getAddBean() {
		return addBean;
	}

	public void setAddBean(ResponseContactAddBean addBean) {
		this.addBean = addBean;
	}

	public ResponseOperateContactBean getOperateBean() {
		return operateBean;
	}

	public void setOperateBean(ResponseOperateContactBean operateBean) {
		this.operateBean = operateBean;
	}
}
