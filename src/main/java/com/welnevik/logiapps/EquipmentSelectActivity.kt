/*
 * Lets the user pick one piece of equipment by stepping through an equipment class, optionally an
 * equipment type, and then a paged, searchable remote list, and hands the choice back to the
 * caller as JSON. Callers fill a SelectParameters, launch through SelectEquipmentContract, and get
 * the parsed Equipment or null. All selection state lives in EquipmentSelectViewModel, which is
 * shared with the two chooser dialog fragments. The fragments only write selectedClass or
 * selectedType, and the activity's LiveData observers react by opening the next chooser,
 * requesting types or filling the list. Remote results come back through onRequestComplete, and
 * the adapter asks for further pages through fetchMore.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.viewModels
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.EquipmentProperty
import com.welnevik.logiapps.application.EquipmentType
import com.welnevik.logiapps.databinding.EquipmentSelectBinding
import com.welnevik.logiapps.databinding.SelectableTextviewLargeBinding
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.SelectDialogFragment
import com.welnevik.logiapps.request.FetchEquipmentRequest
import com.welnevik.logiapps.request.FetchEquipmentTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import com.welnevik.logiapps.utilities.Util
import java.util.EnumMap
import java.util.Locale

/**
 * Serves as the RemoteRecyclerAdapter callback for paging and row binding, and as the NoteListener
 * for the free-text entry used by the OTHER class.
 */
