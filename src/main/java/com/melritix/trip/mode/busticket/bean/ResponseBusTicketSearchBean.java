/*
 * Describes a ticket search result: the inherited base fields plus a list of TicketSearchDetail
 * rows. Each row is a flat set of string fields for one schedule, with a getter and setter apiece.
 * Nothing here checks, converts or defaults values, so every field, the list included, stays null
 * until set.
 */
package com.melritix.trip.mode.busticket.bean;

import com.melritix.trip.mode.user.bean.ResponseBaseBean;

import java.io.Serializable;
import java.util.List;

public class ResponseBusTicketSearchBean extends ResponseBaseBean{
	/**
	 * The list is stored and returned as the same reference, so changes made through getDetail
	 * show up in this bean.
	 */
	private List<TicketSearchDetail>  detail;
	public List<TicketSearchDetail> getDetail() {
		return detail;
	}
	
	public void setDetail(List<TicketSearchDetail> detail) {
		this.detail = detail;
	}
	
	/**
	 * As an inner (non-static) class, each row must be created through an enclosing
	 * ResponseBusTicketSearchBean instance and keeps a hidden reference to it.
	 */
	public class TicketSearchDetail implements Serializable{
		/**
		 * A fixed id keeps the serialized form readable after edits to the field list; changing
		 * this number makes instances serialized earlier fail to deserialize.
		 */
		private static final long serialVersionUID = 2036324615853899157L;
		 private String stopName;
		/**
		 * scheduleId and schId are separate fields with separate accessors, so setting one leaves
		 * the other unchanged.
		 */
		private String scheduleId;
		private String extraSchFlag;
		private String bus;
		private String busTypeName;
		private String carrStaName;
		private String carrierName;
		private String carryStaId;
		/**
		 * Amounts, prices, mileage, dates and times are all kept as text, so any arithmetic or
		 * comparison needs parsing first, and a null or non-numeric value fails there rather than
		 * here.
		 */
		private String childAmount;
		private String drvDate;
		private String drvTime;
		private String endstaName;
		private String fullPrice;
		private String isCanSell;
		private String mile;
		private String schruntypename;
		public String getStopName() {
			return stopName;
		}
		public void setStopName(String stopName) {
			this.stopName = stopName;
		}
		
		public String getSeatTypeName() {
			return seatTypeName;
		}
		public void setSeatTypeName(String seatTypeName) {
			this.seatTypeName = seatTypeName;
		}

		/**
		 * Declared after its accessors; field order in the class has no effect on them.
		 */
		private String seatTypeName;
		
		private String printstr;
		private String routeName;
		private String schId;
		private String schruntypeId;
		private String seatAmount;
		private String seatTypeId;
		private String seats;
		private String stopId;
		private String tkTypeId;
		private String tkTypeName;
		
		public String getScheduleId() {
			return scheduleId;
		}

		public void setScheduleId(String scheduleId) {
			this.scheduleId = scheduleId;
		}

		
		public String getExtraSchFlag() {
			return extraSchFlag;
		}
		public void setExtraSchFlag(String extraSchFlag) {
			this.extraSchFlag = extraSchFlag;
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
		public String getCarrStaName() {
			return carrStaName;
		}
		public void setCarrStaName(String carrStaName) {
			this.carrStaName = carrStaName;
		}
		public String getCarrierName() {
			return carrierName;
		}
		public void setCarrierName(String carrierName) {
			this.carrierName = carrierName;
		}
		/**
		 * This accessor pair is spelled getCarrystaId/setCarrystaId while the field is carryStaId;
		 * both read and write that one field.
		 */
		public String getCarrystaId() {
			return carryStaId;
		}
		public void setCarrystaId(String carrystaId) {
			this.carryStaId = carrystaId;
		}
		public String getChildAmount() {
			return childAmount;
		}
		public void setChildAmount(String childAmount) {
			this.childAmount = childAmount;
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
		public String getEndstaName() {
			return endstaName;
		}
		public void setEndstaName(String endstaName) {
			this.endstaName = endstaName;
		}
		public String getFullPrice() {
			return fullPrice;
		}
		public void setFullPrice(String fullPrice) {
			this.fullPrice = fullPrice;
		}
		/**
		 * isCanSell is a String, not a boolean, so callers compare its text, and null means it was
		 * never set.
		 */
		public String getIsCanSell() {
			return isCanSell;
		}
		public void setIsCanSell(String isCanSell) {
			this.isCanSell = isCanSell;
		}
		public String getMile() {
			return mile;
		}
		public void setMile(String mile) {
			this.mile = mile;
		}
		public String getPrintstr() {
			return printstr;
		}
		public void setPrintstr(String printstr) {
			this.printstr = printstr;
		}
		public String getRouteName() {
			return routeName;
		}
		public void setRouteName(String routeName) {
			this.routeName = routeName;
		}
		public String getSchId() {
			return schId;
		}
		public void setSchId(String schId) {
			this.schId = schId;
		}
		public String getSchruntypeId() {
			return schruntypeId;
		}
		public void setSchruntypeId(String schruntypeId) {
			this.schruntypeId = schruntypeId;
		}
		/**
		 * Likewise, getSchruntypeName/setSchruntypeName map to the lower-case field
		 * schruntypename.
		 */
		public String getSchruntypeName() {
			return schruntypename;
		}
		public void setSchruntypeName(String schruntypeName) {
			this.schruntypename = schruntypeName;
		}
		public String getSeatAmount() {
			return seatAmount;
		}
		public void setSeatAmount(String seatAmount) {
			this.seatAmount = seatAmount;
		}
		public String getSeatTypeId() {
			return seatTypeId;
		}
		public void setSeatTypeId(String seatTypeId) {
			this.seatTypeId = seatTypeId;
		}
		public String getSeats() {
			return seats;
		}
		public void setSeats(String seats) {
			this.seats = seats;
		}
		public String getStopId() {
			return stopId;
		}
		public void setStopId(String stopId) {
			this.stopId = stopId;
		}
		public String getTkTypeId() {
			return tkTypeId;
		}
		public void setTkTypeId(String tkTypeId) {
			this.tkTypeId = tkTypeId;
		}
		public String getTkTypeName() {
			return tkTypeName;
		}
		public void setTkTypeName(String tkTypeName) {
			this.tkTypeName = tkTypeName;
		}
		
	}
	
}
