package com.welnevik.logiapps

import android.content.Intent
import android.view.MenuInflater
import android.view.View
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.application.DropItem
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentType
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.application.SalaryExtra
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.SuspendState
import com.welnevik.logiapps.databinding.PackageDetailsBinding
import com.welnevik.logiapps.databinding.ShiftDetailsBinding
import com.welnevik.logiapps.databinding.ShiftEquipmentBinding
import com.welnevik.logiapps.fragments.DropItemActionFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.ViewPackagesFragment
import com.welnevik.logiapps.interfaces.PackageCallback
import com.welnevik.logiapps.request.SuspendShiftRequest
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.PlatformUtil
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.views.update
import java.util.Collections
import java.util.Comparator
import java.util.HashMap

/**
 * Screen for one shift. It shows packages and equipment, runs the actions offered for the shift
 * and checks the completion rules (salary extras, route points, feedback, pictures, waste
 * documents).
 */
class ShiftDetailsActivity : LogiAppsFragmentActivity(), OrderItem.Callback, DropItemActionFragment.DropActionCancelledListener, NoteListener, PackageCallback, PhotoTaker, WorkClassSelectionCompletedListener  {

	companion object {
		private const val WORK_TYPE_ALLOCATION = 3
		private const val EDIT_SHIPPING_DOCUMENT = 10
	}

	private lateinit var binding: ShiftDetailsBinding
	private var pendingReplacedEquipment : Equipment? = null

	internal var shiftId = 0
	private var shiftType: Shift.Type = Shift.Type.DEFAULT
	private var shiftState: Shift.State = Shift.State.ERROR

	private val actions : HashMap<Action, Intent>

	/**
	 * The shift is reset before the next screen or launcher runs, so that screen starts from a
	 * fresh shift state.
	 */
	private fun resetAndLaunch(function: () -> Unit) {

		resetShift()
		function()
	}

	private val selectEquipmentLauncher: ActivityResultLauncher<EquipmentSelectActivity.SelectParameters>

	private val changePackageLauncher: ActivityResultLauncher<ChangePackageActivity.ChangeParameters>


	private fun doAction(action: Action) {

		// An intent registered in the actions map takes precedence over the built-in handling
		// below for the same action.
		val intent: Intent? = actions[action]

		when {

			intent != null -> {

				resetAndStartActivity(intent)
			}

			// These four all go through the drop item dialog, which differs only in the target
			// drop item state.
			action == Action.DROP_ITEM_HERE ||
					action == Action.DROP_ITEM_FREE ||
					action == Action.DROP_ITEM_ON ||
					action == Action.LOAD_DROP_ITEM -> doDropAction(action)


			action == Action.EDIT_FORM -> {

				// The form intent travels as a tag on the action, so it has to be set before the
				// action is dispatched.
				resetAndStartActivity(action.getTag("intent") as Intent?)
			}

			action == Action.EDIT_WASTE_DOCUMENT -> {

				val uuid: String = action.getTag("uuid") as String
				val wasteAction: ShippingDocumentViewModel.Action? = action.getTag("waste_action") as ShippingDocumentViewModel.Action?
				val documentIntent = Intent(this, ShippingDocumentActivity::class.java)
				documentIntent.putExtra("uuid", uuid)

				// with a given waste action, open the document for that single action
				if (wasteAction != null) {

					// A given waste action limits the document screen to that one action.
					documentIntent.putExtra("action", wasteAction)
					documentIntent.putExtra("single_action", true)
				}
				this.startActivityForResult(documentIntent, EDIT_SHIPPING_DOCUMENT)
			}

			action == Action.GO_BACK -> {

				// if nothing is below us in the task, open the main screen before finishing
				if (isTaskRoot) {
					startActivity(Intent(this, MainActivity::class.java))
				}
				doFinish()
			}

			action == Action.OPEN_SHIFT -> {

				val openShiftId = action.getTag("shift_id") as Int
				val intentShiftDetails = Intent(this, ShiftDetailsActivity::class.java)
				intentShiftDetails.putExtra("com.welnevik.logiapps.TRANSPORT_ID", openShiftId)
				resetAndStartActivity(intentShiftDetails)
			}

			action == Action.SELECT_DROP_ITEM -> {

				// pick the drop item for this shift
				val intentDropItems = Intent(this, DropItemsActivity::class.java)
				intentDropItems.putExtra("shift_id", shiftId)
				intentDropItems.putExtra("mode", DropItemsActivity.Mode.PICK.ordinal)
				this.resetAndStartActivity(intentDropItems)
			}

			action == Action.START_WORK_HOUR_COUNTER -> {

				// open the work hour counter
				val counterIntent = PlatformUtil.getCounterIntent(this)
				resetAndStartActivity(counterIntent)
			}

			action == Action.SWAP_PACKAGE -> {

				val item = action.getTag("package") as Package
				val parameters = ChangePackageActivity.ChangeParameters(shiftId, item.packageId)
				changePackageLauncher.launch(parameters)
			}
		}
	}

