/*
 * Holds one row of the history table as plain strings, with a public constant for the table and
 * for each column name. TTSDBManager copies each field into ContentValues under these constants
 * when inserting or updating. When reading all rows, it fills a new instance from a Cursor by the
 * same constants.
 */
package com.melritix.trip.mode.busticket.db;

/**
 * 历史记录数据的实体类
 */
public class BaWangFenHistoryData {

    /**
     * Same table name as HistoryCity.HISTORY_TABLE_NAME, so both classes read and write one table.
     */
    public final static String HISTORY_TABLE_NAME="history";
    public final static String USERID="userId";
    public final static String STSTATIONNAME="stStationName";
    public final static String STSTATIONID="stStationId";
    public final static String ENCITYNAME="enCityName";
    public final static String ENCITYID="enCityId";
    public final static String ENCITYPROVINCE="enCityProvince";
    public final static String ENCITYABBR="enCityAbbr";
    public final static String SEARCHDATE="searchDate";
    public final static String CREATETIME="createTime";

    /**
     * Every field is a String, including the search date and create time, so no date format is
     * parsed or checked here.
     */
    private String userId;
    private String stStationName;
    private String stStationId;
    private String enCityName;
    private String enCityId;
    private String enCityProvince;
    private String enCityAbbr;
    private String searchDate;
    private String createTime;

    /**
     * These two accessors, spelled Provice, read and write the enCityProvince field, and
     * TTSDBManager calls them by this spelling.
     */
    public String getEnCityProvice() {
        return enCityProvince;
    }

    public void setEnCityProvice(String enCityProvice) {
        this.enCityProvince = enCityProvice;
    }

    public String getEnCityAbbr() {
        return enCityAbbr;
    }

    public void setEnCityAbbr(String enCityAbbr) {
        this.enCityAbbr = enCityAbbr;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getStStationName() {
        return stStationName;
    }

    public void setStStationName(String stStationName) {
        this.stStationName = stStationName;
    }

    public String getStStationId() {
        return stStationId;
    }

    public void setStStationId(String stStationId) {
        this.stStationId = stStationId;
    }

    public String getEnCityName() {
        return enCityName;
    }

    public void setEnCityName(String enCityName) {
        this.enCityName = enCityName;
    }

    public String getEnCityId() {
        return enCityId;
    }

    public void setEnCityId(String enCityId) {
        this.enCityId = enCityId;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

}
