/*
 * Shows a searchable list of either shipping documents or document blanks, chosen by the "mode"
 * argument read in onCreate. onViewCreated observes only the matching LiveData of the
 * activity-scoped view model. Each emission and each edit of the search field calls updateList,
 * which filters that list into items and notifies the adapter. The adapter binds each item as a
 * summary row and opens the matching activity when the row is tapped. In document mode a create
 * button is shown if a property allows it.
 */
package com.welnevik.logiapps.fragments

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.ShippingDocumentActivity
import com.welnevik.logiapps.ShippingDocumentBlankActivity
import com.welnevik.logiapps.application.ShippingDocument
import com.welnevik.logiapps.application.ShippingDocumentBase
import com.welnevik.logiapps.application.ShippingDocumentBlank
import com.welnevik.logiapps.databinding.ShippingDocumentListBinding
import com.welnevik.logiapps.databinding.ShippingDocumentSummaryBinding
import java.time.format.DateTimeFormatter
import java.util.Locale

/**
 *  Display a list of shipping documents
 */
class ShippingDocumentListFragment : LogiAppsFragment(), View.OnClickListener, TextWatcher
{

    // Scoped to the host activity, so its lateinit LiveData fields must be assigned before
    // onViewCreated reads them; reading an unassigned one throws.
    private val viewModel: ShippingDocumentListViewModel by activityViewModels()


    companion object
    {
        private const val TAG = "wasteListFragment"
    }


    // Stays null when the argument bundle has no "mode" key.
    private var mode: Mode? = null

    enum class Mode
    {
        DOCUMENT,
        ASSIGNMENT
    }


    private lateinit var binding: ShippingDocumentListBinding

    // The filtered snapshot the adapter reads; updateList replaces it as a whole rather than
    // changing it in place.
    private var items = listOf<ShippingDocumentBase>()


    private lateinit var itemAdapter: Adapter


    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was created without an argument bundle.
        mode = requireArguments().getSerializable("mode") as Mode?
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = ShippingDocumentListBinding.inflate(layoutInflater, container, false)

        // RecyclerView entspricht einer Liste in xml
        itemAdapter = Adapter()
        binding.documentListContainer.apply {

            layoutManager = LinearLayoutManager(requireContext())

            adapter = itemAdapter
        }

        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        // es wird nur eine der beiden Listen genutzt

        if (mode == Mode.ASSIGNMENT) {
            // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed
            // even if the fragment lives on.
            viewModel.documentBlanks.observe(viewLifecycleOwner) {
                updateList()
            }
        } else {
            viewModel.documents.observe(viewLifecycleOwner) {
                updateList()
            }
        }

        // A null mode falls into the documents branch above but never shows the create button,
        // because this check needs DOCUMENT exactly.
        if (mode == Mode.DOCUMENT) {
            if (Property.allowCreateDocument.getBoolean(requireContext())) {
                binding.buttonCreateDocument.visibility = View.VISIBLE
                binding.buttonCreateDocument.setOnClickListener(this)
            }
        }

