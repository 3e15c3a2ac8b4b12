/*
 * Three shift id display modes, read by exact constant name; unmatched names throw.
 */
package com.welnevik.logiapps

import android.content.Context

enum class ShiftIdVisibility {
    NONE,
    TITLE,
    FIELD;

    companion object {
        fun get(context: Context): ShiftIdVisibility {
            return valueOf(Property.shiftIdVisibility.getString(context))
        }
    }

}
