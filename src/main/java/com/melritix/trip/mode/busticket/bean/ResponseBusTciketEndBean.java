package com.melritix.trip.mode.busticket.bean;

/**
 * 到达城市接口的应答，只由 JsonParser.getResponseBusTciketEndBean 构造；没有代码读取它的内容。
 */
public class ResponseBusTciketEndBean {
}
