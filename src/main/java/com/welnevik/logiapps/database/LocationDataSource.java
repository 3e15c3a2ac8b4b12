package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.PersistentLocation;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.List;

/**
 * Methods for saving and fetching data from the application's own database.
 */
public class LocationDataSource extends DataSource implements Closeable {

    /**
     * The order of these names fixes the indexes read in cursorToLocation: 0 is id, 5 is provider
     * and 9 is saved_to_server. Reordering or inserting a column shifts every index read there.
     */
    private String[] allColumns = { "id",
            "timestamp",
            "lat",
            "lng",
            "speed",
            "provider",
            "accuracy",
            "altitude",
            "bearing",
            "saved_to_server" };

    public LocationDataSource(Context context) {
        super(context);
    }

    /**
     * Returns the database helper used by this class.
     */
    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
        // All data sources share the one helper instance from getInstance, so they all open the
        // same locations database.
        return LocationDatabaseHelper.getInstance(context);
    }

    /**
     * Maps one 'row' of locations from the database to a {@link PersistentLocation}.
     * @param cursor cursor pointing to the row to convert into an object
     * @return location
     */
    private PersistentLocation cursorToLocation(Cursor cursor) {
        // The provider is read first because the PersistentLocation constructor takes it.
        String provider = cursor.getString(5);
        PersistentLocation location = new PersistentLocation(provider);
        location.setId(cursor.getInt(0));
        location.setTime(cursor.getLong(1));
        // Latitude and longitude are stored as text and parsed back here. A null or non-numeric
        // value throws instead of giving a default.
        location.setLatitude(Double.valueOf(cursor.getString(2)));
        location.setLongitude(Double.valueOf(cursor.getString(3)));
        // Speed, accuracy, altitude and bearing are stored as hundredths. A stored 1234 reads back
        // as 12.34.
        location.setSpeed(toFloat(cursor.getInt(4)));
        location.setAccuracy(toFloat(cursor.getInt(6)));
        location.setAltitude(toDouble(cursor.getInt(7)));
        location.setBearing(toFloat(cursor.getInt(8)));
        return location;
    }

    /**
     * Deletes the given locations from the database.
     * @param locations locations to delete
     */
    public void deleteLocations(List<PersistentLocation> locations) {
        // Each location is deleted with its own statement, matched on id. An empty list deletes
        // nothing.
        for (PersistentLocation loc : locations) {
            String[] args = new String[1];
            args[0] = String.valueOf(loc.getId());
            database.delete("location", "id=?", args);
        }
    }

    /**
     * Returns a list of locations that have not yet been saved to the remote server.
     * @return locations
     */
    public List<PersistentLocation> getUnsentLocations() {
        List<PersistentLocation> locations = new ArrayList<PersistentLocation>();

        // At most 200 rows are returned at a time.
        Cursor cursor = database.query("location", allColumns, "saved_to_server=" + 0, null, null, null, null, "200");

        while (cursor.moveToNext()) {
            PersistentLocation loc = cursorToLocation(cursor);
            locations.add(loc);
        }

        cursor.close();
        return locations;
    }

    /**
     * Saves a location into the database.
     *
     * Speed, accuracy, altitude and bearing are stored as integers multiplied by 100.
     */
    public void insertLocation(long time, String lat, String lng, float speed, String provider, float accuracy, double altitude, float bearing) {
        ContentValues values = new ContentValues();
        values.put("timestamp", time);
        values.put("lat", lat);
        values.put("lng", lng);
        values.put("speed", toInt(speed));
        values.put("provider", provider);
        values.put("accuracy", toInt(accuracy));
        values.put("altitude", toInt(altitude));
        values.put("bearing", toInt(bearing));
        // New rows always start as unsent (0), which is the value getUnsentLocations and
        // getUnsentLocationCount filter on.
        values.put("saved_to_server", 0);
        database.insert("location", null, values);
    }

    /**
     * Returns the number of locations stored in the database that have not yet been sent to
     * the server.
     * @return number of stored, unsent locations
     */
    public int getUnsentLocationCount() {
        Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM location WHERE saved_to_server=" + 0, null);
        // COUNT(*) always yields exactly one row, so the result of moveToNext is not checked.
        cursor.moveToNext();
        int count = cursor.getInt(0);
        cursor.close();
        return count;
    }

    private int toInt(double value) {
        // Keeps two decimals by scaling and rounding, e.g. 3.14159 becomes 314. The value must
        // stay within about ±21474836 to fit in an int after the cast.
        return (int)Math.round(100 * value);
    }

    private double toDouble(int value) {
        return value / 100.0;
    }

    private float toFloat(int value) {
        return value / 100F;
    }
}
