/*
 * Carries a result made of a text message and a boolean flag, which read back as null and false
 * until set.
 */
package com.melritix.trip.mode.order.bean;

public class CancelOrderResultBean {

    private String msg;
    private boolean tag;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }
}