        // Aktion auf Texteingabe
        binding.searchEdit.addTextChangedListener(this)
    }


    // aktuliziert die Liste
    private fun updateList()
    {
        // The filter and the candidate texts are both lowercased with Locale.ROOT, so matching
        // ignores case the same way on every device. An empty filter matches any non-null text.
        val filter = binding.searchEdit.text.toString().lowercase(Locale.ROOT)  // Suchtext holen

        binding.documentListContainer.removeAllViews()                  // gesammte Liste löschen

        // A LiveData with no value yet is treated as an empty list.
        val allDocuments =  if (mode == Mode.ASSIGNMENT)
                                viewModel.documentBlanks.value ?: listOf()
                            else
                                viewModel.documents.value ?: listOf()

        // nur Dokumente, deren Abholort oder Nummer den Suchtext enthält
        items = buildList {

            for (document in allDocuments) {

                // The candidate texts are the pickup text and, for documents only, the id. A blank
                // with no pickup therefore never appears, even with an empty filter.
                val texts = buildList {

                    add(document.pickup?.toString(requireContext(), true))

                    if (document is ShippingDocument) {
                        add(document.documentId.toString())
                    }
                }

                for (text in texts) {

                    // The break adds a document once even when both texts match. For example,
                    // filter "12" with pickup "Hall 12" and id 120 still adds it only once.
                    if (text != null && text.lowercase(Locale.ROOT).contains(filter)) {
                        add(document)
                        break
                    }
                }
            }
        }

        // The whole list was replaced, so a full refresh is signalled instead of item-level
        // changes.
        itemAdapter.notifyDataSetChanged()
    }

    override fun onClick(v: View)
    {
        if (v.id == R.id.buttonCreateDocument) {
            startActivity(Intent(context, ShippingDocumentActivity::class.java))
        }
    }


    inner class ItemViewHolder(val binding: ShippingDocumentSummaryBinding) : RecyclerView.ViewHolder(binding.root)


    // der Adapter stellt eine Zeile als UI da

    inner class Adapter : RecyclerView.Adapter<ItemViewHolder>()
    {
        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder
        {
            val binding = ShippingDocumentSummaryBinding.inflate(layoutInflater, parent, false)

            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int)
        {
            val binding = holder.binding
            val item = items[position]

            // Formats the dates as day.month.year, joined as "start - end" below.
            val date = DateTimeFormatter.ofPattern("dd.MM.yyyy")

            /*
                Titel füllen
             */

            if (item is ShippingDocumentBlank) {

                // Only one of the id and the time-window views is visible at a time, because
                // recycled rows may have shown the other kind of item.
                binding.documentId.visibility = View.GONE
                binding.timeWindow.visibility = View.VISIBLE
                binding.timeWindow.text = "${date.format(item.startDate)} - ${date.format(item.endDate)}"
                binding.documentState.visibility = View.GONE
            } else  if (item is ShippingDocument) {

                binding.documentId.visibility = View.VISIBLE
                binding.documentId.text = item.getFormattedId()
                binding.timeWindow.visibility = View.GONE
                binding.documentState.visibility = View.VISIBLE
                // The state label is turned into text through the host activity; the cast throws
                // if the host is not a LogiAppsFragmentActivity.
                binding.documentState.text = (requireActivity() as LogiAppsFragmentActivity).getStringLocal(item.getState().label)
            }


            /*
                Adresse
             */

            if (item.pickup == null) {
                binding.pickupSite.visibility = View.GONE
            } else {
                // This uses the same toString form as the search, so the shown address is the text
                // the filter matched.
                binding.pickupSite.visibility = View.VISIBLE
                binding.pickupSite.text = item.pickup?.toString(requireContext(), true)
            }

            /*
                Massengutbezeichnung
             */

            val text = item.wastes.map { waste ->

                waste.shortDescription
            }.filter {
                // Empty short descriptions are dropped, so a row whose wastes all lack one hides
                // the field.
                it.isNotEmpty()
            }.joinToString("\n")                    // wird mit new line getrent

            if (text.isNotEmpty()) {
                binding.wasteDescription.visibility = View.VISIBLE
                binding.wasteDescription.text = text
            } else {
                binding.wasteDescription.visibility = View.GONE
            }

            /*
                Objekt zum auswählen
             */

            binding.root.setOnClickListener {

                // The item is captured at bind time, and the listener is replaced on every rebind,
                // so a recycled row opens its current item.
                if (item is ShippingDocument) {
                    val intent = Intent(context, ShippingDocumentActivity::class.java)
                    intent.putExtra("uuid", item.uuid)
                    startActivity(intent)
                } else if (item is ShippingDocumentBlank) {
                    val intent = Intent(context, ShippingDocumentBlankActivity::class.java)
                    intent.putExtra("document_blank_id", item.documentBlankId)
                    startActivity(intent)
                }

            }
        }

    }

    // Unused; only afterTextChanged reacts to input.
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int)
    {
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int)
    {
    }

    override fun afterTextChanged(s: Editable)
    {
        // Every edit reruns the full filter over the current LiveData value.
        updateList()
    }
}
