/*
 * Shows the stops of a route as a list, reading the points from the activity-scoped RouteViewModel
 * and building every row on demand. populateUI runs on each resume: it decides whether a
 * whole-route navigation button is offered, reads whether the shift is confirmed, and attaches a
 * fresh adapter at the saved scroll position. Row buttons hand arrival, departure,
 * failed-delivery, edit and navigation actions to the host RouteDetailsActivity. Scroll position
 * is written to the instance state and read back in onActivityCreated, which runs before onResume,
 * so populateUI can reapply it. Observers keep the show-visited checkbox and the list in step with
 * the view model.
 */
package com.welnevik.logiapps.fragments

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels

import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.RouteDetailsActivity
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.application.Shift
import com.welnevik.logiapps.application.ShiftLinkListener
import com.welnevik.logiapps.application.TitledShift
import com.welnevik.logiapps.databinding.RoutePointBinding
import com.welnevik.logiapps.request.RouteEventType
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.RouteViewModel

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date

class RouteDetailsFragment : Fragment() {
    private var adapter: RoutePointAdapter? = null
    /**
     * Index of the first visible row and the pixel offset of its top from the list padding; both
     * feed setSelectionFromTop.
     */
    private var scrollIndex = 0
    private var scrollTop = 0
    private var TAG = "routeDetailsFragment"

