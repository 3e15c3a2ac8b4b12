/*
 * Holds freight bill state as LiveData at activity scope: a change flag, the current bill, which
 * may be null, and an updated bill.
 */
package com.welnevik.logiapps.fragments

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.FreightBill

class FreightBillViewModel : ViewModel() {
    val changed = MutableLiveData<Boolean>()
    var freightBill = MutableLiveData<FreightBill?>()
    val updatedFreightBill = MutableLiveData<FreightBill>()
}
