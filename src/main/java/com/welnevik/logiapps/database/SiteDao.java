/*
 * Declares Room access to Site rows: save replaces a site with the same key, delete and deleteAll
 * take a Continuation and run as suspend calls, and the reads return Flows that re-emit when the
 * Site table changes.
 */
package com.welnevik.logiapps.database;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;

import com.welnevik.logiapps.application.Site;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class SiteDao extends SynchronizingDao<Site>
{

    @Insert(onConflict = REPLACE)
    public abstract Object save(Site site, Continuation cont);

    @Delete
    public abstract Object delete(Site site, Continuation cont);

    @Override
    @Query("DELETE FROM Site")
    public abstract Object deleteAll(Continuation cont);

    /**
     * Looks up a single site by id, as a Flow that tracks changes to it.
     */
    @Query("SELECT * FROM Site WHERE id = :id")
    public abstract Flow<Site> query(int id);

    /**
     * Emits only the sites whose stored type equals the argument.
     */
    @Query("SELECT * FROM Site WHERE type = :type")
    public abstract Flow<List<Site>> queryAll(Site.Type type);

}
