/*
 * Carries a message, an orderNotice text and a boolean tag; the Strings read as null and tag as
 * false until their setters are called.
 */
package com.melritix.trip.mode.order.bean;

public class PayNoticeBean {

    private String msg;
    private String orderNotice;
    private boolean tag;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getOrderNotice() {
        return orderNotice;
    }

    public void setOrderNotice(String orderNotice) {
        this.orderNotice = orderNotice;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
