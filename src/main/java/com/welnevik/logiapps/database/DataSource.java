package com.welnevik.logiapps.database;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

/**
 * Base of the plain SQLite data sources. A subclass names its helper in getDbHelper; open gives
 * it the shared database in the protected field, and close releases the helper's reference, so
 * every open must be matched by one close.
 */
public abstract class DataSource {

    protected SQLiteDatabase database;

    private final Context context;

    private ReferenceCountingHelper dbHelper;

    public DataSource(Context context) {
        this.context = context;
    }

    protected abstract ReferenceCountingHelper getDbHelper(Context context);

    public void open() throws SQLException {
        dbHelper = getDbHelper(context);
        database = dbHelper.getWritableDatabase();
    }

    /**
     * Does nothing when the source is not open.
     */
    public void close() {
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }

    /**
     * The column's value, or null where the row holds NULL.
     */
    protected static String stringOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getString(index);
    }

    protected static Long longOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    protected static Double doubleOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getDouble(index);
    }

    protected static Integer integerOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getInt(index);
    }
}
