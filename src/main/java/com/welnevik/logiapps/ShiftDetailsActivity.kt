package com.welnevik.logiapps

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import com.welnevik.logiapps.EquipmentSelectActivity.Mode
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.RepeatingShift
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.databinding.FormRowBinding
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.fragments.AttributesViewModel
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.FreightBillViewModel
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.ChangeDriverRequest
import com.welnevik.logiapps.request.ChangeEquipmentRequest
import com.welnevik.logiapps.utilities.CameraPermissionCallback
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.NewShiftViewModel
import com.welnevik.logiapps.viewmodels.ShiftViewModel
import java.util.Comparator
import java.util.HashMap

class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback,
    DropItemActionFragment.DropActionCancelledListener, NoteListener,
    PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener {
    private lateinit var binding: ShiftDetailsBinding

    internal var shiftId = 0
    private var shiftType: Shift.Type = Shift.Type.DEFAULT

    var changeHistoryExpanded = false
    private var shiftState = Shift.State.ERROR

    internal val shiftViewModel: ShiftViewModel by viewModels()
    private var gson = Util.gsonLower

    private val actions = HashMap<Action, Intent>()
    private var pendingReplacedEquipment: Equipment? = null

    private val equipmentChangedCallback: ActivityResultCallback<Equipment?> = ActivityResultCallback { equipment: Equipment? ->
        val replaced = pendingReplacedEquipment
        pendingReplacedEquipment = null
        if (equipment != null) {
            // A result without an equipment class is dropped silently, and the pending replaced
            // item is already gone by then.
            val equipmentClass = equipment.equipmentClass ?: return@ActivityResultCallback
            // An equipment id of 0 means the slot is cleared
            val freshItem = if (equipment.equipmentId == 0) null else equipment
            // A positive shiftId sends the change as a remote request. Otherwise both view models
            // are updated locally so they stay in step.
            if (shiftId > 0) {
                makeRemoteRequest(
                    ChangeEquipmentRequest(this, shiftId, equipmentClass, replaced, freshItem, shiftViewModel)
                )
            } else {
                shiftViewModel.changeEquipment(equipmentClass, replaced, freshItem)
                newShiftViewModel.changeEquipment(equipmentClass, replaced, freshItem)
            }
        }
    }

    private val driverChangedCallback: ActivityResultCallback<Driver?> = ActivityResultCallback { driver: Driver? ->
        if (driver != null) {
            // Unlike the equipment path, a local driver change only updates shiftViewModel.
            if (shiftId > 0) {
                makeRemoteRequest(ChangeDriverRequest(this, shiftId, driver, shiftViewModel))
            } else {
                shiftViewModel.setDriver(driver)
            }
        }
    }

    /**
     * Launchers are registered as property initializers because registration has to happen before
     * the activity is started. Photo and scan share one contract and differ only by request code.
     */
    private val photoLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CameraPermissionCallback(
            this, REQUEST_TAKE_PHOTO,
            this
        )
    )

    private val scanLauncher: ActivityResultLauncher<String> = registerForActivityResult(
        ActivityResultContracts.RequestPermission(), CameraPermissionCallback(
            this, REQUEST_SCAN_DOCUMENT,
            this
        )
    )
    private val selectEquipmentLauncher: ActivityResultLauncher<EquipmentSelectActivity.Mode?> =
        registerForActivityResult(
            EquipmentSelectActivity.SelectEquipmentContract(), equipmentChangedCallback
        )

    private val selectDriverLauncher: ActivityResultLauncher<Shift?> =
        registerForActivityResult(DriverSelectActivity.SelectDriverContract(), driverChangedCallback)

    private val repeatingShiftCallback: ActivityResultCallback<RepeatingShift?> =
        ActivityResultCallback { repeatingShift: RepeatingShift? ->
            repeatingShiftSelected(
                this,
                repeatingShift
            )
        }
    private val repeatingShiftLauncher: ActivityResultLauncher<Void?> = registerForActivityResult(
        RepeatingShiftSearchActivity.SelectRepeatingShiftContract(), repeatingShiftCallback
    )

    private val packageChangedCallback: ActivityResultCallback<Pair<*, *>?> =
        ActivityResultCallback { tuple: Pair<*, *>? -> packageChanged(this, tuple) }

    private val changePackageLauncher: ActivityResultLauncher<Shift?> = registerForActivityResult(
        ChangePackageActivity.ChangePackageContract(), packageChangedCallback
    )

    private val customerChangedCallback: ActivityResultCallback<Customer?> =
        ActivityResultCallback { customer: Customer? -> customerChanged(this, customer) }

    private val selectCustomerLauncher: ActivityResultLauncher<Class<*>?> = registerForActivityResult(
        CustomerSearchActivity.SelectCustomerContract(), customerChangedCallback
    )

    private val orderItemCreatedCallback: ActivityResultCallback<OrderItem?> =
        ActivityResultCallback { item: OrderItem? -> orderItemCreated(this, item) }
    private val createOrderItemLauncher: ActivityResultLauncher<Shift?> = registerForActivityResult(
        EditOrderItemActivity.EditOrderItemContract(), orderItemCreatedCallback
    )

    /**
     * This view model is used in equipmentChangedCallback above. That works because viewModels()
     * resolves lazily, after the callbacks are first able to run.
     */
    private val newShiftViewModel: NewShiftViewModel by viewModels()
    private val attributesViewModel: AttributesViewModel by viewModels()

    override fun onExpanded(expanded: Boolean) {
        this.changeHistoryExpanded = expanded
    }

    private fun updateFormView(forms: List<Form>) {
        val addFormButton = binding.addFormButton
        val hasForms = !forms.isEmpty()
        if (hasForms) {
            binding.formsHeading.visibility = View.VISIBLE
        }
        // This also detaches addFormButton, which is why it has to be re-added below.
        binding.formContainer.removeAllViews()
        var lastShiftId = 0
        for (form in forms) {
            // The add button goes in once, before the first form of another shift. This marks the
            // end of this shift's forms, so forms are expected to list the current shift's own
            // forms first.
            if (form.shiftId != shiftId && binding.formContainer.indexOfChild(addFormButton) == -1) {
                binding.formContainer.addView(addFormButton)
            }
            // Forms of other shifts are grouped under a link to their shift
            if (form.shiftId != shiftId && form.shiftId != lastShiftId) {
                val linkButton = layoutInflater.inflate(R.layout.shift_link_button, binding.formContainer, false)
                val titleView = linkButton.findViewById<TextView>(R.id.title)
                titleView.text = getString(R.string.shift_title_placeholder, form.shiftTitle, form.shiftId)
                linkButton.setOnClickListener { view: View? ->
                    openShift(
                        form.shiftId
                    )
                }
                linkButton.visibility = View.VISIBLE
                binding.formContainer.addView(linkButton)
            }
            lastShiftId = form.shiftId
            val formLayout = FormRowBinding.inflate(layoutInflater, binding.formContainer, false)
            val formTitleView = formLayout.formTitle
            formTitleView.text = form.title
            if (form.isEditable(this)) {
                formTitleView.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0, R.drawable.edit_enabled,
                    0
                )
            } else {
                formTitleView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.view, 0)
            }
            formTitleView.setOnClickListener { v: View? ->
                val intent = Intent(this, FormEditingActivity::class.java)
                // The form id is passed as a Long extra under "form_id".
                intent.putExtra("form_id", form.formId.toLong())
                val action = Action.EDIT_FORM
                // The editing intent rides on the action as a tag and is handed to
                // saveChangesAndDo.
                action.setTag("intent", intent)
                saveChangesAndDo(action)
            }
            val deleteButton = formLayout.deleteFormButton
            if (form.isDriverAdded) {
                deleteButton.visibility = View.VISIBLE
                deleteButton.setOnClickListener { v: View? ->
                    showConfirmDeleteDialog(
                        form,
                        getStringLocal(R.string.form),
                        form.title
                    )
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so rows with and without it
                // stay aligned.
                deleteButton.visibility = View.INVISIBLE
            }
            binding.formContainer.addView(formLayout.root)
        }
        // With no forms from other shifts, the add button ends up after this shift's forms.
        if (binding.formContainer.indexOfChild(addFormButton) == -1) {
            binding.formContainer.addView(addFormButton)
        }
    }

    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Fragments on the back stack are popped first. Only with an empty stack are changes
            // saved before leaving.
            if (supportFragmentManager.getBackStackEntryCount() > 0) {
                supportFragmentManager.popBackStack()
                return
            }
            saveChangesAndDo(Action.GO_BACK)
        }
    }

    private var handler: Handler? = null
    private var runnable: Runnable? = null
    private var gridViewResized = false
    private var mCurrentPhotoPath: String? = null
    private var completing = false
    private var fetching = false
    private var returnToMain = false

    private val temperatureViewModel: TemperatureViewModel by viewModels()
    private val freightBillViewModel: FreightBillViewModel by viewModels()
    private fun equipmentMenuClicked(equipment: Equipment?, anchor: View?) {
        if (anchor == null || equipment == null) {
            return
        }
        val popupMenu = PopupMenu(this, anchor)
        val menu = popupMenu.menu
        // An id above 0 is an assigned item. Otherwise the slot is empty and only offers change or
        // create.
        if (equipment.equipmentId > 0) {
            menu.add(equipment.getLabel(this))
            menu.add(getStringLocal(R.string.temperature_history_button))
            val equipmentClass = equipment.equipmentClass!!
            if (equipmentClass.canBeAdded()) {
                menu.add(equipmentClass.getRemove(this))
            }
            if (shiftViewModel.canEditEquipment(equipment)) {
                menu.add(equipmentClass.getChange(this))
            }
            // Clicks are matched by menu title, so every title added above must be distinct. A
            // title that matches none of them throws.
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                if (item.title == equipment.getLabel(this@ShiftDetailsActivity)) {
                    viewEquipment(equipment)
                } else if (item.title == equipmentClass.getRemove(this@ShiftDetailsActivity)) {
                    showConfirmDeleteDialog(
                        equipment, getStringLocal(R.string.equipment),
                        equipment.getLabel(this@ShiftDetailsActivity)
                    )
                } else if (item.title == equipmentClass.getChange(this@ShiftDetailsActivity)) {
                    // This is set before launching so equipmentChangedCallback knows which item
                    // the result replaces.
                    pendingReplacedEquipment = equipment
                    selectEquipmentLauncher.launch(Mode.ByClass(equipmentClass))
                } else if (item.title == getStringLocal(R.string.temperature_history_button)) {
                    selectEquipmentLauncher.launch(Mode.ForEquipment(equipment))
                } else {
                    throw IllegalArgumentException("Unknown item: $item")
                }
                true
            }
        } else if (equipment.equipmentClass !== EquipmentClass.TRAILER) {
            menu.add(getString(R.string.change_item, equipment.equipmentClass!!.getName(this)))
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                pendingReplacedEquipment = equipment
                selectEquipmentLauncher.launch(Mode(equipment.equipmentClass, true))
                true
            }
        } else {
            menu.add(R.string.change_trailer)
            menu.add(R.string.create_new_trailer)
            popupMenu.setOnMenuItemClickListener { item: MenuItem ->
                pendingReplacedEquipment = equipment
                if (item.title == getStringLocal(R.string.change_trailer)) {
                    selectEquipmentLauncher.launch(Mode(EquipmentClass.TRAILER, false))
                } else if (item.title == getStringLocal(R.string.create_new_trailer)) {
                    selectEquipmentLauncher.launch(Mode(EquipmentClass.TRAILER, true))
                } else {
                    throw IllegalArgumentException("Unknown item: $item")
                }
                true
            }
        }
        popupMenu.show()
    }

    /**
     * For example, id 42 gives "repeating_shift_42".
     */
    private val RepeatingShift.idTag: String
        get() = "repeating_shift_$id"

    /**
     * The clicked view's tag must hold an Equipment, or the cast throws.
     */
    private var equipmentMenuListener = View.OnClickListener { v: View ->
        equipmentMenuClicked(
            v.tag as Equipment, v
        )
    }

    /**
     * For example, customerId 7 gives "customer_7".
     */
    private val Customer.idTag: String
        get() = "customer_$customerId"

    private val customLabel: String?
        get() {
            val extra = intent.getStringExtra("custom_label")
            // This falls back to the default label when the intent has no "custom_label" extra.
            return if (extra != null) extra else getStringLocal(R.string.custom_label_default)
        }

    private fun viewEquipment(equipment: Equipment) {
        selectEquipmentLauncher.launch(Mode(equipment))
    }

    // Equipment without a type sorts first, the rest by type name
    private var equipmentComparator = Comparator { e1: Equipment, e2: Equipment ->
        if (e1.equipmentType == null) {
            return@Comparator -1
        }
        if (e2.equipmentType == null) {
            return@Comparator 1
        }
        // String.compareTo is case-sensitive, so "Trailer" sorts before "box".
        e1.equipmentType!!.name.compareTo(e2.equipmentType!!.name)
    }

    private var dropItemUpdateReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Every broadcast received refetches the whole shift, whatever its content.
            fetchShift()
        }
    }

    companion object {
        private const val TAG = "shiftDetails"
        const val REQUEST_TAKE_PHOTO = 1
        const val REQUEST_SELECT_PHOTO = 2
        const val REQUEST_SELECT_WORK_TYPE = 3
        const val REQUEST_SELECT_TRUCK = 4
        const val REQUEST_SCAN_DOCUMENT = 5
        const val REQUEST_CROP_SCAN = 6
        const val REQUEST_EDIT_WASTE_DOCUMENT = 10
        const val PICTURE_PADDING = 10
        /**
         * These sizes live in the companion, so they are shared by all instances and stay 0 until
         * assigned.
         */
        private var THUMBNAIL_SIZE = 0
        private var THUMBNAIL_SPACING = 0
        private const val TAG_DROP_ITEM_ACTION_FRAGMENT = "drop_item_action_fragment"
        private const val POST_SAVE_ACTION = "post_save_action"
        private var EXTRA_PADDING = 0
    }
}
