/*
 * Declares the WasteType storage contract. save, delete and deleteAll take a Continuation and
 * return Object in suspend style, while query emits one type by id and queryAll emits the list,
 * both as Flows.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WasteType;

import java.util.List;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class WasteTypeDao extends SynchronizingDao<WasteType> {

    public abstract Object save(WasteType item, Continuation continuation);

    public abstract Object delete(WasteType item, Continuation continuation);

    @Override
    public abstract Object deleteAll(Continuation continuation);

    public abstract Flow<WasteType> query(int wasteTypeId);

    public abstract Flow<List<WasteType>> queryAll();
}
