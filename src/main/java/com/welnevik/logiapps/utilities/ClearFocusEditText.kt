/*
 * An EditText that drops focus when Back is pressed while its input method is active and notifies
 * an optional OnBackPressedListener. onKeyPreIme sees the key before the input method handles it;
 * focus is cleared on both down and up events, while the listener hears only the down event.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

// Override default EditText to be able to trigger onBackPressed event
class ClearFocusEditText : AppCompatEditText {
    var listener: OnBackPressedListener? = null
    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyle: Int) : super(context, attrs, defStyle)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.clearFocus()
            // Runs only for Back, once on press.
            if (event?.action == KeyEvent.ACTION_DOWN) {
                this.listener?.onBackPressed()
            }
        }
        // Passing the key on to super keeps the default Back handling, so the keyboard still
        // closes.
        return super.onKeyPreIme(keyCode, event)
    }

    /**
     * Only one listener is kept; a later call replaces the earlier one.
     */
    fun setOnBackPressedListener(listener: OnBackPressedListener) {
        this.listener = listener
    }

    interface OnBackPressedListener {
        fun onBackPressed()
    }

}
