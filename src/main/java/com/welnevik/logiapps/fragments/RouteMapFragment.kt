/*
 * Shows the route points of the shared RouteViewModel as numbered markers on a Google map and
 * passes info-window taps to the hosting details activity. Drawing needs three things: the
 * fragment view's first layout (hasLayout), a GoogleMap from getMapAsync, and a non-null
 * filteredRoute. updateMap is called from each of these events and returns early until all three
 * are present. Every redraw clears the map and rebuilds all markers. The camera is fitted to the
 * points only once, tracked by initialPositionSet, which is kept across recreation through the
 * saved-instance bundle.
 */
package com.welnevik.logiapps.fragments

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.CheckBox
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.welnevik.logiapps.R
import com.welnevik.logiapps.RouteDetailsActivity
import com.welnevik.logiapps.RouteDetailsActivityBase
import com.welnevik.logiapps.application.RoutePoint
import com.welnevik.logiapps.viewmodels.RouteViewModel

class RouteMapFragment : Fragment(), OnMapReadyCallback, GoogleMap.OnInfoWindowClickListener {

    private var TAG: String = "routeMapFragment"
    private val viewModel: RouteViewModel by activityViewModels()
    /**
     * Set by the one-shot layout listener in onCreateView; updateMap does nothing until it is
     * true, because fitting the camera to bounds with pixel padding relies on the view having been
     * measured.
     */
    var hasLayout: Boolean = false

    var map: GoogleMap? = null

    var initialPositionSet = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val v = inflater.inflate(R.layout.route_map, container, false)
        val showVisitedView = v.findViewById<CheckBox>(R.id.checkboxShowVisitedMap)
        // Restoring the flag keeps a recreated fragment from refitting the camera over the
        // position the user already had.
        initialPositionSet = savedInstanceState?.getBoolean("initialPositionSet") ?: false
        // The checkbox writes to the view model, and the observer in onViewCreated writes back to
        // the checkbox; setting isChecked from code does not fire this click listener, so the two
        // do not loop.
        showVisitedView.setOnClickListener {
            viewModel.showVisited.value = showVisitedView.isChecked
        }

