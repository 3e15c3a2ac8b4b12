/*
 * Models one vacation request read through Gson: its type, date and time span, description,
 * reviewer notes, review state and attachments. Remote files live in attachments, while
 * newAttachments holds local Uris that Gson skips because the field is transient. clone copies
 * every field except deleted and gives the copy its own attachment lists, so edits to those lists
 * leave the original untouched.
 */
package com.welnevik.logiapps.application

import com.google.gson.annotations.SerializedName
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.utilities.Util
import android.net.Uri
import java.time.LocalDate
import java.time.LocalTime

class VacationRequest {
    var vacationRequestId: Int? = null
    /**
     * The JSON key vacation_type_id fills a whole VacationType object, not just an id.
     */
    @SerializedName("vacation_type_id")
    var vacationType: VacationType? = null
    var startDate: LocalDate? = null
    var endDate: LocalDate? = null
    var startTime: LocalTime? = null
    var endTime: LocalTime? = null
    var description = ""
    var reviewerNotes: String = ""
    // A missing state counts as pending
    var state: State? = null
        get() = field ?: State.PENDING

    /**
     * Only PENDING is editable; accepted and rejected requests are locked.
     */
    enum class State(val resId: Int, val editable: Boolean) {
        PENDING(R.string.Pending_review, true), ACCEPTED(R.string.Accepted, false), REJECTED(R.string.Rejected, false);

        fun getTitle(ctx: LogiAppsFragmentActivity) = ctx.getStringLocal(resId)
    }

    var attachments: List<RemoteFile>? = null
    @Transient
    var newAttachments: MutableList<Pair<Uri, Boolean>>? = null
    var deleted = false

    val timeInterval get() = Util.formatTimeInterval(startDate, startTime, endDate, endTime)

    /**
     * A null list and an empty list both count as having no attachments.
     */
    val hasAttachments get() = !attachments.isNullOrEmpty() || !newAttachments.isNullOrEmpty()

    fun clone(): VacationRequest {
        val copy = VacationRequest()
        copy.vacationRequestId = vacationRequestId
        copy.vacationType = vacationType
        copy.startDate = startDate
        copy.startTime = startTime
        copy.endDate = endDate
        copy.endTime = endTime
        copy.description = description
        copy.reviewerNotes = reviewerNotes
        // The getter never returns null, so a request with no state gives its copy an explicit
        // PENDING.
        copy.state = state
        attachments?.let {
            val list = mutableListOf<RemoteFile>()
            list.addAll(it)
            copy.attachments = list
        }
        newAttachments?.let {
            val list = mutableListOf<Pair<Uri, Boolean>>()
            list.addAll(it)
            copy.newAttachments = list
        }
        return copy
    }
}
