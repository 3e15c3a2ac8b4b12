package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WasteClass;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * save replaces any row with the same wasteClassId.
 */
public abstract class WasteClassDao extends SynchronizingDao<WasteClass> {

    public abstract Object save(WasteClass item, Continuation<? super Long> continuation);

    public abstract Object delete(WasteClass item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Emits the whole table, ordered by sortKey, again after every change to it.
     */
    public abstract Flow<List<WasteClass>> queryAll();
}
