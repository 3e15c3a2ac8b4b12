package com.welnevik.logiapps.utilities

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.widget.TextViewCompat

/**
 * A TextView whose text grows or shrinks to fill the view, as on a sign board.
 */
class AutoSizeTextView : AppCompatTextView {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    init {
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            this, MIN_TEXT_SIZE_SP, MAX_TEXT_SIZE_SP, 1, TypedValue.COMPLEX_UNIT_SP
        )
    }

    companion object {
        private const val MIN_TEXT_SIZE_SP = 12
        private const val MAX_TEXT_SIZE_SP = 500
    }
}
