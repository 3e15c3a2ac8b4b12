/*
 * Declares Room access to the Popcode table: save, delete and deleteAll take a Continuation and
 * run as suspend calls, save replaces a row with the same key, and queryAll returns a Flow of all
 * rows.
 */
package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.welnevik.logiapps.application.Popcode;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class PopcodeDao extends SynchronizingDao<Popcode>
{
    @Insert(onConflict = REPLACE)
    public abstract Object save(Popcode popcode, Continuation cont);

    @Delete
    public abstract Object delete(Popcode popcode, Continuation cont);

    @Override
    @Query("DELETE FROM Popcode")
    public abstract Object deleteAll(Continuation cont);

    /**
     * There is no ORDER BY, so the list comes in whatever order SQLite returns; the Flow re-emits
     * when the table changes.
     */
    @Query("SELECT * FROM Popcode")
    public abstract Flow<List<Popcode>> queryAll();
}
