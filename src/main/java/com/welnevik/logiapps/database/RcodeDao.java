/*
 * Declares Room access to the Rcode table: save, delete and deleteAll take a Continuation and run
 * as suspend calls, save overwrites a row with the same key, and queryAll returns a Flow of all
 * rows.
 */
package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.welnevik.logiapps.application.Rcode;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class RcodeDao extends SynchronizingDao<Rcode>
{
    @Insert(onConflict = REPLACE)
    public abstract Object save(Rcode rcode, Continuation cont);

    @Delete
    public abstract Object delete(Rcode rcode, Continuation cont);

    @Override
    @Query("DELETE FROM Rcode")
    public abstract Object deleteAll(Continuation cont);

    /**
     * Sorting by sortKey fixes the emitted order as ascending sortKey; the Flow re-emits when the
     * table changes.
     */
    @Query("SELECT * FROM Rcode ORDER BY sortKey")
    public abstract Flow<List<Rcode>> queryAll();
}
