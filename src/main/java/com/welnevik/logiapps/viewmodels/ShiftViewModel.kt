/*
 * Holds one shift for viewing and editing and exposes each of its fields as LiveData for the
 * screens. Assigning currentShift, whether from setShift, restoreState or invalidate, posts every
 * field LiveData and _shift at once; the can-flags are all derived from _shift, so they recompute
 * only then. The other methods change currentShift in place, post only the LiveData they touch
 * and, for user edits, set the ChangeWatcher's unsaved flag. saveState and restoreState carry the
 * shift through a Bundle as a Storage key, while shipping documents live in their repository and
 * only their uuids are kept in the SavedStateHandle.
 */
package com.welnevik.logiapps.viewmodels

import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.WorkHourBrowsingActivity
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Reference
import com.welnevik.logiapps.application.ReferenceType
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.SalaryExtraType
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.SuspendState
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.database.Storage
import com.welnevik.logiapps.fragments.WorkHourBrowsingFragment
import com.welnevik.logiapps.utilities.ChangeWatcher
import com.welnevik.logiapps.utilities.Util
import java.math.BigDecimal
import kotlinx.coroutines.flow.first

class ShiftViewModel(val applicationContext: Application, private val savedStateHandle: SavedStateHandle) : AndroidViewModel(applicationContext), ChecklistViewModel {
	val TAG = "shiftViewModel"
	
	/**
	 * Read once when the view model is built, so every flag lambda below uses this value, whereas
	 * the other Property settings in those lambdas are read again on each emission of _shift.
	 */
	val dispatching = Property.dispatching.getBoolean(applicationContext)
	
	val possibleStates = MutableLiveData<Collection<Shift.State>>()
	val selectedState = MutableLiveData<Shift.State>()
	/**
	 * The setter is private, so only methods of this class can replace the shift. Because it uses
	 * postValue, observers get the new values later on the main thread, and only the last value
	 * posted before that dispatch is delivered.
	 */
	var currentShift: Shift = Shift()
		private set(value) {
			field = value
			
			_shift.postValue(value)
			_state.postValue(value.state)
			_title.postValue(value.title)
			_workDescription.postValue(value.workDescription)
			_driver.postValue(value.driver?.getName(false) ?: "")
			_truck.postValue(value.truck)
			_trailer.postValue(value.trailer)
			_equipment.postValue(value.equipment)
			_customer.postValue(value.customer)
			_salaryExtras.postValue(value.salaryExtras)
			_pictures.postValue(value.pictures)
			_packages.postValue(value.packages)
			_route.postValue(value.route)
			_routePoints.postValue(value.routePoints)
			_orderItems.postValue(value.orderItems)
			_forms.postValue(value.forms)
			_checklists.postValue(value.checklists)
			_references.postValue(value.references)
			_suspendState.postValue(value.suspendState)
			_shouldActivateTracking.postValue(value.shouldActivateTracking)
		}
	/**
	 * Emits the order items paired with whether they may be edited, but only once both _orderItems
	 * and canEditOrderItems have a value; see the init block.
	 */
	val orderItems = MediatorLiveData<Pair<List<OrderItem>, Boolean>>()
	var nfcNote: String? = null
	private val shippingDocumentRepository = ShippingDocumentRepository(applicationContext)
	
	/**
	 * Each new uuid list written under this key (setShift, addShippingDocumentUuid, invalidate)
	 * swaps in a fresh repository query for exactly those documents.
	 */
	val shippingDocuments: LiveData<List<ShippingDocument>> = savedStateHandle.getLiveData<List<String>>("shipping_document_uuids")
		.switchMap { uuids -> shippingDocumentRepository.queryDocuments(uuids).asLiveData() }

	/**
	 * False only when the shift's state is ERROR; every other state counts as initialized.
	 */
	val isInitialized: Boolean
		get() = currentShift.state != Shift.State.ERROR

    val salaryExtraTypes = MutableLiveData<List<SalaryExtraType>>()
    val referenceTypes = MutableLiveData<List<ReferenceType>>()
    val selectedReferenceType = MutableLiveData<ReferenceType?>()
	val message = MutableLiveData<String?>()

	/////////////////////////////////////////////////////////////////////////////////////////
	//														SAVE/RESTORE
	/////////////////////////////////////////////////////////////////////////////////////////
	private val storage = Storage(applicationContext)
	val changeWatcher = ChangeWatcher()
	private val gson = Util.getGson()
	