        v.viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {

                override fun onGlobalLayout() {
                    // Removing the listener before redrawing means it runs only for the first
                    // layout pass.
                    v.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    hasLayout = true
                    updateMap()
                }
            })
        return v
    }

    /**
     * Registers a listener that removes itself on the first global layout and then runs f once.
     */
    fun View.waitForLayout(f: () -> Unit) = with(viewTreeObserver) {
        addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                viewTreeObserver.removeOnGlobalLayoutListener(this)
                f()
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.showVisited.observe(viewLifecycleOwner) {
            view.findViewById<CheckBox>(R.id.checkboxShowVisitedMap).isChecked = it
            // Skips the checkbox's transition so a state pushed from the view model shows at once.
            view.jumpDrawablesToCurrentState()
        }
        viewModel.filteredRoute.observe(viewLifecycleOwner) {
            updateMap()
        }
    }


    override fun onResume() {
        super.onResume()

        (this.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?)?.getMapAsync(this)
        updateMap()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("initialPositionSet", initialPositionSet)
    }

    override fun onMapReady(map: GoogleMap) {
        if (map === null)
            return
        this.map = map

        updateMap()
    }

    fun updateMap() {
        if (!hasLayout)
            return

        // Each early return leaves the map as it is; the next trigger (layout, map ready or route
        // change) redraws it.
        val rV = viewModel.filteredRoute.value ?: return
        val context: Context = this.context ?: return
        val map: GoogleMap = this.map ?: return

        // Clearing first keeps repeated redraws from stacking duplicate markers.
        map.clear()
        map.setOnInfoWindowClickListener(this)

        // Enabling the my-location layer without the fine-location permission throws
        // SecurityException, so it is switched on only when granted, with a catch as a fallback.
        val isFF = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        )
        try {
            if (isFF == PERMISSION_GRANTED) {
                this.map?.isMyLocationEnabled = true
                this.map?.uiSettings?.isMyLocationButtonEnabled = true
            } else {
                this.map?.isMyLocationEnabled = false
                this.map?.uiSettings?.isMyLocationButtonEnabled = false
            }
            this.map?.uiSettings?.isZoomControlsEnabled = true
        } catch (ex: SecurityException) {
            Log.e("Exception: %s", ex.message ?: "")
        }

        val showVisitedView = view?.findViewById<CheckBox>(R.id.checkboxShowVisitedMap)
        val isShowVisited = showVisitedView?.isChecked ?: false
        val bounds = LatLngBounds.Builder()
        var hasAddedPoints = false
        for (rVIndex in 0..<rV.size) {
            val rP = rV[rVIndex]
            // Points without coordinates get no marker and do not count toward the camera bounds.
            val p = rP.coords?.let { LatLng(it.lat.toDouble(), it.lng.toDouble()) } ?: continue
            // A missing drawable returns from the whole method, so later markers and the camera
            // fit are skipped.
            var i = if (rP.visited) {
                ContextCompat.getDrawable(requireContext(), R.drawable.route_marker_visited)
                    ?: return
            } else {
                ContextCompat.getDrawable(requireContext(), R.drawable.route_marker) ?: return
            }.toBitmap()

            val paint = Paint().apply {
                style = Paint.Style.FILL
                color = Color.WHITE
                typeface = Typeface.create("Helvetica", Typeface.BOLD)
                textAlign = Paint.Align.CENTER
                textSize = requireContext().resources.getDimension(R.dimen.route_marker_text_size)
            }
            // rowNr is drawn 1-based: rowNr 0 is labelled "1".
            val text = "${rP.rowNr + 1}"

            val canvas = Canvas(i)
            val xPos = canvas.width / 2
            // ascent is negative and descent positive, so this moves the baseline to center the
            // glyphs vertically; for height 48, ascent -20, descent 6 it gives 24 + 7 = 31.
            val yPos =
                (canvas.height / 2 - (paint.descent() + paint.ascent()) / 2)

            canvas.drawText(text, xPos.toFloat(), yPos, paint)

            // The RoutePoint stored as the tag is read back in onInfoWindowClick.
            map.addMarker(
                MarkerOptions()
                    .position(p)
                    .title(rP.address)
                    .snippet(rP.routePointType)
                    .icon(BitmapDescriptorFactory.fromBitmap(i))
                    .anchor(.5f, .5f)
            )?.tag = rP
            bounds.include(p)
            hasAddedPoints = true
        }

        // The camera is fitted only on the first pass that placed at least one marker; building
        // empty bounds would throw.
        if (!initialPositionSet && hasAddedPoints) {

            // Padding is 15% of the smaller screen side, so on a 1080x2340 display it comes to 162
            // px.
            val zoomBounds = 0.15
            val screenSizePx: Int =
                minOf(resources.displayMetrics.widthPixels, resources.displayMetrics.heightPixels)
            // Widen the bounds around their center so a single point does not zoom in too far
            map.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    bounds.build()
                        .let {
                            // The builder still holds every marker position, so the result is
                            // their union with two points 0.01 degrees either side of the center,
                            // spanning at least 0.02 degrees in each axis.
                            bounds.include(
                                LatLng(
                                    it.center.latitude + 0.01,
                                    it.center.longitude + 0.01
                                )
                            )
                            bounds.include(
                                LatLng(
                                    it.center.latitude - 0.01,
                                    it.center.longitude - 0.01
                                )
                            )
                            bounds.build()
                        }, (screenSizePx * zoomBounds).toInt()
                )
            )

            initialPositionSet = true
        }
    }

    override fun onInfoWindowClick(marker: Marker) {
        // Markers without a RoutePoint tag are ignored, as are hosts other than
        // RouteDetailsActivity.
        val routePoint: RoutePoint = (marker?.tag as? RoutePoint) ?: return
        val detailsActivity: RouteDetailsActivityBase = (activity as? RouteDetailsActivity) ?: return

        detailsActivity.editRoutePoint(routePoint)
    }
}
