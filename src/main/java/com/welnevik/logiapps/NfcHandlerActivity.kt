package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.TimedShift
import com.welnevik.logiapps.fragments.CounterBarcodeFragment
import com.welnevik.logiapps.fragments.LogiAppsFragment
import com.welnevik.logiapps.fragments.NfcShiftFragment
import com.welnevik.logiapps.request.NfcTag

/**
 * Wrapper who gets the NFC tag from the intent and if available,
 * forwards to fragment.
 */
class NfcHandlerActivity : LogiAppsFragmentActivity() {

    companion object {
        const val TAG = "nfc"
    }

    class NfcViewModel : ViewModel() {
        /** Scanned tag, or null if the intent had none. */
        var scan = MutableLiveData<Pair<NfcTag?, Boolean>>()

        val actionConfirmed = MutableLiveData<Pair<TimedShift, Boolean>>()

        val actionQueue = MutableLiveData<List<TimedShift>>()
    }

    val viewModel: NfcViewModel by viewModels()

    /**
     * A tag delivered to the running activity updates scan for the fragment already shown.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        checkNFC(intent)
    }

    /**
     * Posts to scan in both cases, with the flag always true, so observers are notified even when
     * the intent has no tag. Returns true only when a tag id was found.
     */
    fun checkNFC(intent: Intent): Boolean {
        val nfcTagId = this.getNfcTagId(intent)
        if (nfcTagId != null) {
            viewModel.scan.value = Pair(NfcTag(nfcTagId), true)
            return true
        } else {
            viewModel.scan.value = Pair(null, true)
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.empty_container)
        // Only on first creation. After recreation the fragment manager restores the content
        // fragment and the view model keeps the last scan, so the intent is not read again.
        if (savedInstanceState == null) {
            val hasNfcExtra = checkNFC(intent)

            var fragment: LogiAppsFragment?

            if (Property.simplifiedCounter.getBoolean(this)) {
                fragment = CounterBarcodeFragment()

                // Show the counter if NFC is enabled for it or no tag was scanned.
                if (Property.simplifiedCounterNfc.getBoolean(this) || !hasNfcExtra) {
                    // Keep the counter fragment.
                } else {
                    // Tag scanned but NFC not enabled for the counter.
                    fragment = null
                }
            } else if (Property.nfcShiftAccepting.getBoolean(this)) {
                fragment = NfcShiftFragment()
            } else {
                fragment = null
            }

            if (fragment != null) {
                supportFragmentManager.beginTransaction()
                        .replace(R.id.activity_frame, fragment, "content_fragment").commit()
            } else {
                // No fragment applies to this launch, so the activity closes without showing
                // anything.
                finish()
            }
        }
    }

}
