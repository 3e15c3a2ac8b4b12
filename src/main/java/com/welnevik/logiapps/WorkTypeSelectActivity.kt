/*
 * Lets the user pick a work type and returns it as JSON under "work_type_json" with RESULT_OK.
 * onCreate first fills the list from the local repository, then starts a remote fetch whose
 * completion rebuilds the list from the fetched types. A row is enabled only when its type is
 * allowed for the latest motion event. Request failures are ignored, so the locally loaded list
 * stays on screen.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.welnevik.logiapps.application.MotionEvent
import com.welnevik.logiapps.application.WorkType
import com.welnevik.logiapps.database.WorkHourRepository
import com.welnevik.logiapps.request.FetchWorkTypesRequest
import com.welnevik.logiapps.request.RemoteRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

class WorkTypeSelectActivity : LogiAppsFragmentActivity() {

    override fun showWorkHourCounter(): Boolean {
        return false
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {}

    override fun onRequestComplete(request: RemoteRequest) {
        if (request is FetchWorkTypesRequest) {
            updateUI(request.types)
        }
    }

    private fun updateUI(types: List<WorkType>?) {
        val container = findViewById<LinearLayout>(R.id.workTypeListContainer)
        // Clearing first makes the remote result replace the repository list instead of being
        // appended after it.
        container.removeAllViews()
        val inflater = layoutInflater
        for (workType in types!!) {
            val itemView = inflater.inflate(R.layout.work_type_summary, null) as TextView
            itemView.text = workType.name
            // Disabled rows are still listed, so the user sees types that are unavailable for the
            // latest event.
            if (workType.isAllowed(this, MotionEvent.getLatestEvent())) {
                itemView.isClickable = true
                itemView.isEnabled = true
                itemView.setOnClickListener {
                    val resultData = Intent()
                    resultData.putExtra("work_type_json", workType.toJson())
                    setResult(RESULT_OK, resultData)
                    finish()
                }
            } else {
                itemView.isClickable = false
                itemView.isEnabled = false
            }
            container.addView(itemView)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.work_type_select)

        // Only the first value the repository flow emits is taken, and the main thread waits for
        // it before the list is drawn.
        val types = runBlocking(Dispatchers.IO) {
            WorkHourRepository(this@WorkTypeSelectActivity).queryWorkTypes().first()
        }
        updateUI(types)
        findViewById<TextView>(R.id.textViewTitle).text = getStringLocal(R.string.Work_type)

        makeRemoteRequest(FetchWorkTypesRequest(this).apply {
            blocking = false
        })
    }

}
