/*
 * Declares the WasteUnit storage contract on top of SynchronizingDao: Continuation-taking save,
 * delete and deleteAll, plus untyped Flows from query by wasteUnitId and from queryAll.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.WasteUnit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class WasteUnitDao extends SynchronizingDao<WasteUnit> {

    public abstract Object save(WasteUnit item, Continuation continuation);

    public abstract Object delete(WasteUnit item, Continuation continuation);

    @Override
    public abstract Object deleteAll(Continuation continuation);

    public abstract Flow query(int wasteUnitId);

    public abstract Flow queryAll();
}
