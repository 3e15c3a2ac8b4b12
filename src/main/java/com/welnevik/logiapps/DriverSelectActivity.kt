/*
 * Fetches the driver list once through FetchDriversRequest, keeps it in the drivers field and
 * redraws the rows from it whenever the search text changes. onRequestComplete stores the fetched
 * list and draws it, and onSaveInstanceState writes it as Gson JSON so that onCreate can rebuild
 * it without a request. A tapped row ends the activity with RESULT_OK and the driver's bundle.
 * SelectDriverContract starts the screen with the PIN-only flag and turns that result back into a
 * Driver.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.activity.result.contract.ActivityResultContract
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.databinding.DriverBinding
import com.welnevik.logiapps.databinding.DriverSelectBinding
import com.welnevik.logiapps.request.FetchDriversRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util
import java.util.Locale

/**
 * Lists the drivers for picking. The picked one is returned as a "driver" bundle extra, the form
 * that PINActivity reads and SelectDriverContract parses.
 */
class DriverSelectActivity : LogiAppsFragmentActivity() {

    private lateinit var binding: DriverSelectBinding

    /**
     * Null until the fetch completes or a saved list is restored; while it is null, the search
     * listener and onSaveInstanceState do nothing.
     */
    private var drivers: List<Driver>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DriverSelectBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.chooseDriverTitle.text = getStringLocal(R.string.Driver)

        // The search box filters the fetched list locally; nothing is fetched again.
        binding.search.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                drivers?.let { refreshList(it) }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        // A saved list is restored instead of fetched again.
        val driversJson = savedInstanceState?.getString(DRIVERS)
        if (driversJson != null) {
            // Parsed with the same listType that onSaveInstanceState writes with, so the JSON
            // comes back as a List<Driver>.
            drivers = Util.getGson().fromJson<List<Driver>>(driversJson, listType)
            drivers?.let { refreshList(it) }
        } else {
            // When the screen is started without EXTRA_PIN_ONLY, false is passed to the request.
            makeRemoteRequest(FetchDriversRequest(this, intent.getBooleanExtra(EXTRA_PIN_ONLY, false)))
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchDriversRequest) {
            // Kept so that later filtering and state saving can use it without another request.
            drivers = request.drivers
            refreshList(request.drivers)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        drivers?.let { outState.putString(DRIVERS, Util.getGson().toJson(it, listType)) }
    }

    private fun refreshList(list: List<Driver>) {
        val search = binding.search.text.toString().lowercase(Locale.getDefault())
        // All rows are removed first, so each keystroke rebuilds the list from the full stored
        // drivers rather than narrowing the rows already shown.
        binding.driverList.removeAllViews()
        // Case-insensitive substring match on the shown name; an empty search shows everyone.
        list.filter { it.getName().lowercase(Locale.getDefault()).contains(search) }
            .forEach { driver ->
                val row = DriverBinding.inflate(layoutInflater, binding.driverList, false)
                row.driverName.text = driver.getName()
                row.root.setOnClickListener { returnDriver(driver) }
                binding.driverList.addView(row.root)
            }
    }

    private fun returnDriver(driver: Driver) {
        val result = Intent()
        // The driver is sent as a bundle, not JSON, which matches getBundleExtra in parseResult.
        result.putExtra(SELECTED_DRIVER, driver.toBundle())
        setResult(Activity.RESULT_OK, result)
        finish()
    }

    /**
     * The input tells whether only drivers with a PIN are listed. The result is null when the
     * screen is left without a pick.
     */
    class SelectDriverContract : ActivityResultContract<Boolean, Driver?>() {
        override fun createIntent(context: Context, input: Boolean): Intent {
            val intent = Intent(context, DriverSelectActivity::class.java)
            intent.putExtra(EXTRA_PIN_ONLY, input)
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Driver? {
            if (resultCode != Activity.RESULT_OK) return null
            // A RESULT_OK without the extra also yields null.
            val bundle = intent?.getBundleExtra(SELECTED_DRIVER) ?: return null
            return Driver.fromBundle(bundle)
        }
    }

    companion object {
        const val SELECTED_DRIVER = "driver"
        const val EXTRA_PIN_ONLY = "pin_only"
        private const val DRIVERS = "drivers"
        /**
         * Built once; the TypeToken keeps the List<Driver> element type that Gson needs, which a
         * plain class literal would lose to erasure.
         */
        private val listType = object : TypeToken<List<Driver>>() {}.type
        private const val TAG = "driverSelect"
    }
}
