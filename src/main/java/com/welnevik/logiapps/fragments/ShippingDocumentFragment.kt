/*
 * Keeps the page in step with ShippingDocumentViewModel: observers re-render the page on document
 * changes and apply picks from the selection LiveData, and each change is stored through save.
 * Pickers shown in the parent's fragment manager answer through that LiveData, which each handler
 * resets to null. NoteDialogFragment, shown in this fragment's child manager, answers through
 * onNote and onNoteCancelled, with the Field name and row in its attributes. The progress of an
 * action lives in viewModel.currentAction: a pair of the action and a set of asked questions and
 * Answered markers. Because the view model is activity-scoped, it outlives this fragment's views.
 */
package com.welnevik.logiapps.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.SiirtoDefault
import com.welnevik.logiapps.WasteLocationReceiver
import com.welnevik.logiapps.application.CodeOfOrigin
import com.welnevik.logiapps.application.Dcode
import com.welnevik.logiapps.application.Hpcode
import com.welnevik.logiapps.application.PackagingType
import com.welnevik.logiapps.application.PhysicalState
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Popcode
import com.welnevik.logiapps.application.Rcode
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.ShippingDocumentViewModel.Action
import com.welnevik.logiapps.application.ShippingDocumentViewModel.DataType
import com.welnevik.logiapps.application.ShippingDocumentViewModel.Question
import com.welnevik.logiapps.application.ShippingDocumentViewModel.QuestionType
import com.welnevik.logiapps.application.SiirtoState
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.SiteBase
import com.welnevik.logiapps.application.SludgeHoldingTankType
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.application.WasteClass
import com.welnevik.logiapps.application.WasteHpcode
import com.welnevik.logiapps.application.WasteOilType
import com.welnevik.logiapps.application.WastePopcode
import com.welnevik.logiapps.application.WasteType
import com.welnevik.logiapps.application.WasteUnit
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.ShippingDocumentBinding
import com.welnevik.logiapps.databinding.WasteBinding
import com.welnevik.logiapps.databinding.WasteDeletableRowBinding
import com.welnevik.logiapps.databinding.WasteSiteBinding
import com.welnevik.logiapps.request.InvalidateShippingDocumentRequest
import com.welnevik.logiapps.utilities.CameraPermissionCallback
import com.welnevik.logiapps.utilities.FileUtil
import com.welnevik.logiapps.utilities.GpsUtil
import com.welnevik.logiapps.utilities.PhotoTaker
import com.welnevik.logiapps.utilities.TimeManager
import com.welnevik.logiapps.utilities.Util
import java.io.File
import java.time.Instant
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * The first page of the shipping document screen: the document's information (sites, wastes with
 * their codes, note, receipt number, sending to the Siirto register), where the driver fills it
 * in. Values are picked with WasteSelectFragment (and SelectRcodeOrDcodeFragment for the end code
 * type) or typed in a NoteDialogFragment; each change is saved with updateDocument, which also
 * schedules sending the document.
 *
 * It also runs the view model's action: CREATE, LOAD and UNLOAD first ask the questions the
 * action needs (Siirto register, amounts, receipt number), then stamp the document (loading and
 * unloading ask for a location fix for WasteLocationReceiver) and set the action back to NONE.
 * SIGN is run by the activity.
 */
class ShippingDocumentFragment : LogiAppsFragment(), NoteListener, PhotoTaker {

    /**
     * Activity-scoped, so document, action and currentAction outlive this fragment's views and
     * instances.
     */
    private val viewModel: ShippingDocumentViewModel by activityViewModels()

    /**
     * Set in onCreateView and cleared in onDestroyView. Callbacks that can run without a view
     * return early when it is null.
     */
    private var binding: ShippingDocumentBinding? = null

    /**
     * Holds the file the camera is writing to. It is set just before launching and kept across
     * recreation, so the result callback can still find the file.
     */
    private var currentPhotoPath: String? = null

    /**
     * Registered in onCreate, since result launchers must be registered before the fragment is
     * started. The callback is given this fragment as its PhotoTaker.
     */
    private lateinit var cameraPermissionLauncher: ActivityResultLauncher<String>

