package com.zenroren.device.agent;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.zenroren.device.database.SharedPolicyDbHelper;

import java.util.HashMap;

public class MDMContentprovider extends ContentProvider {

    private SharedPolicyDbHelper dbHelper;

    public static final Uri CONTENT_URI = Uri
            .parse("content://com.zenroren.mdm.agent.Contentprovider/sharedpolicy");

    private static final int SHAREDPOLICY = 1;
    private static final int SHAREDPOLICY_ID = 2;

    private static final UriMatcher URI_MATCHER;

    // Projection maps used with SQLiteQueryBuilder used to identify what the
    // user needs.
    private static HashMap<String, String> PROJECTION_MAP;
    static {
        URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
        URI_MATCHER.addURI("com.zenroren.mdm.agent.Contentprovider", "sharedpolicy",
                SHAREDPOLICY);
        URI_MATCHER.addURI("com.zenroren.mdm.agent.Contentprovider", "sharedpolicy/#",
                SHAREDPOLICY_ID);

        PROJECTION_MAP = new HashMap<String, String>();
        PROJECTION_MAP.put("_id", "_id");
        PROJECTION_MAP.put("name", "name");
        PROJECTION_MAP.put("value", "value");
    }

    public MDMContentprovider() {
    }

    public static void notifyPolicyChanged(Context c) {
        c.getContentResolver().notifyChange(CONTENT_URI, null);
    }

    public static void savePolicyString(Context context, String key, String strValue) {
        try {
            ContentValues initialize = new ContentValues();
            String[] projection = new String[] { "_id", "name", "value" };
            Cursor managedCursor;

            if (strValue == null) {
                strValue = "";
            }

            initialize.put("name", key == null ? "" : key);
            initialize.put("value", strValue);

            // Look up an existing row by name.
            managedCursor = context.getContentResolver().query(CONTENT_URI, projection,
                    "name = ?", new String[] { String.valueOf(key) }, null);

            if (managedCursor != null && managedCursor.moveToFirst()) {
                int id = managedCursor.getInt(managedCursor.getColumnIndex("_id"));
                context.getContentResolver().update(CONTENT_URI, initialize,
                        "_id=" + id, null);
            } else {
                context.getContentResolver().insert(CONTENT_URI, initialize);
            }
            if (managedCursor != null) {
                managedCursor.close();
            }

        } catch (Exception exc) {
            Log.e("SaveStringPolicy", exc.toString());
        }
    }

    public static void savePolicyBoolean(Context context, String key, boolean value) {
        savePolicyString(context, key, (value ? "1" : "0"));
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int returnValue;

        switch (URI_MATCHER.match(uri)) {
            // If URI pattern matches SHAREDPOLICY_ID, delete after adding to
            // original user query
            case SHAREDPOLICY_ID:
                // Gets a writable database
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Performs the delete and returns rows affected
                String sharedPolicyId = uri.getPathSegments().get(1);
                returnValue = db
                        .delete("tbSharedPolicy",
                                "_id"
                                        + "="
                                        + sharedPolicyId
                                        + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
                                        : ""), selectionArgs);
                getContext().getContentResolver().notifyChange(uri, null);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return returnValue;
    }

    @Override
    public String getType(Uri uri) {
        String returnValue = null;

        switch (URI_MATCHER.match(uri)) {
            case SHAREDPOLICY:
            case SHAREDPOLICY_ID:
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
        return returnValue;
    }

    @Override
    public Uri insert(Uri uri, ContentValues initialValues) {
        // Validates to see if URI is correct for the insert, else throw
        // IllegalArgumentException
        if (URI_MATCHER.match(uri) != SHAREDPOLICY) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }

        ContentValues values;
        if (initialValues != null) {
            values = new ContentValues(initialValues);
        } else {
            values = new ContentValues();
        }

        Uri instertUri = null;
        switch (URI_MATCHER.match(uri)) {
            case SHAREDPOLICY:
                // Gets a writable database
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Performs the insert and returns the ID of the new row.
                long sharedPolicyId = db.insert("tbSharedPolicy",
                        "value", values);

                // If the insert succeeded, sets up the URI of the new row.
                if (sharedPolicyId > 0) {
                    // Creates a URI with the new row ID appended to it.
                    instertUri = ContentUris.withAppendedId(CONTENT_URI, sharedPolicyId);
                }
                break;
            default:
                throw new SQLException("Failed to insert row into " + uri);
        }

        return instertUri;
    }

    @Override
    public boolean onCreate() {
        // Creates a new helper object.
        dbHelper = new SharedPolicyDbHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Constructs a new query builder and sets its table name
        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        SQLiteDatabase db = null;

        switch (URI_MATCHER.match(uri)) {

            case SHAREDPOLICY:
                db = dbHelper.getReadableDatabase();
                qb.setTables("tbSharedPolicy");

                // Sets the projection map to be used to identify columns.
                qb.setProjectionMap(PROJECTION_MAP);
                break;

            case SHAREDPOLICY_ID:
                db = dbHelper.getReadableDatabase();
                qb.setTables("tbSharedPolicy");
                String sharedPolicyId = uri.getPathSegments().get(1);
                qb.appendWhere("_id" + " = " + sharedPolicyId);
                break;

            default:
                // If the URI doesn't match any of the known patterns, throw an
                // exception.
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        // Makes the query.
        Cursor c = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);

        c.setNotificationUri(getContext().getContentResolver(), uri);
        return c;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Declares a int, which will be used by both update code blocks below
        int returnValue;

        // Switches on URI pattern
        switch (URI_MATCHER.match(uri)) {

            case SHAREDPOLICY:
                returnValue = dbHelper.getWritableDatabase().update("tbSharedPolicy",
                        values, selection, selectionArgs);
                break;
            case SHAREDPOLICY_ID:

                // Gets a writable database
                SQLiteDatabase db = dbHelper.getWritableDatabase();

                // Get id to update
                String sharedPolicyId = uri.getPathSegments().get(1);

                // Adding SHAREDPOLICY_ID to original query
                returnValue = db.update("tbSharedPolicy",
                        values,
                        "_id"
                                + " = "
                                + sharedPolicyId
                                + (!TextUtils.isEmpty(selection) ? " AND (" + selection + ')'
                                : ""), selectionArgs);
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        return returnValue;
    }
}
