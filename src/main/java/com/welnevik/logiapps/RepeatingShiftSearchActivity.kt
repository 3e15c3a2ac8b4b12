/*
 * Shows repeating shifts in a paged list that fetches 50 rows at a time as the adapter asks for
 * more. The fetched rows are filtered locally by the search box, and the tapped shift is returned
 * as Gson JSON with RESULT_OK. RemoteRecyclerAdapter drives the paging through fetchMore and gets
 * each page back via onRequestComplete; its state crosses recreation in a bundle.
 * SelectRepeatingShiftContract lets callers launch the screen and get back either the parsed shift
 * or null.
 */
package com.welnevik.logiapps

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContract
import androidx.viewbinding.ViewBinding
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.RepeatingShift
import com.welnevik.logiapps.databinding.RepeatingShiftBinding
import com.welnevik.logiapps.databinding.RepeatingShiftSearchBinding
import com.welnevik.logiapps.request.FetchRepeatingShiftsRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteRecyclerAdapter
import com.welnevik.logiapps.utilities.Util
import java.util.Locale

/**
 * Lists the repeating shifts that a new shift can be filled from. The picked one is returned as
 * Gson JSON under SELECTED_REPEATING_SHIFT.
 */
class RepeatingShiftSearchActivity : LogiAppsFragmentActivity(),
    RemoteRecyclerAdapter.Callback<RepeatingShift> {

    private lateinit var binding: RepeatingShiftSearchBinding
    private lateinit var recycler: RemoteRecyclerAdapter<RepeatingShift>

    /**
     * The server pages the list without a search term, so the search box filters the fetched rows
     * by title or customer, case-insensitively.
     */
    private fun matchesFilter(item: RepeatingShift): Boolean {
        // An empty search matches every row, since any string contains the empty string. A null
        // customer is searched as empty text.
        val search = binding.searchEdit.text.toString().lowercase(Locale.getDefault())
        return item.title.lowercase(Locale.getDefault()).contains(search) ||
            (item.customerName ?: "").lowercase(Locale.getDefault()).contains(search)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = RepeatingShiftSearchBinding.inflate(layoutInflater)
        setContentView(binding)

        // The TypeToken keeps the generic element type, which is erased at run time. It goes to
        // the adapter together with the bundle saved in onSaveInstanceState, which is null on a
        // fresh start.
        val listType = object : TypeToken<ArrayList<RepeatingShift>>() {}.type
        recycler = RemoteRecyclerAdapter(
            this,
            this,
            binding.shiftScroll,
            listType,
            savedInstanceState?.getBundle(ADAPTER))
        recycler.filter = { item: RepeatingShift -> matchesFilter(item) }

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            // The filter reads the search box directly, so the list only has to be redrawn.
            override fun afterTextChanged(s: Editable?) {
                recycler.notifyDataSetChanged()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBundle(ADAPTER, recycler.toBundle(true))
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchRepeatingShiftsRequest) {
            // The page is placed at the startIndex it was fetched for, and isMore tells the
            // adapter whether further pages exist.
            recycler.addItems(request.startIndex, request.repeatingShifts, request.isMore)
        }
    }

    override fun fetchMore(startIndex: Int): String? {
        val request = FetchRepeatingShiftsRequest(this, startIndex, PAGE_SIZE)
        // Only the first page, fetched while the list is still empty, keeps the default blocking
        // setting; later pages are sent with isBlocking false.
        if (recycler.hasItems) {
            request.isBlocking = false
        }
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding {
        return RepeatingShiftBinding.inflate(layoutInflater, parent, false)
    }

    override fun bindView(data: RepeatingShift, binding: ViewBinding) {
        // Any other binding type is skipped rather than failing on a cast.
        if (binding !is RepeatingShiftBinding) return
        binding.title.text = data.title
        binding.customer.text = data.customerName ?: ""
        // The click listener is replaced on each bind, so a recycled row returns the shift it
        // currently shows.
        binding.root.setOnClickListener { returnRepeatingShift(data) }
    }

    private fun returnRepeatingShift(repeatingShift: RepeatingShift) {
        val data = Intent()
        data.putExtra(SELECTED_REPEATING_SHIFT, Util.getGson().toJson(repeatingShift))
        setResult(Activity.RESULT_OK, data)
        finish()
    }

    /**
     * Takes no input. The result is null when the screen is left without a pick.
     */
    class SelectRepeatingShiftContract : ActivityResultContract<Void?, RepeatingShift?>() {
        override fun createIntent(context: Context, input: Void?): Intent {
            return Intent(context, RepeatingShiftSearchActivity::class.java)
        }

        override fun parseResult(resultCode: Int, intent: Intent?): RepeatingShift? {
            // A back press or any other result code gives null, as does a result that lacks the
            // extra.
            if (resultCode != Activity.RESULT_OK) return null
            val json = intent?.getStringExtra(SELECTED_REPEATING_SHIFT) ?: return null
            return Util.getGson().fromJson(json, RepeatingShift::class.java)
        }
    }

    companion object {
        const val SELECTED_REPEATING_SHIFT = "repeating_shift"
        private const val ADAPTER = "adapter"
        private const val PAGE_SIZE = 50
        private const val TAG = "repeatingShiftSearch"
    }
}
