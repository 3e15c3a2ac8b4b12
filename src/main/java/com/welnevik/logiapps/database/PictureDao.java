/*
 * Declares Room operations for Picture rows: save, delete, delete all, a Flow of every row, a Flow
 * of one row by id, and a Flow filtered by shift, fault report and safety observation ids.
 */
package com.welnevik.logiapps.database;

import com.welnevik.logiapps.application.Picture;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

public abstract class PictureDao extends SynchronizingDao<Picture> {

    public abstract Object save(Picture object, Continuation<? super Long> cont);

    public abstract Object delete(Picture object, Continuation<? super Unit> cont);

    @Override
    public abstract Object deleteAll(Continuation<? super Unit> cont);

    public abstract Flow<List<Picture>> queryAll();

    public abstract Flow<Picture> query(final long id);

    public abstract Flow<List<Picture>> query(final Integer shiftId, final Integer faultReportId, final Integer safetyObservationId);

}
