/*
 * Shows a list of T in a RecyclerView that loads more data from a remote source when needed. The
 * callback starts each fetch and returns an id. That id is kept so a newer fetch or clear() can
 * cancel the pending one. Results come back through addItems, which appends them, clears the id
 * and refilters. Views show only the items that pass filter, copied into a separate list on every
 * change. toBundle saves the state, and the constructor takes it back and parses the JSON list
 * with type.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.gson.Gson
import com.welnevik.logiapps.R
import com.welnevik.logiapps.database.Storage
import com.welnevik.logiapps.request.RequestManager
import java.lang.reflect.Type

class RemoteRecyclerAdapter<T>(
    context: Context,
    val callback: Callback<T>,
    recyclerView: RecyclerView,
    val type: Type,
    state: Bundle?,
    divider: Boolean = true
) {
    /**
     * Hooks supplied by the owner. fetchMore is called with the number of loaded items as its
     * start index, and its results should be passed to addItems with that same index.
     */
    interface Callback<T> {
        /**
         * Must return a String identifying this fetch request.
         */
        fun fetchMore(startIndex: Int): String?
        fun createViewBinding(parent: ViewGroup, viewType: Int): ViewBinding
        fun bindView(data: T, binding: ViewBinding)
        fun getViewType(data: T): Int { return 0 }
    }

    private val applicationContext = context.applicationContext
    private var gson: Gson? = null

    var filter: (T) -> Boolean = { true }
    val items = mutableListOf<T>()
    private val filteredItems = mutableListOf<T>()
    private val adapter = Adapter()
    private val layoutManager = LinearLayoutManager(context)

    /**
     * Id returned by the callback for the fetch in flight. Null means no fetch is pending, which
     * getItemCount checks before starting one.
     */
    private var fetchRequestUUID: String? = null
    private var isMore = true

    val hasItems get() = items.size > 0

    private fun getGson(): Gson? {
        if (gson == null) {
            gson = Util.getGson()
        }
        return gson
    }

    init {
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        recyclerView.itemAnimator = null
        if (divider) {
            val dividerItemDecoration = DividerItemDecoration(context, layoutManager.orientation)
            val drawable = ContextCompat.getDrawable(context, R.drawable.list_divider)
            if (drawable != null) dividerItemDecoration.setDrawable(drawable)
            recyclerView.addItemDecoration(dividerItemDecoration)
        }
        // Items are restored through addItems at index 0, which matches because the list is still
        // empty. The fetch id is read afterwards, since addItems resets it to null.
        state?.let {
            isMore = it.getBoolean("is_more")
            val listUUID = it.getString("list_uuid")
            val list = if (listUUID != null) {
                Storage(context).restore(listUUID)
            } else {
                it.getString("list")
            }
            list?.let { json ->
                val restored = getGson()?.fromJson<MutableList<T>>(json, type)
                restored?.let { it1 -> addItems(0, it1, isMore) }
            }
            fetchRequestUUID = it.getString("fetch_request_uuid")
        }
    }

    fun clear() {
        items.clear()
        isMore = true
        fetchRequestUUID?.let {
            RequestManager.getInstance(applicationContext).cancelRequest(it)
        }
        fetchRequestUUID = null
        updateFiltering()
    }

    @JvmOverloads
    fun toBundle(storeExternal: Boolean = false): Bundle =
        bundleOf(
            "is_more" to isMore,
            "fetch_request_uuid" to fetchRequestUUID,
            if (storeExternal) "list_uuid" to
                    Storage(applicationContext).save(getGson()?.toJson(items)) else
                "list" to getGson()?.toJson(items)
        )

    private class GenericViewHolder(
        val binding: ViewBinding
    ) : RecyclerView.ViewHolder(binding.root)

    private inner class Adapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemViewType(position: Int) =
            callback.getViewType(filteredItems[position])

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            GenericViewHolder(callback.createViewBinding(parent, viewType))

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val data = filteredItems[position] ?: return
            callback.bindView(data, (holder as GenericViewHolder).binding)
            // Binding the last visible row asks for the next page, starting after all loaded items
            // rather than the filtered count. With 20 items of which 5 pass filter, binding
            // position 4 calls fetchMore(20).
            if (position == filteredItems.size - 1 && isMore) {
                fetchMore(items.size)
            }
        }

        override fun getItemCount(): Int {
            // An empty visible list with more to load and no fetch pending starts the first fetch.
            // This also happens when filter hides every loaded item.
            if (filteredItems.size == 0 && isMore && fetchRequestUUID == null) {
                fetchMore(items.size)
            }
            return filteredItems.size
        }
    }

    /**
     * Appends only when index equals the current size. Any other index is logged and newItems is
     * dropped, though isMore and the cleared fetch id still apply.
     */
    fun addItems(index: Int, newItems: List<T>, isMore: Boolean) {
        fetchRequestUUID = null
        if (index == items.size) {
            items.addAll(newItems)
        } else {
            Log.e(TAG, "start index does not match items size ${items.size}")
        }
        this.isMore = isMore
        updateFiltering()
    }

    private fun updateFiltering() {
        // Remove items that no longer apply.
        filteredItems.clear()
        filteredItems.addAll(items.filter { filter(it) })
        adapter.notifyDataSetChanged()
    }

    fun addItem(index: Int, data: T) {
        items.add(index, data)
        updateFiltering()
    }

    fun notifyDataSetChanged() {
        // Remove items that no longer apply.
        filteredItems.clear()
        filteredItems.addAll(items.filter { filter(it) })
        updateFiltering()
    }

    fun setItems(items: List<T>) {
        this.items.clear()
        this.items.addAll(items)
        isMore = true
        updateFiltering()
    }

    /**
     * Cancels any pending request before starting a new one, so at most one fetch id is tracked.
     */
    fun fetchMore(startIndex: Int) {
        fetchRequestUUID?.let { RequestManager.getInstance(applicationContext).cancelRequest(it) }
        fetchRequestUUID = callback.fetchMore(startIndex)
    }

    companion object {
        private const val TAG = "remoteRecyclerAdapter"
    }
}
