package com.welnevik.logiapps.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Activity-scoped state shared between the freight bill tabs.
 */
class FreightBillViewModel : ViewModel() {
    val changed = MutableLiveData<Any>()
    var freightBill = MutableLiveData<Any?>()
    val updatedFreightBill = MutableLiveData<Any>()
}
