/*
 * Declares data access for AllowanceCountry records: save returns a Long row id, delete removes
 * one record, deleteAll removes all of them, and queryAll gives a Flow of lists of records. The
 * write methods take a Continuation, and deleteAll overrides the SynchronizingDao base.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.AllowanceCountry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class AllowanceCountryDao extends SynchronizingDao<AllowanceCountry> {

    public abstract Object save(AllowanceCountry allowanceCountry, Continuation<? super Long> continuation);

    public abstract Object delete(AllowanceCountry allowanceCountry, Continuation<? super Unit> continuation);

    public abstract Flow<List<AllowanceCountry>> queryAll();

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);
}
