/*
 * Autocomplete field that shows its suggestions without any typed text. Filtering is always
 * allowed, and gaining focus while empty filters on the empty text and opens the dropdown. Back
 * pressed before the IME handles it clears focus, and system autofill is turned off.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View

import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.core.view.ViewCompat

class InstantAutocompleteTextView : androidx.appcompat.widget.AppCompatAutoCompleteTextView {
    private val TAG = "autocomplete"
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    override fun enoughToFilter(): Boolean {
        return true
    }

    override fun onFocusChanged(
        focused: Boolean,
        direction: Int,
        previouslyFocusedRect: Rect?
    ) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The dropdown is skipped while the view is detached, since the popup needs a window to
        // anchor to.
        if(!ViewCompat.isAttachedToWindow(this)) return
        if (focused && adapter != null && text.isEmpty()) {
            performFiltering(text, 0)
            showDropDown()
        }
    }

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        // Focus is cleared first, and the default handling still receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) clearFocus()
        return super.onKeyPreIme(keyCode, event)
    }

    // Keep system autofill away from this view
    override fun getAutofillType(): Int {
        return View.AUTOFILL_TYPE_NONE
    }
}