	private val _shift = MutableLiveData<Shift>()
	val shift: LiveData<Shift> get() = _shift
	
	private val _state = MutableLiveData<Shift.State>()
	val state: LiveData<Shift.State> get() = _state
	
	private val _title = MutableLiveData<String>()
	val title: LiveData<String> get() = _title
	private val _workDescription = MutableLiveData<String>()
	val workDescription: LiveData<String> get() = _workDescription
	
	private val _driver = MutableLiveData<String>()
	val driver: LiveData<String> get() = _driver
	private val _truck = MutableLiveData<String>()
	val truck: LiveData<String> get() = _truck
	private val _trailer = MutableLiveData<String>()
	val trailer: LiveData<String> get() = _trailer
	private val _equipment = MutableLiveData<List<Equipment>>()
	val equipment: LiveData<List<Equipment>> get() = _equipment
	
	private val _customer = MutableLiveData<Customer?>()
	val customer: LiveData<Customer?> get() = _customer
	private val _pictures = MutableLiveData<List<Picture>>()
	val pictures: LiveData<List<Picture>> get() = _pictures
	private val _salaryExtras = MutableLiveData<List<SalaryExtra>>()
	val salaryExtras: LiveData<List<SalaryExtra>> get() = _salaryExtras
	private val _packages = MutableLiveData<List<Package>>()
	val packages: LiveData<List<Package>> get() = _packages
	
	private val _route = MutableLiveData<String>()
	val route: LiveData<String> get() = _route
	private val _routePoints = MutableLiveData<List<RoutePoint>>()
	val routePoints: LiveData<List<RoutePoint>> get() = _routePoints
	private val _orderItems = MutableLiveData<List<OrderItem>>()
	private val _forms = MutableLiveData<List<Form>>()
	val forms: LiveData<List<Form>> get() = _forms
	private val _checklists = MutableLiveData<List<Checklist>>()
	val checklists: LiveData<List<Checklist>> get() = _checklists
	private val _references = MutableLiveData<List<Reference>>()
	val references: LiveData<List<Reference>> get() = _references
	
	private val _suspendState = MutableLiveData<SuspendState?>()
	val suspendState: LiveData<SuspendState?> get() = _suspendState
	private val _shouldActivateTracking = MutableLiveData<Boolean>()
	val shouldActivateTracking: LiveData<Boolean> get() = _shouldActivateTracking

