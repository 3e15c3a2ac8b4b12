/*
 * Holds the repository and the two LiveData lists that the list fragment observes. All three are
 * lateinit, so the creator must assign them before the fragment reads them.
 */
package com.welnevik.logiapps.fragments

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.welnevik.logiapps.application.ShippingDocumentBase
import com.welnevik.logiapps.database.ShippingDocumentRepository

class ShippingDocumentListViewModel: ViewModel()
{
    lateinit var repository: ShippingDocumentRepository
    lateinit var documentBlanks: LiveData<List<ShippingDocumentBase>>
    lateinit var documents: LiveData<List<ShippingDocumentBase>>

    enum class Mode {

        DOCUMENTS,
        BLANKS
    }
}
