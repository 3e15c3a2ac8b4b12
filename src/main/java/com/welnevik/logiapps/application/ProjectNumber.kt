/*
 * Pairs a mutable project number id with a name. Supplies one cached placeholder with id 0, whose
 * label comes from the context passed on the first call.
 */
package com.welnevik.logiapps.application

import android.content.Context
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.LocalWords

class ProjectNumber(var projectNumberId: Int, var name: String) {
    companion object {
        private var empty: ProjectNumber? = null
        fun empty(ctx: Context) = empty ?: ProjectNumber(
            0,
            LocalWords.getInstance(ctx).get(R.string.No_allocation)
        ).also { empty = it }
    }
}
