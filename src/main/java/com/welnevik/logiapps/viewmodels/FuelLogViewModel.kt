/*
 * Keeps the state of the fuel log screen and validates its tanking-up entries. The text-change
 * handlers write the typed amount and measure into currentTankingUp. itemsOk checks a list of
 * entries and sets an error message or null on each entry's measureError and amountError. It also
 * clears averageConsumption where entries changed and posts whether anything changed to changes.
 * The remaining fields are LiveData holders and flags that this class only stores.
 */
package com.welnevik.logiapps.viewmodels

import android.content.Context

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.FuelType
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.TankingUp
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.Util

import java.math.BigDecimal
import java.util.TreeMap

class FuelLogViewModel : ViewModel() {
    val TAG: String = "fuelLog"

    val equipment: MutableLiveData<Equipment> =
        MutableLiveData()

    val fuelTypes: MutableLiveData<List<FuelType>> =
        MutableLiveData()
    var equipmentClasses: MutableLiveData<MutableList<EquipmentClass>> =
        MutableLiveData()
    var equipmentPrompted: Boolean = false
    var measureType: MeasureType = MeasureType.KILOMETERS
    var currentMeasure: MutableLiveData<BigDecimal> =
        MutableLiveData()
    var currentTankingUp: MutableLiveData<TankingUp> =
        MutableLiveData()
    var newReportUuids: MutableLiveData<ArrayList<String?>> =
        MutableLiveData()
    /**
     * Starts as false, so observers see no unsaved changes until itemsOk posts otherwise.
     */
    var changes = MutableLiveData<Boolean?>().apply {
        postValue(false)
    }

    /**
     * Shaped like a text-change callback, but only the text is used; nothing happens while
     * currentTankingUp holds no entry.
     */
    fun onLitersChanged(s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int) {
        val tankingUp = currentTankingUp.value ?: return
        tankingUp.amount = Util.bigDecimalOrNull(s.toString())
    }


    fun onMeasureChanged(s: CharSequence,
                         start: Int,
                         before: Int,
                         count: Int) {
        val tankingUp = currentTankingUp.value ?: return
        tankingUp.measure = Util.bigDecimalOrNull(s.toString())
    }

    fun itemsOk(context: Context,
                items: List<TankingUp>): Boolean {
        var prevTUp: TankingUp? = null
        // Turns false at the first changed entry met in the reversed walk and stays false, so that
        // entry and every entry before it in list order lose their averageConsumption.
        var allYetSame =
            true
        // walks the items from the last one to the first
        items.asReversed()
            .forEach {


                if (it.changed) {
                    allYetSame = false
                }
                if (!allYetSame) {
                    it.averageConsumption = null
                }

                // With MeasureType.NONE the measure is not checked, and any earlier measureError
                // is left as it was.
                if (measureType != MeasureType.NONE) {
                    val amount = it.measure
                    val prevAmount = prevTUp?.measure
                    when {
                        amount == null                              -> {
                            it.measureError.value =
                                context.getString(R.string.Value_missing)
                        }
                        // A value equal to TANKING_UP_ODOMETER_MAX_VALUE is still accepted; only
                        // larger ones are rejected.
                        amount.compareTo(Constants.TANKING_UP_ODOMETER_MAX_VALUE) > 0 -> {
                            it.measureError.value =
                                context.getString(R.string.Amount_too_big)
                        }
                        // prevTUp is the entry after this one in list order, so measures must not
                        // grow towards the end of the list: 1200 then 1000 pass, while 1000 then
                        // 1200 flag the 1000 entry. A missing measure on the neighbouring entry
                        // skips this comparison.
                        prevAmount != null && amount < prevAmount   -> {
                            it.measureError.value =
                                context.getString(R.string.Value_reduced)
                        }
                        else                                        -> {
                            it.measureError.value =
                                null
                        }
                    }
                }
                if (it.amount == null) {
                    it.amountError.value =
                        context.getString(R.string.Value_missing)
                } else {
                    it.amountError.value =
                        null
                }
                prevTUp = it
            }

        var res = true

        changes.postValue(items.any { it.changed })

        // Errors are set on every entry, but only editable entries decide the result.
        items.forEach {
            if (it.editable && (it.measureError.value != null ||
                        it.amountError.value != null)
            ) {
                res = false
            }
        }
        return res
    }


}
