/*
 * Edits the allowance of the active driver for one date: the user picks a country from a spinner
 * and a type from radio buttons, adds a note, then saves or deletes. The first selections come
 * from an allowance passed as JSON or from stored defaults, and the instance state keeps them
 * across recreation. Types are read from the local data source and refreshed by a remote fetch,
 * whose completion starts a country fetch. Countries reach the spinner through an observed
 * repository query. Save or delete writes locally first, then sends an update request, whose
 * outcome finishes the activity with a result.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import com.welnevik.logiapps.application.Allowance
import com.welnevik.logiapps.application.AllowanceCountry
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.database.AllowanceDataSource
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.request.FetchAllowanceCountriesRequest
import com.welnevik.logiapps.request.FetchAllowanceTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateAllowanceRequest
import com.welnevik.logiapps.utilities.Util
import java.time.LocalDate
import java.time.format.DateTimeFormatter

class AllowanceActivity : LogiAppsFragmentActivity(), View.OnClickListener {
    companion object {
        private const val TAG = "allowance"
    }

    /**
     * Read from the intent or saved state; onCreate formats it with !!, so it must be present.
     */
    private var date: LocalDate? = null
    private val repo by lazy { WorkHourRepository(this) }
    lateinit var countries: LiveData<List<AllowanceCountry>>
    private val gson = Util.getGson()
    private var driverId = 0
    /**
     * 0 means nothing is selected; onClick refuses to save while either id is 0.
     */
    private var selectedCountryId = 0
    private var selectedTypeId = 0
    /**
     * True only when a non-deleted allowance was passed in; it decides whether the delete button
     * is enabled.
     */
    private var allowanceExists = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.allowance)

        findViewById<View>(R.id.scrollContainer).requestFocus()

        driverId = Driver.getActiveDriverId(this)

        // The spinner is rebuilt on each emission of the query, keeping the current country when
        // the list contains it.
        repo.queryAllowanceCountries().asLiveData().observe(
            this,
        ) { countries ->
            updateCountrySpinner(countries)
        }

        // After recreation the selections come from the bundle and no type fetch starts, so the
        // buttons are built from the types already stored.
        if (savedInstanceState != null) {
            date = savedInstanceState.getSerializable("date") as LocalDate?
            selectedCountryId = savedInstanceState.getInt("selected_country_id")
            selectedTypeId = savedInstanceState.getInt("selected_type_id")
            allowanceExists = savedInstanceState.getBoolean("allowance_exists")
        } else {
            // A fresh start requires extras; the !! throws if the activity was started without
            // any.
            val extras = intent.extras!!
            date = extras.getSerializable("selectedDate") as LocalDate?
            var allowance: Allowance? = null
            val allowanceString = extras.getString("allowance")
            if (allowanceString != null) {
                allowance = gson.fromJson(allowanceString, Allowance::class.java)
            }
            // A missing or deleted allowance counts as new, so the stored default country and type
            // are preselected.
            if (allowance == null || allowance.state === Allowance.State.DELETED) {
                selectedCountryId = Property.defaultAllowanceCountry.getInt(this)
                selectedTypeId = Property.defaultAllowanceType.getInt(this)
                allowanceExists = false
            } else {
                selectedCountryId = allowance.countryId
                selectedTypeId = allowance.typeId
                updateRadioButtons()
                findViewById<EditText>(R.id.note).setText(allowance.note)
                allowanceExists = true
            }

            val dataSource = AllowanceDataSource(this)
            dataSource.open()
            val allowanceTypes = dataSource.getTypes()
            dataSource.close()
            val fetchAllowanceTypesRequest: RemoteRequest = FetchAllowanceTypesRequest(this)
            // The fetch is marked blocking only when no types are stored locally yet.
            fetchAllowanceTypesRequest.setBlocking(allowanceTypes.isEmpty())
            makeRemoteRequest(fetchAllowanceTypesRequest)
        }
        updateRadioButtons()

        findViewById<TextView>(R.id.dateView).text = date!!.format(DateTimeFormatter.ofPattern("dd.MM.yyyy"))

        findViewById<Button>(R.id.saveButton).also {
            it.setOnClickListener(this)
        }
        // With no existing allowance there is nothing to delete, so the button is disabled and
        // gets no listener.
        findViewById<Button>(R.id.deleteButton).also {
            it.text = getString(R.string.Delete_placeholder, getString(R.string.allowance))
            if (allowanceExists) {
                it.setOnClickListener(this)
            } else {
                it.isEnabled = false
            }
        }
    }

    /**
     * Rebuilds the type buttons from the stored types and rechecks the one matching
     * selectedTypeId. The id is zeroed before the loop and set again only by the check listener,
     * so a type that is no longer stored leaves it 0 and saving is refused.
     */
    protected fun updateRadioButtons() {
        // Fetch types from DB
        val dataSource = AllowanceDataSource(this)
        dataSource.open()
        val allowanceTypes = dataSource.getTypes()
        dataSource.close()

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroupAllowanceType)
        radioGroup.removeAllViews()

        // Each button carries its Allowance.Type as its tag, and the listener reads the id from
        // that tag.
        radioGroup.setOnCheckedChangeListener { _, checkedId ->
            selectedTypeId = (findViewById<View>(checkedId).tag as Allowance.Type).allowanceTypeId
        }

        val checkedId = selectedTypeId
        selectedTypeId = 0

        val inflater = layoutInflater
        for (type in allowanceTypes) {
            val button = inflater.inflate(R.layout.allowance_type, radioGroup, false) as RadioButton
            button.text = type.name
            button.tag = type
            radioGroup.addView(button)
            if (type.allowanceTypeId == checkedId) {
                // The listener is already attached, so checking this button restores
                // selectedTypeId to this type's id.
                button.isChecked = true
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putSerializable("date", date)
        outState.putInt("selected_country_id", selectedCountryId)
        outState.putInt("selected_type_id", selectedTypeId)
        outState.putBoolean("allowance_exists", allowanceExists)
        super.onSaveInstanceState(outState)
    }

    /**
     * Adds names in list order, so spinner position i maps to countries[i]. When selectedCountryId
     * is not in the list, position 0 is preselected and the selection callback then sets the id to
     * that country.
     */
    fun updateCountrySpinner(countries: List<AllowanceCountry>) {
        val adapter = ArrayAdapter<String>(this, R.layout.spinner_item)
        var selectedPosition = 0
        for ((position, allowanceCountry) in countries.withIndex()) {
            adapter.add(allowanceCountry.name)
            if (allowanceCountry.allowanceCountryId == selectedCountryId) {
                selectedPosition = position
            }
        }
        val spinner = findViewById<Spinner>(R.id.countrySpinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>?,
                    view: View?,
                    position: Int,
                    id: Long,
                ) {
                    selectedCountryId = countries[position].allowanceCountryId
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                    // Going back to 0 makes save refuse with the no-country message.
                    selectedCountryId = 0
                }
            }
        spinner.setSelection(selectedPosition)
    }

    /**
     * The allowance goes back as JSON under "allowance" only when one is given; the activity
     * finishes in every case.
     */
    fun returnResult(
        allowance: Allowance?,
        resultCode: Int,
    ) {
        val returnIntent = Intent()
        if (allowance != null) {
            returnIntent.putExtra("allowance", gson.toJson(allowance))
        }
        setResult(
            resultCode,
            returnIntent,
        )
        finish()
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is UpdateAllowanceRequest) {
            // On success the request's allowance is returned with RESULT_OK.
            if (request.isSuccess) {
                returnResult(request.allowance, Activity.RESULT_OK)
            } else {
                // On failure the error is shown, and dismissing it finishes with RESULT_FIRST_USER
                // and no allowance.
                val alert = AlertDialog.Builder(this)
                alert
                    .setTitle(R.string.Error)
                    .setMessage(request.errorMessage)
                    .setPositiveButton(R.string.ok) { _, _ ->
                        returnResult(null, Activity.RESULT_FIRST_USER)
                    }
                alert.show()
            }
        } else if (request is FetchAllowanceTypesRequest) {
            // The fetched types are handed to Allowance.updateTypes before the buttons are rebuilt
            // from the data source. A completed country fetch matches neither branch, because
            // countries reach the spinner through the repository observer.
            Allowance.updateTypes(this, request.allowanceTypes)
            updateRadioButtons()
            val requestCountries = FetchAllowanceCountriesRequest(this)
            requestCountries.setBlocking(false)
            makeRemoteRequest(requestCountries)
        }
    }

    override fun onRequestException(
        request: RemoteRequest,
        ex: Exception,
    ) {
        // Failures of the type and country fetches are ignored, so the lists already stored stay
        // in use.
        if (request !is UpdateAllowanceRequest) {
            return
        }
        Toast.makeText(
            this,
            ex.message,
            Toast.LENGTH_LONG,
        ).show()
        // The allowance was already written locally in onClick, so after the message the activity
        // still finishes with RESULT_OK and the request's allowance.
        returnResult(request.allowance, Activity.RESULT_OK)
    }

    /**
     * Both buttons build one allowance with id 0 and state UPDATED. Delete only switches the state
     * to DELETED, so it skips the selection checks and carries whatever country and type are
     * selected.
     */
    override fun onClick(view: View) {
        val note = findViewById<EditText>(R.id.note).text.toString()
        val allowance = Allowance(0, driverId, date, selectedTypeId, selectedCountryId, note, Allowance.State.UPDATED)
        if (view.id == R.id.saveButton) {
            if (selectedCountryId == 0) {
                val alert = AlertDialog.Builder(this)
                alert
                    .setTitle(R.string.Error)
                    .setMessage(R.string.No_country_selected)
                    .setPositiveButton(R.string.ok, null)
                alert.show()
                return
            }
            if (selectedTypeId == 0) {
                val alert = AlertDialog.Builder(this)
                alert
                    .setTitle(R.string.Error)
                    .setMessage(R.string.No_type_selected)
                    .setPositiveButton(R.string.ok, null)
                alert.show()
                return
            }
        } else if (view.id == R.id.deleteButton) {
            allowance.state = Allowance.State.DELETED
        }
        // The local write comes before the remote request, so the change is stored even when the
        // request fails.
        val dataSource = AllowanceDataSource(this)
        dataSource.open()
        dataSource.insertOrUpdateAllowanceByDate(allowance)
        dataSource.close()
        makeRemoteRequest(UpdateAllowanceRequest(this, allowance))
    }
}
