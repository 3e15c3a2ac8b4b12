/*
 * Writes edited text back into a Field, parsed according to its type, and calls onChange only when
 * the stored value actually changes.
 */
package com.welnevik.logiapps.utilities

import android.text.Editable
import android.text.TextWatcher
import java.math.BigDecimal

class TextInputListener(
    val field: Field,
    val onChange: (Field) -> Unit
) : TextWatcher {
    override fun beforeTextChanged(p: CharSequence, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(p: CharSequence, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(p: Editable) {
        when (field.type) {
            InputType.INTEGER -> {
                var number: Int? = null
                // Empty or unparseable text, such as "12a", leaves null, so clearing the box sets
                // integerValue to null.
                try { number = p.toString().toInt() } catch (_: Exception) {}
                if (field.integerValue != number) {
                    field.integerValue = number
                    onChange(field)
                }
            }
            InputType.DECIMAL -> {
                var number: BigDecimal? = null
                try { number = BigDecimal(p.toString()) } catch (_: Exception) {}
                // BigDecimal equality counts scale, so typing "1.0" and then "1.00" counts as a
                // change and fires onChange.
                if (field.decimalValue != number) {
                    field.decimalValue = number
                    onChange(field)
                }
            }
            else -> {
                val text = p.toString()
                // A null stringValue compares as empty, so empty text does not fire onChange for
                // an unset field.
                if ((field.stringValue ?: "") != text) {
                    field.stringValue = text
                    onChange(field)
                }
            }
        }
    }
}
