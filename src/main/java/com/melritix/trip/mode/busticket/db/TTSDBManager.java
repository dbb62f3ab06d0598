/*
 * Wraps one writable SQLite connection, opened by the constructor, that every method uses to keep
 * the bus ticket search history. Writes come in as BaWangFenHistoryData and go through
 * insertHistoryCity, which updates the row for the same start station and end city or else inserts
 * one, or through updateHistoryCity, which only updates. Reads turn Cursor rows into
 * BaWangFenHistoryData, HistoryCity or start and end bean lists, and each query closes its cursor
 * before returning. The instance must be built with a usable Context, and closeDB should come
 * last, since later calls would use the closed connection.
 */
package com.melritix.trip.mode.busticket.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryEndBean;
import com.melritix.trip.mode.busticket.bean.BaWangFenHistoryStartBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据库操作增删查改
 */
public class TTSDBManager {
    /**
     * The helper stays referenced for the manager's lifetime, while db is the single connection
     * all methods share.
     */
    private TTSDBHelper helper;
    private SQLiteDatabase db;

    public TTSDBManager(Context context) {
        helper = new TTSDBHelper(context);
        //因为getWritableDatabase内部调用了mContext.openOrCreateDatabase(mName, 0, mFactory);
        //所以要确保context已初始化,我们可以把实例化DBManager的步骤放在Activity的onCreate里
        db = helper.getWritableDatabase();
    }

    /**
     * Upserts by start station name and end city name, running the existence check and the write
     * in one transaction so both see the same table state on this connection. The return value
     * depends on the branch: an insert gives the new row id (-1 if SQLite reports an error), and
     * an update gives the count of rows changed. For example, a first search of a station and city
     * pair returns the new row id, such as 12. Repeating that search returns 1 when one row
     * matches.
     */
    public long insertHistoryCity(BaWangFenHistoryData historyData) {
        // Assigned in both branches; if either throws, the finally block still ends the
        // transaction and no value is returned.
        long rowid;
        try {
            //开始事务
            db.beginTransaction();
            //检查数据库是否有需要更新的数据，如果有，则update数据，若否，则创建
            Cursor cursor = db.query(HistoryCity.HISTORY_TABLE_NAME, null, "stStationName=? AND enCityName=?",
                    new String[]{historyData.getStStationName(), historyData.getEnCityName()}, null, null, null);
            // Only the count matters; the query selects all columns but none are read.
            int count = cursor.getCount();
            // Closed before the write so the cursor is released whichever branch runs.
            cursor.close();
            // Zero matches means this pair was never stored; any positive count, including
            // duplicates, goes to the update branch, which rewrites every matching row.
            if (count == 0) {
                //如果数据库中没有数据
                ContentValues cv = new ContentValues();
                cv.put(BaWangFenHistoryData.USERID, historyData.getUserId());
                cv.put(BaWangFenHistoryData.STSTATIONNAME, historyData.getStStationName());
                cv.put(BaWangFenHistoryData.STSTATIONID, historyData.getStStationId());
                cv.put(BaWangFenHistoryData.ENCITYNAME, historyData.getEnCityName());
                cv.put(BaWangFenHistoryData.ENCITYID, historyData.getEnCityId());
                cv.put(BaWangFenHistoryData.ENCITYABBR, historyData.getEnCityAbbr());
                cv.put(BaWangFenHistoryData.ENCITYPROVINCE, historyData.getEnCityProvice());
                cv.put(BaWangFenHistoryData.SEARCHDATE, historyData.getSearchDate());
                cv.put(BaWangFenHistoryData.CREATETIME, historyData.getCreateTime());
                // The null column hack argument matters only for empty ContentValues, which cannot
                // happen here since nine columns are always put.
                rowid=db.insert(BaWangFenHistoryData.HISTORY_TABLE_NAME,null,cv);
            } else {
                //如果数据中已存在该数据，则在其基础上更新数据
                ContentValues cv = new ContentValues();
                cv.put(BaWangFenHistoryData.USERID, historyData.getUserId());
                cv.put(BaWangFenHistoryData.STSTATIONNAME, historyData.getStStationName());
                cv.put(BaWangFenHistoryData.STSTATIONID, historyData.getStStationId());
                cv.put(BaWangFenHistoryData.ENCITYNAME, historyData.getEnCityName());
                cv.put(BaWangFenHistoryData.ENCITYID, historyData.getEnCityId());
                cv.put(BaWangFenHistoryData.ENCITYABBR, historyData.getEnCityAbbr());
                cv.put(BaWangFenHistoryData.ENCITYPROVINCE, historyData.getEnCityProvice());
                cv.put(BaWangFenHistoryData.SEARCHDATE, historyData.getSearchDate());
                cv.put(BaWangFenHistoryData.CREATETIME, historyData.getCreateTime());
                // The same nine columns are overwritten, so createTime is replaced along with
                // searchDate rather than kept from the first insert.
                rowid = db.update(BaWangFenHistoryData.HISTORY_TABLE_NAME, cv, "stStationName=? AND enCityName=?"
                        , new String[]{historyData.getStStationName(), historyData.getEnCityName()});
            }
            //设置事务标志为成功，即该数据库事物是成功的，这个必须在endTransaction之前，否则这个事务就会执行失败
            db.setTransactionSuccessful();
        } finally {
            //结束事务
            db.endTransaction();
        }
        // The value alone does not tell an insert from an update, since a row id of 1 and one
        // changed row look the same.
        return rowid;
    }

