/*
 * Declares Room access to stored shipping document blanks: save replaces a blank with the same
 * key, the reads return Flows that re-emit when the table changes, and the deletes take a
 * Continuation and run as suspend calls.
 */
package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import com.welnevik.logiapps.application.ShippingDocumentBlank;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public interface ShippingDocumentBlankDao
{
    @Insert(onConflict = REPLACE)
    Object save(ShippingDocumentBlank documentBlank, Continuation<? super Unit> cont);

    @Query("SELECT * FROM ShippingDocumentBlank WHERE id = :id")
    Flow<ShippingDocumentBlank> queryDocumentBlank(int id);

    /**
     * Sorted by id descending, so the highest id comes first; queryDocumentBlankIds returns the
     * ids in the same order.
     */
    @Query("SELECT * FROM ShippingDocumentBlank ORDER BY id DESC")
    Flow<List<ShippingDocumentBlank>> queryDocumentBlanks();

    @Query("SELECT id FROM ShippingDocumentBlank ORDER BY id DESC")
    Flow<List<Integer>> queryDocumentBlankIds();

    @Query("DELETE FROM ShippingDocumentBlank WHERE id = :id")
    Object deleteDocumentBlank(int id, Continuation<? super Unit> cont);

    @Query("DELETE FROM ShippingDocumentBlank")
    Object deleteDocumentBlanks(Continuation<? super Unit> cont);
}
