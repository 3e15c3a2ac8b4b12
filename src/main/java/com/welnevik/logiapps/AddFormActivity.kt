/*
 * Reads the shift id and the template type from the intent, then fetches the matching template
 * list into a RecyclerView. A tap on a row sends an add request for that template on this shift.
 * onRequestComplete takes both the list answer and the add answer: on success it opens
 * FormEditingActivity with the new form's id or the new checklist as JSON and finishes, and on
 * failure it shows the error. The type set in onCreate picks both the list that is fetched and the
 * add request that is sent, so the two always match.
 */
package com.welnevik.logiapps

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.databinding.EmptyRecyclerviewBinding
import com.welnevik.logiapps.databinding.FormTemplateBinding
import com.welnevik.logiapps.request.AddChecklistRequest
import com.welnevik.logiapps.request.AddFormRequest
import com.welnevik.logiapps.request.FetchChecklistTemplatesRequest
import com.welnevik.logiapps.request.FetchFormTemplatesRequest
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util

/**
 * Adds a form or a checklist to a shift. The templates of the kind given by the "type" extra are
 * listed; tapping one adds it on the server and opens the new form or checklist for filling in.
 */
class AddFormActivity : LogiAppsFragmentActivity() {

    private lateinit var binding: EmptyRecyclerviewBinding
    /**
     * Stays 0 when the caller gives no shift id.
     */
    private var shiftId = 0
    private var type = TemplateType.FORM
    /**
     * Empty until the fetch answers, so the list first shows no rows.
     */
    private var templates: List<Template> = listOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = EmptyRecyclerviewBinding.inflate(layoutInflater)
        setContentView(binding)
        binding.container.layoutManager = LinearLayoutManager(this)
        // The adapter reads the templates field each time it binds, so replacing that field and
        // notifying is enough to refresh the rows.
        binding.container.adapter = TemplateAdapter()

        shiftId = intent.getIntExtra(EXTRA_SHIFT_ID, 0)
        // Without a type the templates are form templates.
        type = intent.getSerializableExtra(EXTRA_TYPE) as? TemplateType ?: TemplateType.FORM

        makeRemoteRequest(
            if (type == TemplateType.CHECKLIST) FetchChecklistTemplatesRequest(this)
            else FetchFormTemplatesRequest(this))
    }

    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is FetchTemplatesRequest -> {
                templates = request.templates
                // The whole list is replaced, so every row is rebound.
                binding.container.adapter?.notifyDataSetChanged()
            }
            is AddFormRequest -> {
                // A negative id marks a failed add; for example -1 shows the request's error
                // message and keeps this screen open.
                if (request.formId >= 0) {
                    val intent = Intent(this, FormEditingActivity::class.java)
                    // The id is passed as a Long under "form_id".
                    intent.putExtra("form_id", request.formId.toLong())
                    startActivity(intent)
                    // Finishing here means Back from the editor skips the template list.
                    finish()
                } else {
                    Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
                }
            }
            is AddChecklistRequest -> {
                val checklist = request.checklist
                if (checklist != null) {
                    val intent = Intent(this, FormEditingActivity::class.java)
                    // The checklist goes to the editor as JSON made with Util.gsonLower rather
                    // than as an id.
                    intent.putExtra("checklist", Util.gsonLower.toJson(checklist))
                    startActivity(intent)
                    finish()
                } else {
                    Toast.makeText(this, request.errorMessage, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    private fun addTemplate(template: Template) {
        makeRemoteRequest(
            if (type == TemplateType.CHECKLIST) AddChecklistRequest(this, shiftId, template.id)
            else AddFormRequest(this, shiftId, template.id))
    }

    private class TemplateHolder(val binding: FormTemplateBinding) :
        RecyclerView.ViewHolder(binding.root)

    private inner class TemplateAdapter : RecyclerView.Adapter<TemplateHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplateHolder =
            TemplateHolder(FormTemplateBinding.inflate(layoutInflater, parent, false))

        override fun onBindViewHolder(holder: TemplateHolder, position: Int) {
            val template = templates[position]
            holder.binding.title.text = template.name
            // The listener is set again on every bind, so a recycled row adds the template it now
            // shows, not the one it showed before.
            holder.binding.root.setOnClickListener { addTemplate(template) }
        }

        override fun getItemCount() = templates.size
    }

    companion object {
        const val EXTRA_SHIFT_ID = "shift_id"
        const val EXTRA_TYPE = "type"
        private const val TAG = "addForm"
    }
}
