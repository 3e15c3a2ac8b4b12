/*
 * Declares storage for PendingChecklist records keyed by an int checklist id: save, delete by id,
 * delete all, and Flows of all records or of one record.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.PendingChecklist;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class ChecklistDao {

    public abstract Object save(PendingChecklist pendingChecklist, Continuation<? super Unit> continuation);

    public abstract Object delete(int checklistId, Continuation<? super Unit> continuation);

    public abstract Flow<List<PendingChecklist>> queryAll();

    public abstract Flow<PendingChecklist> query(int checklistId);

    public abstract Object deleteAll(Continuation<? super Unit> continuation);
}
