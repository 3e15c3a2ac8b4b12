/*
 * Shows a map and returns the point under the camera centre as a LatLng extra under LATLNG, with
 * RESULT_OK, when the select button is pressed. The map arrives asynchronously in onMapReady,
 * which stores it, calls updateUI and attaches the button listeners. updateUI also runs after the
 * permission dialog answers, and it does nothing until map is set. Fine location permission is
 * requested only on a fresh start. updateUI turns the my-location layer on or off to match the
 * permission and centres the camera once on the last known location. The initial-centering flag
 * and the normal/satellite map type are both saved across recreation.
 */
package com.welnevik.logiapps

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng

class PlacePickerActivity : LogiAppsFragmentActivity(), OnMapReadyCallback {
    /**
     * Null until onMapReady; every use goes through a null-safe call.
     */
    var map: GoogleMap? = null
    /**
     * Zoom level used only for the one-time centring on the last known location.
     */
    private val defaultZoom = 17
    /**
     * Set in the completion listener even when the fetch fails or returns no location, so the
     * camera is moved automatically at most once.
     */
    private var initialLocationSet = false
    /**
     * Held outside the map so the choice exists before the map is ready and can be saved in the
     * bundle.
     */
    private var mapType = GoogleMap.MAP_TYPE_NORMAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.place_picker)

        val mapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mapFragment.getMapAsync(this)

        // After recreation the permission is not asked again; only the saved flags are restored.
        if (savedInstanceState == null) {
            getLocationPermission()
        } else {
            initialLocationSet = savedInstanceState.getBoolean(KEY_INITIAL_LOCATION_SET)
            mapType = savedInstanceState.getInt(KEY_MAP_TYPE, GoogleMap.MAP_TYPE_NORMAL)
        }
    }

    override fun onMapReady(googleMap: GoogleMap) {
        if (googleMap == null)
            return
        map = googleMap
        updateUI()

        val activity = this

        this.findViewById<View>(R.id.buttonSelectLocation).setOnClickListener {
            val intent = Intent()
            intent.putExtra(LATLNG, activity.map?.cameraPosition?.target)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }

        // Toggles between normal and satellite. The field changes even if the map is null, and
        // updateUI applies it later.
        findViewById<View>(R.id.mapType).setOnClickListener { _ ->
            val type = if (mapType == GoogleMap.MAP_TYPE_NORMAL) GoogleMap.MAP_TYPE_SATELLITE else GoogleMap.MAP_TYPE_NORMAL
            mapType = type
            map?.run { mapType = type }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(KEY_INITIAL_LOCATION_SET, initialLocationSet)
        outState.putInt(KEY_MAP_TYPE, mapType)
    }

    fun updateUI() {
        if (map == null) {
            return
        }

        val permissionGranted: Boolean
        // The permission is checked on every call because the user may grant it between calls, for
        // example after the request dialog.
        permissionGranted = ContextCompat.checkSelfPermission(this.applicationContext,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

        try {
            if (permissionGranted) {
                map?.isMyLocationEnabled = true
                map?.uiSettings?.isMyLocationButtonEnabled = true
            } else {
                map?.isMyLocationEnabled = false
                map?.uiSettings?.isMyLocationButtonEnabled = false
            }

            map?.uiSettings?.isZoomControlsEnabled = true
        } catch (e: SecurityException) {
            // If the map refuses the my-location settings with a SecurityException, the error is
            // logged and the rest of updateUI still runs.
            Log.e("Exception: %s", e.message.orEmpty())
        }

        // Reapplies the kept type, so a satellite choice made before recreation shows again.
        map?.mapType = mapType

        if (!initialLocationSet && permissionGranted) {
            val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)

            fusedLocationProviderClient?.let {
                val task = it.lastLocation
                task?.addOnCompleteListener(this@PlacePickerActivity) { initialLocationFetchTask ->
                    initialLocationSet = true
                    if (!initialLocationFetchTask.isSuccessful) {
                        return@addOnCompleteListener
                    }

                    // lastLocation can complete with a null result when no location is known; the
                    // camera then stays where it is.
                    val location = initialLocationFetchTask.result as Location? ?: return@addOnCompleteListener

                    map?.run {
                        moveCamera(CameraUpdateFactory.newLatLngZoom(
                                LatLng(location.latitude, location.longitude), defaultZoom.toFloat()))
                    }
                }
            }
        }
    }

    private fun getLocationPermission() {
        // No request is made when the permission is already granted. The answer arrives in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this.applicationContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
                    PERMISSION_REQUEST_FINE_LOCATION)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Runs for any request code and any answer, because updateUI re-checks the permission
        // itself.
        updateUI()
    }

    companion object {
        const val PERMISSION_REQUEST_FINE_LOCATION = 1
        const val LATLNG = "lat_lng"
        const val KEY_INITIAL_LOCATION_SET = "initial_location_set"
        const val KEY_MAP_TYPE = "map_type"
        const val TAG = "placePicker"
    }
}
