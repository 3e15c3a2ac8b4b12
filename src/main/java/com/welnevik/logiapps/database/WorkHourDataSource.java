/*
 * Stores and reads work-hour records in the SQLite table work_hour through the `database` handle
 * inherited from DataSource. Writes turn a WorkHour into ContentValues with toContentvalues. The
 * upsert helpers check whether a row exists, then insert or update, all inside one transaction.
 * Reads turn each result row into a WorkHour through cursorToWorkHour. The integer state column
 * drives sync bookkeeping: by the code's own comments, 1 to 3 mark changes waiting to be sent, 4
 * means synchronized, and 5 and 6 are errors. The count, id and sync-check queries filter on those
 * states for one driver.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.welnevik.logiapps.application.Driver;
import com.welnevik.logiapps.application.TimedShift;
import com.welnevik.logiapps.application.WorkClass;
import com.welnevik.logiapps.application.WorkHour;
import com.welnevik.logiapps.application.WorkTypeBase;
import com.welnevik.logiapps.utilities.Util;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

public class WorkHourDataSource extends DataSource {
    private static final String TAG = "workHours";


    /**
     * Projection used only by getWorkHourByState. cursorToWorkHour looks up every column it reads
     * by name, so each of those columns must stay listed here for that query's rows to map.
     */
    private String[] allColumns = {
            "id",
            "uuid",
            "shift_id",
            "start_time",
            "end_time",
            "work_type_id",
            "work_type",
            "note",
            "allowance",
            "start_time_zone",
            "end_time_zone",
            "start_time_zone_str",
            "end_time_zone_str",
            "shift_title",
            "shift_start_time",
            "shift_end_time",
            "truck",
            "state",
            "work_hour_id",
            "version",
            "error_message",
            "driver_id",
            "start_coord_lat",
            "start_coord_lng",
            "end_coord_lat",
            "end_coord_lng",
            "start_address",
            "end_address",
            "project_number_id",
            "country_id",
         "work_class_id",
            "work_class_name"
    };



    public WorkHourDataSource(Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
      return DatabaseHelper.getInstance(context);
    }


    /**
     * Returns false both when SQLite reports -1 and when insertOrThrow throws, for example on a
     * constraint violation. The exception is only logged at debug level, so callers see nothing
     * but false.
     */
    public boolean insertWorkHour(WorkHour workHour) {
        ContentValues values = workHour.toContentvalues();
        try {
            long insertId = database.insertOrThrow("work_hour", null, values);
            return (insertId != -1);
        } catch (Exception e) {
            Log.d(TAG,e.toString());
            return false;
        }
    }

    /**
     * Matches on the local primary key id. Returns true only if at least one row changed, so an
     * unknown local id gives false and nothing is inserted.
     */
    public boolean updateWorkHour(WorkHour workHour) {
        ContentValues values = workHour.toContentvalues();
        String[] selectionArgs = {workHour.getLocalId() + ""};


        long updateId = database.update("work_hour", values,
                "id" + "=?", selectionArgs);
        return (updateId > 0);
    }

    /**
     * Same as updateWorkHour but keyed by uuid; every row with that uuid is overwritten.
     */
    public boolean updateWorkHourByUUID(WorkHour workHour) {
        ContentValues values = workHour.toContentvalues();
        String[] selectionArgs = {workHour.getUuid()};


        long updateId = database.update("work_hour", values,
                "uuid" + "=?", selectionArgs);
        return (updateId > 0);
    }

    /**
     * Keyed by the work_hour_id column, so all rows sharing that value get the same values.
     */
    public boolean updateWorkHourByWorkHourId(WorkHour workHour) {
        ContentValues values = workHour.toContentvalues();
        String[] selectionArgs = {workHour.getWorkHourId() + ""};


        long updateId = database.update("work_hour", values,
                "work_hour_id"+ "=?", selectionArgs);
        return (updateId > 0);
    }


    /**
     * The existence check and the write share one transaction, so they commit together. When the
     * write returns false, setTransactionSuccessful is skipped and endTransaction rolls everything
     * back.
     */
    public boolean insertOrUpdateWorkHour(WorkHour workHour) {
        String sql = "SELECT " + "id" +
                " FROM " + "work_hour" + " where " +
                "id" + "=? ";
        String[] values = {workHour.getLocalId() + ""};
        boolean rv;
        database.beginTransaction();
        Cursor c = database.rawQuery(sql, values);
        // True when at least one row has this local id.
        boolean exists = c.moveToNext();
        c.close();
        if (exists) {
            rv = updateWorkHour(workHour);
        } else {
            rv = insertWorkHour(workHour);
        }
        if (rv) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();
        return rv;
    }

    /**
     * Decides by uuid through COUNT(*), which always returns one row. A count of 0 inserts; any
     * positive count updates every row with that uuid. Commit and rollback work as in
     * insertOrUpdateWorkHour.
     */
    public boolean insertOrUpdateWorkHourByUuid(WorkHour workHour) {
        String sql = "SELECT COUNT(*) FROM " + "work_hour" + " WHERE " + "uuid" + " = ?";
        String[] values = {workHour.getUuid()};
        boolean rv;
        database.beginTransaction();
        Cursor cursor = database.rawQuery(sql, values);
        boolean exists = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        if (exists) {
            rv = updateWorkHourByUUID(workHour);
        } else {
            rv = insertWorkHour(workHour);
        }
        if (rv) {
            database.setTransactionSuccessful();
        }
        database.endTransaction();
        return rv;
    }

    /**
     * Stores the end coordinates and sets state 2, one of the states getUpdatedCount counts as
     * waiting to be sent. A uuid with no row changes nothing, and the result is not reported.
     */
    public void updateWorkHourEndLocation(String uuid, String currentLat, String currentLng) {
        ContentValues values = new ContentValues();
        values.put("end_coord_lat", currentLat);
        values.put("end_coord_lng", currentLng);
        values.put("state", 2);

        String whereClause = "uuid" + "=?";

        database.update("work_hour",values,whereClause,new String[]{uuid});
    }


    public List<WorkHour> getAllWorkHours() {
        List<WorkHour> workHours = new ArrayList<>();
        Cursor cursor = database.query(
                "work_hour", null, null,
                null, null, null, null);
        while (cursor.moveToNext()) {
            WorkHour workHour = cursorToWorkHour(cursor);
            workHours.add(workHour);
        }
        cursor.close();
        return workHours;
    }

    /**
     * Entries are joined by "-----" with no separator before the first, so an empty table gives an
     * empty string.
     */
    public String dumpDatabase() {
        StringBuilder sb = new StringBuilder();
        Iterator<WorkHour> iterator = getAllWorkHours().iterator();
        String seperator = "";
        while (iterator.hasNext()) {
            sb.append(seperator).append(iterator.next().toString());
            seperator = "-----";
        }
        return sb.toString();
    }

    public List<WorkHour> getWorkHoursByDay(LocalDate day, ZoneId zoneId, int driverId) {
        long startDate;
        long endDate;

        // The bounds are the local midnights of day and the day after in zoneId. A day with a
        // daylight-saving change therefore spans 23 or 25 hours rather than a fixed 86,400,000 ms.
        Instant before = day.atStartOfDay().atZone(zoneId).toInstant();
        startDate = before.toEpochMilli();
        before = day.plusDays(1).atStartOfDay().atZone(zoneId).toInstant();
        endDate = before.toEpochMilli();

        // Work hours that start, end or span within the day
        String whereClause = "(("
                + "work_hour.start_time >= ? AND work_hour.start_time < ?"
                + ") OR ("
                + "work_hour.end_time >= ? AND work_hour.end_time < ?"
                + ") OR ("
                + "work_hour.start_time < ? AND work_hour.end_time > ?"
                + ")) "
                + " AND "
                + "work_hour.driver_id = ? ";

        String orderBy = "work_hour.start_time, work_hour.end_time";

        // The arguments follow the placeholders: a start/end pair for each of the three clauses,
        // then the driver. For a window [S, E), a record from S-2h to S+1h matches the second
        // clause. One from S-1h to E+1h matches only the third. One ending exactly at S still
        // matches the second. One starting exactly at E matches none, since every upper bound is
        // exclusive.
        String[] selectionArgs = {String.valueOf(startDate), String.valueOf(endDate), String.valueOf(startDate), String.valueOf(endDate), String.valueOf(startDate), String.valueOf(endDate), String.valueOf(driverId)};


        List<WorkHour> workHours = new ArrayList<>();

        //noinspection StringBufferReplaceableByString
        String sql = new StringBuilder()
                .append("SELECT * FROM ")
                .append("work_hour")
                .append(" WHERE ")
                .append(whereClause)
                .append("ORDER BY ")
                .append(orderBy)
                .toString();
        // whereClause ends with a space, which keeps the last placeholder apart from the appended
        // "ORDER BY".
        Cursor cursor = database.rawQuery(sql, selectionArgs);


        while (cursor.moveToNext()) {
            WorkHour workHour = cursorToWorkHour(cursor);
            workHours.add(workHour);
        }
        cursor.close();
        return workHours;
    }

    /**
     * Uses the same overlap rule as getWorkHoursByDay, but the window comes from
     * Util.beginningOfDay and Util.increaseDate on a Calendar. Only state 4 rows count, and the
     * result is the work_hour_id column values, not local ids, ordered by start then end time.
     */
    public List<Long> getSynchronizedWorkHourIdsByDay(Calendar day, int driverId) {
        long startTime;
        long endTime;

        Calendar today = Util.beginningOfDay(day);
        Calendar tomorrow = Util.increaseDate(today, 1);
        startTime = today.getTimeInMillis();
        endTime = tomorrow.getTimeInMillis();


        String whereClause = "(("
                + "work_hour.start_time >= ? AND work_hour.start_time < ?"
                + ") OR ("
                + "work_hour.end_time >= ? AND work_hour.end_time < ?"
                + ") OR ("
                + "work_hour.start_time < ? AND work_hour.end_time > ?"
                + ")) "
                + " AND "
                + "work_hour.driver_id = ? "
                + " AND "
                + "state = ? ";

        String orderBy = "work_hour.start_time, work_hour.end_time";

        // state 4: synchronized
        String[] selectionArgs = {String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime), String.valueOf(startTime), String.valueOf(endTime), String.valueOf(driverId), "4"};


        List<Long> workHourIds = new ArrayList<>();

        //noinspection StringBufferReplaceableByString
        String sql = new StringBuilder()
                .append("SELECT ")
                .append("work_hour_id")
                .append(" FROM ")
                .append("work_hour")
                .append(" WHERE ")
                .append(whereClause)
                .append("ORDER BY ")
                .append(orderBy)
                .toString();

        Cursor cursor = database.rawQuery(sql, selectionArgs);


        while (cursor.moveToNext()) {
            // Index 0 is the only selected column, work_hour_id.
            long workHour = cursor.getLong(0);
            workHourIds.add(workHour);
        }
        cursor.close();
        return workHourIds;
    }

    /**
     * Filters by shift, driver and state 4 with no time window, ordered by start then end time.
     */
    public List<Long> getSynchronizedWorkHourIdsByShift(int shiftId, int driverId) {


        String whereClause = "shift_id = ? AND "
                + "driver_id = ? AND "
                + "state = ? ";

        String orderBy = "start_time, end_time";

        // state 4: synchronized
        String[] selectionArgs = {String.valueOf(shiftId), String.valueOf(driverId), "4"};


        List<Long> workHourIds = new ArrayList<>();

        //noinspection StringBufferReplaceableByString
        String sql = new StringBuilder()
                .append("SELECT ")
                .append("work_hour_id")
                .append(" FROM ")
                .append("work_hour")
                .append(" WHERE ")
                .append(whereClause)
                .append("ORDER BY ")
                .append(orderBy)
                .toString();

        Cursor cursor = database.rawQuery(sql, selectionArgs);


        while (cursor.moveToNext()) {
            long workHour = cursor.getLong(0);
            workHourIds.add(workHour);
        }
        cursor.close();
        return workHourIds;
    }

    /**
     * Returns rows in every state for that driver and shift, ordered by start_time only. The
     * argument array lists the driver before the shift to match the placeholder order.
     */
    public List<WorkHour> getWorkHoursByShift(int shiftId, int driver_id) {
        List<WorkHour> workHours = new ArrayList<>();
        Cursor cursor = database.query(
                "work_hour", null, "driver_id = ? AND shift_id = ? ", new String[]{String.valueOf(driver_id), String.valueOf(shiftId)},
                null, null, "start_time");
        while (cursor.moveToNext()) {
            WorkHour workHour = cursorToWorkHour(cursor);
            workHours.add(workHour);
        }
        cursor.close();
        return workHours;
    }

    /**
     * Returns the first row with this uuid, or null when none exists.
     */
    public WorkHour getWorkHourByUuid(String uuid) {
        Cursor cursor = database.query(
                "work_hour", null, "uuid = ?", new String[]{uuid},
                null, null, null);
        WorkHour workHour = null;
        if (cursor.moveToNext()) {
            workHour = cursorToWorkHour(cursor);
        }
        cursor.close();
        return workHour;
    }
    /**
     * Orders by start_time and maps each row through the allColumns projection rather than all
     * table columns.
     */
    public List<WorkHour> getWorkHourByState(int state, int driverId) {
        Cursor cursor = database.query(
                "work_hour", allColumns, "state = ? AND driver_id = ?", new String[]{String.valueOf(state),String.valueOf(driverId)},
                null, null, "start_time");

        List<WorkHour> workHours = new ArrayList<>();
        while (cursor.moveToNext()) {
            WorkHour workHour = cursorToWorkHour(cursor);
            workHours.add(workHour);
        }
        cursor.close();
        return workHours;
    }

    /**
     * The driver is whatever Driver.getActiveDriverId returns at call time, so the count follows
     * the currently active driver.
     */
    public int getUpdatedCount(Context context) {
        int driverId = Driver.getActiveDriverId(context);
        String whereClause = "(state = ? OR state = ? OR state = ?) AND driver_id = ?";
        // states 1-3: changes waiting to be sent
        String[] whereArgs = {String.valueOf(1),
                String.valueOf(2),
                String.valueOf(3),
                String.valueOf(driverId)};

        String sql = "SELECT COUNT(*) FROM work_hour WHERE " + whereClause;
        int count = 0;

        Cursor cursor = database.rawQuery(sql, whereArgs);
        // COUNT(*) without GROUP BY always yields exactly one row, so this move succeeds even when
        // nothing matches, and count is then 0.
        cursor.moveToNext();
        count = cursor.getInt(0);

        cursor.close();
        return count;
    }


    /**
     * Same pattern as getUpdatedCount, counting the active driver's rows in states 5 and 6.
     */
    public int getErrorCount(Context context) {
        int driverId = Driver.getActiveDriverId(context);

        String whereClause = "(state = ? OR state = ?) AND driver_id = ?";
        // states 5 and 6: error states
        String[] whereArgs = {String.valueOf(5),
                String.valueOf(6),
                String.valueOf(driverId)};

        String sql = "SELECT COUNT(*) FROM work_hour WHERE " + whereClause;
        int count = 0;

        Cursor cursor = database.rawQuery(sql, whereArgs);
        cursor.moveToNext();
        count = cursor.getInt(0);

        cursor.close();
        return count;
    }


    /**
     * Sorting end_time descending with LIMIT 1 picks the largest end_time among the active
     * driver's rows in states 5 or 6. The result is null when there are no such rows.
     */
    public Long getLatestErrorTime(Context context) {
        Long latestErrorTime = null;
        int driverId = Driver.getActiveDriverId(context);

        String whereClause = "(state = ? OR state = ?) AND driver_id = ?";
        String[] whereArgs = {String.valueOf(5),
                String.valueOf(6),
                String.valueOf(driverId)};

        String sql = "SELECT end_time FROM work_hour WHERE " + whereClause + " ORDER BY end_time DESC LIMIT 1";

        Cursor cursor = database.rawQuery(sql, whereArgs);

        if (cursor.moveToNext()) {
            latestErrorTime = cursor.getLong(0);
        }

        cursor.close();
        return latestErrorTime;
    }

     /**
      * Returns true when no local row has this uuid. When the versions differ, it returns true
      * only if the local row is in state 4, so rows with unsent changes or errors are left alone.
      * Equal versions give false. For example, local version 3 in state 4 with version 4 passed
      * gives true; the same with local state 2 gives false.
      */
     public boolean workHourSyncNeeded(String uuid, int version) {
        WorkHour workHour = getWorkHourByUuid(uuid);

        if (workHour == null) {
            return true;
        }

        if (workHour.getVersion() != version) {
            return (workHour.getState() == 4);
        }

        return false;
    }

    /**
     * Deletes every row with that uuid; an unknown uuid deletes nothing.
     */
    public void deleteWorkHourByUuid(String uuid) {
        String[] whereArgs = {uuid};
        database.delete("work_hour","uuid=?",whereArgs);
    }

    /**
     * Columns are found by name, not position, so the mapping works both for full-row queries and
     * for the allColumns projection.
     */
    private WorkHour cursorToWorkHour(Cursor cursor) {
        Util.dateTimeFormatter();



        WorkHour workHour = new WorkHour(cursor.getString(cursor.getColumnIndex("uuid")));
        workHour.setLocalId(cursor.getInt(cursor.getColumnIndex("id")));
        // start_time and end_time are stored as epoch milliseconds.
        workHour.setStartTime(Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("start_time"))));
        workHour.setEndTime(Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("end_time"))));
        workHour.setWorkType(new WorkTypeBase(cursor.getInt(cursor.getColumnIndex("work_type_id")),
                cursor.getString(cursor.getColumnIndex("work_type")), 0));
        workHour.setNote(cursor.getString(cursor.getColumnIndex("note")));

        // The zone strings come from the *_str columns; start_time_zone and end_time_zone are not
        // read here.
        workHour.setStartTimeZone(cursor.getString(cursor.getColumnIndex("start_time_zone_str")));
        workHour.setEndTimeZone(cursor.getString(cursor.getColumnIndex("end_time_zone_str")));

        // A shift_id of zero or less leaves the shift unset, and that row's shift columns are
        // ignored.
        int shiftId = cursor.getInt(cursor.getColumnIndex("shift_id"));
        if (shiftId > 0) {
            String title = cursor.getString(cursor.getColumnIndex("shift_title"));

            String startTime = cursor.getString(cursor.getColumnIndex("shift_start_time"));
            String endTime = cursor.getString(cursor.getColumnIndex("shift_end_time"));
            String truck = cursor.getString(cursor.getColumnIndex("truck"));
            workHour.setShift(new TimedShift(shiftId, title, startTime, endTime, truck, null));
        }

        workHour.setState(cursor.getInt(cursor.getColumnIndex("state")));

        workHour.setWorkHourId(cursor.getLong(cursor.getColumnIndex("work_hour_id")));
        workHour.setVersion(cursor.getInt(cursor.getColumnIndex("version")));
        workHour.setErrorMessage(cursor.getString(cursor.getColumnIndex("error_message")));
        workHour.setDriverId(cursor.getInt(cursor.getColumnIndex("driver_id")));
        workHour.setStartLocation( cursor.getString(cursor.getColumnIndex("start_coord_lat")),
                cursor.getString(cursor.getColumnIndex("start_coord_lng")));
        workHour.setEndLocation( cursor.getString(cursor.getColumnIndex("end_coord_lat")),
                cursor.getString(cursor.getColumnIndex("end_coord_lng")));
        workHour.setStartAddress(cursor.getString(cursor.getColumnIndex("start_address")));
        workHour.setEndAddress(cursor.getString(cursor.getColumnIndex("end_address")));
        workHour.setProjectNumberId(cursor.getInt(cursor.getColumnIndex("project_number_id")));
        workHour.setCountryId(cursor.getInt(cursor.getColumnIndex("country_id")));

        int workClassId = cursor.getInt(cursor.getColumnIndex("work_class_id"));
        String className = cursor.getString(cursor.getColumnIndex("work_class_name"));
        // A work class is attached only when its id is above zero, matching the shift rule above.
        if ( workClassId > 0) {
            workHour.setWorkClass(new WorkClass(workClassId,className,0));
        }

        return workHour;
    }


}
