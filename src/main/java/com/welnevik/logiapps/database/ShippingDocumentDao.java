package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Transaction;

import com.welnevik.logiapps.application.ShippingDocument;
import com.welnevik.logiapps.application.Waste;

import java.time.Instant;
import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Room access to shipping documents keyed by uuid, and to their Waste rows.
 */
@Dao
public interface ShippingDocumentDao
{
    @Transaction
    @Insert(onConflict = REPLACE)
    Object save(ShippingDocument shippingDocument, Continuation cont);

    @Transaction
    @Query("SELECT * FROM ShippingDocument WHERE uuid = :uuid")
    Flow<ShippingDocument> queryDocument(String uuid);

    /**
     * An empty uuid list matches no documents.
     */
    @Transaction
    @Query("SELECT * FROM ShippingDocument WHERE uuid in (:uuids)")
    Flow<List<ShippingDocument>> queryDocuments(List<String> uuids);

    @Query("SELECT * FROM ShippingDocument WHERE uuid = :uuid")
    Object queryUpdatedAt(String uuid, Continuation cont);

    /**
     * isSaved is tested as a truth value, so any nonzero stored value counts as saved.
     */
    @Query("SELECT uuid FROM ShippingDocument WHERE isSaved")
    Flow<List<String>> querySavedDocumentUuids();

    @Query("SELECT * FROM Waste WHERE id = :id")
    Object queryWaste(int id, Continuation cont);

    @Query("SELECT * FROM Waste WHERE uuid = :uuid")
    Flow<List<Waste>> queryWastes(String uuid);

    /**
     * AND binds tighter than OR. A document is active if endPickup is null or at or after cutoff,
     * or if actualLoad is null and endLoad is at or after cutoff, or the same holds for unload. A
     * NULL endLoad or endUnload never passes its comparison.
     */
    @Query("SELECT * FROM ShippingDocument WHERE endPickup IS NULL or endPickup >= :cutoff OR actualLoad IS NULL AND endLoad >= :cutoff OR actualUnload IS NULL AND endUnload >= :cutoff")
    Flow<List<ShippingDocument>> queryActiveDocuments(Instant cutoff);

    /**
     * There is no continuation, so this runs on the calling thread. An unknown uuid updates no
     * rows.
     */
    @Query("UPDATE ShippingDocument SET loadingLatitude = :latitude, loadingLongitude = :longitude WHERE uuid = :uuid")
    void updateLoadingCoordinates(String uuid, String latitude, String longitude);

    @Query("UPDATE ShippingDocument SET unloadingLatitude = :latitude, unloadingLongitude = :longitude WHERE uuid = :uuid")
    void updateUnloadingCoordinates(String uuid, String latitude, String longitude);

    @Transaction
    @Query("DELETE FROM ShippingDocument WHERE uuid = :uuid")
    Object deleteDocument(String uuid, Continuation cont);

    @Transaction
    @Query("DELETE FROM ShippingDocument")
    Object deleteDocuments(Continuation cont);
}
