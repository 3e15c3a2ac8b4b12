package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.CodeOfOrigin;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

/**
 * save replaces any row with the same codeOfOriginId.
 */
public abstract class CodeOfOriginDao extends SynchronizingDao<CodeOfOrigin> {

    public abstract Object save(CodeOfOrigin item, Continuation<? super Long> continuation);

    public abstract Object delete(CodeOfOrigin item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    /**
     * Emits the whole table, ordered by sortKey, again after every change to it.
     */
    public abstract Flow<List<CodeOfOrigin>> queryAll();
}