	private fun doDropAction(action: Action) {

		val builder: DropItemActionFragment.Builder = DropItemActionFragment.Builder()
		// The shift must already have a drop item; the double-bang calls throw if it is null.
		builder
			.setDropItemId(shiftViewModel.currentShift.dropItem!!.dropItemId)
			.setDropItemName(shiftViewModel.currentShift.dropItem!!.name)
			.setShiftId(shiftId)

		// Set the appropriate drop item state based on the passed action.
		when (action) {

			Action.DROP_ITEM_HERE -> builder.setDropItemState(DropItem.State.IN_USE)
			Action.DROP_ITEM_FREE -> builder.setDropItemState(DropItem.State.DROPPED)
			Action.DROP_ITEM_ON -> {

				builder.setConfirmPick(false)
				builder.setDropItemState(DropItem.State.ON_TRUCK)
			}
			else -> builder.setDropItemState(DropItem.State.PICKED)
		}

		val transaction = supportFragmentManager.beginTransaction()
		// The action fragment is added without a container and found again by its tag.
		transaction.add(builder.build(), "drop_item_action_fragment")
		transaction.commit()
	}

	private fun saveChangesAndDo(action: Action) {

		when {

			// changes were made! Ask the user what to do.
			shiftViewModel.hasUnsavedChanges() -> {

				showSaveChangesDialog(action)
			}
			else -> doAction(action)
		}
	}

	/**
	 * Tells that the work counter is running and offers to change the work allocation.
	 * Cancelling finishes the activity.
	 */
	fun showWorkHourAllocationDialog() {

		val dialog = AlertDialog.Builder(this)
		val parentActivity = this

		dialog
			.setTitle(R.string.work_counter_running)
			.setMessage(R.string.work_counter_change_allocation)
			.setPositiveButton(R.string.ok) { _, _ ->

				val workTypeSelectIntent = Intent(parentActivity, WorkTypeSelectActivity::class.java)
				parentActivity.startActivityForResult(workTypeSelectIntent, WORK_TYPE_ALLOCATION)
			}
			.setNegativeButton(R.string.cancel) { _, _ -> parentActivity.doFinish() }

		dialog.show()
	}

	fun salaryExtrasOK() : Boolean {

		val list: List<SalaryExtra>? = shiftViewModel.getSalaryExtras().value

		// A list that has not loaded yet counts as not OK.
		if (list == null) {
			return false
		}
		list.forEach { extra ->

			if (extra.requireDriverInput && extra.quantity == null) {
				return false
			}
		}
		return true
	}

	fun routePointsOK() : Boolean {

		// When the property is off, this check always passes.
		return !Property.requireRoutePointsChecked.getBoolean(this) ||
				shiftViewModel.currentShift.routePointsVisited
	}

	fun feedbackOK() : Boolean {

		return !Property.requireFeedback.getBoolean(this) ||
				!Util.isEmpty(shiftViewModel.currentShift.driverFeedback)
	}

	fun picturesOK() : Boolean {

		return !Property.requireShiftPictures.getBoolean(this) ||
				shiftViewModel.currentShift.pictures.size > 0
	}

