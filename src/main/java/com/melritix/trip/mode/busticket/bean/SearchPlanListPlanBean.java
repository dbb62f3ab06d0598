/*
 * Holds one plan entry as a Serializable bean, with one private field per value and a plain getter
 * and setter each, and no checks. Most values are strings, but extraSchFlag, seatAmount and seats
 * are ints, so those three read 0 when never set while the rest read null.
 */
package com.melritix.trip.mode.busticket.bean;

import java.io.Serializable;

public class SearchPlanListPlanBean implements Serializable{
	/**
	 * An explicit serialization id keeps instances readable across edits to the field list;
	 * changing it makes previously serialized instances fail to load.
	 */
	private static final long serialVersionUID = 4498686977033009300L;
	private String actionId;
	private String bookFlag;
	private String bus;
	private String busTypeName;
	/**
	 * carryStaId and carryStaName are set independently, so keeping them consistent is up to
	 * whoever fills the bean.
	 */
	private String carryStaId;
	private String carryStaName;
	private String childRelationId;
	/**
	 * childseatAmount is a String while seatAmount is an int, so comparing or adding them needs
	 * the child value parsed first.
	 */
	private String childseatAmount;
	private String commond;
	private String drvDate;
	private String drvTime;
	private String endName;
	/**
	 * extraSchFlag is an int here, while ResponseBusTicketSearchBean.TicketSearchDetail keeps a
	 * field of the same name as a String, so copying between the two needs a conversion.
	 */
	private int extraSchFlag;
	/**
	 * fullPrice and otherPrice are text; arithmetic on them needs parsing, and a null or
	 * non-numeric value fails at that point.
	 */
	private String fullPrice;
	/**
	 * fullTypeId and halfTypeId are set independently; this class neither relates them to
	 * ticketTypeStr nor checks their values.
	 */
	private String fullTypeId;
	private String halfTypeId;
	/**
	 * id, schId and scheduleId are three separate fields, so setting one leaves the others
	 * unchanged.
	 */
	private String id;
	private String mile;
	private String motName;

	private String otherPrice;
	private String runTime;
	/**
	 * schCanSellFlag and bookFlag are strings rather than booleans, so callers compare their text,
	 * and null means never set.
	 */
	private String schCanSellFlag;
	private String schId;
	private String schTypeName;
	private String scheduleId;
	/**
	 * seatAmount and seats default to 0, so an unset count and a real zero look the same to
	 * callers.
	 */
	private int seatAmount;
	private String seatTypeId;
	private String seatTypeName;
	private int seats;
	private String stopId;
	private String stopName;
	private String ticketTypeStr;

	public String getActionId() {
		return actionId;
	}

	public void setActionId(String actionId) {
		this.actionId = actionId;
	}

	public String getBookFlag() {
		return bookFlag;
	}

	public void setBookFlag(String bookFlag) {
		this.bookFlag = bookFlag;
	}

	public String getBus() {
		return bus;
	}

	public void setBus(String bus) {
		this.bus = bus;
	}

	public String getBusTypeName() {
		return busTypeName;
	}

	public void setBusTypeName(String busTypeName) {
		this.busTypeName = busTypeName;
	}

	public String getCarryStaId() {
		return carryStaId;
	}

	public void setCarryStaId(String carryStaId) {
		this.carryStaId = carryStaId;
	}

	public String getCarryStaName() {
		return carryStaName;
	}

	public void setCarryStaName(String carryStaName) {
		this.carryStaName = carryStaName;
	}

	public String getChildRelationId() {
		return childRelationId;
	}

	public void setChildRelationId(String childRelationId) {
		this.childRelationId = childRelationId;
	}

	public String getChildseatAmount() {
		return childseatAmount;
	}

	public void setChildseatAmount(String childseatAmount) {
		this.childseatAmount = childseatAmount;
	}

	public String getCommond() {
		return commond;
	}

	public void setCommond(String commond) {
		this.commond = commond;
	}

	public String getDrvDate() {
		return drvDate;
	}

	public void setDrvDate(String drvDate) {
		this.drvDate = drvDate;
	}

	public String getDrvTime() {
		return drvTime;
	}

	public void setDrvTime(String drvTime) {
		this.drvTime = drvTime;
	}

	public String getEndName() {
		return endName;
	}

	public void setEndName(String endName) {
		this.endName = endName;
	}

	public int getExtraSchFlag() {
		return extraSchFlag;
	}

	public void setExtraSchFlag(int extraSchFlag) {
		this.extraSchFlag = extraSchFlag;
	}

	public String getFullPrice() {
		return fullPrice;
	}

	public void setFullPrice(String fullPrice) {
		this.fullPrice = fullPrice;
	}

	public String getFullTypeId() {
		return fullTypeId;
	}

	public void setFullTypeId(String fullTypeId) {
		this.fullTypeId = fullTypeId;
	}

	public String getHalfTypeId() {
		return halfTypeId;
	}

	public void setHalfTypeId(String halfTypeId) {
		this.halfTypeId = halfTypeId;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getMile() {
		return mile;
	}

	public void setMile(String mile) {
		this.mile = mile;
	}

	public String getMotName() {
		return motName;
	}

	public void setMotName(String motName) {
		this.motName = motName;
	}

	public String getOtherPrice() {
		return otherPrice;
	}

	public void setOtherPrice(String otherPrice) {
		this.otherPrice = otherPrice;
	}

	public String getRunTime() {
		return runTime;
	}

	public void setRunTime(String runTime) {
		this.runTime = runTime;
	}

	public String getSchCanSellFlag() {
		return schCanSellFlag;
	}

	public void setSchCanSellFlag(String schCanSellFlag) {
		this.schCanSellFlag = schCanSellFlag;
	}

	public String getSchId() {
		return schId;
	}

	public void setSchId(String schId) {
		this.schId = schId;
	}

	public String getSchTypeName() {
		return schTypeName;
	}

	public void setSchTypeName(String schTypeName) {
		this.schTypeName = schTypeName;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public int getSeatAmount() {
		return seatAmount;
	}

	public void setSeatAmount(int seatAmount) {
		this.seatAmount = seatAmount;
	}

	public String getSeatTypeId() {
		return seatTypeId;
	}

	public void setSeatTypeId(String seatTypeId) {
		this.seatTypeId = seatTypeId;
	}

	public String getSeatTypeName() {
		return seatTypeName;
	}

	public void setSeatTypeName(String seatTypeName) {
		this.seatTypeName = seatTypeName;
	}

	public int getSeats() {
		return seats;
	}

	/**
	 * Accepts any int, negatives included; no range is enforced.
	 */
	public void setSeats(int seats) {
		this.seats = seats;
	}

	public String getStopId() {
		return stopId;
	}

	public void setStopId(String stopId) {
		this.stopId = stopId;
	}

	public String getStopName() {
		return stopName;
	}

	public void setStopName(String stopName) {
		this.stopName = stopName;
	}

	public String getTicketTypeStr() {
		return ticketTypeStr;
	}

	public void setTicketTypeStr(String ticketTypeStr) {
		this.ticketTypeStr = ticketTypeStr;
	}

}