    /**
     * 更新数据库数据
     */
    public long updateHistoryCity(BaWangFenHistoryData historyData){
        // Only the row of the same start station and end city is updated, as in insertHistoryCity.
        // Not wrapped in try/finally, so an exception leaves the transaction open.
        db.beginTransaction();
        long rowid;
        // Puts the same nine columns as insertHistoryCity, so both write paths leave a row in the
        // same shape.
        ContentValues cv = new ContentValues();
        cv.put(BaWangFenHistoryData.USERID,historyData.getUserId());
        cv.put(BaWangFenHistoryData.STSTATIONNAME,historyData.getStStationName());
        cv.put(BaWangFenHistoryData.STSTATIONID,historyData.getStStationId());
        cv.put(BaWangFenHistoryData.ENCITYNAME,historyData.getEnCityName());
        cv.put(BaWangFenHistoryData.ENCITYID,historyData.getEnCityId());
        cv.put(BaWangFenHistoryData.ENCITYABBR,historyData.getEnCityAbbr());
        cv.put(BaWangFenHistoryData.ENCITYPROVINCE,historyData.getEnCityProvice());
        cv.put(BaWangFenHistoryData.SEARCHDATE,historyData.getSearchDate());
        cv.put(BaWangFenHistoryData.CREATETIME,historyData.getCreateTime());
        // Returns the number of rows changed, 0 when no row matches.
        rowid=db.update(BaWangFenHistoryData.HISTORY_TABLE_NAME,cv,"stStationName=? AND enCityName=?",
                new String[]{historyData.getStStationName(), historyData.getEnCityName()});
        // Marking success before endTransaction makes the end commit the update; skipping it would
        // roll the change back.
        db.setTransactionSuccessful();
        db.endTransaction();
        return rowid;
    }

