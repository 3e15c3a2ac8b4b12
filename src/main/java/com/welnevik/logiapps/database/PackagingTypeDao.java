/*
 * Declares the Room operations for PackagingType rows: save, delete, delete all, and a Flow of the
 * whole table. Methods taking a Continuation are Kotlin suspend functions as seen from Java.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.PackagingType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class PackagingTypeDao extends SynchronizingDao<PackagingType> {

    public abstract Object save(PackagingType object, Continuation<? super Long> cont);

    public abstract Object delete(PackagingType object, Continuation<? super Unit> cont);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> cont);

    public abstract Flow<List<PackagingType>> queryAll();

}
