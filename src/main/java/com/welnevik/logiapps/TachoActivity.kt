/*
 * Shows the state of a remote tachograph download (RDL) for one truck and lets the user start a
 * new one. On first creation it opens TruckConfirmationActivity, and the selected truck id,
 * together with any stored RDL id for that truck, feeds FetchLatestRDLRequest. When that request
 * completes, the truck, driver and process events are stored and shown, and a two-minute countdown
 * starts that fetches again. Starting a download stores the new RDL id and truck id in default
 * shared preferences, then fetches. A fetch needs truckId above zero, so no fetch happens until a
 * truck is chosen.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.application.Driver
import com.welnevik.logiapps.application.RDLEvent
import com.welnevik.logiapps.application.RDLProcess
import com.welnevik.logiapps.application.Truck
import com.welnevik.logiapps.databinding.TachoControlBinding
import com.welnevik.logiapps.request.FetchLatestRDLRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.StartRdlRequest
import com.welnevik.logiapps.utilities.Util
import java.util.concurrent.TimeUnit

class TachoActivity: LogiAppsFragmentActivity() {
    private val TAG = "tachoActivity"
    private val REQUEST_SELECT_TRUCK = 1
    private lateinit var binding: TachoControlBinding
    private var timer: CountDownTimer? = null
    private var truckEvent: RDLEvent? = null
    private var driverEvent: RDLEvent? = null
    private var process: RDLProcess? = null
    private var truckId = 0
    /**
     * Zero means no download is known for the selected truck.
     */
    private var rdlId: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = TachoControlBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Only a fresh start asks for a truck. On recreation the fields come back from the JSON
        // strings written in onSaveInstanceState, so the picker is not shown again.
        if (savedInstanceState == null) {
            val intent = Intent(this, TruckConfirmationActivity::class.java)
            startActivityForResult(intent, REQUEST_SELECT_TRUCK)
        } else {
            val gson = Util.getGson()
            val truckEventString = savedInstanceState.getString("truckEvent")
            if (truckEventString != null) {
                truckEvent = gson.fromJson(truckEventString, RDLEvent::class.java)
            }

            val driverEventString = savedInstanceState.getString("driverEvent")
            if (driverEventString != null) {
                driverEvent = gson.fromJson(driverEventString, RDLEvent::class.java)
            }

            val processString = savedInstanceState.getString("process")
            if (processString != null) {
                process = gson.fromJson(processString, RDLProcess::class.java)
            }

            // Both getters default to zero when the key is absent, which leaves the button
            // disabled and skips fetching.
            truckId = savedInstanceState.getInt("truckId")
            rdlId = savedInstanceState.getLong("rdlId")
        }

        // Without an active driver the driver card is hidden.
        val activeDriverId = Driver.getActiveDriverId(this)
        if (activeDriverId == 0) {
            binding.driverCardHeader.visibility = View.GONE
            binding.driverCardView.visibility = View.GONE
        }

        updateUI()

        binding.startDownloadButton.setOnClickListener {
            startDownload()
        }
    }

    override fun onResume() {
        super.onResume()
        // The fetch result restarts the countdown that onPause cancelled, so returning to the
        // screen refreshes at once.
        if (truckId > 0) {
            fetchLatestRDL()
        }
    }

    private fun restartTimer() {
        timer?.cancel()
        // Counts down 120000 ms, ticking each second. For example, 75000 ms remaining gives
        // minutes 1 and seconds 15, both passed to the after_blank format.
        timer = object: CountDownTimer(1000 * 120, 1000) {
            override fun onTick(msRemaining: Long) {
                val minutes = TimeUnit.MINUTES.convert(msRemaining, TimeUnit.MILLISECONDS)
                val seconds = TimeUnit.SECONDS.convert(
                    msRemaining - TimeUnit.MINUTES.toMillis(minutes),
                    TimeUnit.MILLISECONDS)

                val format = resources.getString(R.string.after_blank)
                var timeText = String.format(format, minutes, seconds)

                binding.countDownView.text = "${getText(R.string.Data_will_be_updated)} $timeText" 
            }

            override fun onFinish() {
                // Shows the zero time first. fetchLatestRDL then cancels this timer and blanks the
                // text, and a new countdown starts only when the fetch completes.
                onTick(0)
                fetchLatestRDL()
            }
        }.start()
    }

    override fun onPause() {
        timer?.cancel()
        timer = null
        super.onPause()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val gson = Util.getGson()
        truckEvent?.let { outState.putString("truckEvent", gson.toJson(it)) }
        driverEvent?.let { outState.putString("driverEvent", gson.toJson(it)) }
        process?.let { outState.putString("process", gson.toJson(it)) }
        outState.putInt("truckId", truckId)
        outState.putLong("rdlId", rdlId)
    }

    private fun startDownload()
    {
        val request = StartRdlRequest(this, truckId)
        makeRemoteRequest(request)
    }

    private fun updateUI() {
        binding?.apply {
            vehicleUnitView.text = if (truckEvent?.description == null) "" else truckEvent?.description
            driverCardView.text = if (driverEvent?.description == null) "" else driverEvent?.description
            downloadStateView.text = if (process?.description == null) getText(R.string.Unknown) else process?.description
            // A null process counts as not in progress, so the button is enabled once a truck is
            // set unless the server reports a running download.
            startDownloadButton.isEnabled = truckId > 0 && process?.inProgress != true
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchLatestRDLRequest) {
            val driverEvent = request.driverEvent
            val truckEvent = request.truckEvent
            val process = request.process
            this.driverEvent = driverEvent
            this.truckEvent = truckEvent
            this.process = process

            // Discard a process that is older than the truck event.
            if (process != null && truckEvent != null && process.timestamp < truckEvent.timestamp)
                this.process = null

            // The countdown restarts only after a fetch result, so the next fetch is always two
            // minutes after the last answer.
            restartTimer()
            updateUI()
        }
        else
        if (request is StartRdlRequest)
        {
            // A missing response counts as failure, and the generic Error text is used when the
            // server sends no message.
            if (request.response?.success != true) {
                val message = request.response?.message ?:
                        getString(R.string.Error)
                AlertDialog.Builder(this)
                    .setMessage(message)
                    .setPositiveButton(R.string.ok, null)
                    .show()
            } else {
                // The RDL id is saved together with its truck id so that onActivityResult can
                // later tell whether it belongs to the selected truck.
                rdlId = request.rdlId ?: 0
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
                defaultSharedPreferences.edit().apply()
                {
                    putLong("preference_rdl_id", rdlId)
                    putInt("preference_rdl_truck_id", request.truckId)
                    apply()
                }

                fetchLatestRDL()
            }
        }
    }

    /*  Requests the latest RDL state for the selected truck and the active driver. The RDL id is zero when no
        download for this truck is stored.
     */
    fun fetchLatestRDL() {
        // Stops the countdown and clears its text while the request is pending. The countdown is
        // restarted from onRequestComplete.
        timer?.cancel()
        timer = null
        binding.countDownView.text = ""
        val activeDriverId = Driver.getActiveDriverId(this)
        val request = FetchLatestRDLRequest(this, truckId, activeDriverId, rdlId)
        makeRemoteRequest(request)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SELECT_TRUCK) {
            // Cancelling the truck picker, or returning no truck id, closes this screen, because
            // everything here needs a truck.
            if (resultCode == RESULT_CANCELED) {
                finish()
                return
            }

            val arguments = data?.getBundleExtra("truck")
            val truck = Truck.fromBundle(arguments)
            val truckId = truck?.truckId
            if (truckId == null) {
                finish()
                return
            }

            this.truckId = truckId

            // If the stored RDL belongs to a different vehicle than the selected one, ignore it.
            val sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val rdlId = sharedPreferences.getLong("preference_rdl_id", 0)
            val rdlTruckId = sharedPreferences.getInt("preference_rdl_truck_id", 0)
            // For example, a stored truck id of 7 and a selected truck id of 9 reset rdlId to
            // zero, and the fetch then asks for no specific download.
            if (truckId != rdlTruckId)
                this.rdlId = 0
            else
                this.rdlId = rdlId
        }
    }
}
