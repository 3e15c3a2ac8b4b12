/*
 * Lists the contacts held by the activity-scoped DocumentArchiveViewModel in a RecyclerView and
 * narrows them with a search box. filteredContacts is the adapter's only data source. It starts as
 * the full contact list when the fragment is created. Each search text change replaces it with the
 * case-insensitive name matches and redraws the list. Each card shows the name plus any non-empty
 * job, phone, email and office location.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.util.Linkify
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.DocumentArchiveViewModel
import com.welnevik.logiapps.application.Contact
import com.welnevik.logiapps.databinding.ContactCardBinding
import com.welnevik.logiapps.databinding.ContactsBinding
import com.welnevik.logiapps.utilities.Util
import java.util.Locale

class ContactsBrowsingFragment : Fragment() {
    val TAG = "contacts"

    val viewModel by activityViewModels<DocumentArchiveViewModel>()

    /**
     * Only replaced, not modified in place. The search listener assigns it, and the adapter reads
     * its size and items.
     */
    var filteredContacts: List<Contact> = listOf<Contact>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Taken once here, and contacts is not observed. Later updates to the view model's list
        // appear only after the search text changes.
        filteredContacts = viewModel.contacts.value ?: listOf<Contact>()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = ContactsBinding.inflate(layoutInflater, container, false)

        val contactAdapter = ContactAdapter()

        val layoutManager = LinearLayoutManager(context)

        binding.contactScroll.layoutManager = layoutManager
        binding.contactScroll.adapter = contactAdapter

        /* Listen for changes in search edit box */
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Both sides are lowercased with the default locale. For example, typing "ann"
                // matches "Anna" and "JOANNE". If the contacts value is null, the list becomes
                // empty.
                filteredContacts =
                    viewModel.contacts.value?.filter {
                        it.name.lowercase(Locale.getDefault())
                            .contains(s.toString().lowercase(Locale.getDefault()))
                    }
                        ?: listOf()

                // A full refresh is used because the whole list is replaced, not updated item by
                // item.
                contactAdapter.notifyDataSetChanged()
            }
        })

        return binding.root
    }


    inner class ContactAdapter() :
        RecyclerView.Adapter<ContactViewHolder>() {

        override fun getItemCount(): Int {
            return filteredContacts.size
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ContactViewHolder {
            val binding = ContactCardBinding.inflate(layoutInflater, parent, false)

            return ContactViewHolder(binding)
        }


        /**
         * Visibility is set in both branches because recycled holders may arrive with a view
         * hidden by an earlier contact.
         */
        private fun setStringOrHide(s: String?, view: TextView) {
            if (Util.isEmpty(s)) {
                view.visibility = View.GONE
            } else {
                view.visibility = View.VISIBLE
                view.text = s
            }
        }

        override fun onBindViewHolder(
            holder: ContactViewHolder,
            i: Int
        ) {

            val contact = filteredContacts[i]
            val binding = holder.binding
            binding.name.text = contact.name

            // Joins only the non-empty parts. A level of "Admin" with a job description of
            // "Driver" gives "Admin, Driver", and a missing job description gives just "Admin".
            setStringOrHide(
                listOf(
                    contact.userLevel,
                    contact.jobDescription
                ).filterNot { it.isNullOrEmpty() }
                    .joinToString(", "), binding.job
            )

            setStringOrHide(contact.phone, binding.phone)
            // This runs after the text is set, so the phone numbers in it become tel: links. The
            // movement method makes those links respond to taps.
            Linkify.addLinks(
                binding.phone, Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            );
            binding.phone.movementMethod = LinkMovementMethod.getInstance();

            setStringOrHide(contact.email, binding.email)

            setStringOrHide(contact.officeLocation, binding.officeLocation)
        }


    }
}
