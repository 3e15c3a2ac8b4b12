/*
 * Maps Picture objects to rows of the Picture table and back, using one SQLite connection owned by
 * the RoomDatabase passed to the constructor. Writes (save, delete, deleteAll) are suspending
 * calls that each run one statement inside a transaction, through statement objects built once in
 * the constructor and reused. Reads (a single picture by id, pictures matching three nullable
 * links, or all pictures) return Flows that rerun their query whenever the Picture table changes.
 * All three read paths turn a cursor row into a Picture the same way: the timestamp goes through
 * the shared Converters instance and the state string through the enum mapping at the bottom.
 */
package com.welnevik.logiapps.database;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.welnevik.logiapps.application.Picture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PictureDao_Impl extends PictureDao {
  // Database handle shared by every adapter, statement and query below; all transactions and
  // cursors go through it.
  private final RoomDatabase __db;

  // Writes a whole Picture as one row, replacing any row that clashes on a key; used only by save.
  private final EntityInsertionAdapter<Picture> __insertionAdapterOfPicture;

  // Deletes one row matched on pictureId alone; used only by delete.
  private final EntityDeletionOrUpdateAdapter<Picture> __deletionAdapterOfPicture;

  // Reusable statement that empties the table; it has to be acquired and released around each use,
  // as deleteAll does.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Converts the picture timestamp to and from the long stored in the pictureTimestamp column, for
  // both the insert binding and the three row readers.
  private final Converters __converters = new Converters();

  // Builds each statement's SQL text and binding once, so that later calls only bind values and
  // run them.
  public PictureDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPicture = new EntityInsertionAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // The 15 placeholders follow the column list in order, and bind below fills them by the
        // same 1-based positions. nullif turns a bound pictureId of 0 into NULL, so an unsaved
        // picture whose id is still 0 is not stored with id 0.
        return "INSERT OR REPLACE INTO `Picture` (`pictureId`,`fileId`,`sentBytes`,`pictureTimestamp`,`filePath`,`state`,`shiftId`,`rotation`,`wasteDocumentUUID`,`faultReportId`,`safetyObservationId`,`checklistId`,`distortMap`,`croppedWidth`,`croppedHeight`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Picture entity) {
        // The three primitive fields are bound without null checks; every boxed or reference field
        // below is checked first and bound as SQL NULL when it is missing.
        stmt.bindLong(1, entity.getPictureId());
        stmt.bindLong(2, entity.getFileId());
        stmt.bindLong(3, entity.getSentBytes());
        // The timestamp is converted before binding, and the null check applies to the converted
        // value, not to the Instant.
        final Long _tmp = __converters.instantToLong(entity.getPictureTimestamp());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (entity.getFilePath() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, entity.getFilePath());
        }
        // State is bound with no null check: a null state makes the enum switch throw
        // NullPointerException, and an unmapped value throws IllegalArgumentException, so the
        // insert fails before it runs.
        stmt.bindString(6, __State_enumToString(entity.getState()));
        if (entity.getShiftId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, entity.getShiftId());
        }
        // Rotation is a primitive and is always bound as a number, 0 included.
        stmt.bindLong(8, entity.getRotation());
        if (entity.getWasteDocumentUUID() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, entity.getWasteDocumentUUID());
        }
        if (entity.getFaultReportId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, entity.getFaultReportId());
        }
        if (entity.getSafetyObservationId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, entity.getSafetyObservationId());
        }
        if (entity.getChecklistId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, entity.getChecklistId());
        }
        if (entity.getDistortMap() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, entity.getDistortMap());
        }
        if (entity.getCroppedWidth() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, entity.getCroppedWidth());
        }
        if (entity.getCroppedHeight() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, entity.getCroppedHeight());
        }
      }
    };
    this.__deletionAdapterOfPicture = new EntityDeletionOrUpdateAdapter<Picture>(__db) {
      @Override
      public String createQuery() {
        // Only the key is used, so the other fields of the passed Picture have no effect on which
        // row goes; a picture with no matching row deletes nothing.
        return "DELETE FROM `Picture` WHERE `pictureId` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final Picture entity) {
        // Binds the same pictureId getter that the insert adapter uses as its first value.
        stmt.bindLong(1, entity.getPictureId());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every picture row is removed.
        final String _query = "DELETE FROM Picture";
        return _query;
      }
    };
  }

  // Suspends until the insert finishes and resumes with the new row's SQLite row id; the true flag
  // tells CoroutinesRoom that the block runs as a transaction.
  @Override
  public Object save(final Picture item, final Continuation<? super Long> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        // begin, mark successful, end: endTransaction sits in finally so that an exception from
        // the insert ends the transaction without the success mark and rolls the write back.
        __db.beginTransaction();
        try {
          // With INSERT OR REPLACE, saving a picture whose key already exists deletes the old row
          // and writes this one, so save also serves as an update.
          final Long _result = __insertionAdapterOfPicture.insertAndReturnId(item);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Suspends until the delete commits and resumes with Unit, since the number of deleted rows is
  // not passed on.
  @Override
  public Object delete(final Picture item, final Continuation<? super Unit> p1) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the picture's id and runs the DELETE; the count it returns is dropped.
          __deletionAdapterOfPicture.handle(item);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, p1);
  }

  // Empties the table inside a transaction and resumes with Unit.
  @Override
  public Object deleteAll(final Continuation<? super Unit> p0) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The shared statement is taken before the transaction starts and handed back in the outer
        // finally, so it is released even if beginTransaction or the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // executeUpdateDelete runs the DELETE and returns the number of removed rows, which is
            // not used.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, p0);
  }

  // Emits the picture with this id, or null when no row has it, and emits again each time the
  // Picture table is changed through this database.
  @Override
  public Flow<Picture> query(final long pictureId) {
    final String _sql = "SELECT * FROM Picture WHERE pictureId = ?";
    // The query and its single bound argument are built once per call; every rerun of the Flow
    // reuses this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, pictureId);
    // false means each run is a plain read with no transaction; the table name array is the set of
    // tables whose changes trigger a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Picture"}, new Callable<Picture>() {
      @Override
      public Picture call() throws Exception {
        // Each emission opens a new cursor, which the finally block closes after mapping, whether
        // or not the mapping succeeds.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run; a missing column throws instead
          // of reading a wrong index.
          final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfSentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sentBytes");
          final int _cursorIndexOfPictureTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureTimestamp");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfWasteDocumentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteDocumentUUID");
          final int _cursorIndexOfFaultReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "faultReportId");
          final int _cursorIndexOfSafetyObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyObservationId");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfDistortMap = CursorUtil.getColumnIndexOrThrow(_cursor, "distortMap");
          final int _cursorIndexOfCroppedWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedWidth");
          final int _cursorIndexOfCroppedHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedHeight");
          final Picture _result;
          // Only the first row is read; pictureId is matched with =, so a table holding two rows
          // with this id still yields one Picture.
          if(_cursor.moveToFirst()) {
            _result = new Picture();
            _result.setPictureId(_cursor.getLong(_cursorIndexOfPictureId));
            _result.setFileId(_cursor.getLong(_cursorIndexOfFileId));
            _result.setSentBytes(_cursor.getLong(_cursorIndexOfSentBytes));
            // The timestamp is read as a boxed Long so that SQL NULL reaches the converter as null
            // instead of 0.
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPictureTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPictureTimestamp);
            }
            _result.setPictureTimestamp(__converters.longToInstant(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFilePath);
            }
            _result.setFilePath(_tmp_1);
            final String _tmp_2;
            // State is read with no null check and mapped by name; a NULL or unknown state string
            // throws and ends this run of the query.
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            _result.setState(__State_stringToEnum(_tmp_2));
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfShiftId)) {
              _tmp_3 = null;
            } else {
              // Nullable integer links are read with getInt only after isNull, so a NULL column
              // becomes a null Integer rather than 0.
              _tmp_3 = _cursor.getInt(_cursorIndexOfShiftId);
            }
            _result.setShiftId(_tmp_3);
            // Rotation has no null check, so a NULL rotation column reads as 0.
            _result.setRotation(_cursor.getInt(_cursorIndexOfRotation));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWasteDocumentUUID)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWasteDocumentUUID);
            }
            _result.setWasteDocumentUUID(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFaultReportId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFaultReportId);
            }
            _result.setFaultReportId(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSafetyObservationId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSafetyObservationId);
            }
            _result.setSafetyObservationId(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfChecklistId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfChecklistId);
            }
            _result.setChecklistId(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDistortMap)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDistortMap);
            }
            _result.setDistortMap(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCroppedWidth)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfCroppedWidth);
            }
            _result.setCroppedWidth(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCroppedHeight)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfCroppedHeight);
            }
            _result.setCroppedHeight(_tmp_10);
          } else {
            // An empty result still emits, with null as the value.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound statement is released only when this callable is finalized, because every rerun
      // of the Flow needs it until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits the list of pictures whose three link columns equal the given values, rerun after each
  // change to the table; an empty match emits an empty list.
  @Override
  public Flow<List<Picture>> query(final Integer shiftId, final Integer faultReportId,
      final Integer safetyObservationId) {
    // IS rather than = makes a null argument match rows where that column is NULL. For example
    // query(5, null, null) returns pictures with shiftId 5 and no fault report or safety
    // observation, while with = the null arguments would match nothing.
    final String _sql = "SELECT * FROM Picture WHERE shiftId IS ? AND faultReportId IS ? AND safetyObservationId IS ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Each null argument is bound as SQL NULL, which pairs with the IS comparison to select rows
    // lacking that link.
    if (shiftId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, shiftId);
    }
    _argIndex = 2;
    if (faultReportId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, faultReportId);
    }
    _argIndex = 3;
    if (safetyObservationId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, safetyObservationId);
    }
    // Same read-only, table-watching Flow as the single-row query, but the callable builds a list.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Picture"}, new Callable<List<Picture>>() {
      @Override
      public List<Picture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfSentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sentBytes");
          final int _cursorIndexOfPictureTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureTimestamp");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfWasteDocumentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteDocumentUUID");
          final int _cursorIndexOfFaultReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "faultReportId");
          final int _cursorIndexOfSafetyObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyObservationId");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfDistortMap = CursorUtil.getColumnIndexOrThrow(_cursor, "distortMap");
          final int _cursorIndexOfCroppedWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedWidth");
          final int _cursorIndexOfCroppedHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedHeight");
          // The list is presized from the cursor's row count, so it grows no further while the
          // rows are added.
          final List<Picture> _result = new ArrayList<Picture>(_cursor.getCount());
          // moveToNext starts before the first row, so the loop visits every row once and runs
          // zero times on an empty result.
          while(_cursor.moveToNext()) {
            final Picture _item;
            _item = new Picture();
            _item.setPictureId(_cursor.getLong(_cursorIndexOfPictureId));
            _item.setFileId(_cursor.getLong(_cursorIndexOfFileId));
            _item.setSentBytes(_cursor.getLong(_cursorIndexOfSentBytes));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPictureTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPictureTimestamp);
            }
            _item.setPictureTimestamp(__converters.longToInstant(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item.setFilePath(_tmp_1);
            final String _tmp_2;
            // As in the single-row reader, a NULL or unknown state in any row throws and this
            // emission fails.
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            _item.setState(__State_stringToEnum(_tmp_2));
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfShiftId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfShiftId);
            }
            _item.setShiftId(_tmp_3);
            _item.setRotation(_cursor.getInt(_cursorIndexOfRotation));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWasteDocumentUUID)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWasteDocumentUUID);
            }
            _item.setWasteDocumentUUID(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFaultReportId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFaultReportId);
            }
            _item.setFaultReportId(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSafetyObservationId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSafetyObservationId);
            }
            _item.setSafetyObservationId(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfChecklistId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfChecklistId);
            }
            _item.setChecklistId(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDistortMap)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDistortMap);
            }
            _item.setDistortMap(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCroppedWidth)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfCroppedWidth);
            }
            _item.setCroppedWidth(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCroppedHeight)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfCroppedHeight);
            }
            _item.setCroppedHeight(_tmp_10);
            // Rows are added in cursor order; the SQL has no ORDER BY, so the order is whatever
            // SQLite returns.
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Emits every picture in the table, again after each change to it; an empty table emits an empty
  // list.
  @Override
  public Flow<List<Picture>> queryAll() {
    final String _sql = "SELECT * FROM Picture";
    // Zero arguments are bound, so the same statement serves every rerun as it is.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The row mapping inside matches the filtered list query field for field, so a column change
    // must be made in all three readers and in the insert binding.
    return CoroutinesRoom.createFlow(__db, false, new String[]{"Picture"}, new Callable<List<Picture>>() {
      @Override
      public List<Picture> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfPictureId = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureId");
          final int _cursorIndexOfFileId = CursorUtil.getColumnIndexOrThrow(_cursor, "fileId");
          final int _cursorIndexOfSentBytes = CursorUtil.getColumnIndexOrThrow(_cursor, "sentBytes");
          final int _cursorIndexOfPictureTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "pictureTimestamp");
          final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "filePath");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfShiftId = CursorUtil.getColumnIndexOrThrow(_cursor, "shiftId");
          final int _cursorIndexOfRotation = CursorUtil.getColumnIndexOrThrow(_cursor, "rotation");
          final int _cursorIndexOfWasteDocumentUUID = CursorUtil.getColumnIndexOrThrow(_cursor, "wasteDocumentUUID");
          final int _cursorIndexOfFaultReportId = CursorUtil.getColumnIndexOrThrow(_cursor, "faultReportId");
          final int _cursorIndexOfSafetyObservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "safetyObservationId");
          final int _cursorIndexOfChecklistId = CursorUtil.getColumnIndexOrThrow(_cursor, "checklistId");
          final int _cursorIndexOfDistortMap = CursorUtil.getColumnIndexOrThrow(_cursor, "distortMap");
          final int _cursorIndexOfCroppedWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedWidth");
          final int _cursorIndexOfCroppedHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "croppedHeight");
          final List<Picture> _result = new ArrayList<Picture>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Picture _item;
            _item = new Picture();
            _item.setPictureId(_cursor.getLong(_cursorIndexOfPictureId));
            _item.setFileId(_cursor.getLong(_cursorIndexOfFileId));
            _item.setSentBytes(_cursor.getLong(_cursorIndexOfSentBytes));
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfPictureTimestamp)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfPictureTimestamp);
            }
            _item.setPictureTimestamp(__converters.longToInstant(_tmp));
            final String _tmp_1;
            if (_cursor.isNull(_cursorIndexOfFilePath)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getString(_cursorIndexOfFilePath);
            }
            _item.setFilePath(_tmp_1);
            final String _tmp_2;
            _tmp_2 = _cursor.getString(_cursorIndexOfState);
            _item.setState(__State_stringToEnum(_tmp_2));
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfShiftId)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfShiftId);
            }
            _item.setShiftId(_tmp_3);
            _item.setRotation(_cursor.getInt(_cursorIndexOfRotation));
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfWasteDocumentUUID)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfWasteDocumentUUID);
            }
            _item.setWasteDocumentUUID(_tmp_4);
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfFaultReportId)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfFaultReportId);
            }
            _item.setFaultReportId(_tmp_5);
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfSafetyObservationId)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfSafetyObservationId);
            }
            _item.setSafetyObservationId(_tmp_6);
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfChecklistId)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfChecklistId);
            }
            _item.setChecklistId(_tmp_7);
            final String _tmp_8;
            if (_cursor.isNull(_cursorIndexOfDistortMap)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getString(_cursorIndexOfDistortMap);
            }
            _item.setDistortMap(_tmp_8);
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCroppedWidth)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfCroppedWidth);
            }
            _item.setCroppedWidth(_tmp_9);
            final Integer _tmp_10;
            if (_cursor.isNull(_cursorIndexOfCroppedHeight)) {
              _tmp_10 = null;
            } else {
              _tmp_10 = _cursor.getInt(_cursorIndexOfCroppedHeight);
            }
            _item.setCroppedHeight(_tmp_10);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Reports no converters to be supplied from outside, since Converters is built directly in the
  // field above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  // Stores each state under its own constant name, so the text in the state column is the enum
  // name.
  private String __State_enumToString(Picture.State state) {
    switch (state) {
      case ERROR: return "ERROR";
      case NEW: return "NEW";
      case SAVED: return "SAVED";
      case NEW_SCAN: return "NEW_SCAN";
      case CROPPED_SCAN: return "CROPPED_SCAN";
      case PENDING: return "PENDING";
      // Reached only by a State constant without a case here, so a new constant must be added to
      // both this switch and the one below.
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + state);
    }
  }

  // Inverse of the mapping above; matching is exact and case-sensitive, so "new" or "New" throws.
  private Picture.State __State_stringToEnum(String value) {
    switch (value) {
      case "ERROR": return Picture.State.ERROR;
      case "NEW": return Picture.State.NEW;
      case "SAVED": return Picture.State.SAVED;
      case "NEW_SCAN": return Picture.State.NEW_SCAN;
      case "CROPPED_SCAN": return Picture.State.CROPPED_SCAN;
      case "PENDING": return Picture.State.PENDING;
      // An unknown string throws IllegalArgumentException, and a null string makes the switch
      // throw NullPointerException; either one fails the whole read that hit it.
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }
}
