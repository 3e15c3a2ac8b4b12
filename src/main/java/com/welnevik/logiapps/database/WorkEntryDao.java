package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WorkEntry;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * Work entries carry a copy of their work type (wt_ columns). save with workEntryId 0 inserts a new
 * row and returns its id; any other id replaces that row.
 */
public abstract class WorkEntryDao extends SynchronizingDao<WorkEntry> {

    public abstract Object save(WorkEntry workEntry, Continuation<? super Long> continuation);

    public abstract Object delete(WorkEntry workEntry, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Renames the copied work type in every entry that carries workTypeId.
     */
    public abstract Object updateWorkType(int workTypeId, String name, Continuation<? super Unit> continuation);

    /**
     * Emits all entries, ordered by their work type's sort key, again after every change.
     */
    public abstract Flow<List<WorkEntry>> queryAll();
}
