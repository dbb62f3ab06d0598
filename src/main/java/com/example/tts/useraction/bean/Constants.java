/*
 * Message codes posted to a Handler to track each upload's progress and failure.
 */
package com.example.tts.useraction.bean;

public class Constants {

	public final static int MSG_DIALOG_SHOW = 0;
	public final static int MSG_DIALOG_CANL = 1;
	public final static int MSG_NET_ERROR = 2;

}
