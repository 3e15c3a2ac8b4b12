/*
 * Declares storage calls for Dcode items: an observable Flow of all items, plus save, delete and
 * deleteAll written in the Continuation-returning form that Kotlin suspend functions take from
 * Java.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.Dcode;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class DcodeDao extends SynchronizingDao<Dcode> {

    public abstract Flow<List<Dcode>> queryAll();

    public abstract Object delete(Dcode item, Continuation<? super Unit> continuation);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> continuation);

    public abstract Object save(Dcode item, Continuation<? super Unit> continuation);
}
