/*
 * Lets a host hand the start city, end city and shared TTSDBManager to a query.
 */
package com.melritix.trip.mode.busticket.dao;

import com.melritix.trip.mode.busticket.db.TTSDBManager;

public interface OnTransDataListener {
	/**
	 * 传递后台查询所需数据
	 */
	public String transStartCity();
	
	public String transEndCity();
	
	/**
	 * 获取数据库对象
	 */
	public TTSDBManager getDatabase();
}
