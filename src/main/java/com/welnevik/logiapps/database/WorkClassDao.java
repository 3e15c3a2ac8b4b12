package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WorkClass;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * save replaces any row with the same workClassId.
 */
public abstract class WorkClassDao extends SynchronizingDao<WorkClass> {

    public abstract Object save(WorkClass item, Continuation<? super Long> continuation);

    public abstract Object delete(WorkClass item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Emits the whole table, ordered by sortKey, again after every change to it.
     */
    public abstract Flow<List<WorkClass>> queryAll();
}
