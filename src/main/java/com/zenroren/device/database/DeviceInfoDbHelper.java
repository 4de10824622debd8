/*
 * Opens and versions the SQLite file deviceinfo.db, which holds one table of name/value text rows
 * keyed by an autoincrement id.
 */
package com.zenroren.device.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public final class DeviceInfoDbHelper extends SQLiteOpenHelper {
    public DeviceInfoDbHelper(Context context) {
        super(context, "deviceinfo.db", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("create table deviceinfo (_id integer primary key autoincrement, name text not null, value text not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Runs when the stored version is below the constructor's version of 1. The table is
        // dropped and recreated empty; no rows are migrated.
        Log.w("DeviceInfoDb", "Upgrading database. Existing contents will be lost. [" + oldVersion + "]->[" + newVersion + "]");
        database.execSQL("DROP TABLE IF EXISTS deviceinfo");
        onCreate(database);
    }
}