    /**
     * The camera writes the photo to currentPhotoPath. A taken photo is stored as a picture of
     * this document and uploaded.
     */
    private val photoLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        Util.unlockScreenOrientation(requireActivity())
        // The path is read and cleared first, so a later result never reuses it. A cancelled
        // capture then stores nothing.
        val path = currentPhotoPath ?: return@registerForActivityResult
        currentPhotoPath = null
        if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        // Without a loaded document the photo has nothing to attach to and is dropped.
        val uuid = viewModel.document.value?.uuid ?: return@registerForActivityResult
        val picture = Picture().apply {
            filePath = path
            rotation = FileUtil.readPictureRotation(File(path))
            pictureTimestamp = TimeManager.currentInstant()
            wasteDocumentUUID = uuid
        }
        val pictureRepository = PictureRepository(requireContext())
        // Runs in lifecycleScope, so the upload stops if the fragment is destroyed first.
        lifecycleScope.launch {
            uploadShippingPicture(pictureRepository, picture, this@ShippingDocumentFragment)
        }
    }

    /**
     * The fields typed in through NoteDialogFragment; the name travels in the dialog's attributes.
     */
    private enum class Field {
        /**
         * Only a constant's name travels in the dialog attributes, and onNote reads it back with
         * Field.valueOf. Renaming a constant therefore breaks a dialog that outlives a recreation.
         */
        NOTE, RECEIPT_NUMBER, AMOUNT, COMPOSITION, OTHER_ORIGIN, OTHER_PHYSICAL_STATE, OTHER_PACKAGING_TYPE,
        OTHER_SLUDGE_HOLDING_TANK_TYPE
    }

    /**
     * Marks a question answered in currentAction's set. A question on its own in the set has been
     * asked and is waiting for its answer.
     */
    private data class Answered(val question: Question)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /**
         * Restored here, ahead of any camera result delivered to photoLauncher.
         */
        currentPhotoPath = savedInstanceState?.getString(CURRENT_PHOTO_PATH)
        cameraPermissionLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            CameraPermissionCallback(requireActivity(), REQUEST_TAKE_PHOTO, this)
        )
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = ShippingDocumentBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.holderCard.setOnClickListener { selectSite(DataType.HOLDER_SITE) }
        binding.pickupCard.setOnClickListener { selectSite(DataType.PICKUP_SITE) }
        binding.recipientCard.setOnClickListener { selectSite(DataType.RECIPIENT_SITE) }
        binding.noteCard.setOnClickListener {
            editText(Field.NOTE, getString(R.string.Note), viewModel.document.value?.note)
        }
        binding.receiptNumberCard.setOnClickListener {
            editText(Field.RECEIPT_NUMBER, getString(R.string.Receipt_number), viewModel.document.value?.receiptNumber)
        }
        // A CompoundButton toggles itself before calling its click listener, so isChecked already
        // holds the new choice.
        binding.sendToSiirto.setOnClickListener {
            val document = viewModel.document.value ?: return@setOnClickListener
            document.siirtoState = if (binding.sendToSiirto.isChecked) SiirtoState.PENDING else SiirtoState.NOT_SENDING
            save(document)
        }
        binding.buttonTakePhoto.setOnClickListener {
            cameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        binding.buttonInvalidateDocument.setOnClickListener { confirmInvalidate() }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A null document, one not yet loaded, leaves the page as it is.
        viewModel.document.observe(viewLifecycleOwner) { document ->
            document?.let { updateUI(it) }
        }
        // Each emission of the (document, action) pair starts a pass of onDocumentAction.
        viewModel.documentAction.observe(viewLifecycleOwner) { (document, action) ->
            onDocumentAction(document, action)
        }
        // Each handler below resets its LiveData to null. Otherwise a value redelivered to a
        // recreated view would apply the same choice twice.
        viewModel.dataSelection.observe(viewLifecycleOwner) { onDataSelected(it) }
        viewModel.typeSelection.observe(viewLifecycleOwner) { onTypeSelected(it) }
        viewModel.siirtoStateSelection.observe(viewLifecycleOwner) { onSiirtoStateSelected(it) }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Kept because the process may be killed while the camera app is in front.
        outState.putString(CURRENT_PHOTO_PATH, currentPhotoPath)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun takePhoto(code: Int) {
        val activity = requireActivity()
        val file = Picture.createImageFile(activity)
        // Without an intent the method returns before setting the path or locking the orientation,
        // so nothing needs undoing.
        val intent: Intent = Picture.createTakePictureIntent(activity, file) ?: return
        currentPhotoPath = file.absolutePath
        // Stays locked until photoLauncher's callback unlocks it, whatever the result.
        Util.lockScreenOrientation(activity)
        photoLauncher.launch(intent)
    }

    /**
     * Shows the document. Once the recipient has signed, nothing can be changed any more.
     */
    private fun updateUI(document: ShippingDocument) {
        val binding = binding ?: return
        val ctx = requireContext()
        // editable drives every enabled flag, button and listener in this pass, including those
        // inside wasteView.
        val editable = document.receiptTimestamp == null

        // Empty parts are dropped, so a document without an id shows just its state with no
        // leading space.
        binding.documentId.text = listOf(document.getFormattedId(), getString(document.getState().label))
            .filter { it.isNotEmpty() }
            .joinToString(" ")

        val truck = document.truckRegNr
        binding.truckContainer.visibility = Util.toVisibility(!truck.isNullOrBlank())
        // With a registration it reads "Truck: X"; the container is hidden when there is none.
        binding.truck.text = listOfNotNull(getString(R.string.Truck), truck).joinToString(": ")

        showSite(binding.holder, DataType.HOLDER_SITE, document.holder)
        showSite(binding.pickup, DataType.PICKUP_SITE, document.pickup)
        showSite(binding.recipient, DataType.RECIPIENT_SITE, document.recipient)
        binding.holderCard.isEnabled = editable
        binding.pickupCard.isEnabled = editable
        binding.recipientCard.isEnabled = editable

        // The receipt number is given at unloading, so its card shows from loading on.
        binding.receiptNumberCard.visibility =
            Util.toVisibility(document.loadingTimestamp != null || !document.receiptNumber.isNullOrBlank())
        binding.receiptNumber.text = listOfNotNull(getString(R.string.Receipt_number), document.receiptNumber).joinToString(": ")
        binding.receiptNumberCard.isEnabled = editable

        // The note goes on a line under its caption. A null note leaves only the caption, with no
        // colon.
        binding.note.text = listOfNotNull(getString(R.string.Note), document.note).joinToString(":\n")
        binding.noteCard.isEnabled = editable

        // Rows are rebuilt from scratch on each update, so their listeners always capture the
        // current Waste objects.
        binding.wasteContainer.removeAllViews()
        // Sorting by rowNr makes the numbers from wasteTitle follow row order rather than list
        // order.
        val wastes = document.wastes.sortedBy { it.rowNr }
        wastes.forEachIndexed { index, waste ->
            binding.wasteContainer.addView(wasteView(binding.wasteContainer, waste, index, wastes.size, editable))
        }

        showUnloadInfo(binding.unloadInfoContainer, document)

        binding.sendToSiirto.isChecked = document.siirtoState.sending
        // The switch shows siirtoState.sending. It can be changed only while the document is
        // editable and its siirtoState allows it.
        binding.sendToSiirto.isEnabled = editable && document.siirtoState.enabled

        binding.buttonTakePhoto.visibility = Util.toVisibility(editable && Util.hasCamera(ctx))
        binding.buttonInvalidateDocument.visibility =
            Util.toVisibility(document.documentId != null && Property.allowInvalidateDocument.getBoolean(ctx))
    }

    private fun showSite(view: TextView, type: DataType, site: SiteBase?) {
        // Caption and site go on separate lines; an unset site shows the No_selection text.
        val text = site?.toString(requireContext(), false) ?: getString(R.string.No_selection)
        view.text = getString(type.label) + ":\n" + text
    }

    /**
     * Loading, unloading and receipt, each with its time, once they have happened.
     */
    private fun showUnloadInfo(container: LinearLayout, document: ShippingDocument) {
        container.removeAllViews()
        val format = Util.dateTimeFormatter()
        // A step with a null time gets no row, so only steps that have happened are listed.
        fun addRow(caption: Int, time: Instant?, details: String?) {
            time ?: return
            val row = WasteSiteBinding.inflate(layoutInflater, container, false)
            row.wasteSiteName.text = getString(caption)
            // Time and details sit on separate lines. Missing details, such as coordinates or a
            // signer name, leave only the time.
            row.wasteSiteAddress.text = listOfNotNull(format.format(Date.from(time)), details).joinToString("\n")
            container.addView(row.root)
        }
        addRow(R.string.WTD_state_LOADED, document.loadingTimestamp, coordinates(document.loadingLat, document.loadingLng))
        addRow(R.string.WTD_state_UNLOADED, document.unloadingTimestamp, coordinates(document.unloadingLat, document.unloadingLng))
        addRow(R.string.Received, document.receiptTimestamp, document.recipientSignature?.signerName)
        // The section hides itself when none of the three steps has happened.
        container.visibility = Util.toVisibility(container.childCount > 0)
    }

    /**
     * For example, "60.1" and "24.9" give "60.1, 24.9". Either one missing gives null, and the row
     * shows just the time.
     */
    private fun coordinates(lat: String?, lng: String?): String? =
        if (lat != null && lng != null) "$lat, $lng" else null

    /**
     * With caption "Waste", index 0 and count 3, this gives "Waste 1". With count 1 it stays
     * "Waste".
     */
    private fun wasteTitle(view: WasteBinding, index: Int, count: Int): String =
        if (count > 1) "${view.wasteCaption.text} ${index + 1}" else view.wasteCaption.text.toString()

    /**
     * One waste of the document. Hazardous waste adds composition, physical state, packaging, hazard
     * and POP codes; sludge and waste oil add their own types. An "other" text shows once given.
     */
    private fun wasteView(container: LinearLayout, waste: Waste, index: Int, count: Int, editable: Boolean): View {
        val view = WasteBinding.inflate(layoutInflater, container, false)
        val rowNr = waste.rowNr
        val title = wasteTitle(view, index, count)
        val none = getString(R.string.No_selection)
        val type = waste.wasteType
        // Comparing with true treats a waste without a type as neither hazardous, sludge nor waste
        // oil, so those sections stay hidden.
        val hazardous = type?.hazardous == true
        val sludge = type?.isSludge == true
        val wasteOil = type?.isWasteOil == true

        view.wasteCaption.text = title
        view.wasteDescription.text = type?.toString() ?: none
        view.wasteClass.text = waste.wasteClass?.text ?: none
        view.codeOfOrigin.text = waste.codeOfOrigin?.text ?: none
        view.otherOrigin.text = waste.otherOrigin
        view.otherOriginCard.visibility = Util.toVisibility(waste.otherOrigin != null)
        // An empty amountAndUnit means no amount and shows No_selection.
        view.amount.text = waste.amountAndUnit.ifEmpty { none }

        view.sludgeHoldingTankTypeCaption.visibility = Util.toVisibility(sludge)
        view.sludgeHoldingTankTypeCard.visibility = Util.toVisibility(sludge)
        view.sludgeHoldingTankType.text = waste.sludgeHoldingTankType?.text ?: none
        view.otherSludgeHoldingTankTypeCard.visibility = Util.toVisibility(sludge && waste.otherSludgeHoldingTankType != null)
        view.otherSludgeHoldingTankType.text = waste.otherSludgeHoldingTankType

        view.wasteOilTypeCaption.visibility = Util.toVisibility(wasteOil)
        view.wasteOilTypeCard.visibility = Util.toVisibility(wasteOil)
        view.wasteOilType.text = waste.wasteOilType?.text ?: none

        // These ten views follow the hazardous flag together.
        for (v in listOf(view.compositionCaption, view.compositionCard, view.physicalStateCaption, view.physicalStateCard,
            view.packagingTypeCaption, view.packagingTypeCard, view.hpcodesCaption, view.hpcodesContainer,
            view.popcodesCaption, view.popcodesContainer)) {
            v.visibility = Util.toVisibility(hazardous)
        }
        view.composition.text = waste.composition ?: none
        view.physicalState.text = waste.physicalState?.text ?: none
        // Each "other" card also needs the hazardous flag, so a non-hazardous type hides leftover
        // text.
        view.otherPhysicalStateCard.visibility = Util.toVisibility(hazardous && waste.otherPhysicalState != null)
        view.otherPhysicalState.text = waste.otherPhysicalState
        view.packagingType.text = waste.packagingType?.text ?: none
        view.otherPackagingTypeCard.visibility = Util.toVisibility(hazardous && waste.otherPackagingType != null)
        view.otherPackagingType.text = waste.otherPackagingType
        view.addHpcodeButton.visibility = Util.toVisibility(hazardous && editable)
        view.addPopcodeButton.visibility = Util.toVisibility(hazardous && editable)
        view.hpcodesContainer.removeAllViews()
        // Each code row's delete drops that exact object from the list, by identity rather than
        // equality, and then saves. The next update rebuilds the rows without it.
        waste.hpcodes?.forEach { hpcode ->
            view.hpcodesContainer.addView(codeRow(view.hpcodesContainer, hpcode.text, editable) {
                waste.hpcodes = waste.hpcodes?.filter { it !== hpcode }
                viewModel.document.value?.let { save(it) }
            })
        }
        view.popcodesContainer.removeAllViews()
        waste.popcodes?.forEach { popcode ->
            view.popcodesContainer.addView(codeRow(view.popcodesContainer, popcode.text, editable) {
                waste.popcodes = waste.popcodes?.filter { it !== popcode }
                viewModel.document.value?.let { save(it) }
            })
        }

        // A waste has either a recovery or a disposal code. Until one is chosen, the recovery code
        // card offers the choice of the two.
        view.radioRcode.isChecked = waste.rcode != null
        view.radioDcode.isChecked = waste.dcode != null
        view.rcode.text = waste.rcode?.text ?: none
        view.dcode.text = waste.dcode?.text ?: none
        view.rcodeCard.visibility = Util.toVisibility(waste.rcode != null || waste.dcode == null)
        view.dcodeCard.visibility = Util.toVisibility(waste.dcode != null)

        // Listeners are attached only while the document is editable. Otherwise the cards stay
        // inert, and the radio buttons, which would toggle themselves, are disabled.
        if (editable) {
            view.wasteTypeCard.setOnClickListener { select(DataType.WASTE_TYPE, rowNr, title) }
            view.wasteClassCard.setOnClickListener { select(DataType.WASTE_CLASS, rowNr, title) }
            view.codeOfOriginCard.setOnClickListener { select(DataType.CODE_OF_ORIGIN, rowNr, title) }
            view.otherOriginCard.setOnClickListener {
                editText(Field.OTHER_ORIGIN, view.codeOfOriginCaption.text.toString(), waste.otherOrigin, rowNr)
            }
            view.amountCard.setOnClickListener {
                // The amount is offered in plain notation, so 1E+3 is edited as 1000. The waste's
                // unit goes with it so the dialog can show the unit name.
                editText(Field.AMOUNT, view.amountCaption.text.toString(), waste.amount?.toPlainString(), rowNr, waste.unit)
            }
            view.sludgeHoldingTankTypeCard.setOnClickListener { select(DataType.SLUDGE_HOLDING_TANK_TYPE, rowNr, title) }
            view.otherSludgeHoldingTankTypeCard.setOnClickListener {
                editText(Field.OTHER_SLUDGE_HOLDING_TANK_TYPE, view.sludgeHoldingTankTypeCaption.text.toString(),
                    waste.otherSludgeHoldingTankType, rowNr)
            }
            view.wasteOilTypeCard.setOnClickListener { select(DataType.WASTE_OIL_TYPE, rowNr, title) }
            view.compositionCard.setOnClickListener {
                editText(Field.COMPOSITION, view.compositionCaption.text.toString(), waste.composition, rowNr)
            }
            view.physicalStateCard.setOnClickListener { select(DataType.PHYSICAL_STATE, rowNr, title) }
            view.otherPhysicalStateCard.setOnClickListener {
                editText(Field.OTHER_PHYSICAL_STATE, view.physicalStateCaption.text.toString(), waste.otherPhysicalState, rowNr)
            }
            view.packagingTypeCard.setOnClickListener { select(DataType.PACKAGING_TYPE, rowNr, title) }
            view.otherPackagingTypeCard.setOnClickListener {
                editText(Field.OTHER_PACKAGING_TYPE, view.packagingTypeCaption.text.toString(), waste.otherPackagingType, rowNr)
            }
            view.addHpcodeButton.setOnClickListener { select(DataType.HPCODE, rowNr, title) }
            view.addPopcodeButton.setOnClickListener { select(DataType.POPCODE, rowNr, title) }
            view.radioRcode.setOnClickListener { select(DataType.RCODE, rowNr, title) }
            view.radioDcode.setOnClickListener { select(DataType.DCODE, rowNr, title) }
            view.rcodeCard.setOnClickListener {
                // The kind picked in selectEndCodeType comes back through onTypeSelected, which
                // then opens the matching code list.
                if (waste.rcode != null) select(DataType.RCODE, rowNr, title) else selectEndCodeType(rowNr, title)
            }
            view.dcodeCard.setOnClickListener { select(DataType.DCODE, rowNr, title) }
        } else {
            view.radioRcode.isEnabled = false
            view.radioDcode.isEnabled = false
        }
        return view.root
    }

    private fun codeRow(container: LinearLayout, text: String, editable: Boolean, delete: () -> Unit): View {
        val row = WasteDeletableRowBinding.inflate(layoutInflater, container, false)
        row.content.text = text
        // The delete button is hidden on a document that can no longer change.
        row.deleteButton.visibility = Util.toVisibility(editable)
        row.deleteButton.setOnClickListener { delete() }
        return row.root
    }

    /**
     * Opens the list of the given type. The choice comes back through dataSelection with rowNr.
     */
    private fun select(type: DataType, rowNr: Int, wasteTitle: String?, title: String = getString(type.label)) {
        val fragment = WasteSelectFragment()
        fragment.arguments = Bundle().apply {
            putSerializable("type", type)
            putInt("row_nr", rowNr)
            putString("title", title)
            putString("waste_title", wasteTitle)
        }
        // Shown in the parent's fragment manager under INPUT_FRAGMENT. onDataSelected reads its
        // answer as a pair of row number and chosen item.
        fragment.show(parentFragmentManager, INPUT_FRAGMENT)
    }

    private fun selectSite(type: DataType) {
        // Without a loaded document, a site pick would have nothing to apply to.
        if (viewModel.document.value == null) return
        // NO_ROW marks a site pick; onDataSelected handles Site items before it reads a row.
        select(type, NO_ROW, null)
    }

    /**
     * Asks whether the waste gets a recovery or a disposal code; the answer comes back through
     * typeSelection.
     */
    private fun selectEndCodeType(rowNr: Int, wasteTitle: String) {
        val fragment = SelectRcodeOrDcodeFragment()
        fragment.arguments = Bundle().apply {
            putInt("row_nr", rowNr)
            putString("title", getString(R.string.Type))
            putString("waste_title", wasteTitle)
        }
        fragment.show(parentFragmentManager, INPUT_FRAGMENT)
    }

    private fun editText(field: Field, caption: String, value: String?, rowNr: Int = NO_ROW, unit: WasteUnit? = null,
                         question: Boolean = false) {
        // Returned unchanged to onNote and onNoteCancelled. It tells them which field, which waste
        // row and whether an action asked.
        val attributes = Bundle().apply {
            putString(FIELD, field.name)
            putInt(ROW_NR, rowNr)
            putBoolean(QUESTION, question)
        }
        // A question needs a non-blank answer. A plain edit may be emptied, which onNote turns
        // into null.
        val builder = NoteDialogFragment.Builder()
            .caption(caption)
            .value(value)
            .allowEmpty(!question)
            .attributes(attributes)
        if (field == Field.AMOUNT) {
            // Amounts get a decimal number keyboard and the unit's name after the field.
            builder.inputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
                .extension(unit?.name)
        }
        // The child manager makes this fragment the dialog's parentFragment, which
        // NoteDialogFragment takes as its listener. The tag tells a question from a plain edit.
        builder.show(childFragmentManager, if (question) QUESTION_FRAGMENT else TEXT_FRAGMENT)
    }

    private fun onDataSelected(selection: Any?) {
        val pair = selection as? Pair<*, *> ?: return
        // Reset before any early return, so a choice is applied at most once even when the
        // document is missing.
        viewModel.dataSelection.value = null
        val document = viewModel.document.value ?: return
        val item = pair.second

        // A site carries its own type, so the pair's row is not needed.
        if (item is Site) {
            when (item.type) {
                Site.Type.HOLDER -> document.holder = item
                Site.Type.PICKUP -> document.pickup = item
                Site.Type.RECIPIENT -> document.recipient = item
            }
            save(document)
            return
        }

        // Every other item belongs to a waste row; an unknown row drops the choice.
        val rowNr = pair.first as? Int ?: return
        val waste = document.getWaste(rowNr) ?: return
        when (item) {
            is WasteType -> {
                // The type change saves on its own, possibly after a confirmation, so this branch
                // skips the common save below.
                changeWasteType(waste, item)
                return
            }
            is WasteClass -> waste.wasteClass = item
            is CodeOfOrigin -> {
                waste.codeOfOrigin = item
                // A fixed choice drops any free text. A free-text choice keeps it and opens an
                // edit preset with the old text, which onNote saves in turn.
                if (!item.freeText) waste.otherOrigin = null
                else editText(Field.OTHER_ORIGIN, item.text, waste.otherOrigin, rowNr)
            }
            is Rcode -> {
                // Recovery and disposal codes exclude each other, so picking one clears the other.
                waste.rcode = item
                waste.dcode = null
            }
            is Dcode -> {
                waste.dcode = item
                waste.rcode = null
            }
            is SludgeHoldingTankType -> {
                waste.sludgeHoldingTankType = item
                if (!item.freeText) waste.otherSludgeHoldingTankType = null
                else editText(Field.OTHER_SLUDGE_HOLDING_TANK_TYPE, item.text, waste.otherSludgeHoldingTankType, rowNr)
            }
            is WasteOilType -> waste.wasteOilType = item
            is PhysicalState -> {
                waste.physicalState = item
                if (!item.freeText) waste.otherPhysicalState = null
                else editText(Field.OTHER_PHYSICAL_STATE, item.text, waste.otherPhysicalState, rowNr)
            }
            is PackagingType -> {
                waste.packagingType = item
                if (!item.freeText) waste.otherPackagingType = null
                else editText(Field.OTHER_PACKAGING_TYPE, item.text, waste.otherPackagingType, rowNr)
            }
            is Hpcode -> {
                val hpcodes = waste.hpcodes ?: emptyList()
                // A code already on the waste is ignored without saving. Otherwise it is appended
                // as a new entry linked to this waste.
                if (hpcodes.any { it.hpcodeId == item.hpcodeId }) return
                waste.hpcodes = hpcodes + WasteHpcode(0, waste.wasteId, item.hpcodeId, item.text)
            }
            is Popcode -> {
                val popcodes = waste.popcodes ?: emptyList()
                // Same rule as hazard codes: a POP code already present is ignored.
                if (popcodes.any { it.popcodeId == item.popcodeId }) return
                waste.popcodes = popcodes + WastePopcode(0, waste.wasteId, item.popcodeId, item.text)
            }
            else -> return
        }
        save(document)
    }

    private fun onTypeSelected(selection: Any?) {
        val triple = selection as? Triple<*, *, *> ?: return
        viewModel.typeSelection.value = null
        // typeSelection carries the row number, the end code type and the waste title, in that
        // order. The next list is titled with the end code type's label.
        val rowNr = triple.first as? Int ?: return
        val endCodeType = triple.second as? ShippingDocumentViewModel.EndCodeType ?: return
        select(endCodeType.dataType, rowNr, triple.third as String?, getString(endCodeType.label))
    }

    private fun onSiirtoStateSelected(selection: Any?) {
        val send = selection as? Boolean ?: return
        viewModel.siirtoStateSelection.value = null
        val document = viewModel.document.value ?: return
        // The question is marked answered before saving, so questions no longer lists SIIRTO_STATE
        // on any later pass.
        viewModel.currentAction.second.add(Answered(Question(QuestionType.SIIRTO_STATE)))
        document.siirtoState = if (send) SiirtoState.PENDING else SiirtoState.NOT_SENDING
        save(document)
        // Posted so the next pass runs after this observer returns. It is skipped when the view is
        // already gone.
        view?.post { proceed() }
    }

    /**
     * Changing to a type that is not hazardous clears the hazardous waste information, so that
     * is confirmed first (ConfirmChangeWasteTypeDialogFragment calls doChangeWasteType).
     */
    private fun changeWasteType(waste: Waste, type: WasteType) {
        // Only codes, composition, physical state and packaging type count here. For example, a
        // waste with one HP code changed to a non-hazardous type asks first, while a change to
        // another hazardous type applies at once.
        val hazardousInformation = !waste.hpcodes.isNullOrEmpty() || !waste.popcodes.isNullOrEmpty()
                || waste.composition != null || waste.physicalState != null || waste.packagingType != null
        if (!type.hazardous && hazardousInformation) {
            val dialog = ConfirmChangeWasteTypeDialogFragment()
            dialog.arguments = Bundle().apply {
                putInt("row_nr", waste.rowNr)
                // The dialog gets only the row and the type id, so doChangeWasteType reloads the
                // type from the repository.
                putInt("waste_type_id", type.wasteTypeId)
            }
            dialog.show(childFragmentManager, CONFIRM_FRAGMENT)
        } else {
            doChangeWasteType(waste.rowNr, type.wasteTypeId)
        }
    }

    /**
     * Gives the waste of row rowNr the stored waste type and its default unit, and clears what
     * the new type does not have.
     */
    fun doChangeWasteType(rowNr: Int, wasteTypeId: Int) {
        val ctx = requireContext().applicationContext
        val repository = viewModel.repository
        lifecycleScope.launch {
            // first() takes the query's current value; an unknown id ends without any change.
            val type: WasteType = repository.queryWasteType(wasteTypeId).first() ?: return@launch
            val document = viewModel.document.value ?: return@launch
            // Document and waste are read after the query, so the change lands on the document
            // current at that moment.
            val waste = document.getWaste(rowNr) ?: return@launch
            waste.wasteType = type
            // Comparing with true also clears these fields for a type whose flag is null.
            if (type.isSludge != true) {
                waste.sludgeHoldingTankType = null
                waste.otherSludgeHoldingTankType = null
            }
            if (type.isWasteOil != true) {
                waste.wasteOilType = null
            }
            if (!type.hazardous) {
                waste.hpcodes = emptyList()
                waste.popcodes = emptyList()
                waste.composition = null
                waste.physicalState = null
                waste.otherPhysicalState = null
                waste.packagingType = null
                waste.otherPackagingType = null
            }
            // The unit is queried only when the type's default differs. A waste already in that
            // unit keeps its unit object.
            if (waste.unit?.unitId != type.defaultUnitId) {
                waste.unit = repository.queryUnit(type.defaultUnitId).first() as WasteUnit?
            }
            viewModel.updateDocument(ctx, document)
        }
    }

    override fun onNote(note: String, arguments: Bundle?) {
        val args = arguments ?: return
        // Attributes without a field name are ignored.
        val field = args.getString(FIELD)?.let { Field.valueOf(it) } ?: return
        val question = args.getBoolean(QUESTION)
        val document = viewModel.document.value ?: return
        // Trimmed, and an all-blank answer becomes null, so emptying a field removes its value.
        val value = note.trim().ifEmpty { null }
        if (field == Field.NOTE) {
            document.note = value
        } else if (field == Field.RECEIPT_NUMBER) {
            document.receiptNumber = value
            // Only the question form marks the receipt number answered; questions then stops
            // listing it.
            if (question) viewModel.currentAction.second.add(Answered(Question(QuestionType.RECEIPT_NUMBER)))
        } else {
            val rowNr = args.getInt(ROW_NR)
            val waste = document.getWaste(rowNr) ?: return
            when (field) {
                Field.AMOUNT -> {
                    val amount = value?.let { Util.bigDecimalOrNull(it) }
                    val maxValue = waste.unit?.maxValue
                    // For example, "-3" or text that bigDecimalOrNull cannot read gives
                    // Invalid_input. "12" against a maxValue of 10 gives Amount_too_big. A
                    // maxValue of zero or less sets no limit, and an empty edit clears the amount
                    // without error.
                    val error = if (value != null && (amount == null || amount.signum() < 0)) R.string.Invalid_input
                        else if (amount != null && maxValue != null && maxValue.signum() > 0 && amount > maxValue) R.string.Amount_too_big
                        else null
                    if (error != null) {
                        Toast.makeText(requireContext(), error, Toast.LENGTH_LONG).show()
                        // A question is asked again; an edit keeps the previous amount.
                        if (question) {
                            // Removing it from the asked set lets the next pass ask for the same
                            // row again.
                            viewModel.currentAction.second.remove(Question(QuestionType.AMOUNT, rowNr))
                            view?.post { proceed() }
                        }
                        return
                    }
                    waste.amount = amount
                }
                Field.COMPOSITION -> waste.composition = value
                Field.OTHER_ORIGIN -> waste.otherOrigin = value
                Field.OTHER_PHYSICAL_STATE -> waste.otherPhysicalState = value
                Field.OTHER_PACKAGING_TYPE -> waste.otherPackagingType = value
                Field.OTHER_SLUDGE_HOLDING_TANK_TYPE -> waste.otherSludgeHoldingTankType = value
                else -> return
            }
        }
        // Questions and plain edits alike are saved here before the next pass.
        save(document)
        // The next question of the action, if any
        if (question) view?.post { proceed() }
    }

    /**
     * Cancelling a question cancels the action it belongs to.
     */
    override fun onNoteCancelled(arguments: Bundle?) {
        // Cancelling a plain edit changes nothing. A question's NONE also brings the pass that
        // clears currentAction.
        if (arguments?.getBoolean(QUESTION) == true) {
            viewModel.action.value = Action.NONE
        }
    }

    private fun save(document: ShippingDocument) {
        // Every change is stored through updateDocument, which requires the fragment to be
        // attached.
        viewModel.updateDocument(requireContext(), document)
    }

    private fun proceed() {
        // Reached from posted runnables, so the fragment may have left in between.
        if (!isAdded) return
        // Uses the latest pair rather than one captured when the runnable was posted.
        val (document, action) = viewModel.documentAction.value ?: return
        onDocumentAction(document, action)
    }

    /**
     * Runs on every change of the document or the action. Each pass asks the first question the
     * action still needs; the answer changes the document, which brings the next pass. When no
     * question is left, the action is done.
     */
    private fun onDocumentAction(document: ShippingDocument, action: Action) {
        if (!isAdded) return
        if (action == Action.NONE) {
            // The check keeps currentAction from being replaced on every document change while
            // nothing runs.
            if (viewModel.currentAction.first != Action.NONE) viewModel.currentAction = Pair(Action.NONE, HashSet())
            return
        }
        // The activity captures the signature.
        if (action == Action.SIGN) return
        // A different action starts with an empty set, so answers given for an earlier action are
        // not reused.
        if (viewModel.currentAction.first != action) viewModel.currentAction = Pair(action, HashSet())

        // A step already taken (the document may have changed since the button was shown) is
        // not taken again.
        if ((action == Action.LOAD && document.loadingTimestamp != null)
            || (action == Action.UNLOAD && (document.loadingTimestamp == null || document.unloadingTimestamp != null))) {
            // Setting NONE brings one more pass, which resets currentAction.
            viewModel.action.value = Action.NONE
            return
        }
        if (action == Action.LOAD && !checkLoadable(document)) {
            viewModel.action.value = Action.NONE
            return
        }

        val asked = viewModel.currentAction.second
        // Only the first outstanding question matters. For example, LOAD with rows 1 and 2 both
        // lacking an amount asks for row 1, and asks for row 2 once row 1's amount is saved.
        val question = questions(document, action).firstOrNull()
        if (question == null) {
            complete(document, action)
        } else if (!asked.contains(question)) {
            asked.add(question)
            ask(document, question)
        }
    }

    /**
     * The questions the action still needs answered, in the order they are asked.
     */
    private fun questions(document: ShippingDocument, action: Action): List<Question> {
        val ctx = requireContext()
        val answered = viewModel.currentAction.second
        return when (action) {
            Action.CREATE -> listOfNotNull(
                Question(QuestionType.SIIRTO_STATE).takeIf {
                    // The question is needed only when no default is configured and it was not
                    // answered in this action.
                    Property.wasteSiirtoDefault.getEnum(ctx) == SiirtoDefault.NONE && !answered.contains(Answered(it))
                }
            )
            // Each waste without an amount is asked for, in row order. Saving an amount drops that
            // waste from this list, so no Answered marker is needed.
            Action.LOAD -> document.wastes.sortedBy { it.rowNr }
                .filter { it.amount == null }
                .map { Question(QuestionType.AMOUNT, it.rowNr) }
            Action.UNLOAD -> listOfNotNull(
                Question(QuestionType.RECEIPT_NUMBER).takeIf {
                    // The question is needed only when the property makes the number mandatory,
                    // none is set yet, and it was not already answered.
                    Property.wasteReceiptNumberMandatory.getBoolean(ctx) && document.receiptNumber.isNullOrBlank()
                        && !answered.contains(Answered(it))
                }
            )
            else -> emptyList()
        }
    }

    private fun ask(document: ShippingDocument, question: Question) {
        when (question.type) {
            QuestionType.SIIRTO_STATE -> SelectSendingStateFragment().show(childFragmentManager, QUESTION_FRAGMENT)
            QuestionType.RECEIPT_NUMBER ->
                editText(Field.RECEIPT_NUMBER, getString(R.string.Receipt_number), document.receiptNumber, question = true)
            QuestionType.AMOUNT -> {
                // Without its waste the question cannot be asked, so the action ends.
                val waste = question.wasteRow?.let { document.getWaste(it) }
                if (waste == null) {
                    viewModel.action.value = Action.NONE
                    return
                }
                val rowNr = waste.rowNr
                // Reads "Amount: " plus the type's description, or just the Amount caption for a
                // waste without a type.
                val caption = listOfNotNull(getString(R.string.Amount), waste.wasteType?.description).joinToString(": ")
                // The field starts empty, since this question is asked only for a waste with no
                // amount.
                editText(Field.AMOUNT, caption, null, rowNr, waste.unit, question = true)
            }
            else -> {}
        }
    }

    /**
     * Loading needs a waste type for every waste, so that its amount has a unit.
     */
    private fun checkLoadable(document: ShippingDocument): Boolean {
        // all is true on an empty list, so a document without wastes passes.
        if (document.wastes.all { it.wasteType != null }) return true
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.Information_missing)
            .setMessage(getString(R.string.Waste_type) + " " + getString(R.string.is_missing))
            .setPositiveButton(R.string.ok, null)
            .show()
        return false
    }

    /**
     * The action's questions are answered: the document takes the action's stamp and is saved
     * (which sends it), and the action ends.
     */
    private fun complete(document: ShippingDocument, action: Action) {
        val ctx = requireContext()
        when (action) {
            Action.CREATE -> {
                // Only SEND and DO_NOT_SEND force a state; any other default keeps what the
                // SIIRTO_STATE question set.
                val siirtoState = when (Property.wasteSiirtoDefault.getEnum(ctx)) {
                    SiirtoDefault.SEND -> SiirtoState.PENDING
                    SiirtoDefault.DO_NOT_SEND -> SiirtoState.NOT_SENDING
                    else -> null
                }
                // Saved only on an actual change.
                if (siirtoState != null && siirtoState != document.siirtoState) {
                    document.siirtoState = siirtoState
                    save(document)
                }
            }
            Action.LOAD -> {
                document.loadingTimestamp = TimeManager.currentInstant()
                // The device's truck is used only when the document names none. A non-positive id
                // or a blank registration is stored as null.
                if (document.truckId == null && document.truckRegNr == null) {
                    document.truckId = Property.truckId.getInt(ctx).takeIf { it > 0 }
                    document.truckRegNr = Property.truckRegNr.getString(ctx).takeIf { it.isNotBlank() }
                }
                // Saved before the location request, so the stamp is stored even if no fix
                // arrives.
                save(document)
                requestLocation(document.uuid, action)
            }
            Action.UNLOAD -> {
                document.unloadingTimestamp = TimeManager.currentInstant()
                save(document)
                requestLocation(document.uuid, action)
            }
            else -> {}
        }
        // Ending the action brings the NONE pass that clears currentAction.
        viewModel.action.value = Action.NONE
    }

    /**
     * WasteLocationReceiver stores the coordinates of the fix for the action and sends the
     * document.
     */
    private fun requestLocation(uuid: String, action: Action) {
        val intent = Intent(ShippingDocumentViewModel.WASTE_LOCATION_UPDATE)
        intent.putExtra("uuid", uuid)
        intent.putExtra("action", action)
        GpsUtil.getInstance(requireContext()).requestSingleUpdate(intent, null, WasteLocationReceiver())
    }

    private fun confirmInvalidate() {
        // Needs both a document and a view. The question reuses the button's own text with a
        // question mark.
        val document = viewModel.document.value ?: return
        val binding = binding ?: return
        AlertDialog.Builder(requireContext())
            .setMessage(binding.buttonInvalidateDocument.text.toString() + "?")
            .setPositiveButton(R.string.Yes) { _, _ ->
                makeRemoteRequest(InvalidateShippingDocumentRequest(requireContext(), document))
            }
            .setNegativeButton(R.string.No, null)
            .show()
    }

    companion object {
        // The activity closes a fragment with this tag on back and when a site has been edited.
        private const val INPUT_FRAGMENT = "input_fragment"
        /**
         * Tag for dialogs an action asks; plain edits use TEXT_FRAGMENT.
         */
        private const val QUESTION_FRAGMENT = "question_fragment"
        private const val TEXT_FRAGMENT = "text_fragment"
        private const val CONFIRM_FRAGMENT = "confirm_change_waste_type"
        private const val CURRENT_PHOTO_PATH = "current_photo_path"
        /**
         * The request code given to CameraPermissionCallback.
         */
        private const val REQUEST_TAKE_PHOTO = 1
        /**
         * Row number used for sites and document-level fields, which belong to no waste.
         */
        private const val NO_ROW = -1
        /**
         * Keys of the attributes bundle sent with NoteDialogFragment and read back in onNote and
         * onNoteCancelled.
         */
        private const val FIELD = "field"
        private const val ROW_NR = "row_nr"
        private const val QUESTION = "question"
    }
}
