/*
 * Keeps a SQLite table of device notification ids with a dismissed flag, a timestamp, and optional
 * shift and message ids. Callers use it to record notifications, mark them dismissed, look them up
 * by id, shift or message, and prune old rows. Every method works on the inherited database field
 * and closes each cursor it opens before returning.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class NotificationDataSource extends DataSource {

    public NotificationDataSource(final Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(final Context context) {
        return DatabaseHelper.getInstance(context);
    }

    // Removes entries older than 28 days
    public void cleanCache() {
        // The long literal keeps the product in 64 bits: 1000*60*60*24*28 is 2,419,200,000 ms,
        // above the int maximum of 2,147,483,647, so int arithmetic would overflow.
        final long thresholdMillis = System.currentTimeMillis() - (1000L * 60 * 60 * 24 * 28);
        // The threshold is a number joined straight into the clause, so no selection args are
        // needed; a row whose timestamp equals it is kept.
        database.delete("notification", "timestamp < " + thresholdMillis, null);
    }

    /**
     * Marks a notification dismissed and refreshes its timestamp, creating a row if the id has not
     * been stored before.
     */
    public void dismiss(final String deviceNotificationId) {
        final ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("notification_id", deviceNotificationId);
        values.put("dismissed", "1");
        final String[] selectionArgs = new String[]{deviceNotificationId};
        final Cursor cursor = database.rawQuery("SELECT id FROM notification where notification_id=?", selectionArgs);
        final boolean found = cursor.moveToNext();
        cursor.close();
        // The update rewrites every row with this id; a row inserted by the else branch has NULL
        // shift and message ids.
        if (found) {
            database.update("notification", values, "notification_id=?", selectionArgs);
        } else {
            database.insert("notification", null, values);
        }
    }

    /**
     * Collects the ids of all rows not dismissed, in the order SQLite returns them, or an empty
     * list if there are none.
     */
    public List<String> getActiveNotifications() {
        final List<String> activeNotifications = new ArrayList<>();
        final String[] columns = {"notification_id"};
        final Cursor cursor = database.query(
                "notification",
                columns,
                "dismissed=0",
                null,
                null,
                null,
                null
        );
        while (cursor.moveToNext()) {
            activeNotifications.add(cursor.getString(0));
        }
        cursor.close();
        return activeNotifications;
    }

    public List<String> getNotificationsByShiftId(int shiftId) {
        final List<String> activeNotifications = new ArrayList<>();
        final String[] columns = {"notification_id"};
        // The shift id is compared as text, which matches how insertNotification stores it with
        // String.valueOf.
        final String[] selectionArgs = {String.valueOf(shiftId)};
        final Cursor cursor = database.query(
                "notification",
                columns,
                "dismissed=0 AND shift_id=?",
                selectionArgs,
                null,
                null,
                null
        );
        while (cursor.moveToNext()) {
            activeNotifications.add(cursor.getString(0));
        }
        cursor.close();
        return activeNotifications;
    }

    public List<String> getNotificationsByMessageId(long messageId) {
        final List<String> activeNotifications = new ArrayList<>();
        final String[] columns = { "notification_id" };
        final String[] selectionArgs = { String.valueOf(messageId) };
        final Cursor cursor = database.query(
                "notification",
                columns,
                "dismissed=0 AND logiapps_message_id=?",
                selectionArgs,
                null,
                null,
                null
        );
        while (cursor.moveToNext()) {
            activeNotifications.add(cursor.getString(0));
        }
        cursor.close();
        return activeNotifications;
    }

    /**
     * Always adds a new row, even when the id is already stored, and a null id writes nothing at
     * all. A null shiftId leaves the column out, while a null message id is put as an explicit
     * NULL.
     */
    public void insertNotification(final String deviceNotificationId, final Integer shiftId, final Long logiAppsMessageId, final boolean dismissed) {
        if (deviceNotificationId == null)
            return;
        final ContentValues values = new ContentValues();
        values.put("timestamp", System.currentTimeMillis());
        values.put("notification_id", deviceNotificationId);
        values.put("dismissed", dismissed ? 1 : 0);
        if (shiftId != null) {
            values.put("shift_id", String.valueOf(shiftId));
        }
        values.put("logiapps_message_id", logiAppsMessageId);
        database.insert("notification", null, values);
    }

    public boolean isActiveNotifications() {
        // COUNT(*) always yields exactly one row, so moveToNext needs no check before column 0 is
        // read.
        final Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM notification WHERE dismissed=0", null);
        cursor.moveToNext();
        final boolean found = cursor.getInt(0) > 0;
        cursor.close();
        return found;
    }

    /**
     * True when at least one row has this id, whether dismissed or not.
     */
    public boolean isFound(final String deviceNotificationId) {
        final String[] selectionArgs = new String[]{deviceNotificationId};
        final Cursor cursor = database.rawQuery("SELECT COUNT(*) FROM notification WHERE notification_id=?", selectionArgs);
        cursor.moveToNext();
        final boolean found = cursor.getInt(0) > 0;
        cursor.close();
        return found;
    }

    public boolean isDismissed(final String deviceNotificationId) {
        final String[] columns = new String[]{"dismissed"};
        final String[] selectionArgs = new String[]{deviceNotificationId};
        final Cursor cursor = database.query("notification", columns, "notification_id=?", selectionArgs, null, null, null);
        // A missing row reads as not dismissed; when several rows share the id, only the first one
        // returned is checked.
        final boolean dismissed = cursor.moveToNext() && cursor.getInt(0) > 0;
        cursor.close();
        return dismissed;
    }

}
