/*
 * Shows the fueling log of one piece of equipment: it loads fuel types and pages of tanking-up
 * records, lets the user add records in an edit dialog, and sends changed records back with
 * UpdateTankingUpsRequest. The activity, the edit dialog and the fuel-type chooser share one
 * activity-scoped FuelLogViewModel. Its currentTankingUp is the hand-off between them: setting it
 * fills the dialog, and clearing it closes the dialog and makes the activity recheck validity.
 * Fetching needs an equipment to be set first, and new records join the list only when the dialog
 * closes. Instance state is kept as Gson JSON and read back in onCreate.
 */
package com.welnevik.logiapps

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.preference.PreferenceManager
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.FuelType
import com.welnevik.logiapps.application.MeasureType
import com.welnevik.logiapps.application.TankingUp
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.databinding.TankingUpCardBinding
import com.welnevik.logiapps.databinding.TankingUpEditBinding
import com.welnevik.logiapps.databinding.TankingUpsBinding
import com.welnevik.logiapps.fragments.AttributesViewModel
import com.welnevik.logiapps.fragments.SelectDialogFragment
import com.welnevik.logiapps.logger.TrackingService
import com.welnevik.logiapps.request.FetchFuelTypesRequest
import com.welnevik.logiapps.request.FetchTankingUpsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateTankingUpsRequest
import com.welnevik.logiapps.utilities.ErrorLevel
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.TrackingMode
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.createView
import com.welnevik.logiapps.viewmodels.FuelLogViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.UUID

/**
 * Acts as the adapter's callback: the adapter asks fetchMore for pages and
 * createViewBinding/bindView for cards, and fetched pages come back through onRequestComplete.
 */
class FuelLogActivity : LogiAppsFragmentActivity(), RemoteRecyclerAdapter.Callback<TankingUp> {

  /**
   * Both view models are activity-scoped, so the dialog fragments below get these same instances
   * through activityViewModels.
   */
  private val viewModel: FuelLogViewModel by viewModels()
  val attributesViewModel: AttributesViewModel by viewModels()
  /**
   * Assigned near the end of onCreate; the LiveData observers registered before it only run once
   * the activity is started, which is after the assignment.
   */
  private lateinit var recycler: RemoteRecyclerAdapter<TankingUp>
  /**
   * Set by checkItems and kept across recreation; while true, save shows an error instead of
   * sending anything.
   */
  private var hasErrors = false
  lateinit var binding: TankingUpsBinding


  /**
   * Registered as a field initializer, so registration happens before the activity is created, as
   * the Activity Result API requires.
   */
  private val selectEquipmentLauncher =
      registerForActivityResult(
          EquipmentSelectActivity.SelectEquipmentContract(),
          object : ActivityResultCallback<Equipment?> {
            override fun onActivityResult(equipment: Equipment?) {
              // A picked equipment replaces the current one and drops the items loaded for the
              // previous one.
              if (equipment != null) {
                viewModel.equipment.setValue(equipment)
                recycler.clear()
              } else if (viewModel.equipment.getValue() == null) {
                this@FuelLogActivity.finish()
              }
            }
          })


  /**
   * Limits the picker to equipment with the TANKING_UP property and adds each given class as a
   * filter; an empty list adds no class filter.
   */
  private fun selectEquipment(list: List<EquipmentClass>) {
    val parameters =
        EquipmentSelectActivity.SelectParameters(this)
            .useType(false)
            .equipmentProperty(EquipmentProperty.TANKING_UP)
            .caption(getString(R.string.Equipment))
    for (ec in list) {
      parameters.equipmentClass(ec)
    }
    selectEquipmentLauncher.launch(parameters)
  }


  /**
   * The view model's check over all items first overwrites hasErrors, and the loop can only raise
   * it. Attribute errors count only for editable items: with a clean view-model check and one
   * non-editable item with bad attributes, hasErrors stays false.
   */
  fun checkItems() {
    val items: List<TankingUp> = recycler.items
    hasErrors = !viewModel.itemsOk(this, items)
    for (item in items) {
      val ok: Boolean = attributesViewModel.itemsOk(this, item.attributes)
      if (item.editable && !ok) {
        hasErrors = true
      }
    }
  }


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    binding = TankingUpsBinding.inflate(getLayoutInflater())
    setContentView(binding)
    binding.topPanel.activityTitle.setText(getStringLocal(R.string.Fueling_log))

