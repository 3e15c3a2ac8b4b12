package com.welnevik.logiapps

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.reflect.TypeToken
import com.welnevik.logiapps.application.Contact
import com.welnevik.logiapps.application.DocumentFile
import com.welnevik.logiapps.application.FolderFile
import com.welnevik.logiapps.databinding.DocumentArchiveBinding
import com.welnevik.logiapps.fragments.ContactsBrowsingFragment
import com.welnevik.logiapps.fragments.DocumentBrowsingFragment
import com.welnevik.logiapps.interfaces.FileBrowsingListener
import com.welnevik.logiapps.request.FetchDocumentsRequest
import com.welnevik.logiapps.request.FetchFileRequest
import com.welnevik.logiapps.request.FileTable
import com.welnevik.logiapps.request.RemoteRequest
import com.welnevik.logiapps.utilities.Util

/**
 * The document archive and the contact list, one tab each. The whole tree, the unread documents
 * and the contacts come in one FetchDocumentsRequest; a chosen document is opened through
 * openFile, and it then counts as read.
 */
class DocumentArchiveActivity : LogiAppsFragmentActivity(), FileBrowsingListener {
    private lateinit var binding: DocumentArchiveBinding
    private val viewModel: DocumentArchiveViewModel by viewModels()

    /**
     * Page 0 browses the documents, page 1 the contacts.
     */
    inner class TabAdapter : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
        override fun getPageTitle(position: Int): CharSequence =
            if (position == 0) getStringLocal(R.string.Documents) else getStringLocal(R.string.Contacts)

        override fun getItem(position: Int): Fragment =
            if (position == 0) DocumentBrowsingFragment() else ContactsBrowsingFragment()

        override fun getCount() = 2
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DocumentArchiveBinding.inflate(layoutInflater)
        setContentView(binding)

        binding.documentsHeading.text = getStringLocal(R.string.Contacts_documents)

        // The contact page reads its list when it is created, so the pages are set up once the
        // archive is known: at once when the view model kept it, otherwise after the fetch.
        if (viewModel.root == null) {
            makeRemoteRequest(FetchDocumentsRequest(this))
        } else {
            showPages()
        }
    }

    private fun showPages() {
        if (binding.viewPager.adapter != null) return
        binding.viewPager.adapter = TabAdapter()
        binding.tabs.setupWithViewPager(binding.viewPager)
    }

    override fun onFileSelected(file: DocumentFile) {
        // The document id selects the file on the server, so the table is not used for it.
        openFile(FileTable.SHIFT_FILE, file.fileId, file.name, file.contentType, file.documentId)
        // Opening reads the document: its star goes and the folder is drawn again.
        viewModel.root?.setDocumentRead(file.documentId)
        file.setRead(true)
        viewModel.currentFolder.value?.let { viewModel.currentFolder.value = it }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        when (request) {
            is FetchDocumentsRequest -> {
                val gson = Util.gsonLower
                val tree = gson.fromJson(request.tree, FolderFile::class.java) ?: return
                tree.buildTree()
                // A document is unread when it is in the unread list, whatever the tree says.
                val unread = gson.fromJson<List<DocumentFile>>(request.unread,
                    object : TypeToken<List<DocumentFile>>() {}.type) ?: listOf()
                markRead(tree, unread.map { it.documentId }.toSet())
                viewModel.root = tree
                viewModel.contacts.value = gson.fromJson<List<Contact>>(request.contacts,
                    object : TypeToken<List<Contact>>() {}.type) ?: listOf()
                viewModel.currentFolder.value = tree
                showPages()
            }
            is FetchFileRequest -> {
                Util.openFile(this, request.file, request.contentType ?: "*/*")
            }
        }
    }

    private fun markRead(folder: FolderFile, unreadIds: Set<Long>) {
        for (document in folder.documents) {
            document.setRead(document.documentId !in unreadIds)
        }
        for (subfolder in folder.folders) {
            markRead(subfolder, unreadIds)
        }
    }

    companion object {
        private const val TAG = "documentArchive"
    }
}
