/*
 * Shows a read-only preview of a stored document blank and turns it into a new shipping document
 * on request. onCreate reads the blank id from the intent, observes the repository query for it as
 * LiveData, and redraws through updateUI on each emission. The create button copies the blank's
 * parties, info and wastes into a new document under a random UUID. It clears the copied ids and
 * points the wastes at that document, saves it in a lifecycle coroutine, then opens
 * ShippingDocumentActivity with the uuid and the CREATE action and finishes.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.lifecycleScope
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentBlank
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.databinding.WasteDocumentBlankBinding
import com.welnevik.logiapps.utilities.TimeManager
import java.util.UUID
import kotlinx.coroutines.launch

class ShippingDocumentBlankActivity : LogiAppsFragmentActivity() {

    lateinit var binding: WasteDocumentBlankBinding
    lateinit var documentBlank: LiveData<ShippingDocumentBlank?>
    lateinit var repository: ShippingDocumentRepository

    val TAG = "wasteDocumentBlank"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WasteDocumentBlankBinding.inflate(layoutInflater)
        setContentView(binding)
        val blankId = intent.getIntExtra("document_blank_id", 0)
        repository = ShippingDocumentRepository(this)
        // Observe data source
        documentBlank = repository.queryDocumentBlank(blankId).asLiveData()
        // updateUI rereads documentBlank.value rather than taking the emitted value, so any later
        // change to the blank redraws the whole screen.
        documentBlank.observe(this) { updateUI() }
        // Create button
        binding.buttonCreateDocument.setOnClickListener {
            // Taps do nothing until a non-null blank has loaded.
            val blank = documentBlank.value ?: return@setOnClickListener
            // Disabled before the asynchronous save so repeated taps can't start several saves.
            binding.buttonCreateDocument.isEnabled = false
            // The random UUID is reused below as each waste's documentUuid and as the intent extra
            // that identifies the document.
            val document = ShippingDocument(
                UUID.randomUUID().toString(),
                null,
                blank.documentBlankId,
                blank.holder,
                blank.pickup,
                blank.recipient,
                blank.additionalInfo,
                updatedAt = TimeManager.currentInstant(),
            )
            // toMutableList copies only the list, so the loop changes the same Waste objects the
            // LiveData value holds. A blank without wastes still yields one empty Waste, so the
            // document always has at least one entry.
            val wastes = blank.wastes.toMutableList().also {
                // For example, a blank with two wastes gives two wastes with wasteId 0,
                // documentBlankId null and documentUuid set to the new uuid. An empty blank gives
                // just Waste(0, uuid, null, 0).
                if (it.isEmpty()) it.add(Waste(0, document.uuid, null, 0)) else it.forEach { waste ->
                    waste.wasteId = 0
                    // Code ids are zeroed along with their waste; null code lists are skipped by
                    // the safe call.
                    waste.hpcodes?.forEach { it.wasteHpcodeId = 0 }
                    waste.popcodes?.forEach { it.wastePopcodeId = 0 }
                    // Clearing the blank link and setting the document uuid moves each waste from
                    // the blank to the new document.
                    waste.documentBlankId = null
                    waste.documentUuid = document.uuid
                }
            }
            document.wastes = wastes
            // save suspends, so the next screen is only started once it returns, when the document
            // with this uuid has been saved.
            lifecycleScope.launch {
                repository.save(document)
                val intent = Intent(this@ShippingDocumentBlankActivity, ShippingDocumentActivity::class.java)
                intent.putExtra("uuid", document.uuid)
                intent.putExtra("action", ShippingDocumentViewModel.Action.CREATE)
                startActivity(intent)
                // Finishing drops the preview from the back stack, so back from the new document
                // does not return here.
                finish()
            }
        }
    }

    /**
     * Update the UI based on the current [ShippingDocumentBlank].
     * For each part of the blank not set, its caption and view are GONE.
     */
    fun updateUI() {
        // Nothing is drawn until the blank has loaded.
        val blank = documentBlank.value ?: return
        // Holder
        val holder = blank.holder
        // Every section follows one rule: missing hides caption and value together, present shows
        // both and fills the value, so a later emission can bring back a hidden section.
        if (holder == null) {
            binding.holderCaption.visibility = View.GONE
            binding.holder.visibility = View.GONE
        } else {
            binding.holderCaption.visibility = View.VISIBLE
            binding.holder.visibility = View.VISIBLE
            binding.holder.text = holder.toString(this, false)
        }
        // Pickup
        val pickup = blank.pickup
        if (pickup == null) {
            binding.pickupCaption.visibility = View.GONE
            binding.pickup.visibility = View.GONE
        } else {
            binding.pickupCaption.visibility = View.VISIBLE
            binding.pickup.visibility = View.VISIBLE
            binding.pickup.text = pickup.toString(this, false)
        }
        // Recipient
        val recipient = blank.recipient
        if (recipient == null) {
            binding.recipientCaption.visibility = View.GONE
            binding.recipient.visibility = View.GONE
        } else {
            binding.recipientCaption.visibility = View.VISIBLE
            binding.recipient.visibility = View.VISIBLE
            binding.recipient.text = recipient.toString(this, false)
        }
        // Waste
        val waste = blank.wastes
            .map(Waste::shortDescription)
            .filter { it.isNotEmpty() }
            .joinToString("\n")
        // Wastes with an empty shortDescription are dropped before joining. Descriptions "A", "",
        // "B" show as two lines, and a list of only empty ones hides the section.
        if (waste.isEmpty()) {
            binding.wasteCaption.visibility = View.GONE
            binding.wasteDescription.visibility = View.GONE
        } else {
            binding.wasteCaption.visibility = View.VISIBLE
            binding.wasteDescription.visibility = View.VISIBLE
            binding.wasteDescription.text = waste
        }
        val additionalInfo = blank.additionalInfo
        // Unlike the parties, whitespace-only info also counts as missing.
        if (additionalInfo.isNullOrBlank()) {
            binding.additionalInfoCaption.visibility = View.GONE
            binding.additionalInfo.visibility = View.GONE
        } else {
            binding.additionalInfoCaption.visibility = View.VISIBLE
            binding.additionalInfo.visibility = View.VISIBLE
            binding.additionalInfo.text = additionalInfo
        }
    }
}