    // Only on a first start: fuel types are requested and the last used equipment is taken from
    // preferences, but only a positive id counts as a stored selection.
    if (savedInstanceState == null) {
      makeRemoteRequest(FetchFuelTypesRequest(this, viewModel))
      val sp = PreferenceManager.getDefaultSharedPreferences(this)
      val equipment: Equipment = Equipment.loadFromPreferences(sp, "current_equipment")
      if (equipment.equipmentId > 0) {
        viewModel.equipment.setValue(equipment)
      }
    } else {
      // After recreation, each value is read back under the same key and in the same form that
      // onSaveInstanceState wrote.
      hasErrors = savedInstanceState.getBoolean("has_errors")
      viewModel.equipmentPrompted = savedInstanceState.getBoolean("equipment_prompted")

      var json: String? = savedInstanceState.getString("equipment")
      if (json != null) {
        viewModel.equipment.setValue(gson.fromJson(json, Equipment::class.java))
      }

      json = savedInstanceState.getString("measure_type")
      if (json != null) {
        viewModel.measureType = MeasureType.valueOf(json)
      }

      json = savedInstanceState.getString("equipment_classes")
      if (json != null) {
        // The TypeToken keeps the generic element type, so Gson builds EquipmentClass objects and
        // not plain maps.
        val type = object : TypeToken<List<EquipmentClass>>() {}.type
        viewModel.equipmentClasses.setValue(gson.fromJson(json, type))
      }

      json = savedInstanceState.getString("fuel_types")
      if (json != null) {
        val type = object : TypeToken<List<FuelType>>() {}.type
        viewModel.fuelTypes.setValue(gson.fromJson(json, type))
      }

      json = savedInstanceState.getString("current_tanking_up")
      if (json != null) {
        viewModel.currentTankingUp.setValue(gson.fromJson(json, TankingUp::class.java))
      }
    }

    // The new-report button starts disabled and becomes usable only once an equipment is known.
    viewModel.equipment.observe(
        this,
        Observer { equipmentClass ->
          binding.topPanel.equipmentName.setText(equipmentClass.name)
          binding.topPanel.buttonNewReport.setEnabled(true)
        })

    // Any change to the edited record redraws all cards; a null value means the dialog has closed,
    // so validity is computed again.
    viewModel.currentTankingUp.observe(
        this,
        Observer { tankingUp ->
          recycler.notifyDataSetChanged()
          if (tankingUp == null) {
            checkItems()
          }
        })

    // The listener is attached again on every true value; a false value only disables the button.
    viewModel.changes.observe(
        this,
        Observer { changes ->
          if (changes == true) {
            binding.buttonSave.setEnabled(true)
            binding.buttonSave.setOnClickListener { view: View? -> save() }
          } else {
            binding.buttonSave.setEnabled(false)
          }
        })


    // The picker opens by itself once per activity, even when an equipment came from preferences.
    // equipmentPrompted is saved, so a rotation does not prompt again. Cancelling that prompt
    // keeps the preference equipment, because the launcher finishes only when none is set.
    viewModel.equipmentClasses.observe(
        this,
        Observer { equipmentClasses ->
          binding.topPanel.buttonChooseEquipment.setOnClickListener { view: View? ->
            selectEquipment(
                equipmentClasses!!)
          }
          if (!viewModel.equipmentPrompted) {
            viewModel.equipmentPrompted = true
            selectEquipment(equipmentClasses!!)
          }
        })

    // Choosing another equipment is blocked as soon as any new report is listed and not yet saved.
    viewModel.newReportUuids.observe(
        this,
        Observer { newReportUuids ->
          binding.topPanel.buttonChooseEquipment.setEnabled(
              newReportUuids == null || newReportUuids.isEmpty())
        })

    // The saved adapter bundle is passed in, so pages already loaded survive recreation.
    val type = object : TypeToken<ArrayList<TankingUp>>() {}.type
    recycler =
        RemoteRecyclerAdapter(
            this, this, binding.tankingScroll, type, savedInstanceState?.getBundle("adapter"), false)

