/*
 * Wraps the event_log table for inserting, deleting and querying log lines. open must be called
 * first, because it creates the helper and the writable database that the other methods use. close
 * closes that helper.
 */
package com.zenroren.device.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public final class EventLogStore {
    private final Context context;
    private SQLiteDatabase database;
    private EventLogDbHelper helper;

    public EventLogStore(Context context) {
        this.context = context;
    }

    public final long insertLog(String log) {
        Calendar now = Calendar.getInstance();
        // The hh pattern is 12-hour and aaa adds the AM/PM marker, so the stored date is text, not
        // a sortable timestamp.
        SimpleDateFormat date_format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aaa");
        String date = date_format.format(now.getTime());
        ContentValues cv = new ContentValues();
        cv.put("log_text", log);
        cv.put("log_date", date);
        // Returns the new row id, or -1 if the insert fails.
        return database.insert("event_log", null, cv);
    }

    public final void close() {
        helper.close();
    }

    public final void deleteLog(long id) {
        // The id is concatenated into the WHERE clause, and a missing id deletes nothing.
        database.delete("event_log", "_id=" + id, null);
    }

    /**
     * The order argument is passed as the raw ORDER BY clause; null leaves the order to SQLite.
     */
    public final Cursor queryLogs(String order) {
        return database.query("event_log", null, null, null, null, null, order);
    }

    public final EventLogStore open() {
        helper = new EventLogDbHelper(context);
        database = helper.getWritableDatabase();
        return this;
    }
}
