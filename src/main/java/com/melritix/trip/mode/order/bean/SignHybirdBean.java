package com.melritix.trip.mode.order.bean;

/**
 * 获取 sign 的结果，JsonParser.getSignHybird 的目标类型。该方法没有调用者，也没有代码读取其中的字段，
 * 所以这里不声明字段。
 */
public class SignHybirdBean {
}
