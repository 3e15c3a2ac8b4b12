/*
 * Holds one salary extra with a nullable quantity and two flags, and makes it Parcelable so it can
 * be passed between Android components. writeToParcel and CREATOR must read and write the fields
 * in the same order.
 */
package com.welnevik.logiapps.application

import android.os.Parcel
import android.os.Parcelable

import com.welnevik.logiapps.utilities.Util

class SalaryExtra(var salaryExtraId: Int
                       , var name: String?
                       , var quantity: Double?
                       , var requireDriverInput: Boolean
                       , var deletable: Boolean = false) : Parcelable {

    /**
     * Computed on each read by passing the current quantity to Util.formatDouble.
     */
    val quantityStr: String
        get() = Util.formatDouble(quantity)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(salaryExtraId)
        out.writeString(name)

        // A 0 or 1 marker comes before the quantity so that null survives the round trip. A null
        // quantity writes only the marker.
        if(quantity == null) {
            out.writeInt(0)
        }
        else {
            out.writeInt(1)
            out.writeDouble(quantity!!)
        }

        out.writeInt(if(requireDriverInput) 1 else 0)
        out.writeInt(if(deletable) 1 else 0)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SalaryExtra> = object : Parcelable.Creator<SalaryExtra> {
            override fun createFromParcel(parcel: Parcel): SalaryExtra {
                // Reads in write order: id, name, then the marker (0 gives null, otherwise the
                // double follows), then the two flags as nonzero ints.
                return SalaryExtra(parcel.readInt(), parcel.readString(), if (parcel.readInt()  == 0) null else parcel.readDouble(), parcel.readInt() != 0, parcel.readInt() != 0)
            }
            override fun newArray(size: Int): Array<SalaryExtra?> {
                return arrayOfNulls(size)
            }
        }
    }
}
