/*
 * Shows a subclass's items as a list and reports the tapped one. Subclasses supply the LiveData, a
 * row binding factory and bindView. update rebuilds the shown list from items.value and the search
 * text, then hands it to the inner Adapter, which binds each row through the subclass and wires
 * the tap. update runs on every items emission and every search edit, and does nothing while no
 * view exists. The EmptyDialogBinding lives from onCreateView to onDestroyView, while the adapter
 * lives as long as the fragment.
 */
package com.welnevik.logiapps.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.databinding.EmptyDialogBinding

/**
 * A list to pick one item from. It works as a dialog (show) and as a full-screen fragment added to
 * a container. Tapping a selectable item calls onSelect and closes the list; Cancel, or cancelling
 * the dialog, calls onCancel and closes it. While items holds no list, a progress indicator shows.
 */
abstract class SelectDialogFragment<T> : DialogFragment() {

    open val topCaption: String? = null
    abstract val caption: String

    /**
     * Holds a list (or other collection) of T.
     */
    abstract val items: LiveData<*>

    /**
     * This flag also decides whether filter is applied at all; with it off, the search text is
     * ignored.
     */
    open val showSearch: Boolean = false
    open val showCreateNew: Boolean = false

    abstract fun onSelect(item: T)

    open fun onCancel() {}

    open fun onCreateNew() {}

    /**
     * Tapping an unselectable item neither selects it nor closes the list; a checkable row is put
     * back to its bound state.
     */
    open fun isSelectable(item: T) = true

    open fun isCurrentSelection(item: T) = false

    /**
     * The items shown for the search text.
     */
    open fun filter(items: List<T>, search: String): List<T> = items

    abstract fun createViewBinding(parent: ViewGroup): ViewBinding

    abstract fun bindView(item: T, viewBinding: ViewBinding)

    /**
     * Null outside the view's lifetime; update checks it before touching any view.
     */
    private var binding: EmptyDialogBinding? = null
    private val adapter = Adapter()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = EmptyDialogBinding.inflate(inflater, container, false)
        this.binding = binding

        binding.topCaption.text = topCaption
        binding.topCaption.visibility = if (topCaption.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.caption.text = caption

        binding.recycler.layoutManager = LinearLayoutManager(requireContext())
        binding.recycler.adapter = adapter

        // Every edit refilters at once from the current items value.
        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                update()
            }
        })

        binding.createNewButton.visibility = if (showCreateNew) View.VISIBLE else View.GONE
        binding.createNewButton.setOnClickListener { onCreateNew() }
        binding.clearAllButton.visibility = View.GONE
        binding.doneButton.visibility = View.GONE
        // Dismissing does not count as cancelling, so onCancel is called here directly. The
        // dialog's own cancel path reaches it through onCancel(DialogInterface) instead.
        binding.cancelButton.setOnClickListener {
            onCancel()
            dismiss()
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with the view's lifecycle stops updates once the view is destroyed. The
        // current value is delivered right away and fills the list.
        items.observe(viewLifecycleOwner) { update() }
    }

    override fun onStart() {
        super.onStart()
        // dialog is null when the fragment is added to a container, so the full width is set only
        // when it is shown as a dialog.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCancel()
    }

    @Suppress("UNCHECKED_CAST")
    private fun update() {
        val binding = binding ?: return
        // A value that is not a Collection counts as no list, so the spinner stays up.
        val list = (items.value as? Collection<T>)?.toList()
        binding.spinner.visibility = if (list == null) View.VISIBLE else View.GONE
        binding.searchEdit.visibility = if (list != null && showSearch) View.VISIBLE else View.GONE
        // For example, with items a, b, c, showSearch on and a filter that keeps only b, one row
        // shows. With showSearch off, all three show whatever was typed.
        val shown = if (list == null) emptyList()
        else if (showSearch) filter(list, binding.searchEdit.text.toString()) else list
        // The no-results message needs a loaded list, so it never shows while loading.
        binding.noResultsError.visibility = if (list != null && shown.isEmpty()) View.VISIBLE else View.GONE
        adapter.setItems(shown)
    }

    private inner class ViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private inner class Adapter : RecyclerView.Adapter<ViewHolder>() {
        private var list: List<T> = emptyList()

        fun setItems(items: List<T>) {
            list = items
            // The whole list is redrawn on each update.
            notifyDataSetChanged()
        }

        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(createViewBinding(parent))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = list[position]
            bindView(item, holder.viewBinding)
            val root = holder.viewBinding.root
            val current = isCurrentSelection(item)
            // The current choice is marked with isSelected and, for a checkable root, isChecked as
            // well.
            root.isSelected = current
            (root as? CompoundButton)?.isChecked = current
            // A CompoundButton root has already toggled itself when this listener runs. That is
            // why an unselectable tap resets it to the state bound above.
            root.setOnClickListener {
                if (isSelectable(item)) {
                    onSelect(item)
                    dismiss()
                } else {
                    (root as? CompoundButton)?.isChecked = current
                }
            }
        }
    }

    companion object {
        const val TAG = "select_dialog_fragment"
    }
}
