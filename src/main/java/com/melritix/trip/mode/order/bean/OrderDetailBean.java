/*
 * Carries an order's detail as a tree of plain mutable holders. The top level keeps status text,
 * flags and counts, plus one Order with the order's codes, amounts and recipient data, and two
 * lists, one of TicketPwds and one of Tickets. Nothing is computed or validated: each setter
 * stores its argument as given and each getter returns it unchanged, so the object only reflects
 * what a caller put in. Every value except the two boolean flags is a String, including amounts,
 * counts and dates, so callers must parse them. Unset fields read back as null, and the flags as
 * false.
 */
package com.melritix.trip.mode.order.bean;

import java.util.List;

public class OrderDetailBean {

    /**
     * initMin, maxSendCount and seconds are plain text with no conversion or range check, so any
     * string, including an empty one or null, is accepted and returned as is.
     */
    private String initMin;
    /**
     * isTruePassenger is a String, not a boolean, so its getter is getIsTruePassenger and any text
     * value passes through unchecked.
     */
    private String isTruePassenger;
    private String maxSendCount;
    private String modelName;
    private String msg;
    /**
     * newTicketPwds is a single String kept apart from the ticketPwds list below; setting one
     * never changes the other.
     */
    private String newTicketPwds;
    /**
     * The one nested Order for this detail is null until setOrder is called, so a caller reading
     * its fields needs a null check first.
     */
    private Order order;
    /**
     * payFlag and tag are primitive booleans, so unlike every other field here they can never be
     * null and they start as false; their getters use the is prefix.
     */
    private boolean payFlag;
    private String seconds;
    private boolean tag;
    /**
     * setTicketPwds and setTickets keep the very list passed in, not a copy. A change the caller
     * later makes to that list, or to the list returned by the getter, therefore shows up in this
     * bean too.
     */
    private List<TicketPwds> ticketPwds;
    private String ticketTypeName;
    /**
     * tickets and ticketPwds are independent lists, and nothing keeps their sizes or order in
     * step, even though entries of both types carry pkTicketDetailId and getUserCardCode.
     */
    private List<Tickets> tickets;

    public String getInitMin() {
        return initMin;
    }

    public void setInitMin(String initMin) {
        this.initMin = initMin;
    }

    public String getIsTruePassenger() {
        return isTruePassenger;
    }

    public void setIsTruePassenger(String isTruePassenger) {
        this.isTruePassenger = isTruePassenger;
    }

    public String getMaxSendCount() {
        return maxSendCount;
    }

