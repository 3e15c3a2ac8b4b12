/*
 * Reads and clears work entries in the work_entry table of the database that DataSource opens
 * through DatabaseHelper. getAllWorkEntries queries the columns listed in allColumns and maps each
 * row by position in cursorToWorkEntry, so those indexes depend on the order of the array.
 */
package com.welnevik.logiapps.database;

import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.MotionEvent;
import com.welnevik.logiapps.application.WorkEntry;
import com.welnevik.logiapps.application.WorkTypeBase;

import java.util.ArrayList;
import java.util.List;

public class WorkEntryDataSource extends DataSource {
    private static final String TAG = "workEntry";

    /**
     * Order matters: cursorToWorkEntry reads by index, e.g. index 6 is row_order and index 15 is
     * latest_event.
     */
    private String[] allColumns = { "work_type_id",
            "work_type_name", "is_break", "start_time",
            "cumulative_work_time", "active", "row_order",
            "start_time_zone", "start_time_zone_str",
            "start_coord_lat", "start_coord_lng",
            "note", "ongoing_work_start", "while_moving",
            "while_stopped", "latest_event"};

    public WorkEntryDataSource(Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    public List<WorkEntry> getAllWorkEntries() {
        List<WorkEntry> workEntries = new ArrayList<WorkEntry>();

        // With no selection or ordering, every row is returned in whatever order SQLite yields.
        Cursor cursor = database.query("work_entry",
                allColumns, null, null, null, null, null);

        while (cursor.moveToNext()) {
            WorkEntry entry = cursorToWorkEntry(cursor);
            workEntries.add(entry);
        }

        cursor.close();
        return workEntries;
    }

    void deleteWorkEntries() {
        // A null where clause deletes every row.
        database.delete("work_entry", null, null);
    }

    private WorkEntry cursorToWorkEntry(Cursor cursor) {
        // Column 6, row_order, becomes the work type's sort key.
        WorkTypeBase workType = new WorkTypeBase(cursor.getInt(0),
                cursor.getString(1),
                cursor.getInt(6)
        );
        WorkEntry workEntry = new WorkEntry(workType);

        workEntry.setStartTime(cursor.getLong(3));
        workEntry.setStoredWorkTime(cursor.getLong(4));
        workEntry.setActive(cursor.getInt(5) != 0);
        workEntry.setStartTimeZoneStr(cursor.getString(8));

        // Latitude and longitude, columns 9 and 10, are set together as text.
        workEntry.setStartLocation(cursor.getString(9),cursor.getString(10));

        if (cursor.isNull(11))
            workEntry.setNote(null);
        else
            workEntry.setNote(cursor.getString(11));
        workEntry.setOngoingWorkStart(cursor.getLong(12));
        // Here latest_event is an integer that MotionEvent.get maps to a constant, unlike the name
        // text that the Room table stores.
        workEntry.setLatestEvent(MotionEvent.get(cursor.getInt(15)));
        return workEntry;
    }
}
