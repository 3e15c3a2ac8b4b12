package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * SQLite database helper for saving data in the application's own database.
 */
public class LocationDatabaseHelper extends ReferenceCountingHelper {

    /**
     * One shared helper per process. It is created lazily in getInstance under the class lock.
     */
    private static LocationDatabaseHelper instance;

    private static final String TAG = "locationDatabase";
    private static final String DATABASE_NAME = "locations.db";
    /**
     * Raising this number makes the platform call onUpgrade with the old and new versions on
     * existing installs.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * The speed, accuracy, altitude and bearing columns hold values multiplied by 100, as written
     * by LocationDataSource. Latitude and longitude are kept as text.
     */
    private static final String DATABASE_CREATE_LOCATION = "CREATE TABLE location (" +
            "id INTEGER PRIMARY KEY AUTOINCREMENT, " +
            "timestamp INTEGER, " +
            "lat TEXT, " +
            "lng TEXT, " +
            "speed INTEGER, " +
            "provider TEXT, " +
            "accuracy INTEGER, " +
            "altitude INTEGER, " +
            "bearing INTEGER, " +
            "saved_to_server INTEGER)";

    private Context context;

    public synchronized static LocationDatabaseHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept rather than the caller's, so the long-lived
            // singleton holds no reference to a shorter-lived context.
            instance = new LocationDatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    private LocationDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * Copies every row of the old location table into db, keeping its saved_to_server flag. Ids
     * are not copied, so rows get new ids from AUTOINCREMENT.
     */
    private void importLocations(SQLiteDatabase db, SQLiteDatabase oldLocationDatabase) {
        Cursor cursor = oldLocationDatabase.query("location", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            ContentValues values = new ContentValues();
            // Columns are looked up by name, so the old table's column order does not matter. A
            // missing column gives index -1, and the read then fails.
            values.put("timestamp", cursor.getLong(cursor.getColumnIndex("timestamp")));
            values.put("lat", cursor.getString(cursor.getColumnIndex("lat")));
            values.put("lng", cursor.getString(cursor.getColumnIndex("lng")));
            values.put("speed", cursor.getInt(cursor.getColumnIndex("speed")));
            values.put("provider", cursor.getString(cursor.getColumnIndex("provider")));
            values.put("accuracy", cursor.getInt(cursor.getColumnIndex("accuracy")));
            values.put("altitude", cursor.getInt(cursor.getColumnIndex("altitude")));
            values.put("bearing", cursor.getInt(cursor.getColumnIndex("bearing")));
            values.put("saved_to_server", cursor.getInt(cursor.getColumnIndex("saved_to_server")));
            db.insert("location", null, values);
        }
        // Old rows are removed only after the whole copy loop has run.
        cursor.close();

        // Delete all locations from the old database once they have been imported.
        oldLocationDatabase.delete("location", null, null);
    }

    /**
     * Called when the database is first created.
     *
     * We create a table called location, which contains a column for each stored
     * location field.
     *
     * A location stores both the latitude and longitude as strings.
     *
     * We also have an integer field called "saved_to_server", which tells whether or not this
     * particular location has been saved to the remote server already.
     * @param db database
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(DATABASE_CREATE_LOCATION);
    }

    /**
     * Called when a previous version of the database exists on the device,
     * so that it will be upgraded to the new version defined by this class.
     *
     * @param db database
     * @param oldVersion old version
     * @param newVersion new version
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
