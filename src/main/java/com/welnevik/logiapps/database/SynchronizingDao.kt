package com.welnevik.logiapps.database

/**
 * Common writes of the DAOs whose tables mirror server data.
 */
abstract class SynchronizingDao<T> {

    /**
     * Inserts the item, replacing a row with the same key. Returns the row id.
     */
    abstract suspend fun save(item: T): Long

    abstract suspend fun delete(item: T)

    abstract suspend fun deleteAll()

    /**
     * Makes the table hold exactly the given items. Callers run it inside a transaction.
     */
    suspend fun replaceAll(items: Collection<T>) {
        deleteAll()
        for (item in items) {
            save(item)
        }
    }

    /**
     * The same as replaceAll; the caller provides the transaction.
     */
    suspend fun replaceAllInTransaction(items: Collection<T>) {
        replaceAll(items)
    }
}
