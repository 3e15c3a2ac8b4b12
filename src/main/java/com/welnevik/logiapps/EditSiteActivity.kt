/*
 * Edits one site of the type given in the launching intent, either loaded from the local
 * repository by id or started blank. onCreate chooses the data source and observes it; each
 * emitted value refills the form and reapplies field visibility. Saving builds a Site from the
 * form and sends it as a remote request. When that request completes, the site returned by the
 * server is stored locally and its type and id are returned to the caller.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.databinding.EditSiteBinding
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateSiteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditSiteActivity : LogiAppsFragmentActivity() {

    private val TAG = "editSite"

    private lateinit var type: Site.Type
    private lateinit var site: LiveData<Site>
    private lateinit var binding: EditSiteBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = EditSiteBinding.inflate(layoutInflater)

        setContentView(binding)

        val repo = ShippingDocumentRepository(this)

        // The caller must supply "type"; without it the cast throws and the screen never opens.
        type = intent.getSerializableExtra("type") as Site.Type
        // The let returns Unit, not null, once site is assigned, so the block below runs only when
        // site_id is missing or not positive. For example, id 5 queries row 5, while id 0 starts a
        // blank Site(type, 0).
        if (intent.getIntExtra("site_id", 0).takeIf { it > 0 }
                ?.let { site = repo.querySite(it).asLiveData() } == null
        ) {
            val site = MutableLiveData<Site>()
            site.value = Site(type, 0)
            this.site = site
        }

        site.observe(this) {
            // A null value, such as when the queried site can no longer be found, closes the
            // screen.
            if (it == null) {
                finish()
                return@observe
            }

            binding.siteName.setText(it.name)
            binding.siteStreetAddress.setText(it.streetAddress)
            binding.sitePostalCode.setText(it.postalCode)
            binding.sitePostOffice.setText(it.city)
            // A null isHousehold counts as unchecked.
            binding.checkboxPrivateCustomer.isChecked = it.isHousehold == true
            binding.contactPerson.setText(it.contactPerson)
            binding.businessId.setText(it.businessId)
            binding.siteNumber.setText(it.siteNumber)
            updateVisibility()
        }

        binding.checkboxPrivateCustomer.setOnClickListener {
            updateVisibility()
        }

        binding.buttonSaveSite.setOnClickListener {
            saveSite()
        }
    }

    private fun updateVisibility() {
        // Nothing changes until the site has emitted its first value.
        val site = this.site.value ?: return
        val consumerSite = binding.checkboxPrivateCustomer.isChecked

        // Pickup sites hide the contact and business fields, and they hide the name only when it
        // is empty. Other types hide the site number, and the business id follows the checkbox.
        if (type == Site.Type.PICKUP) {
            if (site.name.isNullOrBlank()) {
                binding.siteNameHeader.visibility = View.GONE
                binding.siteName.visibility = View.GONE
            }
            binding.checkboxPrivateCustomer.visibility = View.GONE
            binding.contactPersonHeader.visibility = View.GONE
            binding.contactPerson.visibility = View.GONE
            binding.businessIdHeader.visibility = View.GONE
            binding.businessId.visibility = View.GONE
        } else {
            binding.siteNumberHeader.visibility = View.GONE
            binding.siteNumber.visibility = View.GONE
            binding.businessIdHeader.visibility = if (consumerSite) View.GONE else View.VISIBLE
            binding.businessId.visibility = if (consumerSite) View.GONE else View.VISIBLE
        }
    }

    private fun saveSite() {
        val name = binding.siteName.text.toString()
        val streetAddress = binding.siteStreetAddress.text.toString()
        val postCode = binding.sitePostalCode.text.toString()
        val postOffice = binding.sitePostOffice.text.toString()
        val siteNumber = binding.siteNumber.text.toString()
        val privateCustomer = binding.checkboxPrivateCustomer.isChecked
        val contactPerson = binding.contactPerson.text.toString()
        val businessId = binding.businessId.text.toString()

        // A new site keeps id 0, so the server decides its id.
        val updatedSite = Site(
            type, site.value?.siteId ?: 0, name, streetAddress, postCode,
            postOffice, privateCustomer, businessId, siteNumber, null, contactPerson, null
        )

        makeRemoteRequest(UpdateSiteRequest(this, updatedSite))
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is UpdateSiteRequest) {
            // If the server sent back no site, the screen stays open unchanged.
            val result = request.updatedSite ?: return
            // The locally stored entry is replaced by the one returned by the server
            val old = request.site
            old.removed = true

            applicationScope.launch(Dispatchers.Main) {
                val repo = ShippingDocumentRepository(this@EditSiteActivity)
                repo.save(result)
                // The old entry is kept as removed only when the ids differ. For example, local id
                // 0 becomes server id 42 and both rows are saved. With the same id, result
                // overwrites the entry.
                if (old.siteId != result.siteId) repo.save(old)
                val intent = Intent()
                intent.putExtra("type", type)
                // Lets the caller find the saved site by its server id.
                intent.putExtra("site_id", request.updatedSite?.siteId)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }
}
