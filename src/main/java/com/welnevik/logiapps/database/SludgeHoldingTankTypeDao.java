package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.SludgeHoldingTankType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * save replaces any row with the same sludgeHoldingTankTypeId.
 */
public abstract class SludgeHoldingTankTypeDao extends SynchronizingDao<SludgeHoldingTankType> {

    public abstract Object save(SludgeHoldingTankType item, Continuation<? super Long> continuation);

    public abstract Object delete(SludgeHoldingTankType item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Emits the whole table, ordered by sortKey, again after every change to it.
     */
    public abstract Flow<List<SludgeHoldingTankType>> queryAll();
}
