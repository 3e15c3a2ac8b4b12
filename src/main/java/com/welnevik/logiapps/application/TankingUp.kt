/*
 * Holds one fuel fill-up record as editable state. Each setter of amount, measure,
 * averageConsumption and fuelType sets changed to true, and the amount and measure setters also
 * clear their LiveData error holder when the value really changes. Choosing a fuelType replaces
 * attributes with clones of that type's attributes. toBundle and fromBundle move the core fields
 * through an Android Bundle keyed by Field names, so the two must be kept in step.
 */
package com.welnevik.logiapps.application

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.google.gson.annotations.Expose
import java.math.BigDecimal
import java.time.Instant

class TankingUp(
    var tankingUpId: Int = 0,
    @Expose var uuid: String,
    @Expose var timestamp: Instant = Instant.MIN,
    var driverId: Int = 0,
    var equipmentId: Int = 0,
    var lat: String? = null,
    var lng: String? = null,
    var address: String? = null,
    var editable: Boolean = false,
    var changed: Boolean = false
) {
    /**
     * Constant names serve as the Bundle keys, so renaming a constant breaks bundles written under
     * the old name.
     */
    enum class Field {
        tanking_up_id, uuid, timestamp, driver_id, equipment_id, lat, lng, address, amount, kilometers, average_consumption, editable
    }

    @Expose
    var amount: BigDecimal? = null
        set(value) {
            // Null counts as zero, so null to 0 keeps the error. BigDecimal equality also compares
            // scale, so 1.0 to 1.00 counts as a change and clears it.
            if ((field ?: BigDecimal.ZERO) != (value ?: BigDecimal.ZERO)) {
                amountError.value = null
            }
            field = value
            changed = true
        }

    @Expose
    var measure: BigDecimal? = null
        set(value) {
            if ((field ?: BigDecimal.ZERO) != (value ?: BigDecimal.ZERO)) {
                measureError.value = null
            }
            field = value
            changed = true
        }

    val isNew: Boolean
        get() = tankingUpId == 0

    var averageConsumption: BigDecimal? = null
        set(value) {
            field = value
            changed = true
        }

    @Expose
    var fuelType: FuelType? = null
        set(value) {
            field = value
            val attributes = mutableListOf<Attribute>()
            // A fresh list is built from each attribute's clone(), and a null type leaves
            // attributes empty.
            value?.attributes?.forEach { attributes.add(it.clone()) }
            this.attributes = attributes

            changed = true
        }

    @Expose
    var attributes: List<Attribute> = emptyList();

    @Transient
    private var _measureError: MutableLiveData<Any>? = null

    /**
     * The holder is created on first access, so the getter never returns null even while the
     * transient backing field is null.
     */
    val measureError: MutableLiveData<Any>
        get() = _measureError ?: MutableLiveData<Any>().also { _measureError = it }

    @Transient
    private var _amountError: MutableLiveData<Any>? = null

    val amountError: MutableLiveData<Any>
        get() = _amountError ?: MutableLiveData<Any>().also { _amountError = it }

    fun toBundle(): Bundle {
        val bundle = Bundle()

        bundle.putInt(Field.tanking_up_id.name, tankingUpId)
        bundle.putString(Field.uuid.name, uuid)
        bundle.putSerializable(Field.timestamp.name, timestamp)
        bundle.putInt(Field.driver_id.name, driverId)
        bundle.putInt(Field.equipment_id.name, equipmentId)
        bundle.putString(Field.lat.name, lat)
        bundle.putString(Field.lng.name, lng)
        bundle.putString(Field.address.name, address)
        bundle.putSerializable(Field.amount.name, amount)
        // The measure value is stored under the kilometers key, and fromBundle reads it back from
        // the same key.
        bundle.putSerializable(Field.kilometers.name, measure)
        bundle.putSerializable(Field.average_consumption.name, averageConsumption)

        return bundle
    }

    companion object {
        const val TANKING_LOCATION_UPDATE = "com.welnevik.logiapps.TANKING_LOCATION_UPDATE"


        fun fromBundle(bundle: Bundle): TankingUp {
            val tankingUp =
                TankingUp(uuid = bundle.getString(Field.uuid.name) ?: "")

            // Bundle.getInt gives 0 for a missing key, so a bundle without an id restores a record
            // whose isNew is true.
            tankingUp.tankingUpId = bundle.getInt(Field.tanking_up_id.name)
            tankingUp.timestamp = bundle.getSerializable(Field.timestamp.name) as Instant
            tankingUp.driverId = bundle.getInt(Field.driver_id.name)
            tankingUp.equipmentId = bundle.getInt(Field.equipment_id.name)
            tankingUp.lat = bundle.getString(Field.lat.name)
            tankingUp.lng = bundle.getString(Field.lng.name)
            tankingUp.address = bundle.getString(Field.address.name)
            tankingUp.amount = bundle.getSerializable(Field.amount.name) as BigDecimal?
            tankingUp.measure = bundle.getSerializable(Field.kilometers.name) as BigDecimal?
            tankingUp.averageConsumption = bundle.getSerializable(Field.average_consumption.name) as BigDecimal?

            return tankingUp
        }
    }
}
