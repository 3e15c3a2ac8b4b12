package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.databinding.RouteDetailsActivityBinding
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.fragments.NoteListener
import com.welnevik.logiapps.fragments.RouteDetailsFragment
import com.welnevik.logiapps.fragments.RouteMapFragment
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.RouteEventType
import com.welnevik.logiapps.request.RoutePointCheckedRequest
import com.welnevik.logiapps.utilities.Navigator
import com.welnevik.logiapps.viewmodels.RouteViewModel

/**
 * A shift's route as a list and on a map, in two tabs. The route comes in the "routePoints" extra;
 * points are marked arrived, departed or failed here and edited in RoutePointEntryEditingActivity,
 * and each answer from the server replaces the point in the shown route.
 */
open class RouteDetailsActivityBase : LogiAppsFragmentActivity(), NoteListener {

    protected lateinit var binding: RouteDetailsActivityBinding
    protected val viewModel: RouteViewModel by viewModels()

    private val editRoutePointLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result: ActivityResult ->
        if (result.resultCode == RESULT_OK) {
            result.data?.getStringExtra(ROUTE_POINT)?.let { replaceRoutePoint(RoutePoint.fromJson(it)) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RouteDetailsActivityBinding.inflate(layoutInflater)
        setContentView(binding)

        viewModel.shiftId = intent.getIntExtra(EXTRA_SHIFT_ID, 0)
        // The view model outlives recreation; after a process restart the saved route is used,
        // so points changed here are not replaced by the intent's older copy.
        if (viewModel.route.value == null) {
            viewModel.route.value = RoutePoint.deserializeRoute(
                savedInstanceState?.getString(ROUTE) ?: intent.getStringExtra(EXTRA_ROUTE_POINTS))
        }
        // Single points open in the navigator chosen in the settings; the whole route opens in
        // Google Maps.
        viewModel.navigator = Navigator.getDefaultNavigator(this)
        viewModel.routeNavigator =
            Navigator.fromPackage(this, Navigator.Type.GOOGLE, Navigator.GOOGLE_MAPS_PACKAGE)

        binding.viewPager.adapter = TabAdapter(supportFragmentManager)
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        viewModel.route.value?.let { outState.putString(ROUTE, RoutePoint.serializeRoute(it)) }
    }

    /**
     * Marks a point arrived (START) or departed (END).
     */
    fun sendChangeRequest(point: RoutePoint, event: RouteEventType) {
        makeRemoteRequest(RoutePointCheckedRequest(this, point, event, null))
    }

    /**
     * A failed delivery needs a note, which is asked for before the point is marked failed.
     */
    fun askNote(point: RoutePoint) {
        val attributes = Bundle()
        attributes.putString(ROUTE_POINT, point.toJson())
        NoteDialogFragment.Builder()
            .allowEmpty(false)
            .caption(getString(R.string.Note))
            .attributes(attributes)
            .show(supportFragmentManager, NOTE_FRAGMENT)
    }

    override fun onNote(note: String, arguments: Bundle?) {
        val json = arguments?.getString(ROUTE_POINT) ?: return
        makeRemoteRequest(RoutePointCheckedRequest(this, RoutePoint.fromJson(json), RouteEventType.FAIL, note))
    }

    override fun onNoteCancelled(arguments: Bundle?) {
        // The list is redrawn, which clears the failed check box that asked for the note.
        refreshRoute()
    }

    fun editRoutePoint(point: RoutePoint) {
        val intent = Intent(this, RoutePointEntryEditingActivity::class.java)
        intent.putExtra(ROUTE_POINT, point.toJson())
        intent.putExtra("current_shift_id", viewModel.shiftId)
        editRoutePointLauncher.launch(intent)
    }

    fun navigateTo(point: RoutePoint) {
        // Without a chosen navigator the system offers the apps that can show the place.
        val navigator = viewModel.navigator ?: Navigator(Navigator.Type.DIRECT, null, null)
        navigator.startNavigation(this, point.lat, point.lng)
    }

    /**
     * Called when the server has accepted a point's event; the point is the server's copy.
     */
    protected open fun onRoutePointChecked(point: RoutePoint, event: RouteEventType) {
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is RoutePointCheckedRequest) {
            val point = request.routePoint
            if (request.isSuccess && point != null) {
                replaceRoutePoint(point)
                onRoutePointChecked(point, request.event)
            } else {
                Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
                refreshRoute()
            }
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        super.onRequestException(request, ex)
        // Rows that were changed on the screen go back to the point's last known state.
        if (request is RoutePointCheckedRequest) refreshRoute()
    }

    private fun replaceRoutePoint(point: RoutePoint) {
        viewModel.route.value = (viewModel.route.value ?: listOf()).map {
            if (it.shiftRouteId == point.shiftRouteId) point else it
        }
    }

    private fun refreshRoute() {
        viewModel.route.value = viewModel.route.value
    }

    /**
     * The route list first, then the map.
     */
    inner class TabAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getPageTitle(position: Int): CharSequence {
            return if (position == 0) getString(R.string.Route) else getString(R.string.Map)
        }

        override fun getItem(position: Int): Fragment {
            return if (position == 0) RouteDetailsFragment() else RouteMapFragment()
        }

        override fun getCount() = 2
    }

    companion object {
        const val EXTRA_SHIFT_ID = "shiftId"
        const val EXTRA_ROUTE_POINTS = "routePoints"
        const val ROUTE_POINT = "route_point"
        private const val ROUTE = "route"
        private const val NOTE_FRAGMENT = "failed_delivery_note_fragment"
        private const val TAG = "routeDetails"
    }
}
