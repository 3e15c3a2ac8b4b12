/*
 * The saved addresses are shown through RemoteListAdapter, which asks fetchMore for each page and
 * builds rows through getView. onRequestComplete hands each FetchAddressesRequest answer back to
 * the adapter with addItems. The adapter's state is written to a bundle when the screen is saved
 * and restored on recreation, in which case no first fetch is started. Tapping a row returns that
 * address as the result and closes the screen.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Address
import com.welnevik.logiapps.databinding.AddressBinding
import com.welnevik.logiapps.databinding.AddressSelectBinding
import com.welnevik.logiapps.request.FetchAddressesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteListAdapter

/**
 * Lists the saved addresses page by page. The picked one is returned as an "address" bundle
 * extra, which DropItemActionFragment reads with Address.fromBundle.
 */
class AddressSelectActivity : LogiAppsFragmentActivity(), RemoteListAdapter.Callback<Address> {

    private lateinit var binding: AddressSelectBinding
    private lateinit var adapter: RemoteListAdapter<Address>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AddressSelectBinding.inflate(layoutInflater)
        setContentView(binding)

        // The Gson TypeToken passes the adapter the element type of a List of Address, which a
        // plain class object cannot express because of type erasure.
        adapter = RemoteListAdapter<Address>(this, this, binding.addressScroll,
            object : TypeToken<List<Address>>() {}.type)

        // Pages are fetched as the end of the list comes into view, starting with the first one.
        val state = savedInstanceState?.getBundle(ADAPTER)
        if (state != null) {
            adapter.restore(state)
        } else {
            adapter.setAutoFetch(true)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(ADAPTER, adapter.toBundle())
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchAddressesRequest) {
            // A null address list is added as an empty page, and isMore is passed on with it.
            adapter.addItems(request.addresses ?: listOf(), request.isMore)
        }
    }

    override fun fetchMore(offset: Int): String {
        // Each page asks for PAGE_SIZE addresses, starting at the offset the adapter gives.
        val request = FetchAddressesRequest(this, offset, PAGE_SIZE)
        // Only the first page blocks the screen.
        if (offset > 0) request.isBlocking = false
        makeRemoteRequest(request)
        // The request's uuid is returned to the adapter.
        return request.uuid
    }

    override fun getView(item: Address, convertView: View?, parent: ViewGroup): View {
        val row = AddressBinding.inflate(layoutInflater, parent, false)
        row.title.text = item.title
        row.address.text = item.address
        // Tapping a row ends the screen with that row's address.
        row.root.setOnClickListener { returnAddress(item) }
        return row.root
    }

    private fun returnAddress(address: Address) {
        val data = Intent()
        // The address goes in as a bundle from Address.toBundle under the SELECTED_ADDRESS key.
        data.putExtra(SELECTED_ADDRESS, address.toBundle())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    companion object {
        const val SELECTED_ADDRESS = "address"
        private const val ADAPTER = "adapter"
        private const val PAGE_SIZE = 50
        private const val TAG = "addressSelect"
    }
}
