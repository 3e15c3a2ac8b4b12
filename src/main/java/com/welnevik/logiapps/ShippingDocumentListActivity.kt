package com.welnevik.logiapps

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.asLiveData
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.welnevik.logiapps.database.ShippingDocumentRepository
import com.welnevik.logiapps.database.WasteTransferDataSource
import com.welnevik.logiapps.fragments.ShippingDocumentListFragment
import com.welnevik.logiapps.fragments.ShippingDocumentListViewModel
import com.welnevik.logiapps.request.FetchShippingDocumentDataRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.request.UpdateWasteDocumentRequestOld

class ShippingDocumentListActivity : ShippingDocumentFragmentActivity() {

    private val viewModel: ShippingDocumentListViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.shipping_document_list_activity)
        // Tabs
        val viewPager = findViewById<ViewPager>(R.id.viewPager).apply {
            adapter = TabAdapter(supportFragmentManager)
        }
        findViewById<TabLayout>(R.id.tabs).setupWithViewPager(viewPager)
        // ViewModel
        viewModel.apply {
            repository = ShippingDocumentRepository(this@ShippingDocumentListActivity)
            documents = repository.queryActiveDocuments().asLiveData()
            documentBlanks = repository.queryDocumentBlanks().asLiveData()
        }
        makeRemoteRequest(nextRequest())
    }

    /**
     * Pending local documents are sent before anything is downloaded, and only the first document
     * returned is sent per request. The fetch happens only when none are pending.
     */
    private fun nextRequest(): RemoteRequest {
        // Check if there is a document that needs updating
        WasteTransferDataSource(this).apply {
            open()
            val updateDocs = getDocuments(false, 1)
            close()
            // If document to update
            if (updateDocs.isNotEmpty()) return UpdateWasteDocumentRequestOld(this@ShippingDocumentListActivity, updateDocs[0])
        }
        // Download new data
        return FetchShippingDocumentDataRequest(this).apply {
            // If the data has been fetched before, don't block the screen.
            if (Property.shippingDocumentLatestUpdate.getLong(this@ShippingDocumentListActivity) > 0) isBlocking = false
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        // Only completed uploads are chained. Each one starts nextRequest again, so the remaining
        // pending documents go out one at a time, without blocking the screen, before the final
        // fetch. A completed fetch starts nothing further.
        if (request is UpdateWasteDocumentRequestOld) {
            makeRemoteRequest(nextRequest().apply { if (this is UpdateWasteDocumentRequestOld) isBlocking = false })
        }
    }

    /**
     * Custom [FragmentPagerAdapter], getting title and fragment for each page.
     */
    inner class TabAdapter(fm: FragmentManager?) : FragmentPagerAdapter(fm!!) {
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> getString(R.string.Assignments)
                1 -> getString(R.string.Documents_official)
                else -> getString(R.string.Documents_official)
            }
        }

        /**
         * The mode travels in the arguments so that it survives when the fragment is re-created by
         * the fragment manager. Position 0 shows assignments and every other position shows
         * documents.
         */
        override fun getItem(position: Int): Fragment {
            return ShippingDocumentListFragment().apply {
                arguments = Bundle().apply {
                    if (position == 0)
                        putSerializable("mode", ShippingDocumentListFragment.Mode.ASSIGNMENT)
                    else
                        putSerializable("mode", ShippingDocumentListFragment.Mode.DOCUMENT)
                }
            }
        }

        /**
         * With two pages, only positions 0 and 1 ever reach getPageTitle and getItem.
         */
        override fun getCount() = 2
    }

    companion object {
        private const val TAG = "wasteDocumentList"
    }
}
