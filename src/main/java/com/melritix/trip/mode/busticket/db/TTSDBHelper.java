/*
 * Creates and versions the tts.db database holding the single history table. Every data column is
 * TEXT beside an auto-increment _id. Column names come from constants in BaWangFenHistoryData and
 * HistoryCity.
 */
package com.melritix.trip.mode.busticket.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * 历史记录数据库：TTSDBManager 读写的 history 表
 */
public class TTSDBHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "tts.db";
    /**
     * Raising this number runs onUpgrade on existing installs, which deletes all stored history.
     */
    private static final int DATABASE_VERSION = 1;

    public TTSDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS means running this again from onUpgrade raises no error.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + BaWangFenHistoryData.HISTORY_TABLE_NAME + " ("
                + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                + BaWangFenHistoryData.USERID + " TEXT, "
                + BaWangFenHistoryData.STSTATIONNAME + " TEXT, "
                + BaWangFenHistoryData.STSTATIONID + " TEXT, "
                + BaWangFenHistoryData.ENCITYNAME + " TEXT, "
                + BaWangFenHistoryData.ENCITYID + " TEXT, "
                + BaWangFenHistoryData.ENCITYPROVINCE + " TEXT, "
                + BaWangFenHistoryData.ENCITYABBR + " TEXT, "
                + BaWangFenHistoryData.SEARCHDATE + " TEXT, "
                + BaWangFenHistoryData.CREATETIME + " TEXT, "
                + HistoryCity.ST_CITYID + " TEXT, "
                + HistoryCity.ST_CITYNAME + " TEXT, "
                + HistoryCity.ST_CITYQP + " TEXT, "
                + HistoryCity.ST_CITYOPEN + " TEXT, "
                + HistoryCity.ST_CITYORDERFLAG + " TEXT, "
                + HistoryCity.EN_CITYQP + " TEXT, "
                + HistoryCity.EN_CITYOPEN + " TEXT, "
                + HistoryCity.EN_CITYCARRYSTAID + " TEXT, "
                + HistoryCity.EN_CITYORDERFLAG + " TEXT, "
                + HistoryCity.SHOWSTOPNAME + " TEXT, "
                + HistoryCity.MAPSTATIONID + " TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // No data is migrated: the table is dropped and created empty.
        db.execSQL("DROP TABLE IF EXISTS " + BaWangFenHistoryData.HISTORY_TABLE_NAME);
        onCreate(db);
    }
}
