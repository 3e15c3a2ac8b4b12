package com.welnevik.logiapps.database

/**
 * An item kept in step with the server. A removed item is deleted from its table when
 * synchronized; any other item is saved.
 */
interface Synchronizable<T> {
    var removed: Boolean
}
