package com.melritix.trip.mode.busticket.bean;

/**
 * 时刻表应答（ResponseBustTicketTimetableBean）里的一个站点；没有代码读取它的内容。
 */
public class TimetableStationBean {
}
