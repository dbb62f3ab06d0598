package com.melritix.trip.mode.mycenter.bean;

/**
 * 旺村特产-交易评论的应答，由 JsonParser 解析；应用中没有读取它的字段的代码。
 */
public class ResponseTradeCommentsBean {
}
