/*
 * Opens a SQLite database file and creates two tables of saved entries, one keyed by businessId
 * and one by productId, each with a picture blob and a title. The version comes from the caller,
 * and SQLiteOpenHelper calls onCreate for a new file or onUpgrade when that version is higher than
 * the stored one.
 */
package com.vallevex.shoubao.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class MyDatabaseHepler extends SQLiteOpenHelper {
    public static int VERSION_DB = 1;
    public static String DATABASE_NAME = "shoubao.db";
    public String TABLE_NAME1 = "store_collect";
    public String TABLE_NAME2 = "goods_coolect";

    public MyDatabaseHepler(Context context, int version) {
        super(context, DATABASE_NAME, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql = "create table if not exists " + TABLE_NAME1 + "(_id integer primary key autoincrement,businessId integer,picture blob,title varchar)";
        db.execSQL(sql);
        sql = "create table if not exists " + TABLE_NAME2 + "(_id integer primary key autoincrement,productId integer,picture blob,title varchar)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only a move to version 2 does any work, and "if not exists" lets it run even when
        // onCreate has already built that table.
        switch (newVersion) {
            case 2:
                String sql = "create table if not exists "+TABLE_NAME2+"(_id integer primary key autoincrement,productId integer,picture blob,title varchar)";
                db.execSQL(sql);
                break;
        }
    }
}