    /**
     * 查询终点历史数据
     */
    public List<HistoryCity>  selectAllEnHistoryCity(String st) {
        // Returns an empty list, never null, when no history row has the given start city.
        List<HistoryCity> cityList = new ArrayList<>();
        HistoryCity historyCity;
        // The start-city filter runs before grouping, so each end city searched from this start
        // city keeps its newest row from this start city.
        String sql="SELECT * FROM "+HistoryCity.HISTORY_TABLE_NAME+" WHERE "+BaseColumns._ID + " IN "+"("+"SELECT " +
                "max("+BaseColumns._ID+")"+" FROM "+HistoryCity.HISTORY_TABLE_NAME+" WHERE "+HistoryCity.ST_CITYNAME+"=?"+" Group by "+HistoryCity.EN_CITYNAME+" )"+
        " ORDER BY "+HistoryCity.SEARCHDATE+" ASC LIMIT 5";
        // Example: take rows with _id 1 (X to B), 2 (X to C), 3 (X to B) and 4 (Y to B), with st
        // X. The max ids are 3 and 2, so rows 3 and 2 come back, ordered by searchDate ascending
        // with at most five kept, and row 4 is ignored. String.valueOf turns a null st into the
        // text null, which is then the value matched.
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(st)});
        // Each row becomes a new HistoryCity filled from all fourteen column constants.
        while (cursor.moveToNext()) {
            historyCity = new HistoryCity();
            historyCity.setStCtiyId(cursor.getString(cursor.getColumnIndex(HistoryCity.ST_CITYID)));
            historyCity.setStCityName(cursor.getString(cursor.getColumnIndex(HistoryCity.ST_CITYNAME)));
            historyCity.setStCityOpen(cursor.getString(cursor.getColumnIndex(HistoryCity.ST_CITYOPEN)));
            historyCity.setStCityQP(cursor.getString(cursor.getColumnIndex(HistoryCity.ST_CITYQP)));
            historyCity.setStCityOrderFlag(cursor.getString(cursor.getColumnIndex(HistoryCity.ST_CITYORDERFLAG)));
            historyCity.setEnCityId(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYID)));
            historyCity.setEnCityName(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYNAME)));
            historyCity.setEnCityOpen(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYOPEN)));
            historyCity.setEnCityQP(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYQP)));
            historyCity.setEnCityCarryStaId(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYCARRYSTAID)));
            historyCity.setEnCityOrderFlag(cursor.getString(cursor.getColumnIndex(HistoryCity.EN_CITYORDERFLAG)));
            historyCity.setSearchDate(cursor.getString(cursor.getColumnIndex(HistoryCity.SEARCHDATE)));
            historyCity.setShowStopName(cursor.getString(cursor.getColumnIndex(HistoryCity.SHOWSTOPNAME)));
            historyCity.setMapStationId(cursor.getString(cursor.getColumnIndex(HistoryCity.MAPSTATIONID)));
            cityList.add(historyCity);
        }
        cursor.close();
        return cityList;
    }

    /**
     * 查询数据库中的全部数据
     */
    public List<BaWangFenHistoryData> selectAllHistoryData(){
        // Reads every row with no limit, newest insert first since _id is ordered descending, and
        // fills each field of a new BaWangFenHistoryData.
        List<BaWangFenHistoryData> cityList=new ArrayList<>();
        Cursor cursor=db.rawQuery("SELECT * FROM "+BaWangFenHistoryData.HISTORY_TABLE_NAME+" ORDER BY "+
                BaseColumns._ID+" DESC ",null);
        while (cursor.moveToNext()){
            BaWangFenHistoryData data=new BaWangFenHistoryData();
            data.setUserId(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.USERID)));
            data.setStStationId(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.STSTATIONID)));
            data.setStStationName(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.STSTATIONNAME)));
            data.setEnCityId(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYID)));
            data.setEnCityName(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYNAME)));
            data.setEnCityAbbr(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYABBR)));
            data.setEnCityProvice(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYPROVINCE)));
            data.setSearchDate(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.SEARCHDATE)));
            data.setCreateTime(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.CREATETIME)));
            cityList.add(data);
        }
        cursor.close();
        return cityList;
    }

    /**
     * 查询所有历史SrartStationName或EnStationName数据
     * @param flag 为1时查询start站点，否则查询end城市
     */
    public List<Object>  selectAllHistoryCityName(int flag) {
        // The list is typed Object because its element type depends on flag, so callers cast to
        // BaWangFenHistoryStartBean when flag is 1 and to BaWangFenHistoryEndBean otherwise.
        List<Object> list = new ArrayList<>();
        BaWangFenHistoryStartBean startHistory;
        BaWangFenHistoryEndBean endHistory;
        String sql;
        // Only the value 1 selects start stations; 0, negative and any other value fall to the
        // end-city query.
        if(flag == 1){
            //查询start历史地点数据
            sql ="SELECT distinct "+BaWangFenHistoryData.STSTATIONNAME+" , "+BaWangFenHistoryData.STSTATIONID+
                    " FROM "+BaWangFenHistoryData.HISTORY_TABLE_NAME+" ORDER BY "+BaseColumns._ID+" DESC LIMIT 5";
        }else {
            //查询end 历史地点数据
            sql="SELECT distinct "+ BaWangFenHistoryData.ENCITYNAME+" , "
                    + BaWangFenHistoryData.ENCITYID+" , "+BaWangFenHistoryData.ENCITYPROVINCE + " , "+BaWangFenHistoryData.ENCITYABBR+" FROM "+
                    BaWangFenHistoryData.HISTORY_TABLE_NAME+" ORDER BY "+BaseColumns._ID+" DESC LIMIT 5";
        }
        // DISTINCT applies to the whole selected tuple, so the same name stored with two different
        // ids yields two entries; LIMIT 5 then caps the list at five distinct tuples, ordered by
        // _id descending.
        Cursor cursor = db.rawQuery(sql, null);
        while (cursor.moveToNext()) {
            if(flag==1){
                startHistory=new BaWangFenHistoryStartBean();
                startHistory.setStStationName(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.STSTATIONNAME)));
                startHistory.setStStationId(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.STSTATIONID)));
                list.add(startHistory);
            }else {
                endHistory=new BaWangFenHistoryEndBean();
                // The end bean's station setters receive the end city columns: id, name, province
                // and abbreviation.
                endHistory.setEnStationId(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYID)));
                endHistory.setEnStationName(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYNAME)));
                endHistory.setEnProvinceName(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYPROVINCE)));
                endHistory.setEnStationAbbr(cursor.getString(cursor.getColumnIndex(BaWangFenHistoryData.ENCITYABBR)));
                list.add(endHistory);
            }

        }
        cursor.close();
        return list;
    }



    //清空历史记录
    public void deleteALLHistoryCity(){
        // A null where clause deletes every row of the history table, outside any transaction, and
        // the count of removed rows is not returned.
        db.delete(HistoryCity.HISTORY_TABLE_NAME, null, null);
    }

    /**
     * close database;
     */
    public void closeDB() {
        // After this the shared connection is closed, so this manager cannot be used again.
        db.close();
    }
}