    // Restored after the adapter exists; setting the value makes the observer above disable the
    // choose button again.
    if (savedInstanceState != null) {
      viewModel.newReportUuids.setValue(savedInstanceState.getStringArrayList("new_report_uuids"))
    }

    // Add create new report button
    val buttonNewReport = binding.topPanel.buttonNewReport
    buttonNewReport.setVisibility(View.VISIBLE)
    buttonNewReport.setEnabled(false)

    buttonNewReport.setOnClickListener {
      // The new record gets a random UUID and the current time. It is not put in the list here:
      // closeDialog adds it.
      val uuid = UUID.randomUUID().toString()
      val now: Instant = TimeManager.currentInstant()
      val tankingUp =
          TankingUp(
              0,
              uuid,
              now,
              0,
              0,
              null,
              null,
              null,
              true,
              true)

      // Prefill the measure with the latest known value
      tankingUp.measure = viewModel.currentMeasure.value
      // The measure is prefilled from the last known value, and the missing-value errors are set
      // at once so the headings show error icons until the fields are filled.
      if (tankingUp.measure == null) {
        tankingUp.measureError.setValue(getString(R.string.Value_missing))
      }
      tankingUp.amountError.setValue(getString(R.string.Value_missing))
      showEditDialog(tankingUp)


    }
  }


  /**
   * Collects only changed items. On errors it shows an alert and redraws so the error icons
   * appear; with no equipment it does nothing. The result arrives in onRequestComplete.
   */
  private fun save() {
    val tankingUps: MutableList<TankingUp> = ArrayList<TankingUp>()
    for (tankingUp in recycler.items) {
      if (tankingUp.changed) {
        tankingUps.add(tankingUp)
      }
    }

    if (hasErrors) {
      AlertDialog.Builder(this)
          .setTitle(R.string.Error)
          .setMessage(R.string.Invalid_input)
          .setCancelable(false)
          .setPositiveButton(R.string.ok, null)
          .show()
      recycler.notifyDataSetChanged()
    } else {
      val equipment: Equipment? = viewModel.equipment.getValue()
      if (equipment == null) {
        return
      }
      makeRemoteRequest(UpdateTankingUpsRequest(this, equipment.equipmentId, tankingUps))
    }
  }

  /**
   * With unsaved changes the user can save, discard or stay. Choosing save does not leave right
   * away: the activity finishes only after a successful update in onRequestComplete.
   */
  override fun onBackPressed() {
    if (java.lang.Boolean.TRUE == viewModel.changes.getValue()) {
      val builder: AlertDialog.Builder = AlertDialog.Builder(this)
      builder
          .setMessage(R.string.save_changes_prompt)
          .setPositiveButton(R.string.save, DialogInterface.OnClickListener({ _, _ -> save() }))
          .setNegativeButton(
              R.string.dont_save,
              DialogInterface.OnClickListener { dialog, which -> super.onBackPressed() })
          .setNeutralButton(R.string.cancel, null)
      builder.show()
    } else {
      super.onBackPressed()
    }
  }

  /**
   * Requests a page of 100 from start and returns the request UUID, which the adapter can match to
   * the reply. With no equipment it requests nothing and returns null.
   */
  override fun fetchMore(start: Int): String? {
    val equipment: Equipment? = viewModel.equipment.getValue()
    if (equipment != null) {
      val request: RemoteRequest = FetchTankingUpsRequest(this, equipment.equipmentId, start, 100)
      makeRemoteRequest(request)
      return request.getUUID()
    }
    return null
  }

  override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
    val binding: TankingUpCardBinding =
        TankingUpCardBinding.inflate(getLayoutInflater(), parent, false)
    return binding
  }

  /**
   * Cards are recycled, so the attribute container is emptied on every bind. Attributes for which
   * createView returns null are skipped, and the edit button is shown only for editable items.
   */
  override fun bindView(tankingUp: TankingUp, viewBinding: ViewBinding) {
    val binding = viewBinding as TankingUpCardBinding
    binding.fuelTypeHeading.setText(getStringLocal(R.string.Fueled_substance))
    updateView(this, viewModel, tankingUp, binding.getRoot())
    binding.attributeContainer.removeAllViews()
    for (attribute in tankingUp.attributes) {
      val view: View =
          attribute.createView(
              this,
              binding.attributeContainer,
              false,
              false,
              { },
              true) ?: continue
      binding.attributeContainer.addView(view)
    }
    binding.edit.setOnClickListener { view: View? -> showEditDialog(tankingUp) }
    if (tankingUp.editable) {
      binding.edit.setVisibility(View.VISIBLE)
    } else {
      binding.edit.setVisibility(View.GONE)
    }
  }

  /**
   * The dialog reads its record from the view model and not from arguments. The record is saved as
   * current_tanking_up, so the dialog gets it back after recreation.
   */
  fun showEditDialog(tankingUp : TankingUp){
      viewModel.currentTankingUp.setValue(tankingUp)
      val dialogFragment = EditDialogFragment()
      dialogFragment.show(supportFragmentManager, "edit_dialog_fragment")
  }

  /**
   * Edits whatever record currentTankingUp holds; the edit layout is data-bound to the shared
   * FuelLogViewModel.
   */
  class EditDialogFragment : DialogFragment() {

    private val viewModel: FuelLogViewModel by activityViewModels()
    private val attributesViewModel: AttributesViewModel by activityViewModels()



    /**
     * Clearing currentTankingUp makes the activity redraw and recheck, and also makes this
     * dialog's own observer dismiss it.
     */
    fun closeDialog() {
      val tankingUp: TankingUp? = viewModel.currentTankingUp.getValue()
      if (tankingUp != null) {
        val activity = requireActivity() as FuelLogActivity
        var newReportUuids = viewModel.newReportUuids.getValue()
        if (newReportUuids == null) {
          newReportUuids = ArrayList<String?>()
        }

        // The UUID check adds each new record only once. On the first close of new record A, the
        // list [] becomes [A] and A is inserted at the top; closing it again after editing adds
        // nothing. The record's measure is also remembered for the next prefill.
        if (tankingUp.isNew && !newReportUuids.contains(tankingUp.uuid)) {
          newReportUuids.add(tankingUp.uuid)
          viewModel.newReportUuids.setValue(newReportUuids)
          activity.recycler.addItem(0, tankingUp)
          viewModel.currentMeasure.setValue(tankingUp.measure)
        }
        viewModel.currentTankingUp.setValue(null)
      }
      dismiss()
    }

    /**
     * Builds and shows the AlertDialog here; the observer below refills it on every change to the
     * edited record.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
      val bindingView = TankingUpEditBinding.inflate(layoutInflater)
      val binding = bindingView
      binding.setFuelLogViewModel(viewModel)
      binding.fuelTypeHeading.setText(
          (requireActivity() as LogiAppsFragmentActivity).getStringLocal(R.string.Fueled_substance))
      val root: View = binding.getRoot()
      val dialog: AlertDialog = AlertDialog.Builder(requireActivity()).setView(root).show()
      val activity = requireActivity() as LogiAppsFragmentActivity
      viewModel.currentTankingUp.observe(
          this,
          Observer { tankingUp ->
            if (tankingUp == null) {
              dismiss()
              return@Observer
            }
            updateView(activity, viewModel, tankingUp, root)
            binding.closeButton.setOnClickListener { closeDialog() }

            val fuelTypes: List<FuelType>? = viewModel.fuelTypes.getValue()
            // With exactly one fuel type, it is set and the chooser button is hidden; setting the
            // value runs this observer again, which then finds the type set. With several types,
            // the chooser opens while none is set; with none, the fuel type row is hidden.
            if (fuelTypes != null && !fuelTypes.isEmpty()) {
              if (tankingUp.fuelType == null) {
                if (fuelTypes.size == 1) {
                  tankingUp.fuelType = fuelTypes[0]
                  viewModel.currentTankingUp.setValue(tankingUp)
                } else {
                  chooseFuelType()
                }
              }
              if (fuelTypes.size == 1) {
                binding.buttonChooseFuelType.setVisibility(View.GONE)
              } else {
                binding.buttonChooseFuelType.setOnClickListener { chooseFuelType() }
              }
            } else {
              binding.fuelTypeHeading.setVisibility(View.GONE)
              binding.fuelType.setVisibility(View.GONE)
              binding.buttonChooseFuelType.setVisibility(View.GONE)
            }
            // Focus goes to the first visible input, measure unless the measure type is NONE, with
            // the cursor at the end of the text.
            if (viewModel.measureType !== MeasureType.NONE) {
              binding.measure.requestFocus()
              binding.measure.setSelection(
                  if (binding.measure.getText() == null) 0
                  else binding.measure.getText()!!.length)
            } else {
              binding.amount.requestFocus()
              binding.amount.setSelection(
                  if (binding.amount.getText() == null) 0
                  else binding.amount.getText()!!.length)
            }

            // Any editor action on the measure field moves on to amount.
            binding.measure.setOnEditorActionListener(
                TextView.OnEditorActionListener({ v, actionId, event ->
                  binding.amount.requestFocus()
                  binding.amount.setSelection(
                      if (binding.amount.getText() == null) 0
                      else binding.amount.getText()!!.length)
                  true
                }))

            // Only Done on amount closes the dialog; other actions get the default handling.
            binding.amount.setOnEditorActionListener(
                TextView.OnEditorActionListener({ v, actionId, event ->
                  if (actionId == EditorInfo.IME_ACTION_DONE) {
                    closeDialog()
                    return@OnEditorActionListener true
                  }
                  false
                }))

            attributesViewModel.attributes.setValue(tankingUp.attributes)

            // When attributes exist, amount's action becomes Next, so its Done branch no longer
            // closes the dialog.
            if (!tankingUp.attributes.isEmpty()) {
              binding.amount.setImeOptions(EditorInfo.IME_ACTION_NEXT)
            }

            // Any attribute edit marks the record as changed.
            attributesViewModel.changed.observe(
                this,
                Observer { tankingUp.changed = true })
          })

      // Back inside the dialog also goes through closeDialog, so a new record is still added to
      // the list.
      dialog
          .getOnBackPressedDispatcher()
          .addCallback(
              this,
              object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                  closeDialog()
                }
              })
      dialog.getWindow()!!.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
      return dialog
    }

    /**
     * The observer can call this many times, so the tag check keeps a single chooser. It cannot be
     * cancelled by touch or back.
     */
    private fun chooseFuelType() {
      if (childFragmentManager.findFragmentByTag(FuelTypeChooserFragment.TAG) == null) {
        val dialogFragment: DialogFragment = FuelTypeChooserFragment()
        dialogFragment.setCancelable(false)
        dialogFragment.show(childFragmentManager, FuelTypeChooserFragment.TAG)
      }
    }
  }

  /**
   * A fetched page sets the measure type and latest measure, goes into the adapter at its start
   * offset, and validity is rechecked. A successful update requests one location fix for the new
   * records unless tracking is OFF, then finishes. A failed update only shows its error.
   */
  override fun onRequestComplete(request: RemoteRequest) {
    if (request is FetchTankingUpsRequest) {
      viewModel.measureType = request.measureType
      if (request.currentMeasure != null) {
        viewModel.currentMeasure.postValue(request.currentMeasure)
      }
      recycler.addItems(request.start, request.tankingUps, request.isMore)
      checkItems()
    } else if (request is UpdateTankingUpsRequest) {
      if (request.isSuccess) {
        val uuids: ArrayList<String?>? = viewModel.newReportUuids.getValue()
        if (uuids != null && !uuids.isEmpty() && TrackingService.getTrackingModeBlocking(this) != TrackingMode.OFF) {
          val intent = Intent("com.welnevik.logiapps.TANKING_LOCATION_UPDATE")
          intent.putStringArrayListExtra("uuid", uuids)
          GpsUtil.getInstance(this).requestSingleUpdate(intent, null, LocationReceiver())
        }
        finish()
      } else {
        Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
      }
    }
  }

  /**
   * Lists and objects are stored as Gson JSON, and the measure type as its enum name, which
   * onCreate reads back with valueOf.
   */
  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    outState.putBundle("adapter", recycler.toBundle())
    outState.putStringArrayList("new_report_uuids", viewModel.newReportUuids.getValue())
    outState.putBoolean("has_errors", hasErrors)
    outState.putBoolean("equipment_prompted", viewModel.equipmentPrompted)
    var json: String?
    val equipmentClasses: MutableList<EquipmentClass>? = viewModel.equipmentClasses.getValue()
    if (equipmentClasses != null) {
      json = gson.toJson(equipmentClasses)
      outState.putString("equipment_classes", json)
    }
    outState.putString("measure_type", viewModel.measureType.name)
    val fuelTypes: List<FuelType>? = viewModel.fuelTypes.getValue()
    if (fuelTypes != null) {
      json = gson.toJson(fuelTypes)
      outState.putString("fuel_types", json)
    }
    val currentTankingUp = viewModel.currentTankingUp.getValue()
    if (currentTankingUp != null) {
      json = gson.toJson(currentTankingUp)
      outState.putString("current_tanking_up", json)
    }
    val equipment: Equipment? = viewModel.equipment.getValue()
    if (equipment != null) {
      json = gson.toJson(equipment)
      outState.putString("equipment", json)
    }
  }

  /**
   * Every card uses the same layout.
   */
  override fun getViewType(report: TankingUp): Int {
    return 1
  }

  /**
   * Lists the shared fuelTypes and writes the picked type into the record being edited.
   */
  class FuelTypeChooserFragment : SelectDialogFragment<FuelType>() {

    private val viewModel: FuelLogViewModel by activityViewModels()

    override val caption: String by lazy {
      (requireActivity() as LogiAppsFragmentActivity).getStringLocal(
          R.string.Fueled_substance)
    }

    override val items: MutableLiveData<List<FuelType>> by lazy {
      viewModel.fuelTypes
    }

    override fun onSelect(item: FuelType) {
      val tankingUp = viewModel.currentTankingUp.getValue() ?: return
      tankingUp.fuelType = item
      // Setting the same object again notifies observers, since changing a field of the record
      // does not.
      viewModel.currentTankingUp.setValue(tankingUp)
    }


    /**
     * A cancel that leaves the record with no fuel type clears currentTankingUp, which also closes
     * the edit dialog.
     */
    override fun onCancel() {
      val tankingUp = viewModel.currentTankingUp.getValue()
      if (tankingUp?.fuelType == null) {
        viewModel.currentTankingUp.setValue(null)
      }
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
      val binding = SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
      return binding
    }

    override fun bindView(item: FuelType, viewBinding: ViewBinding) {
      // Bindings of any other type are left untouched.
      if (viewBinding !is SelectableTextviewLargeBinding) return
      viewBinding.textView.setText(item.name)
    }

    companion object {
      val TAG: String = "FUEL_TYPE_CHOOSER"
    }
  }

  companion object {
    private const val TAG = "fuelLog"

    // The heading keeps a way to detach its previous observer, so a reused view follows only one
    // item.
    @Suppress("UNCHECKED_CAST")
    private fun <T> observeError(
        activity: LogiAppsFragmentActivity,
        error: LiveData<T>,
        heading: TextView
    ) {
      (heading.getTag(R.id.measureHeading) as? () -> Unit)?.invoke()
      // The error value is shown as the heading's error with the ERROR level icon.
      val observer =
          Observer<T> { s -> heading.setError(s as CharSequence?, ErrorLevel.ERROR.getIcon(activity)) }
      error.observe(activity, observer)
      // The tag id is only used as a key; each heading keeps its own remover on its own view.
      heading.setTag(R.id.measureHeading, { error.removeObserver(observer) })
    }

    /**
     * Serves both the list cards and the edit dialog, which is recognised by the view id
     * tankingUpEdit; it fills values, units, visibility and error bindings for one record.
     */
    fun updateView(
        activity: LogiAppsFragmentActivity,
        viewModel: FuelLogViewModel,
        tankingUp: TankingUp,
        tankingView: View
    ) {
      val measureType: MeasureType = viewModel.measureType
      // Averages use one decimal, a '.' separator and no grouping: 1234.56 is shown as 1234.6.
      val dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
      val decimalFormatSymbols = DecimalFormatSymbols()
      decimalFormatSymbols.decimalSeparator = '.'
      val decimalFormat = DecimalFormat("##0.0")
      decimalFormat.setDecimalFormatSymbols(decimalFormatSymbols)
      decimalFormat.isGroupingUsed = false

      val amountHeading = tankingView.findViewById<TextView>(R.id.amountHeading)
      amountHeading.setText(activity.getStringLocal(R.string.Amount))
      val amountUnit = tankingView.findViewById<TextView>(R.id.amountUnit)
      val amount = tankingView.findViewById<TextView>(R.id.amount)
      val fuelType = tankingUp.fuelType
      // With no fuel type the unit falls back to "l".
      amountUnit.setText(fuelType?.unit ?: "l")

      val measureHeading = tankingView.findViewById<TextView>(R.id.measureHeading)
      val measure = tankingView.findViewById<TextView>(R.id.measure)
      val measureUnit = tankingView.findViewById<TextView>(R.id.measureUnit)
      if (measureType == MeasureType.NONE) {
        measureHeading.setVisibility(View.GONE)
        measure.setVisibility(View.GONE)
        measureUnit.setVisibility(View.GONE)
      } else {
        measureHeading.setText(activity.getStringLocal(measureType.label))
        measureUnit.setText(measureType.unit)
      }

      val date = tankingView.findViewById<TextView>(R.id.date)
      // Instant.MIN counts as no date and leaves the field blank.
      if (tankingUp.timestamp == Instant.MIN) {
        date.setText("")
      } else {
        date.setText(
            dateTimeFormatter.format(tankingUp.timestamp.atZone(ZoneId.systemDefault())))
      }
      val fuelTypeView = tankingView.findViewById<TextView>(R.id.fuelType)
      val isEdit: Boolean = (tankingView.getId() == R.id.tankingUpEdit)
      // The edit view always shows the fuel type row so a type can be chosen; cards show it only
      // when a type is set.
      if (isEdit || fuelType != null) {
        tankingView.findViewById<TextView>(R.id.fuelTypeHeading).setVisibility(View.VISIBLE)
        fuelTypeView.setVisibility(View.VISIBLE)
        fuelTypeView.setText(fuelType?.name)
      } else {
        tankingView.findViewById<TextView>(R.id.fuelTypeHeading).setVisibility(View.GONE)
        fuelTypeView.setVisibility(View.GONE)
      }
      // Rebinds the heading to this record's error LiveData, dropping the previous record's
      // binding.
      observeError(activity, tankingUp.measureError, measureHeading)
      measure.setText(Util.formatBigDecimal(tankingUp.measure))

      observeError(activity, tankingUp.amountError, amountHeading)
      amount.setText(Util.formatBigDecimal(tankingUp.amount))

      // Average consumption appears only on cards, and only with a measure type other than NONE
      // and a known average. Its unit joins the fuel unit (default "l") and the measure type's
      // divider through the division_placeholder resource.
      if (!isEdit) {
        val averageHeading =
            tankingView.findViewById<TextView>(R.id.averageHeading)
        val averageConsumption =
            tankingView.findViewById<TextView>(R.id.averageConsumption)
        val averageConsumptionUnit =
            tankingView.findViewById<TextView>(R.id.averageConsumptionUnit)
        if (measureType == MeasureType.NONE || tankingUp.averageConsumption == null) {
          averageHeading.setVisibility(View.GONE)
          averageConsumption.setVisibility(View.GONE)
          averageConsumptionUnit.setVisibility(View.GONE)
        } else {
          averageConsumption.setText(
              decimalFormat.format(tankingUp.averageConsumption))
          averageHeading.setText(activity.getStringLocal(R.string.Average_consumption))
          val fuelType1 = tankingUp.fuelType
          averageConsumptionUnit.setText(
              activity.getString(
                  R.string.division_placeholder,
                  (fuelType1?.unit ?: "l"),
                  activity.getString(measureType.averageDivider)))
          averageHeading.setVisibility(View.VISIBLE)
          averageConsumption.setVisibility(View.VISIBLE)
          averageConsumptionUnit.setVisibility(View.VISIBLE)
        }
      }
    }
  }

  /**
   * Declared last but only used from onCreate and onSaveInstanceState, which run after
   * construction.
   */
  private val gson: Gson = Util.getGsonLower()

}
