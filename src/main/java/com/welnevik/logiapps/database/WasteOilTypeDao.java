package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WasteOilType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * save replaces any row with the same wasteOilTypeId.
 */
public abstract class WasteOilTypeDao extends SynchronizingDao<WasteOilType> {

    public abstract Object save(WasteOilType item, Continuation<? super Long> continuation);

    public abstract Object delete(WasteOilType item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Emits the whole table, ordered by sortKey, again after every change to it.
     */
    public abstract Flow<List<WasteOilType>> queryAll();
}
