/*
 * Holds a refund summary as mutable text fields plus one Order and a list of Detail entries, with
 * no calculation or checking of its own. Totals such as returnMoney, serviceMoney, totalMoney and
 * totalTicketPrice sit beside the per-ticket RETURN_MONEY and TICKET_PRICE values but are not
 * derived from them, so they agree only if the caller keeps them in step. Detail and Order are
 * inner classes, not static, so each instance is created through an existing RefundDetailBean, as
 * in bean.new Detail().
 */
package com.melritix.trip.mode.order.bean;

import java.util.List;

public class RefundDetailBean {

    /**
     * detailId is a single top-level String, separate from each Detail's PK_TICKET_DETAIL_ID;
     * nothing ties it to any entry in detailList.
     */
    private String detailId;
    /**
     * detailList stores the caller's list itself, not a copy, so edits made after setDetailList
     * are seen through getDetailList; it stays null until set.
     */
    private List<Detail> detailList;
    private Order order;
    private String premium;
    private String returnMoney;
    private String serviceMoney;
    /**
     * ticketCount is text and is not kept equal to detailList.size(), so a bean holding three
     * Detail entries still reports "2" if that is the value that was set.
     */
    private String ticketCount;
    /**
     * The money totals are strings, so a totalMoney of "30.00" is never recomputed from premium,
     * returnMoney or serviceMoney; any sum has to be parsed and worked out by the caller.
     */
    private String totalMoney;
    private String totalTicketPrice;

    public String getDetailId() {
        return detailId;
    }

    public void setDetailId(String detailId) {
        this.detailId = detailId;
    }

    public List<Detail> getDetailList() {
        return detailList;
    }