class EquipmentSelectActivity : LogiAppsFragmentActivity(),
    RemoteRecyclerAdapter.Callback<Equipment>, NoteListener
{
    private lateinit var binding: EquipmentSelectBinding
    private val viewModel: EquipmentSelectViewModel by viewModels()
    private lateinit var recycler: RemoteRecyclerAdapter<Equipment>
    // Kept as one lambda instance and installed as the adapter filter in onCreate.
    private val matches = { item: Equipment -> matchesFilter(item) }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    // An item passes when its name contains the current search text, ignoring case under the
    // default locale, and its id is not excluded. For example, a name of "Pump 3" passes a search
    // of "pu" unless its id is in excludedIds, and an empty search matches every name.
    private fun matchesFilter(item: Equipment): Boolean {
        return item.name
            .lowercase(Locale.getDefault())
            .contains(binding.searchEdit.text.toString().lowercase(Locale.getDefault())) &&
            !viewModel.excludedIds.contains(item.equipmentId)
    }

    // Opened when the OTHER class is selected; allowEmpty(true) lets the user confirm an empty
    // note, and the outcome arrives through onNote or onNoteCancelled.
    private fun doNoteDialog() {
        val noteFragment = NoteDialogFragment.Builder()
            .allowEmpty(true)
        noteFragment.show(supportFragmentManager, "note_fragment")
    }

    override fun onNote(note: String, context: Bundle?) {
        // The typed note becomes the name of an id-0 equipment entry that carries the selected
        // class, and it is returned at once without any list selection.
        returnEquipment(Equipment(0, note, true, equipmentClass = viewModel.selectedClass.value))
    }

    override fun onNoteCancelled(context: Bundle?) {
        // Clearing the class re-fires the class observer, which puts the class chooser back up.
        viewModel.selectedClass.value = null
    }

    // Handles the two request kinds this activity starts; any other request is ignored.
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchEquipmentTypesRequest) {
            // Writing a new value back to the LiveData, rather than only mutating the map,
            // notifies the map's observers. The EnumMap is created on first use and holds one type
            // list per class.
            viewModel.equipmentTypeMap.value =
                (viewModel.equipmentTypeMap.value ?: EnumMap(EquipmentClass::class.java))
                    .also { it[request.equipmentClass] = request.equipmentTypes }
        }
        else if (request is FetchEquipmentRequest) {
            // list is the same object as request.equipment, so the placeholder inserted below also
            // reaches the cache and the adapter.
            val list = request.equipment
            // Only the first page (startIndex 0) gets the id-0 no-selection entry, so it appears
            // once at the top; tapping it returns that id-0 entry to the caller.
            if (request.startIndex == 0 && viewModel.allowNoSelection) {
                list.add(0, Equipment(0, getString(R.string.bracketed_placeholder, getStringLocal(
                    R.string.no_selection)), true, equipmentClass = request.equipmentClass))
            }
            // Pages accumulate in one list per class and type key, which is created empty the
            // first time that key is seen.
            viewModel.equipmentMap.getOrPut(
                viewModel.getKey(request.equipmentClass, request.equipmentType)) {ArrayList()}
                .addAll(request.equipment)
            recycler.addItems(request.startIndex, request.equipment, request.isMore)
        }
    }

    // Observers are registered on every creation, but the intent extras are read into the view
    // model only once, guarded by isInitialized, so a recreated activity keeps its class, type and
    // exclusions.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EquipmentSelectBinding.inflate(layoutInflater)
        setContentView(binding)
        // Blank captions are treated as absent and leave their views untouched.
        intent.getStringExtra(EXTRA_TOP_CAPTION)?.ifBlank { null }?.let {
            viewModel.topCaption = it
            binding.topCaption.text = it
            binding.topCaption.visible()
        }
        intent.getStringExtra(EXTRA_CAPTION)?.ifBlank { null }?.let {
            binding.caption.visible()
            binding.caption.text = it
        }

        // Passed to the adapter together with the bundle that onSaveInstanceState writes under the
        // same "adapter" key.
        val listType = object: TypeToken<ArrayList<Equipment>>(){}.type
        recycler = RemoteRecyclerAdapter(
            this,
            this,
            binding.equipmentScroll,
            listType,
            savedInstanceState?.getBundle("adapter"),
            false)
        recycler.filter = matches

        //  kill any residual fragment so that we can start off fresh
        val fragment = supportFragmentManager.findFragmentByTag(CHOOSER_FRAGMENT)
        Log.d(TAG, "on create, fragment $fragment")
        // The fragment manager restores a showing dialog after recreation; removing it keeps it
        // from sitting alongside the new chooser the observers show under the same tag.
        fragment?.let {
            supportFragmentManager.beginTransaction().remove(it).commit()
        }

        //  observe the class
        viewModel.equipmentClasses.observe(this) { list ->
            //  if there is only one item in the list, force the class value
            if (list.size == 1) {
                binding.equipmentClassGroup.gone()
                viewModel.selectedClass.value = list.single()
            }
            else {
                binding.equipmentClassGroup.visible()
                // Re-assigning the current value re-dispatches it, so a class that is still null
                // brings up the class chooser.
                viewModel.selectedClass.value = viewModel.selectedClass.value
            }
        }

        //  observe the class selection
        viewModel.selectedClass.observe(this) { ec ->
            if (ec == null) {
                //  put up the class selector
                viewModel.selectedType.value = null
                // selectedType was cleared while the class is null, so the type observer returns
                // without opening its own chooser. It is not cancelable, so a class must be
                // chosen, and both choosers share the CHOOSER_FRAGMENT tag.
                val cf = EquipmentClassChooserFragment()
                cf.isCancelable = false
                cf.show(supportFragmentManager, CHOOSER_FRAGMENT)
            }
            else {
                if (ec == EquipmentClass.OTHER) {
                    // OTHER skips the list: the note dialog supplies the entry's name instead.
                    doNoteDialog()
                }
                else {
                    binding.equipmentClass.text = ec.getTitle(this)
                    if (viewModel.useType) {
                        // Types are fetched once per class, and a cached list is reused when the
                        // user returns to that class.
                        if (viewModel.equipmentTypeMap.value?.get(ec) == null) {
                            makeRemoteRequest(
                                FetchEquipmentTypesRequest(
                                    this,
                                    ec,
                                    viewModel.equipmentProperty
                                )
                            )
                        }
                    }
                    else
                        //  no equipment types , so just notify on the equipment list
                        recycler.setItems(viewModel.equipment)
                }
            }
        }

        if (viewModel.useType) {
            //  observe the equipment types
            viewModel.equipmentTypes.observe(this) { list ->
                //  if a valid preselected equipment type has been set, then look for it
                val type = list
                    .filter { it.equipmentTypeId == viewModel.preselectedTypeId }
                    .singleOrNull()
                // filter then singleOrNull yields null when no type, or more than one type, has
                // the preselected id. Resetting preselectedTypeId to 0 after a match keeps a later
                // reload of types from selecting it again.
                when {
                    //  got it
                    type != null -> {
                        viewModel.selectedType.value = type
                        viewModel.preselectedTypeId = 0
                    }
                    //  if there is only one type in the list, then just use it
                    list.size == 1 -> {
                        viewModel.selectedType.value = list.single()
                    }
                    else -> {
                        //  trigger display of type selector if there isn't a selection already
                        viewModel.selectedType.value = viewModel.selectedType.value
                    }
                }
            }

            //  observe the selected equipment type
            viewModel.selectedType.observe(this) { type ->
                if (type == null) {
                    // A null class means the class observer cleared the type and is already
                    // showing the class chooser.
                    binding.equipmentTypeGroup.gone()
                    if (viewModel.selectedClass.value == null)
                    //  do nothing;  still waiting on equipment class selection
                        return@observe
                    //  put up a chooser
                    val etf = EquipmentTypeChooserFragment()
                    etf.isCancelable = false
                    etf.show(supportFragmentManager, CHOOSER_FRAGMENT)
                }
                else {
                    binding.equipmentTypeGroup.visible()
                    binding.equipmentType.text = type.name
                    // setItems runs each time a non-null type arrives, including when the same
                    // type is re-dispatched.
                    recycler.setItems(viewModel.equipment)
                }
            }
        }

        if (!viewModel.isInitialized) {
            viewModel.isInitialized = true
            //  look for an equipment type
            viewModel.preselectedTypeId =
                intent.getIntExtra(EXTRA_EQUIPMENT_TYPE_ID, 0)
            // Type selection defaults to on and the no-selection entry defaults to off when the
            // caller sets neither extra.
            viewModel.useType = intent.getBooleanExtra(EXTRA_USE_TYPE, true)
            viewModel.allowNoSelection = intent.getBooleanExtra(EXTRA_ALLOW_NO_SELECTION,
                false)

            //  capture ids to be excluded from the selection
            viewModel.excludedIds =
                (intent.getSerializableExtra(EXTRA_EXCLUDED_IDS) as? HashSet<Int>) ?: setOf()

            //  if the list of classes is empty, finish the activity
            val classes =
                (intent.getSerializableExtra(EXTRA_EQUIPMENT_CLASSES)
                        as? ArrayList<EquipmentClass>) ?: listOf()
            // An empty class list, for example when SelectParameters.equipmentClass filtered every
            // class out, ends the activity with no result set, which the contract turns into null.
            // The return also skips the listeners set up below.
            if (classes.isEmpty()) {
                finish()
                return
            }
            // LiveData delivers this to the class observer once the activity is started, which
            // begins the chooser chain.
            viewModel.equipmentClasses.value = classes
            viewModel.equipmentProperty =
                intent.getSerializableExtra(EXTRA_EQUIPMENT_PROPERTY)
                    as? EquipmentProperty
        }

        //  observe the search filter controls
        binding.searchEdit.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // matchesFilter reads the search box at call time, so no filter state needs
                // updating here; the adapter is only told that its data changed.
                recycler.notifyDataSetChanged()
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        //  set the click handler for the change buttons
        binding.changeEquipmentType.setOnClickListener {
            // Clearing the type brings the type chooser back up through the type observer.
            viewModel.selectedType.value = null
        }
        binding.changeEquipmentClass.setOnClickListener {
            // Clearing the class brings up the class chooser, and the class observer also clears
            // the type.
            viewModel.selectedClass.value = null
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate under the same key.
        outState.putBundle("adapter", recycler.toBundle(true))
    }

    // Called by the adapter for the next page. It returns the request uuid, or returns null and
    // sends nothing while no class is chosen. Each request asks for NITEMS (100) items from
    // startIndex, and the type is null when types are not used.
    override fun fetchMore(startIndex: Int): String? {
        val ec = viewModel.selectedClass.value ?: return null
        val type = viewModel.selectedType.value
        val p = viewModel.equipmentProperty
        val request = FetchEquipmentRequest(this, ec, p, type, startIndex, NITEMS)
            .also { request ->
                if (recycler.hasItems) {
                    // Once the adapter already holds items, further page requests are marked
                    // non-blocking.
                    request.isBlocking = false
                }
            }
        makeRemoteRequest(request)
        return request.uuid
    }

    /**
     * This completes the activity and returns the selected value.
     */
    private fun returnEquipment(equipment: Equipment)
    {
        //  return the equipment
        val data = Intent()
        // The key and JSON form match what SelectEquipmentContract.parseResult reads back.
        data.putExtra(SELECTED_EQUIPMENT, Util.getGson().toJson(equipment))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    // Every row returns its equipment when tapped. Id-0 rows, such as the no-selection
    // placeholder, get the alternate final style flag so that they stand apart from real
    // equipment.
    override fun bindView(data: Equipment, viewBinding: ViewBinding) {
        if (viewBinding !is SelectableTextviewLargeBinding) return
        viewBinding.textView.text = data.name
        viewBinding.textView.setOnClickListener {
            returnEquipment(data)
        }
        if (data.equipmentId == 0) {
            Util.setTextStyle(this, viewBinding.textView, Util.TextSize.SIZE2,
                Util.TextColor.SECONDARY, false, true)
        }
        else {
            Util.setTextStyle(this, viewBinding.textView, Util.TextSize.SIZE2,
                Util.TextColor.SECONDARY, false, false)
        }
    }

    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * This fragment presents the list of available equipment classes
     */
    class EquipmentClassChooserFragment: SelectDialogFragment<EquipmentClass>() {
        /**
         * Shares the activity's view model, so the class written in onSelect reaches the
         * activity's observers.
         */
        private val viewModel: EquipmentSelectViewModel by activityViewModels()
        override val caption: String by lazy { getString(R.string.Equipment_class) }
        override val topCaption: String? by lazy { viewModel.topCaption }
        override val items: MutableLiveData<List<EquipmentClass>> by lazy {
            viewModel.equipmentClasses
        }

        /**
         * The item has been selected;  set the selected class.  The processing of the selected
         * class and activation of the appropriate fragment (chooser or otherwise, as required)
         * is processed in the selected class observer.
         */
        override fun onSelect(item: EquipmentClass) {
            viewModel.selectedClass.value = item
        }

        override fun onCancel() {
            //  cancelling the class chooser finishes the activity
            requireActivity().finish()
        }

        override fun createViewBinding(parent: ViewGroup): ViewBinding {
            return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
        }

        override fun bindView(item: EquipmentClass, viewBinding: ViewBinding) {
            if (viewBinding !is SelectableTextviewLargeBinding) return
            // getTitle is given the host activity, cast to the app's base activity type.
            val activity = requireActivity() as LogiAppsFragmentActivity
            viewBinding.textView.text = item.getTitle(activity)
        }
    }

    /**
     * This fragment presents the available equipment types for the selected equipment class.
     */
    class EquipmentTypeChooserFragment: SelectDialogFragment<EquipmentType>() {
        private val viewModel: EquipmentSelectViewModel by activityViewModels()
        override val caption: String by lazy { getString(R.string.Equipment_type) }
        override val items: MutableLiveData<List<EquipmentType>> by lazy {
            viewModel.equipmentTypes
        }

        override fun onSelect(item: EquipmentType) {
            viewModel.selectedType.value = item
        }

        /**
         * With one class, going back to classes would only re-select it automatically, so the
         * activity finishes instead; a null class list counts as zero.
         */
        override fun onCancel() {
            //  return to the class chooser if there is more than one class to choose from;
            //  otherwise finish the activity
            if ((viewModel.equipmentClasses.value?.size ?: 0) > 1)
                viewModel.selectedClass.value = null
            else
                requireActivity().finish()
        }

        override fun createViewBinding(parent: ViewGroup): ViewBinding {
            return SelectableTextviewLargeBinding.inflate(layoutInflater, parent, false)
        }

        override fun bindView(item: EquipmentType, viewBinding: ViewBinding) {
            if (viewBinding !is SelectableTextviewLargeBinding) return
            viewBinding.textView.text = item.name
        }
    }

    /**
     * This is the contract processor.
     */
    class SelectEquipmentContract: ActivityResultContract<SelectParameters, Equipment?>() {
        /**
         * Every SelectParameters field becomes an extra. The type id and name are added only when
         * a type was given; otherwise the activity reads the default id of 0.
         */
        override fun createIntent(context: Context, input: SelectParameters): Intent {
            val intent = Intent(context, EquipmentSelectActivity::class.java)
            intent.putExtra(EXTRA_EQUIPMENT_CLASSES, input.equipmentClasses)
            intent.putExtra(EXTRA_EQUIPMENT_PROPERTY, input.equipmentProperty)
            input.equipmentType?.let { equipmentType ->
                intent.putExtra(EXTRA_EQUIPMENT_TYPE_ID, equipmentType.equipmentTypeId)
                intent.putExtra(EXTRA_EQUIPMENT_TYPE_NAME, equipmentType.name)
            }
            intent.putExtra(EXTRA_EXCLUDED_IDS, input.excludedIds)
            intent.putExtra(EXTRA_USE_TYPE, input.useType)
            intent.putExtra(EXTRA_ALLOW_NO_SELECTION, input.allowNoSelection)
            intent.putExtra(EXTRA_TOP_CAPTION, input.topCaption)
            intent.putExtra(EXTRA_CAPTION, input.caption)
            return intent
        }

        /**
         * A cancelled selection, including one ended by an empty class list, yields null;
         * otherwise the JSON written by returnEquipment is parsed.
         */
        override fun parseResult(resultCode: Int, intent: Intent?): Equipment? {
            if (resultCode != Activity.RESULT_OK)return null
            val gson = Util.getGson()
            return gson.fromJson(intent?.getStringExtra(SELECTED_EQUIPMENT), Equipment::class.java)
        }
    }

    /**
     * This class provides a builder for the contract parameters.
     */
    class SelectParameters(val ctx: Context) {
        /**
         * Concrete ArrayList and HashSet, so they can go into the intent as serializable extras
         * and be cast back the same way in onCreate.
         */
        var equipmentClasses = ArrayList<EquipmentClass>()
        var equipmentProperty: EquipmentProperty? = null
        var excludedIds = HashSet<Int>()
        var equipmentType: EquipmentType? = null
        var useType = true
        var allowNoSelection = false
        var topCaption: String? = null
        var caption: String? = null

        fun equipmentClass(equipmentClass: EquipmentClass): SelectParameters {
            // Classes that fail the show check are dropped silently; if all of them are dropped,
            // the activity finishes at once and returns null.
            if (equipmentClass.show(ctx))
                equipmentClasses.add(equipmentClass)
            return this
        }

        fun equipmentProperty(equipmentProperty: EquipmentProperty): SelectParameters {
            this.equipmentProperty = equipmentProperty
            return this
        }

        fun equipmentType(equipmentType: EquipmentType): SelectParameters {
            this.equipmentType = equipmentType
            return this
        }

        fun excludedId(excludedId: Int): SelectParameters {
            // Adding an id twice has no effect, since the ids are kept in a set.
            excludedIds.add(excludedId)
            return this
        }

        fun useType(useType: Boolean): SelectParameters {
            this.useType = useType
            return this
        }

        fun allowNoSelection(allowNoSelectionValue: Boolean): SelectParameters {
            allowNoSelection = allowNoSelectionValue
            return this
        }

        fun topCaption(topCaption: String?): SelectParameters {
            this.topCaption = topCaption
            return this
        }

        fun caption(caption: String?): SelectParameters {
            this.caption = caption
            return this
        }
    }

    companion object {
        /**
         * Shared by returnEquipment and parseResult.
         */
        const val SELECTED_EQUIPMENT = "equipment"
        /**
         * One tag for both chooser dialogs and for the residual-fragment cleanup in onCreate.
         */
        const val CHOOSER_FRAGMENT = "select_fragment"
        const val EXTRA_EQUIPMENT_CLASSES = "equipmentClasses"
        const val EXTRA_EQUIPMENT_PROPERTY = "equipmentProperty"
        const val EXTRA_EXCLUDED_IDS = "excludedIds"
        const val EXTRA_EQUIPMENT_TYPE_ID = "equipmentTypeId"
        const val EXTRA_EQUIPMENT_TYPE_NAME = "equipmentTypeName"
        const val EXTRA_USE_TYPE = "useType"
        const val EXTRA_ALLOW_NO_SELECTION = "allowNoSelection"
        const val EXTRA_TOP_CAPTION = "topCaption"
        const val EXTRA_CAPTION = "caption"
        /**
         * Page size passed to each FetchEquipmentRequest.
         */
        const val NITEMS = 100
        const val TAG = "equipmentSelect"
    }
}
