/*
 * Lets the user edit either a checklist, passed in as JSON in the "checklist" extra, or a form,
 * fetched remotely by its "form_id" extra. Both are rendered by rebuilding the formContents
 * container from their field list. Field edits and equipment picks set unsavedChanges, which the
 * back handler reads. A save may first run field checks for a checklist that is marked complete,
 * then stores the form locally and issues remote requests. onRequestComplete reacts to each
 * request type and closes the activity. The form, checklist, pending field id and unsaved flag are
 * carried across recreation through the saved-state bundle.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.MutableLiveData
import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Checklist
import com.welnevik.logiapps.application.ChecklistState
import com.welnevik.logiapps.application.Equipment
import com.welnevik.logiapps.application.Form
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.database.ChecklistRepository
import com.welnevik.logiapps.database.FormDataSource
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.FormBinding
import com.welnevik.logiapps.databinding.FormErrorDialogBinding
import com.welnevik.logiapps.databinding.TextContentBinding
import com.welnevik.logiapps.request.FetchFormRequest
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.SaveFormRequest
import com.welnevik.logiapps.request.UpdateChecklistRequest
import com.welnevik.logiapps.utilities.ErrorLevel
import com.welnevik.logiapps.utilities.Field
import com.welnevik.logiapps.utilities.FormWork
import com.welnevik.logiapps.utilities.InputType
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.utilities.createView
import java.util.Date
import java.util.EnumMap
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class FormEditingActivity : LogiAppsFragmentActivity(), SelectEquipmentLauncher {

    lateinit var binding: FormBinding
    /**
     * Set from a fetch result or from the saved-state bundle; doSave acts on whichever of form and
     * checklist is non-null.
     */
    private var form: Form? = null
    private var checklist: Checklist? = null
    /**
     * Read from the "mandatory" extra. When true, a checklist still in CREATED state blocks both
     * leaving by back and saving without completion.
     */
    var mandatory = false
    /**
     * Id of the checklist field waiting for an equipment result. It is kept in saved state so the
     * result callback can still find the field after recreation.
     */
    var pendingFieldId: String? = null

    /**
     * Set true by any field change callback and by equipment selection. It is never reset to false
     * after a save, because the activity finishes instead.
     */
    val unsavedChanges = MutableLiveData<Boolean>()

    /**
     * Non-cancelable dialog listing validation messages. They arrive in the "errors" argument as
     * JSON of a map from ErrorLevel to message lists.
     */
    class ErrorDialogFragment : DialogFragment() {

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

            isCancelable = false
            val dialogBuilder = AlertDialog.Builder(requireContext())

            requireArguments().getString("errors")?.let {

                // The TypeToken keeps the generic map type at runtime so Gson can rebuild
                // ErrorLevel keys and string lists.
                val gsonType = object : TypeToken<EnumMap<ErrorLevel, List<String>>>() {}.type
                val errors: EnumMap<ErrorLevel, List<String>>? =
                    Util.gsonLower.fromJson(it, gsonType)

                errors?.let {

                    val binding = FormErrorDialogBinding.inflate(layoutInflater)


                    it[ErrorLevel.ERROR]?.let {
                        addRows(binding.errorHeading, binding.errorContainer, it)
                    }

                    it[ErrorLevel.WARNING]?.let {
                        addRows(binding.warningHeading, binding.warningContainer, it)
                    }

                    // Edit has no listener, so it only dismisses the dialog and leaves the user on
                    // the form.
                    dialogBuilder.setView(binding.root)
                        .setNegativeButton(R.string.Edit, null)

                    // Saving is only offered when there are warnings but no errors
                    val errorList = it[ErrorLevel.ERROR]
                    if (errorList == null || errorList.isEmpty()) {
                        // Calls doSave directly and skips checkFields, so the same warnings do not
                        // reopen this dialog. This relies on the host activity being a
                        // FormEditingActivity.
                        dialogBuilder.setPositiveButton(R.string.save) { _, _ ->
                            (requireActivity() as FormEditingActivity).doSave()
                        }

                    }
                }
            }

            return dialogBuilder.create()
        }

        // Inflates one text row per message, attached to the container. The heading is made
        // visible only when at least one row was added; otherwise it keeps its layout visibility.
        fun addRows(heading: TextView, container: ViewGroup, rows: List<String>) {

            rows.forEach { msg ->
                TextContentBinding.inflate(layoutInflater, container, true).textContent.text = msg
            }
            if (rows.isNotEmpty()) {
                heading.visibility = View.VISIBLE
            }
        }
    }

    /**
     * A null result, as on cancel, changes nothing. singleOrNull yields null when no field, or
     * more than one field, has the pending id, so duplicate ids also leave every field unchanged.
     * pendingFieldId is cleared in every case.
     */
    private val equipmentChangedCallback = ActivityResultCallback<Equipment?> { equipment ->
        equipment?.let {
            val field = checklist?.fields?.singleOrNull { field ->
                field.id == pendingFieldId
            }
            field?.let { field ->
                field.idValue = it.equipmentId
                field.stringValue = it.name
                unsavedChanges.value = true
                // Rebuilds every field view so the newly chosen equipment name is displayed.
                checklist?.fields?.let(::createView)
            }

        }
        pendingFieldId = null
    }

    private val selectEquipmentLauncher =
        registerForActivityResult(
            EquipmentSelectActivity.SelectEquipmentContract(),
            equipmentChangedCallback
        )

    private val backPressedCallback = object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // The mandatory check runs first, so an uncompleted mandatory checklist shows the
            // required dialog even when there are unsaved changes.
            if(mandatory && checklist?.state == ChecklistState.CREATED) {
                showListRequiredDialog()
            } else {
                if(unsavedChanges.value == true) {
                    showSaveChangesDialog()
                } else {
                    finish()
                }
            }
        }
    }

    override fun showWorkHourCounter() = false

    override fun onStart() {
        super.onStart()
        // isRunning is a companion-level flag. It is true from onStart to onStop of an instance,
        // and another instance's onStop clears it.
        isRunning = true
    }

    override fun onStop() {
        isRunning = false
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = FormBinding.inflate(layoutInflater)
        setContentView(binding)
        // Hides the shared main toolbar; this screen relies on its own save button.
        findViewById<View>(R.id.mainToolbar).visibility = View.GONE

        onBackPressedDispatcher.addCallback(backPressedCallback)

        // On recreation, form and checklist come back in onRestoreInstanceState. Only the pending
        // field, the unsaved flag and the mandatory flag are read here.
        if(savedInstanceState == null) {
            unsavedChanges.value = false
            val checklistJson = intent.getStringExtra("checklist")
            if(checklistJson != null) {
                mandatory = intent.getBooleanExtra("mandatory", false)
                createChecklistView(checklistJson)
            } else {
                fetchForm(intent)
            }
        } else {
            // On recreation the "mandatory" extra is re-read from the intent, which survives
            // recreation, rather than from the bundle.
            pendingFieldId = savedInstanceState.getString("pending_field_id")
            mandatory = intent.getBooleanExtra("mandatory", false)
            unsavedChanges.value = savedInstanceState.getBoolean("unsaved_changes")
        }
        findViewById<View>(R.id.buttonSave).setOnClickListener { onSaveConfirmed() }
    }

    /**
     * A new intent always reloads by "form_id". Without that extra, fetchForm finishes the
     * activity.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        fetchForm(intent)
    }

    private fun fetchForm(intent: Intent) {
        // -1 is the default for a missing extra, so any negative id closes the activity without a
        // request.
        intent.getLongExtra("form_id", -1).let {
            if(it < 0) {
                finish()
            } else {
                makeRemoteRequest(FetchFormRequest(this, it))
            }

        }
    }

    override fun showErrorDialogs() = false

    /**
     * Handles each request type; the save and update branches both end the activity.
     */
    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchFormRequest) {
            form = request.form
            // The fetched form goes through FormDataSource.restore inside an open/close pair
            // before its views are built.
            val formDataSource = FormDataSource(this)
            formDataSource.open()
            formDataSource.restore(form)
            formDataSource.close()
            form?.let(::createFormView)
        } else if (request is SaveFormRequest) {
            finish()
        } else if(request is UpdateChecklistRequest) {
            // Only a COMPLETED checklist is removed from the pending store. The work runs on
            // applicationScope because finish() follows immediately.
            if(request.checklist.state == ChecklistState.COMPLETED) {
                applicationScope.launch {
                    val checklistRepository = ChecklistRepository(this@FormEditingActivity)
                    checklistRepository.deletePendingChecklist(request.checklist.checklistId)
                }
            }

            // Gathers pictures from every field; fields without pictures add nothing.
            val newPictureList = ArrayList<Picture>()
            request.checklist.fields.forEach { field->
                field.pictures?.let {
                    newPictureList.addAll(it)
                }
            }

            val pictureRepository = PictureRepository(this)

            // Pending pictures are attached to the checklist and queued for upload
            applicationScope.launch {

                newPictureList.forEach { picture ->

                    if (picture.state == Picture.State.PENDING) {
                        // Takes the first value emitted for the stored record, marks it NEW, links
                        // it to the request's checklistId and saves it before the upload is
                        // queued. Pictures not in PENDING state are skipped.
                        pictureRepository.query(picture.pictureId).first().apply {
                            state = Picture.State.NEW
                            checklistId = request.checklistId
                            pictureRepository.save(this)
                        }

                        PictureWork.uploadPicture(this@FormEditingActivity, picture)

                    }
                }
            }
            finish()
        }
    }

    /**
     * When a save request fails, the form is handed to FormWork.send; other failures show the
     * exception message. In either case the activity closes. The form!! matches doSave, which
     * builds a SaveFormRequest only when form is set.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        if(request is SaveFormRequest) {
            FormWork.send(this, form!!)
        } else {
            Toast.makeText(this, ex.message, Toast.LENGTH_LONG).show()
        }
        finish()
    }

    /**
     * Restores the form from its bundle and the checklist from its JSON, using the keys written in
     * onSaveInstanceState, and builds views for each one present.
     */
    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        savedInstanceState.getBundle("form")?.let {
            form = Form.fromBundle(it)
            form?.let(::createFormView)
        }

        savedInstanceState.getString("checklist")?.let(::createChecklistView)
    }

    fun showListRequiredDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.List_must_be_completed)
            .setPositiveButton(R.string.ok, null)
            .show()
    }

    /**
     * Groups every field error by level, with each entry formatted from the field label and the
     * message. It returns true only when no field reports anything, so warnings alone also stop
     * the save and show the dialog. For example, one ERROR and one WARNING produce both sections
     * and no Save button.
     */
    private fun checkFields(): Boolean {
        val fieldErrors = EnumMap<ErrorLevel, MutableList<String>>(ErrorLevel::class.java)
        checklist?.fields?.forEach { field ->
            field.getError(this)?.let { fieldError ->
                val list = fieldErrors.getOrPut(fieldError.level) { ArrayList() }
                list.add(getString(R.string.Key_value_placeholder, field.label, fieldError.message))
            }
        }

        if (fieldErrors.isNotEmpty()) {
            val args = Bundle()
            args.putString("errors", Util.gsonLower.toJson(fieldErrors))
            val dialogFragment = ErrorDialogFragment()
            dialogFragment.arguments = args
            dialogFragment.show(supportFragmentManager, "error_dialog")
            return false
        } else {
            return true
        }
    }

    /**
     * A non-editable state marks every field read-only and leaves the completion checkbox hidden.
     * An editable state shows the checkbox, preset from state.complete.
     */
    private fun createChecklistView(checklistJson: String) {
        checklist = Util.gsonLower.fromJson(checklistJson, Checklist::class.java)

        checklist?.let { checklist ->
            if(checklist.state.editable) {
                binding.checkComplete.text = getStringLocal(R.string.Complete)
                binding.checkComplete.visibility = View.VISIBLE
                binding.checkComplete.isChecked = checklist.state.complete
            } else {
                checklist.fields.forEach { field ->
                    field.editable = false
                }
            }
            createView(checklist.fields)
        }
    }

    /**
     * If the form is not editable, every field is made read-only. On a signed form, each signature
     * field gets a placeholder made of the "Signed" text and the formatted signature time.
     */
    private fun createFormView(form: Form) {
        form.fields.forEach { field ->
            if (!form.isEditable(this)) {
                field.editable = false
            }
            if (field.type === InputType.SIGNATURE && form.signatureTimestamp != null) {
                val sdf = Util.dateTimeFormatter()
                field.signaturePlaceholder = getString(R.string.Signed) + ' ' + sdf.format(Date(form.signatureTimestamp!!))
            }
        }
        createView(form.fields)
    }

    /**
     * Clears and rebuilds the whole container, tagging each view with its field. Views that come
     * back null are skipped.
     */
    private fun createView(fields: List<Field>) {
        val viewGroup = findViewById<ViewGroup>(R.id.formContents)
        viewGroup.removeAllViews()

        var editable = false
        for (field in fields) {

            // Signature fields never count toward editable. Their button opens signature capture
            // only while the field is empty; otherwise it shows the placeholder and is disabled.
            val view = if (field.type === InputType.SIGNATURE) {
                val view = layoutInflater.inflate(R.layout.form_signature, viewGroup, false)
                val button = view.findViewById<Button>(R.id.buttonSign)
                if (field.isEmpty()) {
                    button.setOnClickListener { getSignature() }
                    button.isEnabled = true
                } else {
                    button.text = field.signaturePlaceholder
                    button.isEnabled = false
                }
                view
            } else {
                if (field.editable) {
                    editable = true
                }
                field.createView(
                    this,
                    viewGroup,
                    field.editable,
                    field.required,
                    { unsavedChanges.value = true },
                    false
                )
            }
            if (view != null) {
                view.tag = field
                viewGroup.addView(view)
            }
        }

        // Save is shown only when at least one non-signature field is editable.
        if (editable) {
            findViewById<View>(R.id.buttonSave).visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.buttonSave).visibility = View.GONE
        }
    }

    /**
     * Handles the signature result. A missing id, which reads as -1, shows a toast. A valid id is
     * stored on the form with the current time and saved at once; with no form loaded, only the
     * save runs.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        if(requestCode == REQUEST_SIGNATURE && resultCode == Activity.RESULT_OK) {

            val id = intent?.getLongExtra("id", -1) ?: -1L

            if(id < 0) {
                Toast.makeText(this, R.string.picture_cannot_be_saved, Toast.LENGTH_LONG).show()
            } else {
                form?.signatureId = id
                form?.signatureTimestamp = System.currentTimeMillis()
                onSaveConfirmed()
            }
        }
    }

    /**
     * For a checklist marked complete, saving needs checkFields to pass. An incomplete mandatory
     * checklist is refused. Any other checklist is saved as CREATED, and a form goes straight to
     * doSave.
     */
    override fun onSaveConfirmed(value: Any?) {
        checklist?.let { _ ->
            when {
                binding.checkComplete.isChecked -> {
                    if(!checkFields()) {
                        return
                    }
                }

                mandatory -> {
                    showListRequiredDialog()
                    return
                }
            }
        }

        doSave()
    }

    /**
     * The form is marked PENDING and written locally before the remote request, so a local copy
     * exists if the request fails. The checklist state follows the completion checkbox.
     */
    fun doSave() {

        form?.let { form ->
            form.state = Form.State.PENDING

            val formDataSource = FormDataSource(this)
            formDataSource.open()
            formDataSource.updateForm(form)
            formDataSource.close()
            makeRemoteRequest(SaveFormRequest(this, form))
        }

        checklist?.let {
            when {
                binding.checkComplete.isChecked -> it.state = ChecklistState.COMPLETED
                else -> {
                    it.state = ChecklistState.CREATED
                }
            }
            makeRemoteRequest(UpdateChecklistRequest(this, it))
        }
    }

    /**
     * Uses the keys read back in onCreate and onRestoreInstanceState; a null unsaved flag is
     * stored as false.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        form?.let {
            outState.putBundle("form", it.toBundle())
        }

        checklist?.let {
            outState.putString("checklist", Util.gsonLower.toJson(it))
        }

        pendingFieldId?.let {
            outState.putString("pending_field_id", it)
        }

        outState.putBoolean("unsaved_changes", unsavedChanges.value ?: false)
    }

    /**
     * Uses REQUEST_SIGNATURE, which onActivityResult matches.
     */
    fun getSignature() {
        startActivityForResult(Intent(this, CaptureSignatureActivity::class.java), REQUEST_SIGNATURE)
    }

    /**
     * Dismisses any date or time picker the fragment manager restored under these tags.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        supportFragmentManager.findFragmentByTag(TAG_DATE_PICKER_FRAGMENT)?.let { fragment ->
            (fragment as CalendarDatePickerDialogFragment).dismiss()
        }
        supportFragmentManager.findFragmentByTag(TAG_TIME_PICKER_FRAGMENT)?.let { fragment ->
            (fragment as RadialTimePickerDialogFragment).dismiss()
        }
    }

    /**
     * On the IME next action, focus moves to the next field, or the keyboard is hidden when there
     * is none. Returning true consumes the action; any other action returns false and gets default
     * handling.
     */
    private fun setEditorActionListener(editText: EditText?, nextEditText: EditText?) {
        if(editText == null) {
            return
        }

        editText.setOnEditorActionListener { view, actionId, _ ->
            if(actionId == EditorInfo.IME_ACTION_NEXT) {
                if(nextEditText == null) {
                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(view.windowToken, 0)
                } else {
                    nextEditText.requestFocus()
                }
                true
            } else {
                false
            }
        }
    }

    /**
     * The thresholds are checked from the top down. For example, 14 falls to SIZE3, 10 gives SIZE2
     * and 9 gives SIZE1.
     */
    private fun convertFontSize(fontSize: Int): Util.TextSize {
        return when {
            fontSize >= 20 -> Util.TextSize.SIZE5
            fontSize >= 16 -> Util.TextSize.SIZE4
            fontSize >= 12 -> Util.TextSize.SIZE3
            fontSize >= 10 -> Util.TextSize.SIZE2
            else -> Util.TextSize.SIZE1
        }
    }

    /**
     * The field id is stored before launching, so equipmentChangedCallback can find the field when
     * the result arrives.
     */
    override fun selectEquipment(parameters: EquipmentSelectActivity.SelectParameters, pendingFieldId: String?) {
        this.pendingFieldId = pendingFieldId
        selectEquipmentLauncher.launch(parameters)
    }

    companion object {

        private const val TAG = "form"

        /**
         * Shared by all instances and exposed read-only through isRunning().
         */
        private var isRunning = false
        fun isRunning() = isRunning

        private const val REQUEST_SIGNATURE = 1

        const val TAG_DATE_PICKER_FRAGMENT = "DATE_PICKER_FRAGMENT"
        const val TAG_TIME_PICKER_FRAGMENT = "TIME_PICKER_FRAGMENT"
    }
}
