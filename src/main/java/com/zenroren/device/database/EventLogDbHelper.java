/*
 * Opens the database file "log" at version 2 for EventLogStore; its single table event_log stores
 * timestamped log text.
 */
package com.zenroren.device.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

final class EventLogDbHelper extends SQLiteOpenHelper {
    EventLogDbHelper(Context context) {
        super(context, "log", null, 2);
    }

    @Override
    public final void onCreate(SQLiteDatabase database) {
        database.execSQL("create table event_log (_id integer primary key autoincrement, log_date text, log_text text not null);");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Runs when the stored version is below 2. The table is dropped and recreated empty, so
        // older log rows are lost.
        Log.w("ShieldwiseSecurity_Log", "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
        database.execSQL("DROP TABLE IF EXISTS event_log");
        onCreate(database);
    }
}