    /**
     * Activity-scoped, so this fragment and its host activity share one RouteViewModel instance.
     */
    private val viewModel: RouteViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.route_details, container, false)
    }

    /**
     * The adapter is rebuilt on every resume, not only the first, so the rows pick up any change
     * made while the fragment was paused.
     */
    override fun onResume() {
        super.onResume()
        populateUI()
    }

    /**
     * Restores the scroll fields before onResume, so the next populateUI applies them.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (savedInstanceState != null) {
            scrollIndex = savedInstanceState.getInt("scroll_index")
            scrollTop = savedInstanceState.getInt("scroll_top")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Mirrors the view model flag onto the checkbox; jumpDrawablesToCurrentState skips the
        // check animation so a restored value does not visibly animate in.
        viewModel.showVisited.observe(viewLifecycleOwner) {
            view.findViewById<CheckBox>(R.id.checkboxShowVisitedRoute).isChecked = it
            view.jumpDrawablesToCurrentState()
        }

        // The adapter reads filteredRoute directly, so a notify is enough to redraw; adapter is
        // null until populateUI has run.
        viewModel.filteredRoute.observe(viewLifecycleOwner) {
            adapter?.notifyDataSetChanged()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Without a view or list nothing is written, and a later restore then reads 0 for both
        // keys.
        val view = view ?: return
        val listView = view.findViewById<View>(R.id.routeScroll) as? ListView ?: return
        val v = listView.getChildAt(0)
        scrollIndex = listView.firstVisiblePosition
        // For example, if row 5 is first and its top sits 12 px above a padding of 0, this stores
        // index 5 and top -12, so the half-scrolled row comes back exactly.
        scrollTop = if(v == null) 0 else (v.top - listView.paddingTop)
        outState.putInt("scroll_index", scrollIndex)
        outState.putInt("scroll_top", scrollTop)
    }

    /**
     * Returns early until a context and a loaded filteredRoute exist; in that case no adapter is
     * attached on this call.
     */
    fun populateUI() {
        val context = context ?: return
        val points = viewModel.filteredRoute.value ?: return
        val routeNavigator = viewModel.routeNavigator

        val buttonNavigateRoute = view?.findViewById<Button>(R.id.buttonNavigateRoute)
        // Only points with both lat and lng non-empty count as locations for route navigation.
        val locations = ArrayList(points.filter { !Util.isEmpty(it.lat) && !Util.isEmpty(it.lng) })
        // Hidden first so a later call hides it again when the conditions below no longer hold.
        buttonNavigateRoute?.visibility = View.GONE
        // The route button needs between 1 and 10 located points and a navigator; 11 located
        // points leave it hidden.
        if (locations.isNotEmpty() && locations.size <= 10 && routeNavigator != null) {
            val navigationIntent = routeNavigator.getIntent(locations)
            val packageManager = context.packageManager
            // The intent must resolve to at least one installed activity, so startActivity is
            // never reached with no handler.
            if ((packageManager?.queryIntentActivities(navigationIntent, 0)?.size ?: 0 ) > 0) {
                buttonNavigateRoute?.visibility = View.VISIBLE
                buttonNavigateRoute?.setCompoundDrawablesWithIntrinsicBounds(null, null, routeNavigator.getIcon(context), null)
                buttonNavigateRoute?.setOnClickListener { startActivity(navigationIntent) }
            }
        }

        val activity = activity
        // A missing extra or one of another type gives null, which counts as editable; only
        // CONFIRMED makes the rows read-only.
        val shiftState: Shift.State? = activity?.intent?.getSerializableExtra("com.welnevik.logiapps.STATE") as? Shift.State?
        val editable = shiftState != Shift.State.CONFIRMED

        // A tap writes the view model flag, and the observer above writes it back to the checkbox.
        view?.findViewById<CheckBox>(R.id.checkboxShowVisitedRoute)?.let { checkbox ->
            checkbox.setOnClickListener { viewModel.showVisited.value = checkbox.isChecked }
        }

        val listView = view?.findViewById<View>(R.id.routeScroll) as? ListView
        // Clears rows left from the previous adapter before the new one is attached.
        listView?.removeAllViewsInLayout()
        adapter = RoutePointAdapter(context, editable)
        listView?.adapter = adapter
        listView?.setSelectionFromTop(scrollIndex, scrollTop);
    }

    /**
     * Makes a note clickable only when its text is cut off: if the last laid-out line has, say, 30
     * ellipsized characters, a tap opens a dialog with the full note; with no ellipsis or zero
     * lines the listener is cleared, and with no layout yet nothing changes.
     */
    private fun updateOnClickListener(view: TextView, note: String?) {
        val context = context ?: return
        val l = view.layout ?: return
        var lines = l.lineCount
        var ellipsisCount = 0
        if (lines > 0) {
            ellipsisCount = l.getEllipsisCount(lines - 1)
        }

        if (ellipsisCount == 0) {
            view.setOnClickListener(null)
        } else {
            view.setOnClickListener {
               AlertDialog.Builder(context)
                   .setMessage(note)
                   .setPositiveButton(R.string.close, null)
                   .show()
            }
        }
    }

    /**
     * A missing time shows the placeholder.
     */
    private fun setTime(view: TextView, time: String?) {
        when (time) {
            null -> view.text = "--:--"
            else -> view.text = time
        }
    }

    /**
     * Holds no items of its own: count and rows come from filteredRoute, and the -1 resource is
     * never inflated because getView builds each row itself.
     */
    private inner class RoutePointAdapter(context: Context, private val editable: Boolean) : ArrayAdapter<RoutePoint?>(context, -1) {

        override fun getCount(): Int {
            return viewModel.filteredRoute.value?.size ?: 0
        }

        /**
         * Each call inflates a fresh binding instead of reusing convertView, so no visibility or
         * listener set here carries over from another row.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val context = context

            val point = (viewModel.filteredRoute.value ?: emptyList<RoutePoint>())[position]
            val binding = RoutePointBinding.inflate(layoutInflater, parent, false)

            val pointShift: TitledShift? = point.shift
            val shiftLink = binding.included.shiftLink
            // The shift header and link appear only for a point belonging to a shift other than
            // the one this screen shows.
            if (pointShift != null && viewModel.shiftId != pointShift.shiftId ) {
                binding.included.title.text = getString(R.string.shift_title_placeholder, pointShift.title, pointShift.shiftId)
                shiftLink.visibility = View.VISIBLE
                shiftLink.setOnClickListener(ShiftLinkListener(requireActivity(), pointShift.shiftId))
            } else {
                shiftLink.visibility = View.GONE
            }
            val root = binding.root
            root.tag = point.shiftRouteId
            val routeDetailsAddress = binding.routeDetailsAddress
            if (Util.isEmpty(point.address)) {
                routeDetailsAddress.visibility = View.GONE
            } else {
                routeDetailsAddress.text = point.address
            }
            val customerNote = binding.customerNote
            if (Util.isEmpty(point.customerNote)) {
                customerNote.visibility = View.GONE
            } else {
                customerNote.visibility = View.VISIBLE
                customerNote.text = point.customerNote
                // The ellipsis count is known only after text layout, so the check runs before
                // draws until the text has a layout. Returning true lets the draw go ahead.
                customerNote.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
                    override fun onPreDraw(): Boolean {
                        // The listener stays registered until a layout exists; before that
                        // updateOnClickListener returns without changing anything.
                        if (customerNote.layout != null) {
                            customerNote.viewTreeObserver.removeOnPreDrawListener(this)
                        }
                        updateOnClickListener(customerNote, point.customerNote ?: "")
                        return true
                    }
                })
            }

            val routeDetailsDistance = binding.routeDetailsDistance
            // Shows point.distance as it prints, followed by km.
            routeDetailsDistance.text = "${point.distance} km"
            val routeDetailsStopType = binding.routeDetailsStopType
            routeDetailsStopType.text = point.routePointType
            val routeDetailsArrivalTime = binding.routeDetailsArrivalTime
            routeDetailsArrivalTime.text = point.agreedArrivalTime
            val routeDetailsGuideText = binding.routeDetailsGuideText
            if (Util.isEmpty(point.guide)) {
                routeDetailsGuideText.visibility = View.GONE
            } else {
                routeDetailsGuideText.text = point.guide
            }
            val routeDetailsDriverNote = binding.routeDetailsDriverNote
            if (Util.isEmpty(point.driverNote)) {
                routeDetailsDriverNote.visibility = View.GONE
            } else {
                routeDetailsDriverNote.visibility = View.VISIBLE
                routeDetailsDriverNote.text = point.driverNote
                routeDetailsDriverNote.setTypeface(null, Typeface.BOLD_ITALIC)
                routeDetailsDriverNote.setTypeface(null, Typeface.BOLD)
                routeDetailsDriverNote.setTypeface(null, Typeface.BOLD_ITALIC)
            }
            val listener = this@RouteDetailsFragment.activity as? RouteDetailsActivity

            // When on, a stop has one step, going straight from not visited to visited.
            val simpleStopTime = Property.simpleRoutePointStopTime.getBoolean(this.context)
            // An end time always means VISITED; otherwise simple mode or a missing start gives
            // NOT_VISITED. For example, a start time, no end time and simple mode off give
            // ARRIVED, labelled Departed.
            val state: RoutePointState = when {
                point.endTime != null -> RoutePointState.VISITED
                (simpleStopTime || point.startTime == null) -> RoutePointState.NOT_VISITED
                else -> RoutePointState.ARRIVED
            }

            binding.eventButton.isEnabled = editable

            // INVISIBLE keeps the time rows' space reserved in the open states, while VISITED
            // shows the recorded times and drops the button.
            when(state) {
                RoutePointState.NOT_VISITED -> {
                    binding.eventButton.visibility = View.VISIBLE
                    binding.eventButton.isEnabled = editable
                    binding.eventButton.text = if (simpleStopTime) getString(R.string.Visited) else getString(R.string.Arrived)
                    binding.arrivalTimes.visibility = View.INVISIBLE
                    binding.deliveryTimes.visibility = View.INVISIBLE
                }
                RoutePointState.ARRIVED -> {
                    binding.eventButton.visibility = View.VISIBLE
                    binding.eventButton.isEnabled = editable
                    binding.eventButton.text = getString(R.string.Departed)
                    binding.arrivalTimes.visibility = View.INVISIBLE
                    binding.deliveryTimes.visibility = View.INVISIBLE
                }
                RoutePointState.VISITED -> {
                    binding.eventButton.visibility = View.GONE
                    // In simple mode only the end time is shown, labelled Visited.
                    if (simpleStopTime) {
                        binding.arrivalTimes.visibility = View.GONE
                        binding.deliveredLabel.text = getString(R.string.Visited)
                    } else {
                        binding.arrivalTimes.visibility = View.VISIBLE
                        setTime(binding.routeDetailsSetArrivalTime, formatTime(point.startTime))
                    }
                    binding.deliveryTimes.visibility = View.VISIBLE
                    setTime(binding.routeDetailsSetDeliveryTime, formatTime(point.endTime))
                }
            }

            // One tap in simple mode sends END; otherwise NOT_VISITED sends START and ARRIVED
            // sends END. VISITED gets no listener since its button is gone.
            if (state == RoutePointState.ARRIVED || (simpleStopTime && state == RoutePointState.NOT_VISITED)) {
                binding.eventButton.setOnClickListener {
                    listener?.sendChangeRequest(point, RouteEventType.END)
                }
            } else if (!simpleStopTime && state == RoutePointState.NOT_VISITED) {
                binding.eventButton.setOnClickListener {
                    listener?.sendChangeRequest(point, RouteEventType.START)
                }
            }

            // Failed delivery
            val failedDeliveriesEnabled = Property.failedDeliveries.getBoolean(this.context)

            val failedContainer = binding.failedContainer
            val checkBoxFailed = binding.checkBoxFailed
            // Set before the change listener is attached, so a row already marked failed does not
            // ask for a note again.
            checkBoxFailed.isChecked = point.deliveryFailed
            // Once failed, the checkbox is disabled so it cannot be unchecked here.
            checkBoxFailed.isEnabled = ! point.deliveryFailed

            if (failedDeliveriesEnabled) {
                // Checking asks the activity for a note and locks the checkbox.
                checkBoxFailed.setOnCheckedChangeListener { _, isChecked ->
                    if (isChecked) {
                        listener?.askNote(point)
                        checkBoxFailed.isEnabled = false
                    }
                }
                // A tap anywhere on the container checks the box, running the same listener; it
                // never unchecks.
                failedContainer.setOnClickListener {
                    if (!checkBoxFailed.isChecked) {
                        checkBoxFailed.toggle()
                    }
                }
            } else {
                failedContainer.visibility = View.GONE
            }

            val editButton: ImageView = binding.routePointRowEditIcon
            // Editing is hidden for a confirmed shift.
            if (!editable) {
                editButton.visibility = View.GONE
            } else {
                editButton.setOnClickListener {
                    listener?.editRoutePoint(point)
                }
            }

            val navigator = viewModel.navigator
            // Uses the view model navigator's icon when there is one, else the bundled default.
            val drawable: Drawable? = navigator?.getIcon(requireContext()) ?: ContextCompat.getDrawable(context, R.drawable.navigation_30)
            val navigationIcon = binding.routePointRowNavigateIcon
            navigationIcon.setImageDrawable(drawable)

            if (point.lat == null || point.lat == "") {
                navigationIcon.visibility = View.GONE
            } else {
                navigationIcon.setOnClickListener {
                    listener?.navigateTo(point)
                }
            }

            return root
        }

    }

    /**
     * Converts epoch milliseconds to a 24-hour HH:mm string in the device's default time zone;
     * null passes through, and setTime then shows --:--.
     */
    fun formatTime(time: Long?): String? {
        if (time == null) {
            return null
        } else {
            val date = Date()
            date.time = time

            val sdf: DateFormat = SimpleDateFormat("HH:mm")
            sdf.isLenient = false
            return sdf.format(date)
        }
    }
}
