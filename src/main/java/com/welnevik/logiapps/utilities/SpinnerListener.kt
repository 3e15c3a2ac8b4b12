/*
 * Keeps a Field's drop-menu selection in step with a Spinner and with the EditText stored in the
 * spinner's tag. With freeText on, picking the last entry shows the EditText for typing, and
 * empties it only when the selection moved there. Other entries copy their string into the
 * EditText and hide it.
 */
package com.welnevik.logiapps.utilities

import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import com.welnevik.logiapps.R

class SpinnerListener(
    val field: Field
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View,
        position: Int,
        id: Long
    ) {
        val spinnerContent = parent.getTag(R.id.tagSpinnerContent) as EditText
        val dropMenu = field.dropMenu ?: return
        val previous = dropMenu.selectedItem
        dropMenu.selectedItem = position
        if (dropMenu.freeText && position == parent.count - 1) {
            spinnerContent.visibility = View.VISIBLE
            if (position != previous) {
                spinnerContent.setText("")
            }
        } else {
            spinnerContent.setText(parent.getItemAtPosition(position) as String)
            spinnerContent.visibility = View.GONE
        }
    }

    /**
     * Clearing the selection sets selectedItem to -1 and empties the field's string value.
     */
    override fun onNothingSelected(parent: AdapterView<*>) {
        val dropMenu = field.dropMenu ?: return
        dropMenu.selectedItem = -1
        field.stringValue = ""
    }
}