    public void setDetailList(List<Detail> detailList) {
        this.detailList = detailList;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public String getPremium() {
        return premium;
    }

    public void setPremium(String premium) {
        this.premium = premium;
    }

    public String getReturnMoney() {
        return returnMoney;
    }

    public void setReturnMoney(String returnMoney) {
        this.returnMoney = returnMoney;
    }

    public String getServiceMoney() {
        return serviceMoney;
    }

    public void setServiceMoney(String serviceMoney) {
        this.serviceMoney = serviceMoney;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }

    public String getTotalTicketPrice() {
        return totalTicketPrice;
    }

    public void setTotalTicketPrice(String totalTicketPrice) {
        this.totalTicketPrice = totalTicketPrice;
    }


    /**
     * Inner class, so constructing one needs an enclosing bean, for example refundDetailBean.new
     * Detail(). Each instance also holds an implicit reference to that enclosing bean.
     */
    public class Detail {

        /**
         * Field names keep an upper-case, underscore-separated form, and each accessor repeats
         * that form after get or set, as in getPK_TICKET_DETAIL_ID.
         */
        private String E_TICKET_CODE;
        private String FK_TICKET_ORDER_ID;
        private String FK_TICKET_REQUEST_ID;
        private String GET_TICKET_PWD;
        private String GET_USER_CARD_CODE;
        private String GET_USER_NAME;
        private String GET_USER_TEL;
        private String PK_TICKET_DETAIL_ID;
        private String PREMIUM;
        private String RETURN_MONEY;
        private String SEAT_CODE;
        private String TICKET_PRICE;
        /**
         * TICKET_STATUS is text here, unlike the int ORDER_STATUS and PAY_STATUS in Order, so a
         * status check on a Detail compares strings rather than numbers.
         */
        private String TICKET_STATUS;

        public String getE_TICKET_CODE() {
            return E_TICKET_CODE;
        }

        /**
         * The parameter e_TICKET_CODE differs in case from the field, so the plain assignment
         * reaches the field without needing this.
         */
        public void setE_TICKET_CODE(String e_TICKET_CODE) {
            E_TICKET_CODE = e_TICKET_CODE;
        }

        public String getFK_TICKET_ORDER_ID() {
            return FK_TICKET_ORDER_ID;
        }

        public void setFK_TICKET_ORDER_ID(String FK_TICKET_ORDER_ID) {
            this.FK_TICKET_ORDER_ID = FK_TICKET_ORDER_ID;
        }

        public String getFK_TICKET_REQUEST_ID() {
            return FK_TICKET_REQUEST_ID;
        }

        public void setFK_TICKET_REQUEST_ID(String FK_TICKET_REQUEST_ID) {
            this.FK_TICKET_REQUEST_ID = FK_TICKET_REQUEST_ID;
        }

        public String getGET_TICKET_PWD() {
            return GET_TICKET_PWD;
        }

        public void setGET_TICKET_PWD(String GET_TICKET_PWD) {
            this.GET_TICKET_PWD = GET_TICKET_PWD;
        }

        public String getGET_USER_CARD_CODE() {
            return GET_USER_CARD_CODE;
        }

        public void setGET_USER_CARD_CODE(String GET_USER_CARD_CODE) {
            this.GET_USER_CARD_CODE = GET_USER_CARD_CODE;
        }

        public String getGET_USER_NAME() {
            return GET_USER_NAME;
        }

        public void setGET_USER_NAME(String GET_USER_NAME) {
            this.GET_USER_NAME = GET_USER_NAME;
        }

        public String getGET_USER_TEL() {
            return GET_USER_TEL;
        }

        public void setGET_USER_TEL(String GET_USER_TEL) {
            this.GET_USER_TEL = GET_USER_TEL;
        }

        public String getPK_TICKET_DETAIL_ID() {
            return PK_TICKET_DETAIL_ID;
        }

        public void setPK_TICKET_DETAIL_ID(String PK_TICKET_DETAIL_ID) {
            this.PK_TICKET_DETAIL_ID = PK_TICKET_DETAIL_ID;
        }

        public String getPREMIUM() {
            return PREMIUM;
        }

        public void setPREMIUM(String PREMIUM) {
            this.PREMIUM = PREMIUM;
        }

        public String getRETURN_MONEY() {
            return RETURN_MONEY;
        }

        public void setRETURN_MONEY(String RETURN_MONEY) {
            this.RETURN_MONEY = RETURN_MONEY;
        }

        public String getSEAT_CODE() {
            return SEAT_CODE;
        }

        public void setSEAT_CODE(String SEAT_CODE) {
            this.SEAT_CODE = SEAT_CODE;
        }

        public String getTICKET_PRICE() {
            return TICKET_PRICE;
        }

        public void setTICKET_PRICE(String TICKET_PRICE) {
            this.TICKET_PRICE = TICKET_PRICE;
        }

        public String getTICKET_STATUS() {
            return TICKET_STATUS;
        }

        public void setTICKET_STATUS(String TICKET_STATUS) {
            this.TICKET_STATUS = TICKET_STATUS;
        }
    }

    /**
     * Inner class like Detail, so it needs an enclosing RefundDetailBean to be created. Its simple
     * name is the same as OrderDetailBean.Order in the same package, so code that uses both must
     * qualify at least one of them.
     */
    public class Order {

        private String AR_MONEY;
        private String ATTRIBUTE1;
        private String ORDERSOURCEID;
        private String ORDER_CODE;
        private String ORDER_COUNT;
        private String ORDER_DATE;
        /**
         * ORDER_OREMIUM_MONEY is used as spelled, and its accessors getORDER_OREMIUM_MONEY and
         * setORDER_OREMIUM_MONEY follow that spelling, so any lookup by name must match it
         * exactly.
         */
        private String ORDER_OREMIUM_MONEY;
        /**
         * ORDER_STATUS and PAY_STATUS are primitive ints, so they start at 0 rather than null, and
         * an unset status reads the same as a stored 0.
         */
        private int ORDER_STATUS;
        private String ORDER_TICKET_MONEY;
        private String ORDER_USER_ID;
        private String OTH_ORDER_STATUS;
        private int PAY_STATUS;
        private String PK_TICKET_ORDER_ID;
        /**
         * REFUND_MONEY and REMAIN_MONEY are independent text fields; nothing here checks that they
         * add up to AR_MONEY or ORDER_TICKET_MONEY.
         */
        private String REFUND_MONEY;
        private String REMAIN_MONEY;

        public String getAR_MONEY() {
            return AR_MONEY;
        }

        public void setAR_MONEY(String AR_MONEY) {
            this.AR_MONEY = AR_MONEY;
        }

        public String getATTRIBUTE1() {
            return ATTRIBUTE1;
        }

        public void setATTRIBUTE1(String ATTRIBUTE1) {
            this.ATTRIBUTE1 = ATTRIBUTE1;
        }

        public String getORDERSOURCEID() {
            return ORDERSOURCEID;
        }

        public void setORDERSOURCEID(String ORDERSOURCEID) {
            this.ORDERSOURCEID = ORDERSOURCEID;
        }

        public String getORDER_CODE() {
            return ORDER_CODE;
        }

        public void setORDER_CODE(String ORDER_CODE) {
            this.ORDER_CODE = ORDER_CODE;
        }

        public String getORDER_COUNT() {
            return ORDER_COUNT;
        }

        public void setORDER_COUNT(String ORDER_COUNT) {
            this.ORDER_COUNT = ORDER_COUNT;
        }

        public String getORDER_DATE() {
            return ORDER_DATE;
        }

        public void setORDER_DATE(String ORDER_DATE) {
            this.ORDER_DATE = ORDER_DATE;
        }

        public String getORDER_OREMIUM_MONEY() {
            return ORDER_OREMIUM_MONEY;
        }

        public void setORDER_OREMIUM_MONEY(String ORDER_OREMIUM_MONEY) {
            this.ORDER_OREMIUM_MONEY = ORDER_OREMIUM_MONEY;
        }

        public int getORDER_STATUS() {
            return ORDER_STATUS;
        }

        public void setORDER_STATUS(int ORDER_STATUS) {
            this.ORDER_STATUS = ORDER_STATUS;
        }

        public String getORDER_TICKET_MONEY() {
            return ORDER_TICKET_MONEY;
        }

        public void setORDER_TICKET_MONEY(String ORDER_TICKET_MONEY) {
            this.ORDER_TICKET_MONEY = ORDER_TICKET_MONEY;
        }

        public String getORDER_USER_ID() {
            return ORDER_USER_ID;
        }

        public void setORDER_USER_ID(String ORDER_USER_ID) {
            this.ORDER_USER_ID = ORDER_USER_ID;
        }

        public String getOTH_ORDER_STATUS() {
            return OTH_ORDER_STATUS;
        }

        public void setOTH_ORDER_STATUS(String OTH_ORDER_STATUS) {
            this.OTH_ORDER_STATUS = OTH_ORDER_STATUS;
        }

        public int getPAY_STATUS() {
            return PAY_STATUS;
        }

        public void setPAY_STATUS(int PAY_STATUS) {
            this.PAY_STATUS = PAY_STATUS;
        }

        public String getPK_TICKET_ORDER_ID() {
            return PK_TICKET_ORDER_ID;
        }

        public void setPK_TICKET_ORDER_ID(String PK_TICKET_ORDER_ID) {
            this.PK_TICKET_ORDER_ID = PK_TICKET_ORDER_ID;
        }

        public String getREFUND_MONEY() {
            return REFUND_MONEY;
        }

        public void setREFUND_MONEY(String REFUND_MONEY) {
            this.REFUND_MONEY = REFUND_MONEY;
        }

        public String getREMAIN_MONEY() {
            return REMAIN_MONEY;
        }

        public void setREMAIN_MONEY(String REMAIN_MONEY) {
            this.REMAIN_MONEY = REMAIN_MONEY;
        }
    }
}