	fun wasteDocumentsOK() : Boolean {

		if (!Property.requireWasteDocumentsUnloaded.getBoolean(this)) {
			return true
		}

		val shippingDocuments: List<ShippingDocument>? = shiftViewModel.getShippingDocuments().value
		// A null list passes. Any OPEN or LOADED document fails the check.
		shippingDocuments?.forEach { 
			when (it.state) {
				
				ShippingDocument.State.OPEN, ShippingDocument.State.LOADED -> return false
				else -> {}
			}
		}
		return true
	}

	private fun updatePackageView(packages : List<Package>) {

		when {

			packages.isEmpty() -> {

				binding.packagesHeading.visibility = View.GONE
				binding.packageContainer.visibility = View.GONE
				binding.viewPackagesButton.visibility = View.GONE
			}

			// Up to five packages are listed inline; six or more are reached through a button that
			// opens a fragment.
			packages.size <= 5 -> {

				binding.viewPackagesButton.visibility = View.GONE
				binding.packageContainer.visibility = View.VISIBLE
				binding.packageContainer.removeAllViews()

				var first  = true
				val inflater = layoutInflater
				val parentActivity = this

				packages.forEach {

					// Dividers go only between rows, so three packages get two dividers.
					if (!first) {
						val divider = inflater.inflate(R.layout.divider, binding.packageContainer, false)
						binding.packageContainer.addView(divider)
					}
					val binding = PackageDetailsBinding.inflate(inflater, binding.packageContainer, false)
					binding.update(parentActivity, it,
						shiftState in listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS))
					this.binding.packageContainer.addView(binding.root)

					// show the edit and change icons only for packages that allow them
					if (it.editable) {

						binding.editIcon.visibility = View.VISIBLE
						binding.editIcon.tag = it
						binding.editIcon.setOnClickListener { view: View -> editPackage(it, view) }
					}
					else {

						binding.editIcon.visibility = View.GONE
					}

					if (it.changeable) {

						binding.changeIcon.visibility = View.VISIBLE
						binding.changeIcon.tag = it
						binding.changeIcon.setOnClickListener { _: View ->

							val action = Action.SWAP_PACKAGE
							// The package is tagged onto the action at click time, so the swap
							// acts on the package that was clicked.
							action.setTag("package", it)
							saveChangesAndDo(action)
						}
					}
					else {

						binding.changeIcon.visibility = View.GONE
					}

					first = false
				}
			}

			else -> {

				binding.packagesHeading.visibility = View.VISIBLE
				binding.packageContainer.visibility = View.GONE
				binding.viewPackagesButton.visibility = View.VISIBLE

				val fragmentManager = supportFragmentManager

				binding.viewPackagesButton.setOnClickListener { _ ->

					var packageFragment: ViewPackagesFragment? =
						fragmentManager.findFragmentByTag(ViewPackagesFragment.TAG) as ViewPackagesFragment?
					if (packageFragment == null) {

						packageFragment = ViewPackagesFragment.Builder()
							.packages(packages)
							.allowEditing(shiftState in listOf(Shift.State.CONFIRMED, Shift.State.IN_PROGRESS))
							.build()
					}
					fragmentManager.beginTransaction()
						.add(R.id.activity_frame, packageFragment, ViewPackagesFragment.TAG)
						.commit()
				}

				// An open package fragment is given the new list, so it shows the current
				// packages.
				val packageFragment: ViewPackagesFragment? =
					fragmentManager.findFragmentByTag(ViewPackagesFragment.TAG) as ViewPackagesFragment?
				packageFragment?.setPackages(packages)
			}
		}
	}

	/**
	 * Initialize the shift suspension button. While initializing, we set the correct
	 * text (Stop break/ Start break) based on the current suspension state.
	 */
	private fun updateSuspendButton(suspendState : SuspendState?) {

		val button = binding.shiftSuspendButton
		val parentActivity = this

		when {

			// With no suspend state the break button is hidden.
			suspendState == null -> button.visibility = View.GONE

			else -> {

				// setup text based on shift suspension state
				if (suspendState == SuspendState.NOT_SUSPENDED) {

					button.text = getStringLocal(R.string.Start_break)
				}
				else {

					button.text = getStringLocal(R.string.Stop_break)
				}
				button.visibility = View.VISIBLE
				button.setOnClickListener {

					// The click asks for the flipped state. That state was captured when the
					// button was last updated.
					parentActivity.makeRemoteRequest(SuspendShiftRequest(parentActivity,
						parentActivity.shiftId, suspendState.flip(), parentActivity.shiftViewModel))
				}
			}
		}
	}

	private fun equipmentMenuClicked(equipment: Equipment, view: View) {

		when (equipment.equipmentType) {

			// Equipment with no type gets no menu, because the replacement search filters by type.
			null -> return
			else -> {

				val popup = PopupMenu(this, view)
				val inflater: MenuInflater = popup.menuInflater
				val menu = popup.menu
				inflater.inflate(R.menu.equipment_menu, menu)

				val parentActivity = this
				menu.findItem(R.id.changeEquipment).isVisible = equipment.changeable

				popup.setOnMenuItemClickListener { item ->

					when (item.itemId) {

						R.id.changeEquipment -> {

							val selectParameters = EquipmentSelectActivity.SelectParameters(parentActivity)
								.equipmentClass(EquipmentClass.EQUIPMENT)
								.equipmentType(equipment.equipmentType)
							// All equipment already on the shift is excluded, so the pick cannot
							// duplicate an item.
							parentActivity.shiftViewModel.currentShift.equipment.forEach { selectParameters.excludedId(it.equipmentId) }
							// This is kept until the selection result arrives, so the result can
							// be matched to the item it replaces.
							parentActivity.pendingReplacedEquipment = equipment
							parentActivity.selectEquipmentLauncher.launch(selectParameters)
						}
					}
					// Returning false leaves the click unconsumed.
					false
				}
				popup.show()
			}
		}
	}

	var equipmentMenuListener: View.OnClickListener

	private fun updateEquipmentView(equipment: MutableList<Equipment>) {

		val isDropItemShift = shiftType.isDropItemShift

		// Drop item shifts keep the heading even when they have no equipment.
		if (equipment.isEmpty() && !isDropItemShift) {
			binding.shiftDetailsEquipmentHeading.visibility = View.GONE
		}
		else {

			var previousType: EquipmentType? = null

			// Sorting puts equal types next to each other, so a type heading appears once per
			// group. For types A, A, B, rows 1 and 3 get headings.
			Collections.sort(equipment, equipmentComparator)
			binding.shiftDetailsEquipmentHeading.visibility = View.VISIBLE
			binding.equipmentContainer.removeAllViews()

			equipment.forEach {
				val inflater = layoutInflater
				val binding = ShiftEquipmentBinding.inflate(inflater, binding.equipmentContainer, false)
				// show the type heading only when the type changes from the previous row
				if (it.equipmentType != null && (previousType == null ||
							(previousType?.name != it.equipmentType.name))) {
					binding.equipmentType.visibility = View.VISIBLE
					binding.equipmentType.text = it.equipmentType.name
				}
				else {
					binding.equipmentType.visibility = View.GONE
				}
				binding.equipmentName.text = it.name
				// Equipment with id 0 gets a distinct text style.
				if (it.equipmentId == 0) {
					Util.setTextStyle(
						this, binding.equipmentName, Util.TextSize.SIZE1,
						Util.TextColor.PRIMARY, true, true
					)
				}
				if (it.changeable) {
					binding.menuIcon.visibility = View.VISIBLE
					binding.menuIcon.tag = it
					binding.menuIcon.setOnClickListener(equipmentMenuListener)
				} else {
					binding.menuIcon.visibility = View.GONE
				}
				previousType = it.equipmentType
				this.binding.equipmentContainer.addView(binding.root)
			}
		}
	}

	var equipmentComparator : Comparator<Equipment>
}
