package com.melritix.trip.mode.order.bean;

/**
 * 支付宝支付前的下单结果。AliBeforePayUtil 只把它作为消息 99 的内容转交，JsonParser 只创建它，
 * 没有代码读取其中的字段，所以这里不声明字段。
 */
public class AliBeforePayResultBean {
}
