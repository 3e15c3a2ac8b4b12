package com.welnevik.logiapps

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.Contact
import com.welnevik.logiapps.application.FolderFile

/**
 * The document archive shared by DocumentArchiveActivity and its two pages: the folder being
 * browsed and the company's contacts.
 */
class DocumentArchiveViewModel : ViewModel() {
    /**
     * The root of the fetched document tree; null until fetched.
     */
    var root: FolderFile? = null

    val currentFolder = MutableLiveData<FolderFile>()

    val contacts = MutableLiveData<List<Contact>>()
}
