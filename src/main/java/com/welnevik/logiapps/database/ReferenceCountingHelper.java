/*
 * Counts the calls to getWritableDatabase and lets only the close that brings the count back to
 * zero really close the database, so several users can share one helper. Both methods are
 * synchronized, which keeps the counter consistent across threads.
 */
package com.welnevik.logiapps.database;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public abstract class ReferenceCountingHelper extends SQLiteOpenHelper
{
    private static final String TAG = "database";

    private Integer openCount;

    public ReferenceCountingHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version)
    {
        super(context, name, factory, version);
        openCount = 0;
    }

    public ReferenceCountingHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                                   DatabaseErrorHandler errorHandler)
    {
        super(context, name, factory, version, errorHandler);
        openCount = 0;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase()
    {
        ++openCount;
        return super.getWritableDatabase();
    }

    @Override
    public synchronized void close()
    {
        // Example: two getWritableDatabase calls raise the count to 2; the first close leaves 1
        // and the database stays open, the second reaches 0 and closes it.
        --openCount;
        if (openCount == 0)
        {
            super.close();
        }
    }
}
