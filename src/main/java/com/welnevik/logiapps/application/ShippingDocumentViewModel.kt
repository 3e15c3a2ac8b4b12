/*
 * Holds the state of a shipping document screen. Setting uuid loads the matching document from the
 * repository. documentAction pairs that document with the chosen action once both are known. The
 * selection LiveData fields and the data map hold picker values for each DataType. updateDocument
 * stamps, saves and, when needed, schedules sending.
 */
package com.welnevik.logiapps.application

import android.app.Application
import android.content.Context
import androidx.annotation.StringRes
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.asLiveData
import com.welnevik.logiapps.LogiAppsApplicationBase
import com.welnevik.logiapps.R
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.request.ShippingDocumentWork
import com.welnevik.logiapps.utilities.Constants
import com.welnevik.logiapps.utilities.TimeManager
import kotlinx.coroutines.launch

class ShippingDocumentViewModel(application: Application): AndroidViewModel(application) {
    val repository: ShippingDocumentRepository = ShippingDocumentRepository(application)

    var uuid = MutableLiveData<String>()
    /**
     * switchMap observes only the query for the latest uuid, so setting a new uuid stops updates
     * for the previous document; a null emission means the query found no document.
     */
    val document: LiveData<ShippingDocument?> = Transformations.switchMap(uuid) {
        repository.queryDocument(it).asLiveData()
    }
    val action = MutableLiveData<Action>()

    /**
     * Emits only when both document and action are non-null, whichever arrives last. For example,
     * an action set before loading finishes yields its first pair when the document arrives. A
     * null from either source keeps the last pair.
     */
    val documentAction = MediatorLiveData<Pair<ShippingDocument, Action>>().apply {
        addSource(document) {
            if (it != null) {
                val action = action.value
                if (action != null)
                    value = Pair(it, action)
            }
        }
        addSource(action) {
            if (it != null) {
                val document = document.value
                if (document != null)
                    value = Pair(document, it)
            }
        }
    }

    enum class Action(@StringRes val label: Int) {
        /**
         * A label of 0 is not a string resource id, so CREATE and NONE have no display text.
         */
        CREATE(0), LOAD(R.string.Save_load), UNLOAD(R.string.Save_unload), SIGN(R.string.Save_recipient_signature),
        NONE(0)
    }

    var currentAction = Pair(Action.NONE, HashSet<Any>())

    enum class QuestionType {
        RECEIPT_NUMBER, SIIRTO_STATE, SIGNATURE, AMOUNT
    }

    data class Question(val type: QuestionType, val wasteRow: Int? = null)

    /**
     * isSite is true only for the holder, pickup and recipient entries.
     */
    enum class DataType(@StringRes val label: Int, val isSite: Boolean) {
        CODE_OF_ORIGIN(R.string.Origin, false),
        DCODE(R.string.Disposal_code, false),
        RCODE(R.string.Recovery_code, false),
        WASTE_CLASS(R.string.Class, false),
        WASTE_TYPE(R.string.Waste_type,false),
        SLUDGE_HOLDING_TANK_TYPE(R.string.Sludge_holding_tank_type, false),
        WASTE_OIL_TYPE(R.string.Waste_oil_type, false),
        HOLDER_SITE(R.string.Waste_holder, true),
        PICKUP_SITE(R.string.Pickup_site, true),
        RECIPIENT_SITE(R.string.Recipient, true),
        POPCODE(R.string.POP_compound, false),
        HPCODE(R.string.Hazard, false),
        PACKAGING_TYPE(R.string.Packaging_type, false),
        PHYSICAL_STATE(R.string.Physical_state, false),
    }

    /**
     * Values are LiveData of varying element types, so readers must cast to the type that belongs
     * to each key.
     */
    val data = HashMap<DataType, LiveData<*>>()

    val dataSelection = MutableLiveData<Any>()
    val typeSelection = MutableLiveData<Any>()
    val siirtoStateSelection = MutableLiveData<Any>()

    fun updateDocument(ctx: Context, document: ShippingDocument) {
        // The timestamp is set before the launch so that the saved copy carries it.
        document.updatedAt = TimeManager.currentInstant()
        (ctx.applicationContext as LogiAppsApplicationBase).applicationScope.launch {
            val changed = repository.save(document)
            // Sending is scheduled only when the repository reports a change, and never for a
            // removed document.
            if (changed && !document.removed) {
                ShippingDocumentWork.sendDocument(ctx, document.uuid, Constants.WASTE_DOCUMENT_GRACE_PERIOD)
            }
        }
    }

    /**
     * Links each end code kind to its DataType key in data and to its own label.
     */
    enum class EndCodeType(val dataType: DataType, @StringRes val label: Int) {
        RCODE(DataType.RCODE, R.string.Recovery_code), DCODE(DataType.DCODE, R.string.Disposal_code)
    }

    companion object {
        const val TAG = "waste"
        const val WASTE_LOCATION_UPDATE = "com.welnevik.WASTE_LOCATION_UPDATE"
    }
}
