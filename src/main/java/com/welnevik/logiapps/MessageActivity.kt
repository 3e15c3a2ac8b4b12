package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.google.gson.FieldNamingPolicy
import com.welnevik.logiapps.application.InternalMessage
import com.welnevik.logiapps.application.Priority
import com.welnevik.logiapps.databinding.InternalMessageBinding
import com.welnevik.logiapps.notification.LogiAppsNotification
import com.welnevik.logiapps.request.FetchMessagesRequest
import com.welnevik.logiapps.request.MarkMessageReadRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util

/**
 * Shows one message from the office and marks it read. It opens from the inbox and from a push
 * notification, with the message as "message_json" (or only its "logiapps_message_id", when it
 * is fetched here). An ALERT message pushed with "show_as_alert" first shows the full-screen
 * AlertActivity, and the message once the alert is swiped away.
 */
class MessageActivity : LogiAppsFragmentActivity() {
    private lateinit var binding: InternalMessageBinding
    private var messageId: Long = 0
    private var message: InternalMessage? = null

    private val alertLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // The message is already shown under the alert.
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = InternalMessageBinding.inflate(layoutInflater)
        setContentView(binding)

        messageId = intent.getLongExtra("logiapps_message_id", 0)
        message = intent.getStringExtra("message_json")?.let { gson.fromJson(it, InternalMessage::class.java) }
        message?.let { messageId = it.logiappsMessageId }

        binding.buttonOK.setOnClickListener {
            setResult(RESULT_OK)
            finish()
        }

        message?.let { showMessage(it) } ?: run {
            binding.root.visibility = View.INVISIBLE
            if (messageId > 0) makeRemoteRequest(FetchMessagesRequest(this, messageId, null, null))
        }

        // Done once per opening, not again after a recreation.
        if (savedInstanceState == null) {
            if (intent.getBooleanExtra("show_as_alert", false)) {
                alertLauncher.launch(Intent(this, AlertActivity::class.java))
            }
            if (messageId > 0) {
                // Any notification of this message is no longer needed.
                LogiAppsNotification.getInstance(this).dissmissAndNotifyByReference(null, messageId)
                if (message?.read != true) {
                    makeRemoteRequest(MarkMessageReadRequest(this, messageId).also { it.isBlocking = false })
                }
            }
        }
    }

    private fun showMessage(message: InternalMessage) {
        binding.root.visibility = View.VISIBLE
        val isAlert = message.priority == Priority.ALERT
        binding.alertView.visibility = if (isAlert) View.VISIBLE else View.GONE
        binding.headerView.visibility = if (isAlert) View.VISIBLE else View.GONE
        binding.headerView.text = message.priority.getLabel(this)
        binding.senderView.text = message.sender
        binding.dateView.text = Util.dateTimeFormatter().format(message.timestamp)
        binding.priorityView.text = message.priority.getLabel(this)
        binding.subjectView.text = message.subject
        binding.messageView.text = message.message
    }

    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is FetchMessagesRequest -> {
                // Only the message this screen asked for is shown; the request also refreshes the
                // stored unread count.
                if (message == null) {
                    request.messages?.firstOrNull { it.logiappsMessageId == messageId }?.let {
                        message = it
                        showMessage(it)
                    }
                }
            }
            is MarkMessageReadRequest -> {
                // Fetching the message again brings the new unread count from the server.
                if (request.isSuccess) {
                    makeRemoteRequest(FetchMessagesRequest(this, messageId, null, null).also { it.isBlocking = false })
                }
            }
        }
    }

    companion object {
        private const val TAG = "message"

        /**
         * The form of InternalMessage.toJson and FetchMessagesRequest.
         */
        private val gson = Util.gsonBuilder
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
            .registerTypeAdapter(Priority::class.java, Priority.TypeAdapter())
            .create()
    }
}
