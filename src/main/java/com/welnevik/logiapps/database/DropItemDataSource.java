/*
 * Reads and writes the drop_item table through the inherited database field and maps each row to a
 * DropItem. getAllDropItems loads every row, findByString filters that list in memory, and
 * findById reads a single row. saveDropItems replaces the entire table inside one transaction by
 * calling deleteDropItems and then saveDropItem for each item.
 */
package com.welnevik.logiapps.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.DropItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;

public class DropItemDataSource extends DataSource {
    /**
     * The order here is relied on by cursorToDropItem, which reads these columns by index 0 to 5.
     */
    private String[] allColumns = {"drop_item_id", "name", "state", "coord_lat", "coord_lng", "street_address"};

    public DropItemDataSource(Context context) {
        super(context);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context) {
        return DatabaseHelper.getInstance(context);
    }

    private DropItem cursorToDropItem(Cursor cursor) {
        // Column order must match allColumns
        long dropItemId = cursor.getLong(0);
        String name = cursor.getString(1);
        // State is stored as an enum ordinal, so reordering DropItem.State reinterprets stored
        // rows, and an out-of-range value throws ArrayIndexOutOfBoundsException.
        DropItem.State state = DropItem.State.values()[cursor.getInt(2)];
        String coordLat = cursor.getString(3);
        String coordLng = cursor.getString(4);
        String streetAddress = cursor.getString(5);
        DropItem dropItem = new DropItem(dropItemId, name, state, coordLat, coordLng, streetAddress);
        return dropItem;
    }

    public void deleteDropItems() {
        // A null where clause removes every row.
        database.delete("drop_item", null, null);
    }

    public List<DropItem> getAllDropItems() {
        List<DropItem> dropItems = new ArrayList<>();
        Cursor cursor = database.query("drop_item", allColumns, null, null, null, null, null);
        while (cursor.moveToNext()) {
            DropItem dropItem = cursorToDropItem(cursor);
            dropItems.add(dropItem);
        }
        cursor.close();
        return dropItems;
    }

    public List<DropItem> findByString(String pattern) {
        List<DropItem> dropItems = getAllDropItems();
        // An empty pattern returns every item; a null pattern is not handled here and throws once
        // any item has a name or address.
        if ("".equals(pattern)) {
            return dropItems;
        }

        List<DropItem> filtered = new ArrayList<>();
        ListIterator<DropItem> iterator = dropItems.listIterator();
        DropItem dropItem;
        while (iterator.hasNext()) {
            dropItem = iterator.next();
            boolean shouldAdd = false;
            if (dropItem.name != null) {
                // The match is a case-insensitive substring test on name or street address; for
                // example, "MAIN" matches "12 main st".
                shouldAdd = dropItem.name.toLowerCase(Locale.getDefault()).contains(pattern.toLowerCase(Locale.getDefault()));
            }
            if (dropItem.streetAddress != null) {
                shouldAdd = shouldAdd || dropItem.streetAddress.toLowerCase(Locale.getDefault()).contains(pattern.toLowerCase(Locale.getDefault()));
            }
            if (shouldAdd) {
                filtered.add(dropItem);
            }
        }

        return filtered;
    }

    public DropItem findById(Integer id) {
        // The id is concatenated into the selection, so a null id throws in toString.
        Cursor cursor = database.query("drop_item", allColumns, "drop_item_id=" + id.toString(), null, null, null, null);
        try {
            // Returns null when no row has this id, and otherwise only the first matching row.
            if (cursor.getCount() < 1) {
                return null;
            }
            cursor.moveToFirst();
            return cursorToDropItem(cursor);
        } finally {
            cursor.close();
        }
    }

    public boolean saveDropItem(DropItem item) {
        ContentValues vals = item.toContentValues();
        // The row id returned by insert is not checked, so this method always reports true.
        database.insert("drop_item", null, vals);

        return true;
    }

    public boolean saveDropItems(Collection<DropItem> settlements) {
        // The delete and all inserts commit together; if any step throws, the transaction rolls
        // back and the old rows remain.
        database.beginTransaction();
        try {
            deleteDropItems();
            for (DropItem item : settlements) {
                saveDropItem(item);
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        return true;
    }

    public void updateDropItem(DropItem item) {
        database.beginTransaction();
        ContentValues vals = item.toContentValues();
        try {
            // Only the row whose drop_item_id matches is overwritten; if no row matches, nothing
            // changes.
            database.update("drop_item", vals, "drop_item_id=" + item.dropItemId, null);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
