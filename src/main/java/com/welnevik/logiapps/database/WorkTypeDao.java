/*
 * Defines Room access to the work_type table. Writes are suspending calls that take a Kotlin
 * Continuation so they run from coroutines. Reads return Flows that re-emit as the table changes,
 * sorted by the order column.
 */
package com.welnevik.logiapps.database;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.welnevik.logiapps.application.WorkType;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@Dao
public abstract class WorkTypeDao extends SynchronizingDao<WorkType> {
  /**
   * REPLACE makes saving a row with an existing key overwrite it instead of failing.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  public abstract Object save(WorkType workType, Continuation<? super Long> continuation);

  @Delete()
  public abstract Object delete(WorkType workType, Continuation<? super Unit> continuation);

  @Override
  @Query("DELETE FROM work_type")
  public abstract Object deleteAll(Continuation<? super Unit> continuation);

  /**
   * order is an SQL keyword, hence the backticks.
   */
  @Query("Select * FROM work_type order by `order`")
  public abstract Flow<List<WorkType>> queryAll();

  @Query("Select * FROM work_type where id = :id order by `order`")
  public abstract Flow<WorkType> query(int id);
}
