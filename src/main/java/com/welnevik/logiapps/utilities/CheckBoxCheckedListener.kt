/*
 * Copies a checkbox's checked state into field.booleanValue and reports the changed Field through
 * onChange.
 */
package com.welnevik.logiapps.utilities

import android.widget.CompoundButton

class CheckBoxCheckedListener(val field: Field, val onChange: (Field) -> Unit) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
        // Calls where the state already matches the field do nothing, so onChange is not invoked.
        if (isChecked != field.booleanValue) {
            field.booleanValue = isChecked
            onChange(field)
        }
    }
}
