package com.welnevik.logiapps.utilities

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A Spinner that takes the focus from the text field being edited, and closes its keyboard, when
 * it is opened.
 */
class ClearFocusSpinner : AppCompatSpinner {
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)

    override fun performClick(): Boolean {
        rootView.findFocus()?.let { focused ->
            Util.hideSoftKeyboard(context, focused)
            focused.clearFocus()
        }
        return super.performClick()
    }
}
