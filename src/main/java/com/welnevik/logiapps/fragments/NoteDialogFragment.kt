package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welnevik.logiapps.R
import com.welnevik.logiapps.databinding.NoteDialogBinding

/**
 * Asks for a line of text. OK hands the text to the NoteListener (the parent fragment when shown
 * through a child fragment manager, otherwise the activity) with the attributes given to the
 * Builder; Cancel, or cancelling the dialog, calls onNoteCancelled. Unless allowEmpty(true) was
 * given, OK with blank text shows an error and keeps the dialog open.
 */
class NoteDialogFragment : DialogFragment() {

    class Builder {
        private val arguments = Bundle()

        fun caption(caption: String?) = apply { arguments.putString(CAPTION, caption) }

        fun allowEmpty(allowEmpty: Boolean) = apply { arguments.putBoolean(ALLOW_EMPTY, allowEmpty) }

        fun value(value: String?) = apply { arguments.putString(VALUE, value) }

        /**
         * Passed back unchanged to the listener.
         */
        fun attributes(attributes: Bundle?) = apply { arguments.putBundle(ATTRIBUTES, attributes) }

        /**
         * An android.text.InputType combination for the text field.
         */
        fun inputType(inputType: Int) = apply { arguments.putInt(INPUT_TYPE, inputType) }

        /**
         * Shown after the text field, such as a unit.
         */
        fun extension(extension: String?) = apply { arguments.putString(EXTENSION, extension) }

        fun show(fragmentManager: FragmentManager, tag: String) {
            NoteDialogFragment().also {
                it.arguments = arguments
                it.show(fragmentManager, tag)
            }
        }
    }

    private val listener: NoteListener?
        get() = parentFragment as? NoteListener ?: activity as? NoteListener

    private val attributes: Bundle?
        get() = arguments?.getBundle(ATTRIBUTES)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        val binding = NoteDialogBinding.inflate(layoutInflater)
        binding.topCaption.visibility = View.GONE
        val caption = args.getString(CAPTION)
        binding.caption.text = caption
        binding.caption.visibility = if (caption.isNullOrBlank()) View.GONE else View.VISIBLE
        val extension = args.getString(EXTENSION)
        binding.extension.text = extension
        binding.extension.visibility = if (extension.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.note.inputType = args.getInt(INPUT_TYPE,
            InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES)
        if (savedInstanceState == null) {
            binding.note.setText(args.getString(VALUE))
        }
        binding.note.setSelection(binding.note.text.length)
        binding.note.requestFocus()

        val allowEmpty = args.getBoolean(ALLOW_EMPTY, false)
        val dialog = AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setPositiveButton(R.string.ok, null)
            .setNegativeButton(R.string.cancel) { _, _ -> listener?.onNoteCancelled(attributes) }
            .create()
        // The OK listener is set once the buttons exist, so a rejected blank note keeps the dialog
        // open.
        dialog.setOnShowListener {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
                val note = binding.note.text.toString()
                if (!allowEmpty && note.isBlank()) {
                    binding.note.error = getString(R.string.Value_required)
                } else {
                    listener?.onNote(note, attributes)
                    dismiss()
                }
            }
        }
        dialog.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
        return dialog
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        listener?.onNoteCancelled(attributes)
    }

    companion object {
        private const val CAPTION = "caption"
        private const val ALLOW_EMPTY = "allow_empty"
        private const val VALUE = "value"
        private const val ATTRIBUTES = "attributes"
        private const val INPUT_TYPE = "input_type"
        private const val EXTENSION = "extension"
    }
}
