package com.welnevik.logiapps.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.LiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welnevik.logiapps.databinding.EmptyDialogBinding

/**
 * File-private, so it does not clash with other TAG names.
 */
private const val TAG = "MultiSelectDialogFragment"

/**
 * A list to check any number of items in. The item views hold the check state themselves (bindView
 * ties them to the caller's model); the Done, Clear all and Cancel buttons call onDone, onClearAll
 * and onCancel, which decide whether to close the list. It works as a dialog and as a full-screen
 * fragment added to a container.
 */
abstract class MultiSelectDialogFragment<T> : DialogFragment() {

    open val topCaption: String? = null
    abstract val caption: String

    /**
     * Holds a list (or other collection) of T; a progress indicator shows while it holds none.
     */
    abstract val items: LiveData<*>

    open val showSearch: Boolean = false

    abstract fun createViewBinding(parent: ViewGroup): ViewBinding

    abstract fun bindView(item: T, viewBinding: ViewBinding)

    /**
     * The items shown for the search text.
     */
    open fun filter(items: List<T>, search: String): List<T> = items

    abstract fun onDone()

    abstract fun onClearAll()

    abstract fun onCancel()

    private var binding: EmptyDialogBinding? = null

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

        binding.searchEdit.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                update()
            }
        })

        binding.createNewButton.visibility = View.GONE
        binding.doneButton.visibility = View.VISIBLE
        binding.doneButton.setOnClickListener { onDone() }
        binding.clearAllButton.visibility = View.VISIBLE
        binding.clearAllButton.setOnClickListener { onClearAll() }
        binding.cancelButton.setOnClickListener { onCancel() }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        items.observe(viewLifecycleOwner) { update() }
    }

    override fun onStart() {
        super.onStart()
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

    /**
     * Each update gets a new adapter whose views are never reused, so a view bound to one item
     * never shows another.
     */
    @Suppress("UNCHECKED_CAST")
    private fun update() {
        val binding = binding ?: return
        val list = (items.value as? Collection<T>)?.toList()
        binding.spinner.visibility = if (list == null) View.VISIBLE else View.GONE
        binding.searchEdit.visibility = if (list != null && showSearch) View.VISIBLE else View.GONE
        val shown = if (list == null) emptyList()
        else if (showSearch) filter(list, binding.searchEdit.text.toString()) else list
        binding.noResultsError.visibility = if (list != null && shown.isEmpty()) View.VISIBLE else View.GONE
        binding.recycler.adapter = Adapter(shown)
    }

    private inner class ViewHolder(val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root)

    private inner class Adapter(private val list: List<T>) : RecyclerView.Adapter<ViewHolder>() {
        override fun getItemCount() = list.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = ViewHolder(createViewBinding(parent))

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.setIsRecyclable(false)
            bindView(list[position], holder.viewBinding)
        }
    }
}
