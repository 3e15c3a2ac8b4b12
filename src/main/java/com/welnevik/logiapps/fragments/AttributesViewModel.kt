/*
 * Holds the attribute list and a changed flag for attribute screens to share at activity scope. It
 * also validates a list, where itemsOk returns false if any item reports an error through
 * getError.
 */
package com.welnevik.logiapps.fragments

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.Attribute

class AttributesViewModel : ViewModel() {

    val attributes = MutableLiveData<List<Attribute>>()

    val changed = MutableLiveData<Boolean>()

    fun itemsOk(context: Context, items: List<Attribute>): Boolean {
        var result = true
        // Check every item without stopping at the first failure
        for (item in items) {
            if (item.getError(context) != null) result = false
        }
        return result
    }
}
