/*
 * Edits a safety observation received as JSON in the launching intent. The user picks a risk
 * class, an observation class, a project and a shift, writes a problem description and a suggested
 * correction, and manages pictures through a gallery fragment. On a fresh start it fetches the
 * choice lists remotely and loads pictures; onRequestComplete then fills the form through
 * updateUI. On recreation the lists, id and shift come back from the saved bundle instead. A
 * ChangeWatcher marks edits so that leaving asks for confirmation. A successful save stores and
 * uploads pending pictures, then closes with RESULT_OK.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.application.Project
import com.welnevik.logiapps.application.RiskClass
import com.welnevik.logiapps.application.SafetyObservation
import com.welnevik.logiapps.application.SafetyObservationClass
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.database.PictureRepository
import com.welnevik.logiapps.databinding.SafetyObservationBinding
import com.welnevik.logiapps.fragments.PictureGalleryFragment
import com.welnevik.logiapps.request.FetchSafetyObservationTypesRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.PictureWork
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.SaveSafetyObservationRequest
import com.welnevik.logiapps.utilities.ChangeWatcher
import com.welnevik.logiapps.utilities.Util
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

class SafetyObservationEditingActivity : LogiAppsFragmentActivity(), View.OnClickListener {
    private lateinit var binding: SafetyObservationBinding
    /**
     * Shared listener for all spinners and both text fields; its unsavedChanges flag is saved
     * under "changeWatcher", restored after recreation and checked in onBackPressed.
     */
    private val changeWatcher = ChangeWatcher()
    private val TAG = "safety"
    /**
     * Request code that onActivityResult matches to recognise the shift picker's result.
     */
    private val PICK_SHIFT_REQUEST = 1

    private var safetyObservation: SafetyObservation? = null

    private var riskClasses: List<RiskClass>? = null
    private var safetyObservationClasses: List<SafetyObservationClass>? = null
    private var projects: List<Project>? = null
    /**
     * Falls back to 0 when the intent has no observation or no id; it is sent with the save and
     * used to query local pictures.
     */
    private var safetyObservationId: Int = 0
    private var shift: TitledShift? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SafetyObservationBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.shiftHeader.text = getStringLocal(R.string.Shift)
        binding.projectHeader.text = getStringLocal(R.string.Project_number)

        val gson = Util.gsonLower

        val jsonObservation = intent.getStringExtra("safety_observation")
        // Parsed on every creation, including recreation, so updateUI can still preselect entries
        // from this observation; a missing extra gives null because Gson returns null for null
        // input.
        safetyObservation = gson.fromJson<SafetyObservation>(jsonObservation, SafetyObservation::class.java)
        safetyObservationId = safetyObservation?.safetyObservationId ?: 0

        // Starts from the intent's shift; on recreation the saved shift replaces it if one was
        // stored.
        shift = safetyObservation?.shift
        if (savedInstanceState == null) {

            // The lists arrive asynchronously in onRequestComplete, which calls updateUI; until
            // then the spinners have no adapters.
            makeRemoteRequest(FetchSafetyObservationTypesRequest(this))

            lifecycleScope.launch {
                // Load the observation's pictures and the locally stored ones
                val repository = PictureRepository(this@SafetyObservationEditingActivity)

                val pictures = ArrayList<Picture>()
                safetyObservation?.pictures?.let {
                    pictures.addAll(it)
                }
                // first() takes only the first emission of the flow instead of collecting updates,
                // so the gallery gets a one-time snapshot: the observation's own pictures, then
                // the local ones.
                val localPictures = repository.query(null, null, safetyObservationId).first()
                pictures.addAll(localPictures)

                // Attach to gallery
                val galleryFragment = supportFragmentManager.findFragmentById(R.id.pictureGallery) as PictureGalleryFragment?
                galleryFragment?.setPictures(pictures, FileTable.SAFETY_OBSERVATION_PICTURE)
            }
        } else {
            // Restore path, reading back what onSaveInstanceState wrote; projects already contain
            // the "No selection" entry, so it is not added again.
            riskClasses = gson.fromJson<List<RiskClass>>(savedInstanceState.getString("risk_classes"), object :
                TypeToken<List<RiskClass>>() {}.type)
            safetyObservationClasses = gson.fromJson<List<SafetyObservationClass>>(savedInstanceState.getString("observation_classes"), object :
                TypeToken<List<SafetyObservationClass>>() {}.type)
            projects = gson.fromJson<List<Project>>(savedInstanceState.getString("projects"), object :
                TypeToken<List<Project>>() {}.type)
            safetyObservationId = savedInstanceState.getInt("safety_observation_id")
            savedInstanceState.getString("shift")?.let {
                shift = gson.fromJson(it, TitledShift::class.java)
            }
            // Called directly because no fetch request is made on this path.
            updateUI()
        }
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Assigned after super, which restores the views' own state and may fire the text watcher,
        // so the saved flag wins over any change recorded during restoration.
        changeWatcher.unsavedChanges = savedInstanceState.getBoolean("changeWatcher")
    }

    override fun onBackPressed() {
        // With unsaved edits a dialog asks first; OK performs the normal back action, Cancel keeps
        // the screen open.
        if(changeWatcher.unsavedChanges) {
            val builder = AlertDialog.Builder(this)
            builder.setTitle(R.string.Warning)
            builder.setMessage(R.string.Changes_not_saved_leave_anyway)
            builder.setPositiveButton(R.string.ok) { dialog, id ->
                super.onBackPressed()
            }
            builder.setNegativeButton(R.string.cancel, null)
            builder.show()
        } else {
            super.onBackPressed()
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchSafetyObservationTypesRequest) {
            riskClasses = request.riskClasses
            safetyObservationClasses = request.safetyObservationClasses
            val projects = request.projects
            this.projects = projects
            // Entry with id -1 at index 0 offers "No selection"; getSelectedProject maps it back
            // to null, and updateProjectSelect's default index 0 lands on it.
            projects?.add(0, Project(-1, applicationContext.getString(R.string.No_selection)))
            updateUI()
        } else if (request is SaveSafetyObservationRequest) {
            if(request.isSuccess) {
                // Runs in applicationScope because finish() follows immediately, and
                // lifecycleScope would be cancelled when the activity is destroyed.
                applicationScope.launch {
                    val repository = PictureRepository(this@SafetyObservationEditingActivity)
                    val pictures = request.observation.pictures
                    // Only pending pictures are handled: each becomes NEW, receives the id from
                    // the save request, is stored locally and is handed to PictureWork for upload.
                    val pendingPictures = pictures.filter { it.state == Picture.State.PENDING }
                    val context = this@SafetyObservationEditingActivity
                    pendingPictures.forEach { picture ->
                        picture.state = Picture.State.NEW
                        picture.safetyObservationId = request.safetyObservationId
                        repository.save(picture)
                        PictureWork.uploadPicture(context, picture)
                    }
                }
                setResult(RESULT_OK)
                finish()
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * Any failed request, including the initial type fetch, closes the screen with RESULT_CANCELED
     * after the base handling.
     */
    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        super.onRequestException(request, ex)
        setResult(RESULT_CANCELED)
        finish()
    }

    /**
     * Does nothing while projects is null. Otherwise the last entry whose id matches is selected,
     * falling back to 0 (the "No selection" entry). Example: [No selection(-1), A(7), B(9)] with
     * id 9 gives index 2, and with id 5 gives 0.
     */
    private fun updateProjectSelect(projectNumberId: Int?) {
        projects?.let {
            binding.projectHeader.visibility = View.VISIBLE
            binding.projectSelect.visibility = View.VISIBLE

            var index = 0
            val projectAdapter = ArrayAdapter<String>(this, R.layout.spinner_item)
            for (i in it.indices) {
                projectAdapter.add(it[i].name)
                val projectNumberIdCandidate = it[i].projectNumberId
                if (projectNumberId != null && projectNumberIdCandidate == projectNumberId) {
                    index = i
                }
            }
            binding.projectSelect.adapter = projectAdapter
            binding.projectSelect.setSelection(index, false)
            binding.projectSelect.onItemSelectedListener = changeWatcher
        }
    }

    /**
     * Shows the chosen shift's title, or "No selection" when there is no shift or it has no title.
     */
    private fun updateShiftTitle() {
        if (shift?.title != null) {
            binding.shiftView.text = shift?.title
        } else {
            binding.shiftView.text = getStringLocal(R.string.No_selection)
        }
    }

    /**
     * Rebuilds the risk-class and observation-class spinners from the cached lists, preselecting
     * the intent observation's entries by id and falling back to index 0. It then attaches the
     * click listeners, the project spinner and the prefilled texts.
     */
    private fun updateUI() {
        var index: Int
        val riskClassAdapter = ArrayAdapter<String>(this, R.layout.spinner_item)
        index = 0
        riskClasses?.let {
            // An empty list gives the range 0..-1, so no entries are added and the selection stays
            // 0.
            for (i in 0..it.count()-1) {
                riskClassAdapter.add(it[i].name)
                safetyObservation?.riskClass?.let { riskClass ->
                    if (it[i].riskClassId == riskClass.riskClassId) {
                        index = i
                    }
                }
            }
        }

        binding.riskClassSelect.adapter = riskClassAdapter
        binding.riskClassSelect.setSelection(index, false)
        binding.riskClassSelect.onItemSelectedListener = changeWatcher
        val observationClassAdapter = ArrayAdapter<String>(this, R.layout.spinner_item)
        index = 0
        safetyObservationClasses?.let {
            for (i in 0..it.count()-1) {
                observationClassAdapter.add(it[i].name)
                safetyObservation?.safetyObservationClass?.let { safetyObservationClass ->
                    if (it[i].safetyObservationClassId == safetyObservationClass.safetyObservationClassId) {
                        index = i
                    }
                }
            }
        }

        binding.observationClassSelect.adapter = observationClassAdapter
        binding.observationClassSelect.setSelection(index, false)
        binding.observationClassSelect.onItemSelectedListener = changeWatcher

        updateShiftTitle()

        binding.buttonSave.setOnClickListener(this)
        binding.chooseShift.setOnClickListener(this)

        val projectNumberId = safetyObservation?.project?.projectNumberId
        updateProjectSelect(projectNumberId)

        // The text is set before the watcher is attached, so prefilling is not counted as an edit.
        safetyObservation?.problemDescription?.let {
            binding.problemDescriptionEdit.setText(it)
        }
        binding.problemDescriptionEdit.addTextChangedListener(changeWatcher)

        safetyObservation?.suggestedCorrection?.let {
            binding.suggestedCorrectionEdit.setText(it)
        }
        binding.suggestedCorrectionEdit.addTextChangedListener(changeWatcher)
    }

    /**
     * Returns null both when projects is not loaded and when the "No selection" entry (id -1) is
     * selected.
     */
    fun getSelectedProject(): Project? {
        val project = projects?.get(binding.projectSelect.selectedItemPosition)

        if(project?.projectNumberId == -1) {
            return null
        } else {
            return project
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.buttonSave) {
            //save changes;
            val riskClass = riskClasses?.get(binding.riskClassSelect.selectedItemPosition)
            if (riskClass != null) {
                val observationClass = safetyObservationClasses?.get(binding.observationClassSelect.selectedItemPosition)
                if (observationClass != null) {
                    val problemDescription = binding.problemDescriptionEdit.text.toString()
                    val suggestedCorrection = binding.suggestedCorrectionEdit.text.toString()

                    val project: Project? = getSelectedProject()

                    // Non-null cast: the save path expects the gallery fragment to be present in
                    // the layout.
                    val fragment = supportFragmentManager.findFragmentById(R.id.pictureGallery) as PictureGalleryFragment

                    // Pictures come from the gallery, so newly added pending pictures travel with
                    // the request and are handled again in onRequestComplete on success.
                    val observation = SafetyObservation(safetyObservationId, null, riskClass = riskClass, safetyObservationClass = observationClass,
                        project = project, shift = shift, problemDescription = problemDescription,
                        suggestedCorrection = suggestedCorrection, pictures = fragment.pictures)
                    makeRemoteRequest(SaveSafetyObservationRequest(this, observation))
                }
            }
        } else if (view?.id == R.id.chooseShift) {
            // Opens the shift list in SELECT mode, filtered to the three listed states and
            // starting at IN_PROGRESS; the result returns to onActivityResult under
            // PICK_SHIFT_REQUEST.
            val intent = Intent(this, ShiftListActivity::class.java)
            val states = ArrayList<Shift.State>()
            states.add(Shift.State.CONFIRMED)
            states.add(Shift.State.IN_PROGRESS)
            states.add(Shift.State.COMPLETED)
            intent.putExtra("com.welnevik.logiapps.STATES", states)
            intent.putExtra("com.welnevik.logiapps.STATE", Shift.State.IN_PROGRESS)
            intent.putExtra("mode", ShiftListActivity.Mode.SELECT)
            startActivityForResult(intent, PICK_SHIFT_REQUEST)
        }
    }

    /**
     * Projects and shift are written only when non-null, matching the null-tolerant reads in
     * onCreate; pictures are not saved here.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = Util.gsonLower
        outState.putString("risk_classes", gson.toJson(riskClasses))
        outState.putString("observation_classes", gson.toJson(safetyObservationClasses))
        outState.putBoolean("changeWatcher", changeWatcher.unsavedChanges)
        projects?.let {
            outState.putString("projects", gson.toJson(it))
        }
        outState.putInt("safety_observation_id", safetyObservationId)
        shift?.let {
            outState.putString("shift", gson.toJson(it))
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any OK result marks unsaved changes, not only the shift pick.
        if(resultCode == Activity.RESULT_OK) {
            changeWatcher.unsavedChanges = true
        }
        if (requestCode == PICK_SHIFT_REQUEST && resultCode == Activity.RESULT_OK) {
            shift = ShiftListActivity.parseResult(data, TitledShift::class.java, true)

            // If the result also carries a projectNumberId, the project spinner is rebuilt with
            // that project preselected.
            updateShiftTitle()

            (data?.getSerializableExtra("projectNumberId") as? Int)?.let {
                updateProjectSelect(it)
            }
        }
    }
}