    public void setMaxSendCount(String maxSendCount) {
        this.maxSendCount = maxSendCount;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getNewTicketPwds() {
        return newTicketPwds;
    }

    public void setNewTicketPwds(String newTicketPwds) {
        this.newTicketPwds = newTicketPwds;
    }

    public Order getOrder() {
        return order;
    }

    public void setOrder(Order order) {
        this.order = order;
    }

    public boolean isPayFlag() {
        return payFlag;
    }

    public void setPayFlag(boolean payFlag) {
        this.payFlag = payFlag;
    }

    public String getSeconds() {
        return seconds;
    }

    public void setSeconds(String seconds) {
        this.seconds = seconds;
    }

    public boolean isTag() {
        return tag;
    }

    public void setTag(boolean tag) {
        this.tag = tag;
    }

    public List<TicketPwds> getTicketPwds() {
        return ticketPwds;
    }

    public void setTicketPwds(List<TicketPwds> ticketPwds) {
        this.ticketPwds = ticketPwds;
    }

    public String getTicketTypeName() {
        return ticketTypeName;
    }

    public void setTicketTypeName(String ticketTypeName) {
        this.ticketTypeName = ticketTypeName;
    }

    public List<Tickets> getTickets() {
        return tickets;
    }

    public void setTickets(List<Tickets> tickets) {
        this.tickets = tickets;
    }

    /**
     * Static nested holder for the order record, so it can be created on its own with new
     * OrderDetailBean.Order() and needs no outer instance. Its simple name is the same as
     * RefundDetailBean.Order in the same package, so code that uses both must qualify at least one
     * of them.
     */
    public static class Order {

        /**
         * arMoney, orderTicketMoney, payMoney and serviceFee are amounts held as text; no sum or
         * cross-check between them is made here, and none is derived from another.
         */
        private String arMoney;
        private String cityTipAddress;
        private String cityTipTime;
        /**
         * fkSellCityId and pkTicketOrderId are identifiers held as text, so leading zeros or
         * non-digit characters survive unchanged.
         */
        private String fkSellCityId;
        private String orderCode;
        /**
         * orderDate and processDate are unparsed strings in whatever format the caller supplies,
         * and nothing here compares or orders them.
         */
        private String orderDate;
        /**
         * orderStatus, othOrderStatus and payStatus are text here, whereas RefundDetailBean.Order
         * stores ORDER_STATUS and PAY_STATUS as int. Moving a value between the two types needs an
         * explicit conversion such as Integer.parseInt, which throws NumberFormatException on
         * non-numeric text.
         */
        private String orderStatus;
        private String orderTicketMoney;
        private String othOrderStatus;
        private String payAttribute;
        private String payModel;
        private String payMoney;
        private String payStatus;
        private String pkTicketOrderId;
        private String processDate;
        /**
         * receUserCardCode, receUserContact and receUserName are stored with no masking or
         * trimming, so they read back exactly as set.
         */
        private String receUserCardCode;
        private String receUserContact;
        private String receUserName;
        private String sendModel;
        private String serviceFee;

        public String getArMoney() {
            return arMoney;
        }

        public void setArMoney(String arMoney) {
            this.arMoney = arMoney;
        }

        public String getCityTipAddress() {
            return cityTipAddress;
        }

        public void setCityTipAddress(String cityTipAddress) {
            this.cityTipAddress = cityTipAddress;
        }

        public String getCityTipTime() {
            return cityTipTime;
        }

        public void setCityTipTime(String cityTipTime) {
            this.cityTipTime = cityTipTime;
        }

        public String getFkSellCityId() {
            return fkSellCityId;
        }

        public void setFkSellCityId(String fkSellCityId) {
            this.fkSellCityId = fkSellCityId;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderTicketMoney() {
            return orderTicketMoney;
        }

        public void setOrderTicketMoney(String orderTicketMoney) {
            this.orderTicketMoney = orderTicketMoney;
        }

        public String getOthOrderStatus() {
            return othOrderStatus;
        }

        public void setOthOrderStatus(String othOrderStatus) {
            this.othOrderStatus = othOrderStatus;
        }

        public String getPayAttribute() {
            return payAttribute;
        }

        public void setPayAttribute(String payAttribute) {
            this.payAttribute = payAttribute;
        }

        public String getPayModel() {
            return payModel;
        }

        public void setPayModel(String payModel) {
            this.payModel = payModel;
        }

        public String getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(String payMoney) {
            this.payMoney = payMoney;
        }

        public String getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(String payStatus) {
            this.payStatus = payStatus;
        }

        public String getPkTicketOrderId() {
            return pkTicketOrderId;
        }

        public void setPkTicketOrderId(String pkTicketOrderId) {
            this.pkTicketOrderId = pkTicketOrderId;
        }

        public String getProcessDate() {
            return processDate;
        }

        public void setProcessDate(String processDate) {
            this.processDate = processDate;
        }

        public String getReceUserCardCode() {
            return receUserCardCode;
        }

        public void setReceUserCardCode(String receUserCardCode) {
            this.receUserCardCode = receUserCardCode;
        }

        public String getReceUserContact() {
            return receUserContact;
        }

        public void setReceUserContact(String receUserContact) {
            this.receUserContact = receUserContact;
        }

        public String getReceUserName() {
            return receUserName;
        }

        public void setReceUserName(String receUserName) {
            this.receUserName = receUserName;
        }

        public String getSendModel() {
            return sendModel;
        }

        public void setSendModel(String sendModel) {
            this.sendModel = sendModel;
        }

        public String getServiceFee() {
            return serviceFee;
        }

        public void setServiceFee(String serviceFee) {
            this.serviceFee = serviceFee;
        }
    }

    /**
     * Static nested holder for one ticket's retrieval data. It refers to an order only through the
     * text of fkTicketOrderId and orderCode, not through a reference to an Order object.
     */
    public static class TicketPwds {

        private String fkStartCityId;
        private String fkTicketOrderId;
        private String fkTicketRequestId;
        /**
         * Because these field names already begin with get, their accessors come out as
         * getGetTicketCode, getGetTicketPwd and getGetUserCardCode, with matching setGet setters.
         * Under the JavaBeans naming rule the property names are therefore getTicketCode,
         * getTicketPwd and getUserCardCode.
         */
        private String getTicketCode;
        private String getTicketPwd;
        private String getUserCardCode;
        private String orderCode;
        private String pkTicketDetailId;
        /**
         * stationOrderCode sits beside orderCode as a separate text field, and the two are never
         * compared or derived from each other.
         */
        private String stationOrderCode;

        public String getFkStartCityId() {
            return fkStartCityId;
        }

        public void setFkStartCityId(String fkStartCityId) {
            this.fkStartCityId = fkStartCityId;
        }

        public String getFkTicketOrderId() {
            return fkTicketOrderId;
        }

        public void setFkTicketOrderId(String fkTicketOrderId) {
            this.fkTicketOrderId = fkTicketOrderId;
        }

        public String getFkTicketRequestId() {
            return fkTicketRequestId;
        }

        public void setFkTicketRequestId(String fkTicketRequestId) {
            this.fkTicketRequestId = fkTicketRequestId;
        }

        public String getGetTicketCode() {
            return getTicketCode;
        }

        public void setGetTicketCode(String getTicketCode) {
            this.getTicketCode = getTicketCode;
        }

        public String getGetTicketPwd() {
            return getTicketPwd;
        }

        public void setGetTicketPwd(String getTicketPwd) {
            this.getTicketPwd = getTicketPwd;
        }

        public String getGetUserCardCode() {
            return getUserCardCode;
        }

        public void setGetUserCardCode(String getUserCardCode) {
            this.getUserCardCode = getUserCardCode;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public String getPkTicketDetailId() {
            return pkTicketDetailId;
        }

        public void setPkTicketDetailId(String pkTicketDetailId) {
            this.pkTicketDetailId = pkTicketDetailId;
        }

        public String getStationOrderCode() {
            return stationOrderCode;
        }

        public void setStationOrderCode(String stationOrderCode) {
            this.stationOrderCode = stationOrderCode;
        }
    }

    /**
     * Static nested holder for one ticket line of the order, with city, station, date, time, seat,
     * price and status values, all stored as text.
     */
    public static class Tickets {

        private String bussType;
        private String cacheId;
        private String endCity;
        /**
         * getUserCardCode and getUserName also start with get, which gives them the accessors
         * getGetUserCardCode and getGetUserName.
         */
        private String getUserCardCode;
        private String getUserName;
        private String pkTicketDetailId;
        private String pkTicketRequestId;
        /**
         * price is a String, so summing several tickets means parsing each value first; as
         * strings, "12.50" and "12.5" are also not equal.
         */
        private String price;
        /**
         * range is plain text, not a numeric span; nothing here splits, parses or validates it.
         */
        private String range;
        private String seatType;
        private String startCity;
        /**
         * startDate and startTime are separate strings, and nothing here joins them, so a full
         * start moment has to be built from both by the caller.
         */
        private String startDate;
        private String startStation;
        private String startTime;
        private String stationMapId;
        /**
         * ticketStatusName is free text; no code here maps it to or from a status code.
         */
        private String ticketStatusName;

        public String getBussType() {
            return bussType;
        }

        public void setBussType(String bussType) {
            this.bussType = bussType;
        }

        public String getCacheId() {
            return cacheId;
        }

        public void setCacheId(String cacheId) {
            this.cacheId = cacheId;
        }

        public String getEndCity() {
            return endCity;
        }

        public void setEndCity(String endCity) {
            this.endCity = endCity;
        }

        public String getGetUserCardCode() {
            return getUserCardCode;
        }

        public void setGetUserCardCode(String getUserCardCode) {
            this.getUserCardCode = getUserCardCode;
        }

        public String getGetUserName() {
            return getUserName;
        }

        public void setGetUserName(String getUserName) {
            this.getUserName = getUserName;
        }

        public String getPkTicketDetailId() {
            return pkTicketDetailId;
        }

        public void setPkTicketDetailId(String pkTicketDetailId) {
            this.pkTicketDetailId = pkTicketDetailId;
        }

        public String getPkTicketRequestId() {
            return pkTicketRequestId;
        }

        public void setPkTicketRequestId(String pkTicketRequestId) {
            this.pkTicketRequestId = pkTicketRequestId;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getSeatType() {
            return seatType;
        }

        public void setSeatType(String seatType) {
            this.seatType = seatType;
        }

        public String getStartCity() {
            return startCity;
        }

        public void setStartCity(String startCity) {
            this.startCity = startCity;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getStartStation() {
            return startStation;
        }

        public void setStartStation(String startStation) {
            this.startStation = startStation;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStationMapId() {
            return stationMapId;
        }

        public void setStationMapId(String stationMapId) {
            this.stationMapId = stationMapId;
        }

        public String getTicketStatusName() {
            return ticketStatusName;
        }

        public void setTicketStatusName(String ticketStatusName) {
            this.ticketStatusName = ticketStatusName;
        }
    }
}
