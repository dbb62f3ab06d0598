/*
 * Holds app-wide flags, all off, and the version-check URL built by appending an action name to
 * Constants.bwfTestUrl.
 */
package com.melritix.trip.utils;

import com.melritix.trip.mode.user.bean.Constants;

public class Constant {
	public static final boolean DEBUG = false;
	public static final boolean EnableErrorLog = false; 
	private final static boolean IS_LAN = false; 
	public static final String BASE_QUERY_URL = Constants.bwfTestUrl + "versionControl.action";
	
}
