/*
 * Reads and writes allowance and allowance_type rows through the database handle that DataSource
 * provides, and converts between rows and Allowance objects. A date is stored as the epoch
 * milliseconds of its UTC midnight, and a state as its enum ordinal, so reads must undo exactly
 * these conversions. insertOrUpdateAllowanceByDate uses getAllowanceByDay to decide between
 * inserting and updating, and it keeps the caller's Allowance id matched to the stored row.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.Allowance;
import com.welnevik.logiapps.application.Driver;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.LinkedList;
import java.util.List;

public class AllowanceDataSource extends DataSource {

    public AllowanceDataSource(Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public ContentValues toContentValues(Allowance allowance) {
        ContentValues values = new ContentValues();
        values.put("driver_id", allowance.getDriverId());
        ZoneId utc = ZoneId.of("UTC");
        // Every date is stored as its UTC midnight, always a multiple of 86400000 ms, so the
        // result does not depend on the device time zone.
        values.put("date", allowance.getDate().atStartOfDay(utc).toInstant().toEpochMilli());
        values.put("type", allowance.getTypeId());
        values.put("country_id", allowance.getCountryId());
        values.put("note", allowance.getNote());
        // Because the ordinal is stored, reordering the State constants would change the meaning
        // of rows already saved.
        values.put("state", allowance.getState().ordinal());
        return values;
    }

    // One allowance per day and driver: update the existing one, otherwise insert.
    public void insertOrUpdateAllowanceByDate(Allowance allowance) {
        // Any allowance stored earlier for the same driver and UTC day is overwritten, not added
        // to.
        Allowance existingAllowance = getAllowanceByDay(allowance.getDate(), allowance.getDriverId());
        ContentValues values = toContentValues(allowance);
        if (existingAllowance == null) {
            // insert returns the new row id, or -1 on failure, and that value is set on the
            // allowance either way.
            allowance.setId(database.insert("allowance", null, values));
        } else {
            String whereClause = "id=?";
            String[] whereArgs = {"" + existingAllowance.getId()};
            database.update("allowance", values, whereClause, whereArgs);
            // The passed object takes the existing row's id so later setState or deleteAllowance
            // calls hit the updated row.
            allowance.setId(existingAllowance.getId());
        }
    }

    private Allowance cursorToAllowance(Cursor cursor) {
        long id = cursor.getLong(cursor.getColumnIndex("id"));
        int driverId = cursor.getInt(cursor.getColumnIndex("driver_id"));
        long dateInEpoch = cursor.getLong(cursor.getColumnIndex("date"));
        ZoneId utc = ZoneId.of("UTC");
        // This reverses toContentValues; using UTC again keeps the stored midnight on the same
        // calendar day.
        LocalDate date =  Instant.ofEpochMilli(dateInEpoch).atZone(utc).toLocalDate();
        int type = cursor.getInt(cursor.getColumnIndex("type"));
        int country = cursor.getInt(cursor.getColumnIndex("country_id"));
        String note = cursor.getString(cursor.getColumnIndex("note"));
        // A stored ordinal outside the State range throws ArrayIndexOutOfBoundsException.
        Allowance.State state = Allowance.State.values()[cursor.getInt(cursor.getColumnIndex("state"))];
        return new Allowance(id, driverId, date, type, country, note, state);
    }

    public Allowance getAllowanceByDay(LocalDate date, int driverId) {
        ZoneId utc = ZoneId.of("UTC");
        // The range [start, start of next day) spans 86400000 ms, so a timestamp anywhere in the
        // day matches, not only exact midnight.
        String startOfDay = String.valueOf(date.atStartOfDay(utc).toInstant().toEpochMilli());
        String startOfNextDay = String.valueOf(date.plusDays(1).atStartOfDay(utc).toInstant().toEpochMilli());
        String dateGreaterThanOrEqual = "date >= ? ";
        String dateLessThan = "AND date < ? ";
        String andDriverId = "AND driver_id = ? ";
        String whereClause = dateGreaterThanOrEqual + dateLessThan + andDriverId;
        String[] whereArgs = {startOfDay, startOfNextDay, "" + driverId};
        // LIMIT 1 means that if several rows fall in the day, only the first row returned is used.
        String sql = "SELECT * FROM allowance WHERE " + whereClause + "LIMIT 1";
        Cursor cursor = database.rawQuery(sql, whereArgs);
        Allowance allowance = null;
        if (cursor.moveToNext()) {
            allowance = cursorToAllowance(cursor);
        }
        cursor.close();
        return allowance;
    }

    public List<Allowance> getAllowancesByState(Allowance.State state, int driverId) {
        String sql = "SELECT * FROM allowance WHERE " +
                "driver_id = ? AND " +
                "state = ?";
        String[] whereArgs = {"" + driverId, "" + state.ordinal()};
        Cursor cursor = database.rawQuery(sql, whereArgs);
        // The method returns an empty list, never null, when nothing matches.
        LinkedList<Allowance> allowances = new LinkedList<>();
        while (cursor.moveToNext()) {
            allowances.add(cursorToAllowance(cursor));
        }
        cursor.close();
        return allowances;
    }

    /**
     * allowance is the row id; an unknown id updates no rows.
     */
    public void setState(long allowance, Allowance.State newState) {
        ContentValues values = new ContentValues();
        values.put("state", newState.ordinal());
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(allowance)};
        database.update("allowance", values, whereClause, whereArgs);
    }

    public void deleteAllowance(long allowance) {
        String whereClause = "id=?";
        String[] whereArgs = {String.valueOf(allowance)};
        database.delete("allowance", whereClause, whereArgs);
    }

    public void deleteAllowanceTypes() {
        // A null where clause removes every allowance type row.
        database.delete("allowance_type", null, null);
    }

    public void insertAllowanceType(int allowanceTypeId, String name, int sortKey) {
        ContentValues values = new ContentValues();
        values.put("allowance_type_id", allowanceTypeId);
        values.put("name", name);
        values.put("sort_key", sortKey);
        database.insert("allowance_type", null, values);
    }

    public List<Allowance.Type> getTypes() {
        List<Allowance.Type> types = new LinkedList<>();
        String[] columns = {
                "allowance_type_id",
                "name"
        };
        // Rows come back ordered by sort_key, and indexes 0 and 1 follow the order of the columns
        // array.
        Cursor cursor = database.query("allowance_type", columns,
                null, null, null, null,
                "sort_key");
        while (cursor.moveToNext()) {
            Allowance.Type type = new Allowance.Type();
            type.allowanceTypeId = cursor.getInt(0);
            type.name = cursor.getString(1);
            types.add(type);
        }
        cursor.close();
        return types;
    }

    public String getTypeName(int allowanceTypeId) {
        String selection = "allowance_type_id = ?";
        String[] selectionArgs = {String.valueOf(allowanceTypeId)};
        Cursor cursor = database.query("allowance_type",
                new String[] {"name"},
                selection, selectionArgs,
                null, null, null);
        // The method returns null when the type id has no row.
        String typeName = null;
        if (cursor.moveToNext()) {
            typeName = cursor.getString(0);
        }
        cursor.close();
        return typeName;
    }

    /**
     * Counts the active driver's rows whose state is NEW, UPDATED or DELETED.
     */
    public int getUpdatedCount(Context context) {
        String sql = "SELECT COUNT(*) FROM allowance WHERE " +
                "(state = ?" +
                " OR state = ?" +
                " OR state = ?)" +
                " AND driver_id = ?";
        String driverId = String.valueOf(Driver.getActiveDriverId(context));
        String[] selectionArgs = {
                String.valueOf(Allowance.State.NEW.ordinal()),
                String.valueOf(Allowance.State.UPDATED.ordinal()),
                String.valueOf(Allowance.State.DELETED.ordinal()),
                driverId
        };
        Cursor cursor = database.rawQuery(sql, selectionArgs);
        // COUNT(*) without GROUP BY always returns exactly one row, so the cursor lands on it; the
        // count is 0 when nothing matches.
        cursor.moveToNext();
        int allowanceCount = cursor.getInt(0);
        cursor.close();
        return allowanceCount;
    }
}
