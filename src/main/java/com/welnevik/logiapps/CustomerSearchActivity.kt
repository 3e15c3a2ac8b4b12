package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.databinding.CustomerBinding
import com.welnevik.logiapps.databinding.CustomerSearchBinding
import com.welnevik.logiapps.request.FetchCustomersRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteListAdapter
import com.welnevik.logiapps.utilities.Util

/**
 * Searches customers page by page and returns the picked one as Gson JSON under
 * SELECTED_CUSTOMER.
 */
class CustomerSearchActivity : LogiAppsFragmentActivity(), RemoteListAdapter.Callback<Customer> {

    private lateinit var binding: CustomerSearchBinding
    private lateinit var adapter: RemoteListAdapter<Customer>
    private val sort = FetchCustomersRequest.Sort()
    private var restoring = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = CustomerSearchBinding.inflate(layoutInflater)
        setContentView(binding)

        // Clicking a header sorts by it, and clicking it again flips the direction. The order
        // chosen last is kept for the next search.
        sort.setView(FetchCustomersRequest.Field.NAME, binding.customerNameTitle)
        sort.setView(FetchCustomersRequest.Field.NUMBER, binding.customerNumberTitle)
        sort.readDefault(this, SORT_PREFERENCE)
        binding.customerNameTitle.setOnClickListener { changeSort(FetchCustomersRequest.Field.NAME) }
        binding.customerNumberTitle.setOnClickListener { changeSort(FetchCustomersRequest.Field.NUMBER) }

        adapter = RemoteListAdapter<Customer>(this, this, binding.scrollViewCustomers,
            object : TypeToken<List<Customer>>() {}.type)

        // Rows are fetched as the end of the list comes into view, starting with the first page.
        val state = savedInstanceState?.getBundle(ADAPTER)
        if (state != null) {
            adapter.restore(state)
            restoring = true
        } else {
            adapter.setAutoFetch(true)
        }

        // Each edit starts the search over with the new text.
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (!restoring) refresh()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    private fun changeSort(field: FetchCustomersRequest.Field) {
        sort.set(field)
        sort.saveDefault(this, SORT_PREFERENCE)
        refresh()
    }

    /**
     * Empties the list and cancels a running page request, so the list fills again from the
     * first page.
     */
    private fun refresh() {
        adapter.clear(this)
        adapter.setAutoFetch(true)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        restoring = false
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(ADAPTER, adapter.toBundle())
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchCustomersRequest) {
            adapter.addItems(request.customers ?: listOf(), request.isMore)
        }
    }

    override fun fetchMore(offset: Int): String {
        val request = FetchCustomersRequest(this, binding.searchEdit.text.toString(), offset,
            PAGE_SIZE, sort)
        // Only the first page blocks the screen; later pages load while the list scrolls.
        if (offset > 0) request.isBlocking = false
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun getView(item: Customer, convertView: View?, parent: ViewGroup): View {
        val row = CustomerBinding.inflate(layoutInflater, parent, false)
        row.customerName.text = item.name
        row.customerNumber.text = item.number ?: ""
        row.customerRow.setOnClickListener { returnCustomer(item) }
        return row.root
    }

    private fun returnCustomer(customer: Customer) {
        val data = Intent()
        data.putExtra(SELECTED_CUSTOMER, Util.getGson().toJson(customer))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * The input may name another search screen to open; null opens this one. The result is null
     * when no customer was picked.
     */
    class SelectCustomerContract : ActivityResultContract<Class<*>?, Customer?>() {
        override fun createIntent(context: Context, input: Class<*>?): Intent {
            return Intent(context, input ?: CustomerSearchActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Customer? {
            if (resultCode != Activity.RESULT_OK) return null
            val json = intent?.getStringExtra(SELECTED_CUSTOMER) ?: return null
            return Util.getGson().fromJson(json, Customer::class.java)
        }
    }

    companion object {
        const val SELECTED_CUSTOMER = "customer"
        private const val ADAPTER = "adapter"
        private const val SORT_PREFERENCE = "customer_search_sort"
        private const val PAGE_SIZE = 50
        private const val TAG = "customerSearch"
    }
}
