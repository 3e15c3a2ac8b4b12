/*
 * Lists the latest cooling measurements, one header per vehicle followed by a row per sensor.
 * While the screen is resumed, a TemperatureRunnable posted on the main-looper handler requests
 * fresh data every minute. Results arrive in onRequestComplete and are stored in the ViewModel's
 * LiveData, whose observer rebuilds the list. onPause removes the runnable, which stops polling.
 */
package com.welnevik.logiapps

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.viewModels
import com.welnevik.logiapps.request.FetchLatestTemperaturesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util

class TemperatureActivity : LogiAppsFragmentActivity() {
    companion object {
        val TAG = "temperature"
    }

    private val viewModel: TemperatureViewModel by viewModels()
    private lateinit var handler: Handler
    private lateinit var runnable: Runnable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.temperatures)

        viewModel.measurements.observe(this) {
            updateUI()
        }

        handler = Handler(mainLooper)
        runnable = TemperatureRunnable(this, handler)
    }

    override fun onResume() {
        super.onResume()

        updateUI()

        // The runnable sends the first request at once, then reposts itself every sixty seconds.
        handler.post(runnable)
    }

    override fun onPause() {
        // Without this, the runnable keeps reposting itself and requesting data while the screen
        // is not visible.
        handler.removeCallbacks(runnable)
        super.onPause()
    }

    override fun onRequestComplete(request: RemoteRequest) {
        super.onRequestComplete(request)

        if (request is FetchLatestTemperaturesRequest) {
            viewModel.measurements.value = request.measurements
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        // Setting the current value again notifies the observer, so a failed request redraws the
        // list with the data already held.
        viewModel.measurements.value = viewModel.measurements.value
    }

    fun updateUI() {
        val container = findViewById<ViewGroup>(R.id.measurementContainer)
        // Clearing first keeps repeated updates from duplicating rows.
        container.removeAllViews()
        // An empty list shows the no-results view. A null list, meaning nothing has loaded yet,
        // hides that view and draws nothing.
        if (viewModel.measurements.value?.isEmpty() == true) {
            findViewById<View>(R.id.noResultsError).visibility = View.VISIBLE
            return
        }
        findViewById<View>(R.id.noResultsError).visibility = View.GONE

        val inflater: LayoutInflater = layoutInflater
        Util.dateTimeFormatter()

        // Headers and sensor rows go into the same container in order, so each sensor row appears
        // under its vehicle header.
        viewModel.measurements.value?.forEach { cooling_measurement ->
            // Header
            val header = inflater.inflate(R.layout.temperature_measurement, container, false)
            header.findViewById<TextView>(R.id.vehicle).text = cooling_measurement.vehicle
            header.findViewById<TextView>(R.id.timestamp).text = cooling_measurement.getAge(this)
            container.addView(header)

            cooling_measurement.sensorValues.forEach { sensor ->
                val inflatedView =
                    inflater.inflate(R.layout.temperature, container, false)

                inflatedView.findViewById<TextView>(R.id.sensorName).text = sensor.sensorName
                val temperatureTextView = inflatedView.findViewById<TextView>(R.id.temperature)
                temperatureTextView.text = getString(R.string.celcius_placeholder, sensor.value)
                container.addView(inflatedView)
            }
        }
    }
}
