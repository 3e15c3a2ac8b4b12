package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.databinding.WasteTransferDocumentViewBinding

/**
 * The second page of the shipping document screen: the document as the server renders it (its
 * HTML), shown in a WebView. The page exists only once the document has HTML.
 */
class ShippingDocumentViewFragment : LogiAppsFragment() {

    private val viewModel: ShippingDocumentViewModel by activityViewModels()

    private var binding: WasteTransferDocumentViewBinding? = null

    // The HTML last loaded, so that a document change that leaves the HTML as it was does not
    // reload the page.
    private var shownHtml: String? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WasteTransferDocumentViewBinding.inflate(inflater, container, false)
        this.binding = binding
        shownHtml = null
        binding.wasteTransferDocumentWebView.settings.apply {
            builtInZoomControls = true
            displayZoomControls = false
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.document.observe(viewLifecycleOwner) { document ->
            val html = document?.html ?: return@observe
            if (html == shownHtml) return@observe
            shownHtml = html
            binding?.wasteTransferDocumentWebView?.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
