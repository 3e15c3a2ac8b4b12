package com.welnevik.logiapps.database

import android.content.Context
import java.io.File
import java.util.UUID

/**
 * Keeps text too large for a saved-state Bundle in a file of the app's cache, under a random
 * key. The Bundle then carries only the key, and restore reads the text back with it.
 */
class Storage(context: Context) {
    private val dir = File(context.cacheDir, "storage")

    /**
     * Returns the key under which the text was stored. A null text is stored as empty.
     */
    fun save(text: String?): String {
        val uuid = UUID.randomUUID().toString()
        dir.mkdirs()
        File(dir, uuid).writeText(text ?: "")
        return uuid
    }

    /**
     * Null when the key is null or nothing is stored under it (for example after the system
     * cleared the cache).
     */
    fun restore(uuid: String?): String? {
        if (uuid == null) return null
        val file = File(dir, uuid)
        return if (file.exists()) file.readText() else null
    }
}
