/*
 * Pages messages into a RemoteListAdapter. The adapter calls fetchMore with an offset; each call
 * sends a FetchMessagesRequest for up to PAGE_SIZE rows, and onRequestComplete hands the returned
 * page back to the adapter. The adapter's rows are saved under "adapter" and restored on
 * recreation. Coming back from MessageActivity empties the list so it refills from the first page.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.google.gson.FieldNamingPolicy
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.InternalMessage
import com.welnevik.logiapps.application.Priority
import com.welnevik.logiapps.databinding.InternalMessageRowBinding
import com.welnevik.logiapps.databinding.InternalMessageRowUnreadBinding
import com.welnevik.logiapps.databinding.InternalMessagesBinding
import com.welnevik.logiapps.request.FetchMessagesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.RemoteListAdapter
import com.welnevik.logiapps.utilities.Util

/**
 * The inbox of messages from the office, newest pages fetched as the list scrolls. Unread
 * messages have their own row look; a row opens the message in MessageActivity.
 */
class MessagesActivity : LogiAppsFragmentActivity(), RemoteListAdapter.Callback<InternalMessage> {
    private lateinit var binding: InternalMessagesBinding
    private lateinit var adapter: RemoteListAdapter<InternalMessage>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InternalMessagesBinding.inflate(layoutInflater)
        setContentView(binding)

        val listType = object : TypeToken<ArrayList<InternalMessage>>() {}.type
        // The full generic list type lets the adapter read saved rows back as InternalMessage
        // items.
        adapter = RemoteListAdapter(this, this, binding.messageScroll, listType)
        // Saved rows need the priority adapter, the same form the requests read.
        adapter.setGson(Util.gsonBuilder
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Priority::class.java, Priority.TypeAdapter())
            .create())
        val saved = savedInstanceState?.getBundle("adapter")
        // A restored list keeps its saved rows and does not turn on auto fetch here.
        if (saved != null) {
            adapter.restore(saved)
        } else {
            // The empty list reports its end at once, which fetches the first page.
            adapter.setAutoFetch(true)
        }
    }

    override fun fetchMore(offset: Int): String {
        val request = FetchMessagesRequest(this, null, offset, PAGE_SIZE)
        // Only a fetch into an empty list blocks the screen; later pages load while the shown rows
        // stay usable.
        if (adapter.items.isNotEmpty()) request.isBlocking = false
        makeRemoteRequest(request)
        return request.uuid
    }

    override fun getView(item: InternalMessage, convertView: View?, parent: ViewGroup): View {
        // Read and unread rows are different layouts, so a row is inflated for each item.
        val root: View
        // The read flag picks the layout; both layouts get the same alert, date and subject
        // values.
        if (item.read) {
            val row = InternalMessageRowBinding.inflate(layoutInflater, parent, false)
            row.alertView.visibility = alertVisibility(item)
            row.dateView.text = Util.dateTimeFormatter().format(item.timestamp)
            row.subjectView.text = item.subject
            root = row.root
        } else {
            val row = InternalMessageRowUnreadBinding.inflate(layoutInflater, parent, false)
            row.alertView.visibility = alertVisibility(item)
            row.dateView.text = Util.dateTimeFormatter().format(item.timestamp)
            row.subjectView.text = item.subject
            root = row.root
        }
        root.setOnClickListener { openMessage(item) }
        return root
    }

    private fun alertVisibility(item: InternalMessage) =
        if (item.priority == Priority.ALERT) View.VISIBLE else View.GONE

    private fun openMessage(message: InternalMessage) {
        val intent = Intent(this, MessageActivity::class.java)
        intent.putExtra("logiapps_message_id", message.logiappsMessageId)
        intent.putExtra("message_json", message.toJson())
        // The JSON lets MessageActivity show the message without fetching it, and the id lets it
        // mark the message read and dismiss its notification.
        startActivityForResult(intent, REQUEST_READ_MESSAGE)
    }

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchMessagesRequest) {
            // A request with no message list adds nothing; isMore tells the adapter whether
            // another page may follow.
            request.messages?.let {
                adapter.addItems(it, request.isMore)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Opening a message marks it read, so the list is fetched again however it was left.
        if (requestCode == REQUEST_READ_MESSAGE) {
            adapter.clear(this)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saving the rows lets a recreated screen show them again without fetching.
        outState.putBundle("adapter", adapter.toBundle())
    }

    companion object {
        private const val TAG = "messages"
        /**
         * Matched in onActivityResult to refetch after a message was viewed.
         */
        private const val REQUEST_READ_MESSAGE = 1
        private const val PAGE_SIZE = 20
    }
}
