package com.welnevik.logiapps.application

import android.content.Context

import com.welnevik.logiapps.R
import com.welnevik.logiapps.database.Synchronizable
import com.welnevik.logiapps.utilities.LocalWords

/**
 *  A strongly typed representation of a work class.
 *  [empty] gives the cached placeholder used when nothing is selected.
 */
class WorkClass(
    val workClassId: Int,
    val name: String = "",
    val sortKey: Int = 0
): Synchronizable<WorkClass> {
    companion object {
        private var empty: WorkClass? = null
        /**
         * Built once from the first context's strings and then reused, so a later language change
         * does not update its name.
         */
        fun empty(ctx: Context) = empty ?: WorkClass(
            0,
            ctx.getString(
                R.string.bracketed_placeholder,
                LocalWords.getInstance(ctx)[R.string.no_selection]
            ),
            0
        ).also { empty = it }
    }
    override var removed = false
}