	/**
	 * Each flag below is recomputed only when _shift is posted, so setState or setCustomer alone
	 * do not change them until the whole shift is replaced. Shifts with a routeShiftId never allow
	 * a driver change.
	 */
	private val canChangeDriver = _shift.map { it.routeShiftId == null && dispatching }
	/**
	 * && binds tighter than ||, so the last term needs both the changeTruck setting and a
	 * CONFIRMED or IN_PROGRESS state. For example, a driver (not dispatching) on shift 12 in state
	 * CONFIRMED with no routeShiftId may change the truck only when changeTruck is on.
	 */
	private val canChangeTruck = _shift.map {
		it.routeShiftId == null && (dispatching
				|| it.shiftId == 0
				|| Property.changeTruck.getBoolean(applicationContext) && listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS).contains(it.state))
	}
	/**
	 * Same rule as the truck, but the trailers setting must be on first, and the changeTrailer
	 * setting stands in for changeTruck.
	 */
	private val canChangeTrailer = _shift.map {
		(Property.trailers.getBoolean(applicationContext)
				&& it.routeShiftId == null && (dispatching
				|| it.shiftId == 0
				|| Property.changeTrailer.getBoolean(applicationContext) && listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS).contains(it.state)))
	}
	/**
	 * The customer can be set only while shiftId is 0, before the shift has an id.
	 */
	private val canChangeCustomer = _shift.map { it.shiftId == 0 }
	private val canTakePhotos = _shift.map { Util.hasCamera(applicationContext) && listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state) }
	/**
	 * Needs a positive shiftId; a dispatcher may add checklists in any state, while others are
	 * limited to the four listed states.
	 */
	private val canAddChecklist = _shift.map {
		Property.checklists.getBoolean(applicationContext)
				&& it.shiftId > 0 && (dispatching
				|| listOf(Shift.State.IN_POOL, Shift.State.CONFIRMED, Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state))
	}
	private val canCreateWasteDocument = _shift.map {
		Property.wasteDocumentFromShift.getBoolean(applicationContext) && it.shiftId > 0
				&& listOf(Shift.State.IN_PROGRESS).contains(it.state)
	}
	private val canAddForm = _shift.map {
		Property.addFormsToShift.getBoolean(applicationContext) && it.shiftId > 0 && (dispatching
				|| listOf(Shift.State.IN_PROGRESS).contains(it.state))
	}
	private val canAddSalaryExtra = _shift.map {
		Property.salaryExtraCreation.getBoolean(applicationContext)
				&& it.shiftId > 0 && listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state)
	}
	private val canEditDescription = _shift.map { dispatching || it.shiftId == 0 }
	private val canEditReferences = _shift.map {
		Property.referenceEditing.getBoolean(applicationContext)
				&& it.shiftId > 0 && (dispatching
				|| listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state))
	}
	private val canEditWorkHours = _shift.map {
		Property.showWorkHoursInShift.getBoolean(applicationContext)
				&& it.shiftId > 0 && listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state)
	}
	
	private val canEditOrderItems = _shift.map {
		it.shiftId == 0 || listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state)
	}
	
	private val canEditFeedback = _shift.map {
		it.shiftId == 0 || listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state)
	}
	
	/**
	 * Accept and complete are offered only to non-dispatchers and only for shifts that already
	 * have a positive id.
	 */
	private val canAccept = _shift.map {
		!dispatching && it.shiftId > 0 && listOf(Shift.State.CONFIRMED, Shift.State.IN_POOL).contains(it.state)
	}
	
	private val canComplete = _shift.map {
		!dispatching && it.shiftId > 0 && listOf(Shift.State.IN_PROGRESS).contains(it.state)
	}
	
	/**
	 * A dispatcher or a new shift (shiftId 0) can always save; others only while the shift is
	 * IN_PROGRESS or COMPLETED.
	 */
	private val canSave = _shift.map {
		dispatching || it.shiftId == 0 || listOf(Shift.State.IN_PROGRESS, Shift.State.COMPLETED).contains(it.state)
	}
	
	private val canChangeState = _shift.map { dispatching || it.shiftId == 0 }
	
	/**
	 * Kept only in memory; it is not written to the Bundle by saveState.
	 */
	private var blockingShiftCount = 0
	
	fun getBlockingShiftCount() = blockingShiftCount
	
	fun setBlockingShiftCount(value: Int) {
		blockingShiftCount = value
	}
	
	fun getCanChangeDriver() = canChangeDriver
	fun getCanChangeTruck() = canChangeTruck
	fun getCanChangeTrailer() = canChangeTrailer
	fun getCanChangeCustomer() = canChangeCustomer
	fun getCanTakePhotos() = canTakePhotos
	fun getCanAddChecklist() = canAddChecklist
	fun getCanCreateWasteDocument() = canCreateWasteDocument
	fun getCanAddForm() = canAddForm
	fun getCanAddSalaryExtra() = canAddSalaryExtra
	fun getCanEditDescription() = canEditDescription
	fun getCanEditReferences() = canEditReferences
	fun getCanEditWorkHours() = canEditWorkHours
	fun getCanEditOrderItems() = canEditOrderItems
	fun getCanEditFeedback() = canEditFeedback
	fun getCanAccept() = canAccept
	fun getCanComplete() = canComplete
	fun getCanSave() = canSave
	fun getCanChangeState() = canChangeState
	
	/**
	 * Suspends until the picture repository emits its first list for this shiftId and appends
	 * those pictures. Each shipping document is then saved to its repository, its uuid is recorded
	 * in saved state and the list is emptied on the shift. currentShift is assigned last, so the
	 * posted pictures list already holds the merged pictures.
	 */
	suspend fun setShift(shift: Shift) {
		PictureRepository(applicationContext).query(shift.shiftId).first().let {
			shift.pictures.addAll(it)
		}
		
		val uuids = ArrayList<String>()
		for (document in shift.shippingDocuments) {
			shippingDocumentRepository.save(document)
			uuids.add(document.uuid)
		}
		savedStateHandle.set("shipping_document_uuids", uuids)
		shift.shippingDocuments = emptyList()
		
		currentShift = shift
	}
	
	/**
	 * Only the Storage key and the unsaved flag go into the Bundle; the shift itself is stored as
	 * JSON under that key.
	 */
	fun saveState(): Bundle {
		val uuid = storage.save(gson.toJson(currentShift))
		
		val bundle = Bundle()
		bundle.putString("shift_uuid", uuid)
		bundle.putBoolean("is_unsaved_changes", changeWatcher.unsavedChanges)
		return bundle
	}
	
	/**
	 * When Storage has no JSON for the key, currentShift stays as it is, yet the unsaved flag is
	 * still taken from the Bundle.
	 */
	fun restoreState(state: Bundle) {
		val uuid = state.getString("shift_uuid")
		val json = storage.restore(uuid)
		if (json != null) {
			val shift = gson.fromJson(json, Shift::class.java)
			currentShift = shift
		}
		changeWatcher.unsavedChanges = state.getBoolean("is_unsaved_changes")
	}
	
	/**
	 * Starts a new list when none is stored yet; setting the key again makes shippingDocuments
	 * query the repository with the extended list.
	 */
	fun addShippingDocumentUuid(uuid: String) {
		val uuids = savedStateHandle.get<ArrayList<String>>("shipping_document_uuids") ?: ArrayList()
		uuids.add(uuid)
		savedStateHandle.set("shipping_document_uuids", uuids)
	}
	
	/**
	 * The same list instance is posted, so observers see the mutated list, not a copy made here.
	 */
	fun addPicture(picture: Picture) {
		currentShift.pictures.add(picture)
		_pictures.postValue(currentShift.pictures)
	}
	
	/**
	 * Every picture with a matching pictureId is replaced, not just the first one.
	 */
	fun updatePicture(updated: Picture) {
		val itr = currentShift.pictures.listIterator()
		while(itr.hasNext()) {
			if (itr.next().pictureId == updated.pictureId)
				itr.set(updated)
		}
		_pictures.postValue(currentShift.pictures)
	}
	
	fun deletePicture(picture: Picture) {
		val itr = currentShift.pictures.listIterator()
		while(itr.hasNext()) {
			val pic = itr.next()
			// An id of zero or less does not identify a picture, so such pictures match on fileId
			// only, and a picture not yet sent (fileId 0) on its pictureId only.
			if ((pic.pictureId > 0 && pic.pictureId == picture.pictureId) || (picture.fileId > 0 && pic.fileId == picture.fileId))
				itr.remove()
		}
		_pictures.postValue(currentShift.pictures)
	}
	
	fun deleteForm(form: Form) {
		val itr = currentShift.forms.listIterator()
		while (itr.hasNext()) {
			if (itr.next().formId == form.formId)
				itr.remove()
		}
		_forms.postValue(currentShift.forms)
	}
	
	/**
	 * The equality check keeps the unsaved flag clear when the field is only refilled with the
	 * value it already holds; the same pattern is used by the other on...Changed handlers.
	 */
	fun onDriverFeedbackChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.driverFeedback) return
		
		currentShift.driverFeedback = s.toString()
		
		unsavedChange()
	}
	
	fun onFreightBillChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.freightBill) return
		
		currentShift.freightBill = text
		
		unsavedChange()
	}
	
	fun onSignTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.signboardText) return
		
		currentShift.signboardText = s.toString()
		
		unsavedChange()
	}
	
	/**
	 * An item matches only when both orderItemId and tempId are equal. quantityIndex must be a
	 * valid index into its quantities. Unlike the other setters this uses setValue, so it has to
	 * run on the main thread and updates observers at once.
	 */
	fun updateQuantity(item: OrderItem, quantityIndex: Int, quantity: BigDecimal) {
		val updatedOrderItem = currentShift.orderItems.find {
			it.orderItemId == item.orderItemId && it.tempId == item.tempId
		}
		
		if (updatedOrderItem != null) {
			updatedOrderItem.quantities[quantityIndex].quantity = quantity
			unsavedChange()
			_orderItems.setValue(currentShift.orderItems)
		}
	}
	
	fun onRouteChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.route) return
		
		currentShift.route = text
		unsavedChange()
	}
	
	/**
	 * Unlike onRouteChanged this does not set the unsaved flag, and once the view shows the posted
	 * route, onRouteChanged returns early because the text matches.
	 */
	fun setRoute(route: String) {
		currentShift.route = route
		_route.postValue(route)
	}
	
	fun onTitleChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.title) return
		
		currentShift.title = text
		unsavedChange()
	}
	
	fun onDescriptionChanged(s: CharSequence, start: Int, before: Int, count: Int) {
		val text = s.toString()
		if (text == currentShift.workDescription) return
		
		currentShift.workDescription = text
		unsavedChange()
	}
	
	fun setWorkDescription(workDescription: String) {
		currentShift.workDescription = workDescription
		_workDescription.postValue(workDescription)
	}
	
	/**
	 * Posts only _state; _shift and the flags derived from it keep the previous state.
	 */
	fun setState(state: Shift.State) {
		currentShift.state = state
		_state.postValue(state)
	}
	
	fun setTitle(title: String) {
		currentShift.title = title
		_title.postValue(title)
	}
	
	fun setCustomer(customer: Customer?) {
		currentShift.customer = customer
		_customer.postValue(customer)
	}
	
	fun addSalaryExtra(salaryExtra: SalaryExtra) {
		currentShift.salaryExtras.add(salaryExtra)
		_salaryExtras.postValue(currentShift.salaryExtras)
	}
	
	fun deleteSalaryExtra(salaryExtra: SalaryExtra) {
		// Removes every salary extra that shares the given id.
		currentShift.salaryExtras.removeAll { it.salaryExtraId == salaryExtra.salaryExtraId }
		_salaryExtras.postValue(currentShift.salaryExtras)
	}
	
	/**
	 * Replaces the first reference with the same referenceId, or appends the reference when none
	 * matches.
	 */
	fun updateReference(reference: Reference) {
		val idx = currentShift.references.indexOfFirst { it.referenceId == reference.referenceId }
		if (idx >= 0) {
			currentShift.references[idx] = reference
		} else {
			currentShift.references.add(reference)
		}
		_references.postValue(currentShift.references)
	}
	
	/**
	 * Builds a new list in which every package with packageId is replaced by item, then stores and
	 * posts that new list.
	 */
	fun changePackage(packageId: Int, item: Package) {
		val updatedPackages = currentShift.packages.map { pkg ->
			if (pkg.packageId == packageId) {
				item
			} else {
				pkg
			}
		}
		currentShift.packages = updatedPackages
		_packages.postValue(updatedPackages)
	}
	
	fun deleteReference(referenceId: Int) {
		currentShift.references.removeAll { it.referenceId == referenceId }
		_references.postValue(currentShift.references)
	}
	
	/**
	 * For EQUIPMENT the old entry is removed by id (nothing is removed when oldEquipment is null)
	 * and the new one is added, so passing a null newEquipment just removes it. Truck and trailer
	 * hold only the equipment name, and a null newEquipment clears them to an empty string.
	 */
	fun changeEquipment(equipmentClass: EquipmentClass, oldEquipment: Equipment?, newEquipment: Equipment?) {
		if (equipmentClass == EquipmentClass.EQUIPMENT) {
			currentShift.equipment.removeAll { oldEquipment != null && it.equipmentId == oldEquipment.equipmentId }
			if (newEquipment != null)
				currentShift.equipment.add(newEquipment)
			_equipment.postValue(currentShift.equipment)
		} else if (equipmentClass == EquipmentClass.TRUCK) {
			currentShift.truck = newEquipment?.name ?: ""
			_truck.postValue(currentShift.truck)
		} else if (equipmentClass == EquipmentClass.TRAILER) {
			currentShift.trailer = newEquipment?.name ?: ""
			_trailer.postValue(currentShift.trailer)
		}
	}
	
	fun clearEquipment() {
		currentShift.equipment.clear()
		_equipment.postValue(currentShift.equipment)
		
		currentShift.truck = ""
		_truck.postValue(currentShift.truck)
		
		currentShift.trailer = ""
		_trailer.postValue(currentShift.trailer)
	}
	
	/**
	 * Observers get the driver's name from getName(false), or an empty string when the driver is
	 * null.
	 */
	fun setDriver(driver: Driver?) {
		currentShift.driver = driver
		_driver.postValue(currentShift.driver?.getName(false) ?: "")
	}
	
	fun setSuspendState(state: SuspendState?) {
		currentShift.suspendState = state
		_suspendState.postValue(currentShift.suspendState)
	}
	
	fun shouldActivateTracking(shouldActivate: Boolean) {
		currentShift.shouldActivateTracking = shouldActivate
		_shouldActivateTracking.postValue(currentShift.shouldActivateTracking)
	}
	
	override fun deleteChecklist(checklist: Checklist) {
		currentShift.checklists.removeAll { it.checklistId == checklist.checklistId }
		_checklists.postValue(currentShift.checklists)
	}
	
	fun deleteOrderItem(orderItem: OrderItem) {
		// Posts only when at least one item with the same orderItemId and tempId was removed.
		if (currentShift.orderItems.removeAll { it.orderItemId == orderItem.orderItemId && it.tempId == orderItem.tempId })
			_orderItems.postValue(currentShift.orderItems)
	}
	
	fun addOrderItem(orderItem: OrderItem) {
		currentShift.orderItems.add(orderItem)
		_orderItems.postValue(currentShift.orderItems)
	}
	
	/**
	 * Runs isValid on every quantity instead of stopping at the first failure, then posts the list
	 * again so the view redraws it. Returns false if any quantity is invalid.
	 */
	fun checkOrderItems(): Boolean {
		var validateResult = true
		for (orderItem in currentShift.orderItems) {
			for (quantity in orderItem.quantities) {
				val res = quantity.isValid(applicationContext, null)
				if (!res) validateResult = false
			}
		}
		_orderItems.postValue(currentShift.orderItems)
		return validateResult
	}

	fun hasUnsavedChanges(): Boolean {
		return changeWatcher.unsavedChanges
	}
	
	fun resetUnsavedChanges() {
		changeWatcher.unsavedChanges = false
	}
	
	fun unsavedChange() {
		changeWatcher.unsavedChanges = true
	}
	
	/**
	 * Each call adds another watcher, so binding the same field twice runs onUpdate twice per
	 * change. Unlike the on...Changed handlers there is no equality check, so any text set on the
	 * field, including by code, sets the unsaved flag.
	 */
	fun bindEditing(editText: EditText, onUpdate: (CharSequence) -> Unit) {
		// Forwards every text change to the callback and marks the shift as changed
		val listener = object : TextWatcher {
			override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
			
			override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
				if (s == null) return
				onUpdate(s)
				unsavedChange()
			}
			
			override fun afterTextChanged(s: Editable?) {}
		}
		editText.addTextChangedListener(listener)
	}
	
	/**
	 * Only changes the in-memory version; no LiveData is posted.
	 */
	fun increaseShiftVersion() {
		currentShift.version++
	}
	
	fun setShiftVersion(version: Int) {
		currentShift.version = version
	}
	
	/**
	 * Empties the uuid list, so shippingDocuments queries with no uuids, and posts every field of
	 * a fresh Shift through the currentShift setter.
	 */
	fun invalidate() {
		savedStateHandle.set("shipping_document_uuids", ArrayList<String>())
		currentShift = Shift()
	}
	
	/**
	 * This block runs after the property initializers above it, so canEditOrderItems already
	 * exists when it is added as a source. The offered states leave out IN_POOL and any state for
	 * which hasTitle() is false.
	 */
	init {
		possibleStates.postValue(Shift.State.values()
			.filter { state -> state.hasTitle() && state != Shift.State.IN_POOL })
		
		// Each source fills in the other's current value. Neither emits until both have a value,
		// after which a change in either one posts a new pair.
		orderItems.addSource(_orderItems) { orderItems -> canEditOrderItems.value?.let { canEditOrderItems ->
			this.orderItems.postValue(Pair(orderItems, canEditOrderItems))
		} }
		orderItems.addSource(canEditOrderItems) { canEditOrderItems -> _orderItems.value?.let { orderItems ->
			this.orderItems.postValue(Pair(orderItems, canEditOrderItems))
		} }
	}
	
	/**
	 * The extras are taken from currentShift when the call is made, so edits made later are not in
	 * this Intent.
	 */
	fun getWorkHourBrowsingIntent(context: Context): Intent {
		return Intent(context, WorkHourBrowsingActivity::class.java)
			.putExtra("mode", WorkHourBrowsingFragment.Mode.SHIFT)
			.putExtra("shiftId", currentShift.shiftId)
			.putExtra("shiftTitle", currentShift.title)
			.putExtra("shiftStartTime", currentShift.startTime)
			.putExtra("shiftEndTime", currentShift.endTime)
			.putExtra("truck", currentShift.truck)
	}

}
