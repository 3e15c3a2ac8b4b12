/*
 * Shows the contents of the current folder, held in an activity-scoped view model, as a clickable
 * breadcrumb path above a list of entries. Setting currentFolder makes the observer call
 * browseFolder, which rebuilds both the path and the list adapter. This happens from a breadcrumb
 * span or from tapping a folder row. A tapped document row goes to the inherited
 * fileBrowsingListener when one is set.
 */
package com.welnevik.logiapps.fragments

import android.content.Context
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.DocumentArchiveViewModel
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.DocumentFile
import com.welnevik.logiapps.application.FolderFile
import com.welnevik.logiapps.application.GenericFile
import com.welnevik.logiapps.utilities.Util
import java.util.Locale

class DocumentBrowsingFragment : AbstractDocumentBrowsingFragment(), View.OnClickListener {

    private val viewModel : DocumentArchiveViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observation is tied to viewLifecycleOwner, so it ends with the view rather than with
        // the fragment.
        viewModel.currentFolder.observe(viewLifecycleOwner) { it: FolderFile ->
            browseFolder(it)
        }
    }

    private inner class DocumentAdapter(context: Context, private val files: List<GenericFile>) : ArrayAdapter<GenericFile>(context, 0, files) {

        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val file : GenericFile = files[position]
            // A fresh row is inflated on every call and convertView is ignored. The star and
            // detailsRow visibilities, each set in only one branch, rely on this to avoid carrying
            // over from another file's row.
            val v : View = requireActivity().layoutInflater.inflate(R.layout.file, parent, false)

            val name = v.findViewById<TextView>(R.id.name)
            name.text = file.name
            // The tag stores the entry so that the single onClick shared by all rows can tell
            // which file was tapped.
            v.tag = file
            v.setOnClickListener(this@DocumentBrowsingFragment)
            val icon = v.findViewById<ImageView>(R.id.icon)
            if (file is DocumentFile) {
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.document))
                val size = v.findViewById<TextView>(R.id.size)
                // For example, a size of 1.5 shows as "1.50 Mb". The default locale decides the
                // decimal separator.
                size.text = String.format("%.2f Mb", file.size)
                val formatter = Util.dateTimeFormatter()
                val timestamp = v.findViewById<TextView>(R.id.timestamp)
                timestamp.text = formatter.format(file.timestamp)

                // The star is shown only for unread documents. Otherwise it keeps the layout's own
                // visibility.
                if (!file.isRead) {
                    v.findViewById<View>(R.id.starView).visibility = View.VISIBLE
                }
            } else {
                icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.folder))
                // Folders get no size or timestamp, so their whole details row is hidden.
                v.findViewById<View>(R.id.detailsRow).visibility = View.GONE
            }
            return v
        }

    }

    /**
     * Each folder in the path gets one span that sets currentFolder to that folder, so tapping any
     * level of the breadcrumb navigates back to it.
     */
    private fun browseFolder(it: FolderFile) {
        val path : TextView = requireView().findViewById(R.id.path)
        val p = it.path
        val text = SpannableStringBuilder()
        for (folder in p) {
            val ss = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    viewModel.currentFolder.value = folder
                }

                // Skipping the default drawing also drops the link colour, so the path keeps the
                // TextView's normal text colour.
                override fun updateDrawState(ds: TextPaint) {} // no underline for clickable links

            }
            // The span covers the label and its separator. For example, if the text is 11
            // characters long so far, a folder named A adds " A" plus two separator characters and
            // gets the span 11 to 15.
            val start = text.length
            if (folder.isRoot) {
                text.append(getString(R.string.Documents).uppercase(Locale.getDefault()))
            } else {
                text.append(" ").append(folder.name)
            }
            // The non-breaking space keeps the arrow on the same line as its folder name.
            text.append("\u00A0\u276F")
            text.setSpan(ss, start, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        path.text = text
        // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpans.
        path.movementMethod = LinkMovementMethod.getInstance()
        val listView = requireView().findViewById<ListView>(R.id.documentList)
        listView.removeAllViewsInLayout()
        listView.adapter = DocumentAdapter(requireActivity(), it.getAllFiles())
    }

    /**
     * A document goes to onFileSelected and returns only when a listener is set. Otherwise it
     * falls through the folder check and nothing happens.
     */
    override fun onClick(v: View) {
        val file = v.tag as GenericFile
        if (file is DocumentFile) {
            fileBrowsingListener?.let { it.onFileSelected(file) ; return }
        }
        if (file is FolderFile) {
            viewModel.currentFolder.value = file
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.document_browsing, container, false)
    }

    companion object {
        private const val TAG = "documents"
    }
}
