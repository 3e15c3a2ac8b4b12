/*
 * Declares Room access to shipping documents and their wastes. Writes and single-value reads take
 * a Continuation and run as suspend calls, document and list reads return Flows that re-emit on
 * table changes, and the two coordinate updates run synchronously on the caller's thread. The
 * default methods getRequestedIds and getRequestedBlankIds skip the annotated queries: they get
 * the LogiAppsDatabase instance and read one column into small holder objects.
 */
package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import android.content.Context;
import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.welnevik.logiapps.application.ShippingDocument;
import com.welnevik.logiapps.application.Waste;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface ShippingDocumentDao
{
    @Transaction
    @Insert(onConflict = REPLACE)
    Object save(ShippingDocument shippingDocument, Continuation<? super Unit> cont);

    @Transaction
    @Query("SELECT * FROM ShippingDocument WHERE uuid = :uuid")
    Flow<ShippingDocument> queryDocument(String uuid);

    /**
     * Room expands the list into one placeholder per uuid; an empty list matches no rows.
     */
    @Transaction
    @Query("SELECT * FROM ShippingDocument WHERE uuid in (:uuids)")
    Flow<List<ShippingDocument>> queryDocuments(List<String> uuids);

    @Query("SELECT updatedAt FROM ShippingDocument WHERE uuid = :uuid")
    Object queryUpdatedAt(String uuid, Continuation<? super Instant> cont);

    /**
     * isSaved is tested as a number, so any non-zero value counts as saved.
     */
    @Query("SELECT uuid FROM ShippingDocument WHERE isSaved")
    Flow<List<String>> querySavedDocumentUuids();

    @Query("SELECT * FROM Waste WHERE id = :id")
    Object queryWaste(int id, Continuation<? super Waste> cont);

    @Query("SELECT * FROM Waste WHERE uuid = :uuid")
    Flow<List<Waste>> queryWastes(String uuid);

    /**
     * AND binds tighter than OR, so a document is active when endPickup is null, when endPickup >=
     * cutoff, when actualLoad is null and endLoad >= cutoff, or when actualUnload is null and
     * endUnload >= cutoff.
     */
    @Query("SELECT * FROM ShippingDocument WHERE endPickup IS NULL or endPickup >= :cutoff OR actualLoad IS NULL AND endLoad >= :cutoff OR actualUnload IS NULL AND endUnload >= :cutoff")
    Flow<List<ShippingDocument>> queryActiveDocuments(Instant cutoff);

    /**
     * Not a suspend method, so the update runs on the calling thread; an unknown uuid updates no
     * row.
     */
    @Query("UPDATE ShippingDocument SET loadingLatitude = :latitude, loadingLongitude = :longitude WHERE uuid = :uuid")
    void updateLoadingCoordinates(String uuid, String latitude, String longitude);

    @Query("UPDATE ShippingDocument SET unloadingLatitude = :latitude, unloadingLongitude = :longitude WHERE uuid = :uuid")
    void updateUnloadingCoordinates(String uuid, String latitude, String longitude);

    /**
     * An unknown uuid deletes nothing.
     */
    @Transaction
    @Query("DELETE FROM ShippingDocument WHERE uuid = :uuid")
    Object deleteDocument(String uuid, Continuation<? super Unit> cont);

    @Transaction
    @Query("DELETE FROM ShippingDocument")
    Object deleteDocuments(Continuation<? super Unit> cont);

    /**
     * The uuids of the documents stored on this device, so that the server sends their changes
     * too. A suspend function: the query runs on Room's query executor.
     */
    default Object getRequestedIds(Context ctx, Continuation<? super List<RequestedId>> cont) {
        final LogiAppsDatabase db = LogiAppsDatabase.Companion.instance(ctx);
        // false means the read runs outside a transaction.
        return CoroutinesRoom.execute(db, false, new Callable<List<RequestedId>>() {
            @Override
            public List<RequestedId> call() {
                final List<RequestedId> result = new ArrayList<>();
                // Column 0 is the single selected uuid column; try-with-resources closes the
                // cursor, and an empty table gives an empty list.
                try (Cursor cursor = db.query("SELECT uuid FROM ShippingDocument", null)) {
                    while (cursor.moveToNext()) {
                        result.add(new RequestedId(cursor.getString(0)));
                    }
                }
                return result;
            }
        }, cont);
    }

    /**
     * The ids of the document blanks stored on this device. A suspend function, like
     * getRequestedIds.
     */
    default Object getRequestedBlankIds(Context ctx, Continuation<? super List<RequestedBlankId>> cont) {
        final LogiAppsDatabase db = LogiAppsDatabase.Companion.instance(ctx);
        return CoroutinesRoom.execute(db, false, new Callable<List<RequestedBlankId>>() {
            @Override
            public List<RequestedBlankId> call() {
                final List<RequestedBlankId> result = new ArrayList<>();
                // Reads the documentBlankId column, not the id column that the other blank queries
                // use.
                try (Cursor cursor = db.query("SELECT documentBlankId FROM ShippingDocumentBlank", null)) {
                    while (cursor.moveToNext()) {
                        result.add(new RequestedBlankId(cursor.getString(0)));
                    }
                }
                return result;
            }
        }, cont);
    }

    /**
     * Field named as in the request body (document_uuids).
     */
    final class RequestedId {
        public final String document_id;

        public RequestedId(String document_id) {
            this.document_id = document_id;
        }
    }

    /**
     * Holds one value read by getRequestedBlankIds from the documentBlankId column.
     */
    final class RequestedBlankId {
        public final String document_blank_id;

        public RequestedBlankId(String document_blank_id) {
            this.document_blank_id = document_blank_id;
        }
    }
}
