package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContract
import androidx.appcompat.app.AlertDialog
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Customer
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.application.Product
import com.welnevik.logiapps.application.Quantity
import com.welnevik.logiapps.databinding.EditBillableRowBinding
import com.welnevik.logiapps.databinding.ProductBinding
import com.welnevik.logiapps.databinding.ProductSearchBinding
import com.welnevik.logiapps.request.FetchProductsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteListAdapter
import java.math.BigDecimal

/**
 * Fills in a new billable row: customer, product (picked from a paged product search shown in the
 * same screen), the product's quantities and a note. The row goes back to the caller, which sends
 * it or keeps it with the unsaved shift.
 */
class EditOrderItemActivity : LogiAppsFragmentActivity(), RemoteListAdapter.Callback<Product>,
    OrderItem.Callback {

    private lateinit var binding: EditBillableRowBinding
    private lateinit var searchBinding: ProductSearchBinding
    private lateinit var adapter: RemoteListAdapter<Product>
    private lateinit var orderItem: OrderItem

    private var searchMode = FetchProductsRequest.Mode.NAME
    private var customerOnly = false
    private var restoringState = false

    private val selectCustomerLauncher = registerForActivityResult(
        CustomerSearchActivity.SelectCustomerContract()
    ) { customer: Customer? ->
        if (customer != null) {
            orderItem.customer = customer
            showCustomer()
            // The customer filters the product search, so earlier results no longer apply.
            refreshProducts()
        }
    }

    /**
     * Enabled while the product search shows; back then returns to the row instead of leaving.
     */
    private val searchBackCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            showEditing()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EditBillableRowBinding.inflate(layoutInflater)
        searchBinding = ProductSearchBinding.inflate(layoutInflater)
        setContentView(binding)
        // Both views share the activity frame, and only one of them is visible at a time.
        (binding.root.parent as ViewGroup).addView(searchBinding.root)
        onBackPressedDispatcher.addCallback(this, searchBackCallback)

        orderItem = OrderItem.fromBundle(
            savedInstanceState?.getBundle(EXTRA_ORDER_ITEM) ?: intent.getBundleExtra(EXTRA_ORDER_ITEM))
        customerOnly = savedInstanceState?.getBoolean(CUSTOMER_ONLY) ?: false
        searchMode = (savedInstanceState?.getSerializable(SEARCH_MODE) as? FetchProductsRequest.Mode)
            ?: FetchProductsRequest.Mode.NAME

        adapter = RemoteListAdapter<Product>(this, this, searchBinding.scrollViewProducts,
            object : TypeToken<List<Product>>() {}.type)

        binding.customerCard.setOnClickListener { selectCustomerLauncher.launch(null) }
        binding.productCard.setOnClickListener { showSearch() }
        binding.continueButton.setOnClickListener { showSearch() }
        binding.buttonComplete.setOnClickListener { complete() }
        binding.checkBoxCustomerOnly.isChecked = customerOnly
        binding.checkBoxCustomerOnly.setOnCheckedChangeListener { _, isChecked ->
            customerOnly = isChecked
            refreshProducts()
        }
        if (savedInstanceState == null) {
            binding.note.setText(orderItem.note)
        }

        // Typing in either field searches by that field.
        searchBinding.productSearchCode.addTextChangedListener(SearchWatcher(FetchProductsRequest.Mode.CODE))
        searchBinding.productSearchName.addTextChangedListener(SearchWatcher(FetchProductsRequest.Mode.NAME))

        showCustomer()
        showProduct()

        val adapterState = savedInstanceState?.getBundle(ADAPTER)
        if (adapterState != null) {
            adapter.restore(adapterState)
        }

        // A row without a product starts with the product search.
        if (savedInstanceState?.getBoolean(SEARCHING) ?: (orderItem.product == null)) {
            showSearch()
        } else {
            showEditing()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        orderItem.note = binding.note.text.toString()
        outState.putBundle(EXTRA_ORDER_ITEM, orderItem.toBundle())
        outState.putBoolean(CUSTOMER_ONLY, customerOnly)
        outState.putSerializable(SEARCH_MODE, searchMode)
        outState.putBoolean(SEARCHING, searchBinding.root.visibility == View.VISIBLE)
        outState.putBundle(ADAPTER, adapter.toBundle())
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        restoringState = true
        super.onRestoreInstanceState(savedInstanceState)
        restoringState = false
    }

    private fun hasCustomer() = orderItem.customer?.customerId != null

    private fun showCustomer() {
        val customer = orderItem.customer
        binding.customerName.text =
            if (hasCustomer()) customer?.name else getString(R.string.No_selection)
        // Customer products can be asked for only once there is a customer.
        binding.checkBoxCustomerOnly.visibility = if (hasCustomer()) View.VISIBLE else View.GONE
    }

    private fun showProduct() {
        val product = orderItem.product
        binding.productName.text = product?.let { listOfNotNull(it.code, it.name)
            .filter { s -> s.isNotBlank() }.joinToString(" ") } ?: getString(R.string.No_selection)
        val hasProduct = product != null
        binding.quantityHeading.visibility = if (hasProduct) View.VISIBLE else View.GONE
        binding.quantityContainer.visibility = if (hasProduct) View.VISIBLE else View.GONE
        binding.quantityContainer.removeAllViews()
        if (hasProduct) {
            Quantity.updateView(this, orderItem.quantities,
                binding.quantityContainer, true, null, orderItem.toBundle())
        }
        // Continue leads to the product search until a product is picked; then the row can be
        // completed.
        binding.continueButton.visibility = if (hasProduct) View.GONE else View.VISIBLE
        binding.buttonComplete.visibility = if (hasProduct) View.VISIBLE else View.GONE
    }

    private fun showSearch() {
        binding.root.visibility = View.GONE
        searchBinding.root.visibility = View.VISIBLE
        searchBackCallback.isEnabled = true
        // The first page is fetched as soon as the empty list is laid out.
        adapter.setAutoFetch(true)
    }

    private fun showEditing() {
        searchBinding.root.visibility = View.GONE
        binding.root.visibility = View.VISIBLE
        searchBackCallback.isEnabled = false
    }

    /**
     * Empties the product list so it fills again from the first page with the current search.
     */
    private fun refreshProducts() {
        adapter.clear(this)
        adapter.setAutoFetch(true)
    }

    private inner class SearchWatcher(val mode: FetchProductsRequest.Mode) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // Restoring the text of a field after recreation also lands here; only real edits in
            // a visible search start a new search.
            if (restoringState || searchBinding.root.visibility != View.VISIBLE) return
            searchMode = mode
            refreshProducts()
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }
    }

    override fun fetchMore(offset: Int): String {
        val search = if (searchMode == FetchProductsRequest.Mode.CODE)
            searchBinding.productSearchCode.text.toString()
        else
            searchBinding.productSearchName.text.toString()
        val customerId = if (hasCustomer()) orderItem.customer?.customerId else null
        val request = FetchProductsRequest(this, searchMode, search, offset, PAGE_SIZE,
            customerId, if (customerId != null) customerOnly else null)
        // Only the first page blocks the screen.
        if (offset > 0) request.isBlocking = false
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchProductsRequest) {
            adapter.addItems(request.products ?: listOf(), request.isMore)
        }
    }

    override fun getView(item: Product, convertView: View?, parent: ViewGroup): View {
        val row = ProductBinding.inflate(layoutInflater, parent, false)
        row.productCode.text = item.code ?: ""
        row.productName.text = item.name
        row.productUnit.text = item.unit ?: ""
        row.productRow.setOnClickListener { selectProduct(item) }
        return row.root
    }

    private fun selectProduct(product: Product) {
        orderItem.product = product
        // The row takes the product's quantity rows, to be filled in here.
        orderItem.quantities = product.quantities
        orderItem.unit = product.unit
        showProduct()
        showEditing()
    }

    /**
     * A weighing picked from a scale fills the quantity at that index.
     */
    override fun updateQuantity(item: OrderItem, index: Int, quantity: BigDecimal) {
        orderItem.quantities.getOrNull(index)?.quantity = quantity
        showProduct()
    }

    private fun complete() {
        val error = StringBuilder()
        val valid = orderItem.product != null && orderItem.quantities.all {
            it.isValid(this, error)
        }
        if (!valid) {
            if (error.isEmpty()) error.append(getString(R.string.Value_required))
            AlertDialog.Builder(this)
                .setTitle(R.string.Invalid_input)
                .setMessage(error)
                .setPositiveButton(R.string.ok, null)
                .show()
            return
        }
        orderItem.note = binding.note.text.toString()
        // Rows added on the device belong to the driver.
        orderItem.driverAdded = true
        val data = Intent()
        data.putExtra(EXTRA_ORDER_ITEM, orderItem.toBundle())
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * The input is the row to fill in; the result is the filled row, or null when it was left.
     */
    class EditOrderItemContract : ActivityResultContract<OrderItem, OrderItem?>() {
        override fun createIntent(context: Context, input: OrderItem): Intent {
            val intent = Intent(context, EditOrderItemActivity::class.java)
            intent.putExtra(EXTRA_ORDER_ITEM, input.toBundle())
            return intent
        }

        override fun parseResult(resultCode: Int, intent: Intent?): OrderItem? {
            if (resultCode != Activity.RESULT_OK) return null
            val bundle = intent?.getBundleExtra(EXTRA_ORDER_ITEM) ?: return null
            return OrderItem.fromBundle(bundle)
        }
    }

    companion object {
        const val EXTRA_ORDER_ITEM = "order_item"
        private const val CUSTOMER_ONLY = "customer_only"
        private const val SEARCH_MODE = "search_mode"
        private const val SEARCHING = "searching"
        private const val ADAPTER = "adapter"
        private const val PAGE_SIZE = 50
        private const val TAG = "editOrderItem"
    }
}
