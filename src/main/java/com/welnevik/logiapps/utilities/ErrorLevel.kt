/*
 * Pairs each error level with a drawable and loads it with bounds set to its intrinsic size, so
 * callers need not size it before drawing.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.welnevik.logiapps.R

enum class ErrorLevel(val resId: Int) {
    WARNING(R.drawable.warning),
    ERROR(R.drawable.error);

    fun getIcon(ctx: Context): Drawable? {
        val drw = AppCompatResources.getDrawable(ctx, resId)
        drw?.setBounds(0, 0, drw.intrinsicWidth, drw.intrinsicHeight)
        return drw
    }
}
