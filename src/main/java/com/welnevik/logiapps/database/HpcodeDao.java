package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.Hpcode;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Each method taking a Continuation is a Kotlin suspend function seen from Java. The returned
 * Object is either the result or a suspension marker.
 */
public abstract class HpcodeDao extends SynchronizingDao<Hpcode>{

    /**
    * Inserts a row into the database, replacing on conflict
    *
    * @param hpcode a Hpcode object to insert
    */
    public abstract Object save(Hpcode hpcode, Continuation continuation);


    /**
     * Deletes an item from the database
     *
     * @param hpcode an Hpcode object to delete
     */
    public abstract Object delete(Hpcode hpcode, Continuation $completion);

    /**
     * Deletes all the rows in the Hpcode table
     */
    @Override
    public abstract Object deleteAll(Continuation $completion);


    // Queries
    // -------

    public abstract Flow queryAll();

}
