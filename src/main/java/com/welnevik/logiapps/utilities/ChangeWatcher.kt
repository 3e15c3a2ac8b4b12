/*
 * Records whether a form has been edited: attached as a TextWatcher to text fields and as an
 * OnItemSelectedListener to spinners, every text edit or selection event sets unsavedChanges to
 * true.
 */
package com.welnevik.logiapps.utilities

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView

/**
 * Watches for Changes to EditText, Spinner elements
 */
class ChangeWatcher : TextWatcher, AdapterView.OnItemSelectedListener {
    /**
     * Nothing in this class sets it back to false; the owner must reset it.
     */
    var unsavedChanges: Boolean = false

        //TextWatcher stuff
    override fun afterTextChanged(s: Editable) {
        unsavedChanges = true
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // never needed!
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        // never needed!
    }

    //OnItemSelectedListener stuff
    override fun onItemSelected(parent: AdapterView<*>?, view: View, position: Int, id: Long) {
        // Spinners also report their initial selection through this callback, which can mark the
        // form dirty before any user input.
        unsavedChanges = true
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        unsavedChanges = true
    }

    companion object {
        private const val TAG = "changeWatcher"
    }
}
