/*
 * Shows a selectable list of waste-document reference data (sites, waste types, waste classes,
 * codes of origin, R and D codes), chosen by the "type" argument and read from the data map of the
 * view model shared with the activity. Picking an item posts a (row number, item) pair to
 * dataSelection, and isCurrentSelection marks the entry that already matches the loaded document.
 * For sites, it compares against the holder, pickup or recipient slot. For other types, it
 * compares against the waste row given by "row_nr". Site lists use a row with a menu icon that
 * opens the activity's site editor for editable sites.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.R
import com.welnevik.logiapps.ShippingDocumentActivity
import com.welnevik.logiapps.application.CodeOfOrigin
import com.welnevik.logiapps.application.Dcode
import com.welnevik.logiapps.application.Rcode
import com.welnevik.logiapps.application.ShippingDocumentViewModel
import com.welnevik.logiapps.application.Site
import com.welnevik.logiapps.application.Waste
import com.welnevik.logiapps.application.WasteClass
import com.welnevik.logiapps.application.WasteData
import com.welnevik.logiapps.application.WasteType
import com.welnevik.logiapps.databinding.SelectableTextviewBinding
import com.welnevik.logiapps.databinding.SelectableTextviewMenuBinding

class WasteSelectFragment : SelectDialogFragment<WasteData>() {
    private val viewModel: ShippingDocumentViewModel by activityViewModels()

    /**
     * The "type" argument must be a serialized DataType, or the cast throws on first access.
     */
    private val type: ShippingDocumentViewModel.DataType by lazy { requireArguments().getSerializable("type") as ShippingDocumentViewModel.DataType }

    /**
     * Only HOLDER_SITE maps to HOLDER; every other type, recipient included, becomes PICKUP when
     * the site editor is launched.
     */
    private val siteType: Site.Type by lazy {
        when (type) {
            ShippingDocumentViewModel.DataType.HOLDER_SITE -> Site.Type.HOLDER
            else -> Site.Type.PICKUP
        }
    }

    override val topCaption: String by lazy { requireArguments().getString("waste_title") ?: "" }

    override val caption: String by lazy { requireArguments().getString("title") ?: "" }

    /**
     * Creating a new site is offered only for holder and pickup lists, not for recipient sites or
     * code lists.
     */
    override val showCreateNew: Boolean by lazy {
        type == ShippingDocumentViewModel.DataType.HOLDER_SITE
                || type == ShippingDocumentViewModel.DataType.PICKUP_SITE
    }

    @Suppress("UNCHECKED_CAST")
    override val items by lazy {
        // If the map has no entry for this type, an empty MutableLiveData with no value is used,
        // so the list shows nothing.
        viewModel.data[type] as LiveData<List<WasteData>>? ?: MutableLiveData()
    }

    override fun filter(items: List<WasteData>, search: String): List<WasteData> {
        // Case-insensitive substring match on each item's text; an empty search keeps every item.
        return items.filterTo(ArrayList()) { it.text.lowercase().contains(search.lowercase()) }
    }

    override val showSearch: Boolean
        get() = (items.value?.size ?: 0) > 5

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun isCurrentSelection(item: WasteData): Boolean {
        // With no document loaded, nothing counts as selected.
        val doc = viewModel.document.value ?: return false
        val rowNr = requireArguments().getInt("row_nr")
        // A negative row number leaves wasteRow null, so waste-row types never match.
        val wasteRow: Waste? = if (rowNr >= 0) doc.getWaste(rowNr) else null
        when (item) {
            is Site -> return when (type) {
                // Sites match on siteId against the document slot picked by type; an empty slot
                // counts as not selected.
                ShippingDocumentViewModel.DataType.HOLDER_SITE -> doc.holder?.let { it.siteId == item.siteId } == true
                ShippingDocumentViewModel.DataType.PICKUP_SITE -> doc.pickup?.let { it.siteId == item.siteId } == true
                ShippingDocumentViewModel.DataType.RECIPIENT_SITE -> doc.recipient?.let { it.siteId == item.siteId } == true
                else -> false
            }

            is WasteType -> return wasteRow?.wasteType?.wasteTypeId == item.wasteTypeId
            is WasteClass -> return wasteRow?.wasteClass?.wasteClassId == item.wasteClassId
            is CodeOfOrigin -> return wasteRow?.codeOfOrigin?.codeOfOriginId == item.codeOfOriginId
            is Rcode -> return wasteRow?.rcode?.rcodeId == item.rcodeId
            is Dcode -> return wasteRow?.dcode?.dcodeId == item.dcodeId
            else -> return false
        }
    }

    override fun onSelect(item: WasteData) {
        val rowNr = requireArguments().getInt("row_nr")
        // The row number from the arguments is passed on unchanged, a negative value included, so
        // the observer knows which waste row the choice applies to.
        viewModel.dataSelection.value = Pair(rowNr, item)
    }

    override fun onCreateNew() {
        (requireActivity() as ShippingDocumentActivity).editSiteLauncher.launch(Pair(siteType, 0))
    }

    private fun siteMenuClicked(v: View, siteId: Int) {
        val menu = PopupMenu(requireActivity(), v)
        menu.menuInflater.inflate(R.menu.site_menu, menu.menu)
        // The listener returns false for every menu item, including after launching the editor for
        // editSite.
        menu.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                R.id.editSite -> {
                    (requireActivity() as ShippingDocumentActivity).editSiteLauncher.launch(
                        Pair(
                            siteType,
                            siteId
                        )
                    )
                }
            }
            false
        }
        menu.show()
    }

    override fun createViewBinding(parent: ViewGroup): ViewBinding {
        // Site lists get the menu layout, and its icon reads the site id from the view tag that
        // bindView sets for editable sites.
        return if (type.isSite) {
            SelectableTextviewMenuBinding.inflate(layoutInflater, parent, false).also {
                it.menuIcon.setOnClickListener { v ->
                    siteMenuClicked(v, v.tag as Int)
                }
            }
        } else {
            SelectableTextviewBinding.inflate(layoutInflater, parent, false)
        }
    }

    override fun bindView(item: WasteData, viewBinding: ViewBinding) {
        when (viewBinding) {
            is SelectableTextviewBinding -> {
                viewBinding.textView.text = item.text
            }

            is SelectableTextviewMenuBinding -> {
                // The menu binding is only created when type.isSite, which is why the item is cast
                // to Site here.
                val site = item as Site
                viewBinding.apply {
                    textView.text = site.text
                    // The comparison with true treats a null editable flag as not editable, so the
                    // menu icon is hidden.
                    if (site.editable == true) {
                        menuIcon.visibility = View.VISIBLE
                        menuIcon.tag = site.siteId
                    } else
                        menuIcon.visibility = View.GONE
                }
            }
        }
    }
}
