/*
 * Runs a paged list of safety observations on top of RemoteListAdapter, which is bound to the
 * observation scroll view and calls back into this activity. The adapter asks for a page through
 * fetchMore with an offset. The answer arrives in onRequestComplete and goes back to the adapter
 * through addItems, together with the request's isMore flag. getView builds each row from a row
 * binding kept in the view's tag. Both ways into the editor use REQUEST_EDIT_OBSERVATION, and the
 * adapter's rows are kept across recreation in a bundle under "adapter".
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.SafetyObservation
import com.welnevik.logiapps.databinding.SafetyObservationRowBinding
import com.welnevik.logiapps.databinding.SafetyObservationsBinding
import com.welnevik.logiapps.request.FetchSafetyObservationsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteListAdapter
import com.welnevik.logiapps.utilities.Util

/**
 * Lists the safety observations page by page as the list scrolls. A row opens the observation in
 * SafetyObservationEditingActivity, and the new observation button opens an empty one there.
 */
class SafetyObservationsActivity : LogiAppsFragmentActivity(), RemoteListAdapter.Callback<SafetyObservation> {
    private lateinit var binding: SafetyObservationsBinding
    private lateinit var adapter: RemoteListAdapter<SafetyObservation>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SafetyObservationsBinding.inflate(layoutInflater)
        setContentView(binding)

        // An anonymous TypeToken subclass keeps the full generic type ArrayList<SafetyObservation>
        // at runtime, which a class literal cannot express because of type erasure.
        val listType = object : TypeToken<ArrayList<SafetyObservation>>() {}.type
        adapter = RemoteListAdapter(this, this, binding.observationScroll, listType)
        // The saved rows come back without a new fetch; otherwise auto fetch loads the first page
        // as soon as the empty list reports its end.
        val saved = savedInstanceState?.getBundle("adapter")
        if (saved != null) {
            adapter.restore(saved)
        } else {
            adapter.setAutoFetch(true)
        }

        binding.buttonNewObservation.setOnClickListener {
            // No extra: the editor starts a new observation.
            startActivityForResult(Intent(this, SafetyObservationEditingActivity::class.java),
                REQUEST_EDIT_OBSERVATION)
        }
    }

    /**
     * Asks for PAGE_SIZE rows starting at the given offset and returns the uuid of the request it
     * started.
     */
    override fun fetchMore(offset: Int): String {
        val request = FetchSafetyObservationsRequest(this, offset, PAGE_SIZE)
        // The request is set non-blocking only once some rows are already shown; the first page
        // keeps the request's own setting.
        if (adapter.items.isNotEmpty()) request.isBlocking = false
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun getView(item: SafetyObservation, convertView: View?, parent: ViewGroup): View {
        // A reused view carries its binding in its tag; a null view, or one whose tag is not a row
        // binding, gets a freshly inflated row that stores its binding there.
        val row = convertView?.tag as? SafetyObservationRowBinding
            ?: SafetyObservationRowBinding.inflate(layoutInflater, parent, false).also { it.root.tag = it }

        row.date.text = item.reportDate?.let { Util.dateTimeFormatter().format(it) } ?: ""
        setOrHide(row.state, null, item.stateName)
        row.safetyObservationClass.text = item.safetyObservationClass.name
        row.riskClass.text = item.riskClass.name
        row.description.text = item.problemDescription
        row.suggestedCorrection.text = item.suggestedCorrection
        row.shiftHeader.text = getStringLocal(R.string.Shift)
        setOrHide(row.shiftView, row.shiftHeader, item.shift?.title)
        row.projectHeader.text = getStringLocal(R.string.Project_number)
        setOrHide(row.projectView, row.projectHeader, item.project?.name)
        setOrHide(row.handlerView, row.handlerHeader, item.handler)
        setOrHide(row.correctiveMeasuresView, row.correctiveMeasuresHeader, item.correctiveMeasures)

        // Set on every bind, so a reused row opens the observation it now shows, not the one it
        // was created for.
        row.root.setOnClickListener { editObservation(item) }
        return row.root
    }

    /**
     * Rows are reused, so both branches set the visibility.
     */
    private fun setOrHide(view: TextView, header: TextView?, text: String?) {
        // Blank text such as only spaces hides the view and its header just as null does.
        val visibility = if (text.isNullOrBlank()) View.GONE else View.VISIBLE
        view.visibility = visibility
        header?.visibility = visibility
        view.text = text ?: ""
    }

    private fun editObservation(observation: SafetyObservation) {
        val intent = Intent(this, SafetyObservationEditingActivity::class.java)
        // The editor reads it back with the same snake-case Gson.
        intent.putExtra("safety_observation", Util.gsonLower.toJson(observation))
        startActivityForResult(intent, REQUEST_EDIT_OBSERVATION)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchSafetyObservationsRequest) {
            // A page whose observations are null adds nothing; otherwise isMore goes to the
            // adapter along with the rows.
            request.observations?.let {
                adapter.addItems(it, request.isMore)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A saved observation empties the list, which then fetches its first page again.
        if (requestCode == REQUEST_EDIT_OBSERVATION && resultCode == Activity.RESULT_OK) {
            adapter.clear(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle("adapter", adapter.toBundle())
    }

    companion object {
        private const val TAG = "safetyObservations"
        private const val REQUEST_EDIT_OBSERVATION = 1
        private const val PAGE_SIZE = 20
    }
}
