package com.melritix.trip.mode.busticket.bean;

/**
 * 城市基本数据接口的应答，只由 JsonParser.getResponseBusTicketCityInfoBean 构造；没有代码读取它的内容。
 */
public class ResponseBusTicketCityInfoBean {
}
