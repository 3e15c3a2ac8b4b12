package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import com.welnevik.logiapps.databinding.EnterBarcodeBinding

/**
 * STAND-IN for the camera QR/barcode scanner: the camera is a device and cannot be had here.
 * Instead of scanning, this screen returns a code it is handed, in the result form the scanner
 * gives (RESULT_OK with the code as the "barcode" extra, as CounterBarcodeFragment reads it):
 * - a "barcode" intent extra is returned as it is, at once (for a scripted run);
 * - otherwise the code is typed into a text field after the expected "prefix" (intent extra,
 *   e.g. "P" for a project code) and returned with the prefix when the field is done.
 * Back returns RESULT_CANCELED, as a cancelled scan does.
 */
class BarcodeActivity : LogiAppsFragmentActivity() {
    private lateinit var binding: EnterBarcodeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.getStringExtra("barcode")?.let {
            returnBarcode(it)
            return
        }

        binding = EnterBarcodeBinding.inflate(layoutInflater)
        setContentView(binding)

        val prefix = intent.getStringExtra("prefix") ?: ""
        binding.prefixView.text = prefix
        binding.barcodeEdit.imeOptions = EditorInfo.IME_ACTION_DONE
        binding.barcodeEdit.setOnEditorActionListener { _, _, _ ->
            val code = binding.barcodeEdit.text.toString().trim()
            if (code.isNotEmpty()) {
                returnBarcode(if (code.startsWith(prefix)) code else prefix + code)
            }
            true
        }
    }

    private fun returnBarcode(barcode: String) {
        setResult(RESULT_OK, Intent().putExtra("barcode", barcode))
        finish()
    }

    companion object {
        private const val TAG = "barcode"
    }
}
