/*
 * Holds one history row in the start-city and end-city form that
 * TTSDBManager.selectAllEnHistoryCity returns, with a public constant for the table and for each
 * column that query reads. Every field is a String that the query copies from the Cursor by these
 * column constants. Nothing in TTSDBManager writes this shape, because its insert and update put
 * only BaWangFenHistoryData columns into the same history table.
 */
package com.melritix.trip.mode.busticket.db;

/**
 * 历史记录数据的实体类
 */
public class HistoryCity {
    /**
     * Same value as BaWangFenHistoryData.HISTORY_TABLE_NAME; deleteALLHistoryCity and the insert's
     * existence check name the table through this constant.
     */
    public final static String HISTORY_TABLE_NAME="history";
    /**
     * The query finds the column by this exact string, stCtiyId, so it has to match the column
     * name in the table as spelled.
     */
    public final static String ST_CITYID="stCtiyId";
    /**
     * ST_CITYNAME is also the column selectAllEnHistoryCity filters on, and EN_CITYNAME is the one
     * it groups by.
     */
    public final static String ST_CITYNAME="stCityName";
    public final static String ST_CITYQP="stCityQP";
    public final static String ST_CITYOPEN="stCityOpen";
    public final static String ST_CITYORDERFLAG="stCityOrderFlag";
    public final static String EN_CITYID="enCityId";
    public final static String EN_CITYNAME="enCityName";
    public final static String EN_CITYQP="enCityQP";
    public final static String EN_CITYOPEN="enCityOpen";
    public final static String EN_CITYCARRYSTAID="enCityCarryStaId";
    public final static String EN_CITYORDERFLAG="enCityOrderFlag";
    /**
     * SEARCHDATE shares its column name with BaWangFenHistoryData.SEARCHDATE and sets the
     * ascending order of selectAllEnHistoryCity results.
     */
    public final static String SEARCHDATE="searchDate";
    public final static String SHOWSTOPNAME="showStopName";
    public final static String MAPSTATIONID="mapStationId";

    /**
     * Fields mirror the column constants one to one and keep the same spellings, including
     * stCtiyId.
     */
    private String stCtiyId;
    private String stCityName;
    private String stCityQP;
    private String stCityOpen;
    private String stCityOrderFlag;
    private String enCityId;
    private String enCityName;
    private String enCityOpen;
    private String enCityQP;
    private String enCityCarryStaId;
    private String enCityOrderFlag;
    private String searchDate;
    private String showStopName;
    private String mapStationId;

    public String getStCityName() {
        return stCityName;
    }

    public void setStCityName(String stCityName) {
        this.stCityName = stCityName;
    }

    /**
     * The getter and setter keep the stCtiyId spelling of the field and column.
     */
    public String getStCtiyId() {
        return stCtiyId;
    }

    public void setStCtiyId(String stCtiyId) {
        this.stCtiyId = stCtiyId;
    }

    public String getStCityQP() {
        return stCityQP;
    }

    public void setStCityQP(String stCityQP) {
        this.stCityQP = stCityQP;
    }

    public String getStCityOpen() {
        return stCityOpen;
    }

    public void setStCityOpen(String stCityOpen) {
        this.stCityOpen = stCityOpen;
    }

    public String getEnCityId() {
        return enCityId;
    }

    public void setEnCityId(String enCityId) {
        this.enCityId = enCityId;
    }

    public String getEnCityName() {
        return enCityName;
    }

    public void setEnCityName(String enCityName) {
        this.enCityName = enCityName;
    }

    public String getEnCityOpen() {
        return enCityOpen;
    }

    public void setEnCityOpen(String enCityOpen) {
        this.enCityOpen = enCityOpen;
    }

    public String getEnCityQP() {
        return enCityQP;
    }

    public void setEnCityQP(String enCityQP) {
        this.enCityQP = enCityQP;
    }

    public String getEnCityCarryStaId() {
        return enCityCarryStaId;
    }

    public void setEnCityCarryStaId(String enCityCarryStaId) {
        this.enCityCarryStaId = enCityCarryStaId;
    }

    public String getSearchDate() {
        return searchDate;
    }

    public void setSearchDate(String searchDate) {
        this.searchDate = searchDate;
    }

    public String getStCityOrderFlag() {
        return stCityOrderFlag;
    }

    public void setStCityOrderFlag(String stCityOrderFlag) {
        this.stCityOrderFlag = stCityOrderFlag;
    }

    public String getEnCityOrderFlag() {
        return enCityOrderFlag;
    }

    public void setEnCityOrderFlag(String enCityOrderFlag) {
        this.enCityOrderFlag = enCityOrderFlag;
    }

    public String getShowStopName() {
        return showStopName;
    }

    public void setShowStopName(String showStopName) {
        this.showStopName = showStopName;
    }

    public String getMapStationId() {
        return mapStationId;
    }

    public void setMapStationId(String mapStationId) {
        this.mapStationId = mapStationId;
    }
}
