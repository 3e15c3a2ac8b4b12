/*
 * Reads rows of the SQLite picture table through the inherited database handle and turns each one
 * into a Picture. The constructor fills stateMap, which cursorToPicture needs to translate the
 * stored integer state. getPicture and queryAll both pass their cursors through cursorToPicture
 * and close them in a finally block, so a cursor is released even when mapping throws. getDbHelper
 * gives the superclass the shared DatabaseHelper instance.
 */
package com.welnevik.logiapps.database;

import android.content.Context;
import android.database.Cursor;

import com.welnevik.logiapps.application.Picture;

import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PictureDataSource extends DataSource
{
    @SuppressWarnings("unused")
    private static final String TAG = "stream";

    /**
     * Keys are 1, 3, 4, 5 and 6, so any other stored state value, such as 2, gives a null state in
     * cursorToPicture.
     */
    Map<Integer, Picture.State> stateMap;

    public PictureDataSource(Context context)
    {
        super(context);
        stateMap = new HashMap<>();
        stateMap.put(1, Picture.State.NEW);
        stateMap.put(3, Picture.State.SAVED);
        stateMap.put(4, Picture.State.NEW_SCAN);
        stateMap.put(5, Picture.State.CROPPED_SCAN);
        stateMap.put(6, Picture.State.PENDING);
    }

    @Override
    protected ReferenceCountingHelper getDbHelper(Context context)
    {
        return DatabaseHelper.getInstance(context);
    }

    public Picture getPicture(long id)
    {
        // The id is a long, so concatenating it yields a numeric filter such as id=42; the null
        // column list selects every column, which cursorToPicture reads by name.
        Cursor payloadCursor = database.query("picture", null, "id=" + id, null, null, null, null);
        try
        {
            // An empty result means no row has that id, and the caller gets null.
            if (!payloadCursor.moveToFirst())
            {
                return null;
            }
            return cursorToPicture(payloadCursor);
        }
        finally
        {
            payloadCursor.close();
        }
    }

    private Picture cursorToPicture(Cursor cursor)
    {
        Picture picture = new Picture();
        picture.setPictureId(cursor.getLong(cursor.getColumnIndex("id")));
        picture.setPictureTimestamp(Instant.ofEpochMilli(cursor.getLong(cursor.getColumnIndex("picture_timestamp"))));
        picture.setFilePath(cursor.getString(cursor.getColumnIndex("file_path")));
        picture.setState(stateMap.get(cursor.getInt(cursor.getColumnIndex("state"))));
        picture.setShiftId(cursor.getInt(cursor.getColumnIndex("shift_id")));
        picture.setRotation(cursor.getInt(cursor.getColumnIndex("rotation")));
        picture.setDistortMap(cursor.getString(cursor.getColumnIndex("distort_map")));
        picture.setCroppedWidth(cursor.getInt(cursor.getColumnIndex("cropped_width")));
        picture.setCroppedHeight(cursor.getInt(cursor.getColumnIndex("cropped_height")));
        // Only a non-empty uuid is copied, so a null or empty column leaves the Picture's own
        // default in place.
        String uuid = cursor.getString(cursor.getColumnIndex("waste_document_uuid"));
        if (uuid != null && !uuid.isEmpty())
        {
            picture.setWasteDocumentUUID(uuid);
        }
        int faultReportId = cursor.getInt(cursor.getColumnIndex("fault_report_id"));
        picture.setFaultReportId(faultReportId);
        int observationId = cursor.getInt(cursor.getColumnIndex("safety_observation_id"));
        picture.setSafetyObservationId(observationId);
        // When longOrNull gives null for file_id or sent_bytes, the Picture gets 0 instead.
        Long fileId = longOrNull(cursor, "file_id");
        picture.setFileId(fileId != null ? fileId : 0);
        Long sentBytes = longOrNull(cursor, "sent_bytes");
        picture.setSentBytes(sentBytes != null ? sentBytes : 0);
        return picture;
    }

    List<Picture> queryAll()
    {
        List<Picture> pictures = new ArrayList<>();
        Cursor cursor = database.query("picture", null, null, null, null, null, null);
        try
        {
            // On a fresh cursor moveToNext lands on the first row, so every row is visited once
            // and an empty table returns an empty list.
            while (cursor.moveToNext())
            {
                pictures.add(cursorToPicture(cursor));
            }
        }
        finally
        {
            cursor.close();
        }
        return pictures;
    }

    void deleteAll()
    {
        database.delete("picture", null, null);
    }
}
