/*
 * Extension functions that render one form Field for display and editing. asString turns the typed
 * value into text for the read-only and text-input views. createView inflates a single generic
 * layout and reveals only the widgets that suit the field's InputType and edit mode. Each widget
 * writes user input back into the Field and reports it through a shared callback, which first
 * recomputes the field's error, so the error icon and required marker stay current.
 */
package com.welnevik.logiapps.utilities

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import com.welnevik.logiapps.EquipmentSelectActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.SelectEquipmentLauncher
import com.welnevik.logiapps.application.EquipmentClass
import com.welnevik.logiapps.application.Picture
import com.welnevik.logiapps.databinding.GenericFieldBinding
import com.welnevik.logiapps.fragments.PictureGalleryFragment
import com.welnevik.logiapps.request.FileTable
import java.time.LocalDate
import java.time.LocalTime

/**
 * Returns the field value as a string.
 */
fun Field.asString(ctx : Context): String? =
    when (type) {
        // toPlainString writes the decimal without exponent notation, so an editable text box
        // shows digits a user can change directly.
        InputType.DECIMAL -> decimalValue?.toPlainString()
        InputType.INTEGER -> integerValue?.toString()
        InputType.DATE -> dateValue?.format(Field.dateFormat)
        InputType.TIME -> timeValue?.format(Field.timeFormat)
        // A missing date or time part is filled with an empty string, so a half-filled DATETIME
        // still formats instead of returning null.
        InputType.DATETIME -> ctx.getString(R.string.Date_time_placeholder,
            dateValue?.format(Field.dateFormat) ?: "",
            timeValue?.format(Field.timeFormat) ?: "")
        else -> stringValue
    }


/**
 * Creates a UI view for the field.
 */
fun Field.createView(
    activity: FragmentActivity, parent: ViewGroup, editable: Boolean,
    required: Boolean, onChange: (Field) -> Unit, hideIfEmpty: Boolean
): View? {
    val layoutInflater = activity.layoutInflater
    val type = this.type
    val shortInput = this.shortInput

    // attachToRoot is false: the caller adds the returned view to parent itself.
    val binding = GenericFieldBinding.inflate(layoutInflater, parent, false)

    val title = binding.title
    // The callback ignores its argument and always passes this field on, after posting a
    // recomputed error so the title icon follows each edit.
    val error = MutableLiveData<Error?>()

    val changed : (Field)->Unit = { _ : Field ->
        error.postValue(getError(activity))
        onChange(this)
    }

    // SIGNATURE gets no view here; callers must accept a null result.
    if (type == InputType.SIGNATURE) {
        return null
    }

    // postValue delivers on the main thread later, so the error observer registered at the end
    // still receives this first value.
    error.postValue(getError(activity))

    this.extension?.let {
        if (it.isNotBlank()) {
            binding.extension.text = it
            binding.extension.visibility = View.VISIBLE
        }
    }

    val genericField = binding.genericField

    val constraints = ConstraintSet()
    // Clone the layout's constraints, adjust them and apply them back in one step.
    constraints.clone(genericField)

    // Without shortInput, the content, input and extension views move from the title's baseline to
    // below it. The guideline moves to the right edge, so the input gets the full row width.
    if (!shortInput) {
        constraints.clear(R.id.textContent, ConstraintSet.BASELINE)
        constraints.connect(
            R.id.textContent,
            ConstraintSet.TOP,
            R.id.title,
            ConstraintSet.BOTTOM
        )
        constraints.connect(
            R.id.textContent,
            ConstraintSet.LEFT,
            ConstraintSet.PARENT_ID,
            ConstraintSet.LEFT
        )

        constraints.clear(R.id.textInput, ConstraintSet.BASELINE)
        constraints.connect(
            R.id.textInput,
            ConstraintSet.TOP,
            R.id.title,
            ConstraintSet.BOTTOM
        )

        constraints.clear(R.id.extension, ConstraintSet.BASELINE)
        constraints.connect(
            R.id.extension,
            ConstraintSet.TOP,
            R.id.title,
            ConstraintSet.BOTTOM
        )

        constraints.setGuidelinePercent(R.id.vertical, 1f)
    }

    if (!editable) {
        // A zero bias left-aligns the input in read-only mode.
        constraints.setHorizontalBias(R.id.textInput, 0f)
    }

    constraints.applyTo(genericField)

    if (type.hasEdit(EditType.TEXT, editable)) {
        // content
        if (!editable) {
            val textContent = binding.textContent
            textContent.visibility = View.VISIBLE
            textContent.text = asString(activity)
        } else {

            val textInput = binding.textInput
            textInput.visibility = View.VISIBLE
            textInput.setText(asString(activity))

            // Decimal fields accept a decimal point. Integer fields accept digits only. All other
            // types wrap text over unlimited lines instead of scrolling sideways.
            when (type) {
                InputType.DECIMAL -> {
                    textInput.inputType =
                        android.text.InputType.TYPE_CLASS_NUMBER or android.text.InputType.TYPE_NUMBER_FLAG_DECIMAL
                }
                InputType.INTEGER -> {
                    textInput.inputType = android.text.InputType.TYPE_CLASS_NUMBER
                }
                else -> {
                    textInput.inputType =
                        android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE
                    textInput.setHorizontallyScrolling(false)
                    textInput.maxLines = Integer.MAX_VALUE
                }
            }
            textInput.addTextChangedListener(TextInputListener(this, changed))
        }
    } // end normal editing

    if (type.hasEdit(EditType.CHECKBOX, editable)) {
        binding.checkBox.visibility = View.VISIBLE
        // A null booleanValue shows as unchecked.
        binding.checkBox.isChecked = (this.booleanValue == true)
        binding.checkBox.isEnabled = editable

        if (editable) {
            binding.checkBox.setOnCheckedChangeListener(
                CheckBoxCheckedListener(this, changed))
        }
    }

    val isDate = type.hasEdit(EditType.DATE, editable)
    val isTime = type.hasEdit(EditType.TIME, editable)

    if (isDate || isTime) {
        val buttonClear = binding.buttonClear
        // The clear button starts hidden; the observers below show it once a date or time is set.
        buttonClear.visibility = View.INVISIBLE
        if (isTime) {
            binding.time.visibility = View.VISIBLE
        }
        if (isDate) {
            binding.date.visibility = View.VISIBLE
        }

        // The picker dialogs write into these LiveData values, and the observers copy them back to
        // the field. Observing starts by delivering the initial value. That value equals the
        // field's own value, so the comparison skips onChange for it.
        val date = MutableLiveData<LocalDate?>()
        date.value = this.dateValue
        date.observe(activity) {
            if (it != this.dateValue) {
                this.dateValue = it
                changed(this)
            }
            if (it != null) {
                binding.date.text = it.format(Field.dateFormat)
                buttonClear.visibility = View.VISIBLE
            } else {
                binding.date.text = ""
            }
            // isEmpty() has the last word: the clear button stays hidden while the field as a
            // whole counts as empty.
            if (isEmpty()) {
                buttonClear.visibility = View.INVISIBLE
            }
        }

        val time = MutableLiveData<LocalTime?>()
        time.value = this.timeValue
        time.observe(activity) {
            if (it != this.timeValue) {
                this.timeValue = it
                changed(this)
            }
            if (it != null) {
                binding.time.text = it.format(Field.timeFormat)
                buttonClear.visibility = View.VISIBLE
            } else {
                binding.time.text = ""
            }
            if (isEmpty()) {
                buttonClear.visibility = View.INVISIBLE
            }
        }

        binding.date.setOnClickListener {
            DatePicker.showDatePickerDialog(activity, date,
                LocalDate.now())
        }
        binding.time.setOnClickListener {
            DatePicker.showTimePickerDialog(activity, time,
                LocalTime.now())
        }
        // Setting both to null triggers each observer. changed fires once for every part that held
        // a value.
        buttonClear.setOnClickListener {
            date.value = null
            time.value = null
        }
    } // end date & time

    if (type.hasEdit(EditType.DROP_MENU, editable)) {
        val dropMenu =
            this.dropMenu
        if (dropMenu == null) {
            // A field without a drop menu returns here, so the title, required marker and error
            // observer below are not set up for it.
            return binding.root
        }

        val spinner = binding.spinner
        spinner.visibility = View.VISIBLE

        // getView draws the collapsed, selected item with spinner_item_collapsed. Dropdown rows
        // keep the adapter's spinner_item layout.
        class DropMenuAdapter(private val activity: FragmentActivity) :
            ArrayAdapter<String?>(
                activity,
                R.layout.spinner_item
            ) {

            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val view: TextView = (convertView
                    ?: activity.layoutInflater.inflate(
                        R.layout.spinner_item_collapsed, parent, false
                    )) as TextView
                view.text = getItem(position)
                return view
            }
        }

        val adapter = DropMenuAdapter(activity)

        // The empty entry at index 0 shifts every item index up by one, and "Other" is always
        // last.
        if (dropMenu.firstEmpty) {
            adapter.add("")
        }

        dropMenu.items.forEach {
            adapter.add(it)
        }

        if (dropMenu.freeText) {
            adapter.add(activity.getString(R.string.Other))
        }

        spinner.adapter = adapter

        // A stored index wins. Otherwise a null value selects 0, and a matching text selects its
        // row. Unmatched text selects "Other" when free text is allowed. Example: items A and B
        // with firstEmpty and freeText give "", A, B, Other; a value of X selects index 3.
        if (dropMenu.selectedItem >= 0) {
            spinner.setSelection(dropMenu.selectedItem)
        } else if (this.stringValue == null) {
            spinner.setSelection(0)
        } else if (adapter.getPosition(this.stringValue) >= 0) {
            spinner.setSelection(adapter.getPosition(this.stringValue))
        } else if (dropMenu.freeText) {
            spinner.setSelection(adapter.count - 1) // select the Other item
        } else {
            spinner.setSelection(0)
        }

        // Store the resolved index back, so later rebuilds reuse it.
        dropMenu.selectedItem = spinner.selectedItemPosition

        // The free-text box is attached to the spinner under a tag, so the spinner listener can
        // reach it.
        spinner.setTag(R.id.tagSpinnerContent, binding.spinnerFreeText)
        spinner.onItemSelectedListener =
            SpinnerListener(this)

        val spinnerFreeText = binding.spinnerFreeText
        spinnerFreeText.setText(this.stringValue)
        spinnerFreeText.addTextChangedListener(TextInputListener(this, changed))
    } // end dropDown


    if (type.hasEdit(EditType.SELECT, editable)) {
        val selection = binding.selection
        selection.text = this.stringValue

        val selectionCard = binding.selectionCard
        selectionCard.visibility = View.VISIBLE

        selectionCard.setOnClickListener {
            val parameters = EquipmentSelectActivity.SelectParameters(activity)
                .useType(false)

            // With no class set, or one the parameters reject, the selection offers trucks,
            // trailers and equipment.
            if (this.equipmentClass == null || parameters.equipmentClass(this.equipmentClass!!) == null) {
                parameters.equipmentClass(EquipmentClass.TRUCK)
                    .equipmentClass(EquipmentClass.TRAILER)
                    .equipmentClass(EquipmentClass.EQUIPMENT)
            }

            // If the activity is not a SelectEquipmentLauncher, the tap does nothing. The field id
            // lets the result be matched back to this field.
            val host = activity as? SelectEquipmentLauncher
            host?.selectEquipment(parameters, this.id)
        }
    } // end select

    if (type.hasEdit(EditType.PICTURE_CONTAINER, editable)) {
        val fm = activity.supportFragmentManager
        // Only one gallery can exist under this tag. An existing one is removed and added again,
        // keeping the pictures it already holds. A new one is seeded from the field's pictures.
        var pictureGallery =
            fm.findFragmentByTag("pictureGallery") as PictureGalleryFragment?

        if (pictureGallery != null) {
            fm.beginTransaction()
                .remove(pictureGallery).commit()
            fm.executePendingTransactions() // ensure the fragment is destroyed when we try to add it again.
        } else {
            pictureGallery =
                PictureGalleryFragment()
            this.pictures?.let { l ->
                pictureGallery.setPictures(l.toMutableList(), FileTable.CHECKLIST_PICTURE)
            }
        }

        pictureGallery.onChangeListener = object :
            PictureGalleryFragment.OnChangeListener {
            override fun onChange(pictures: List<Picture>) {
                // Picture changes go straight to onChange, without the error recomputation that
                // changed performs.
                this@createView.pictures = pictures
                onChange(this@createView)
            }
        }

        // A fresh container id lets the fragment attach to this newly inflated view instead of an
        // older one.
        binding.pictureGallery.id = View.generateViewId()
        fm.beginTransaction()
            .add(binding.pictureGallery.id, pictureGallery, "pictureGallery").commit()
    }

    if (type == InputType.HEADING) {
        binding.heading.visibility = View.VISIBLE
        binding.heading.text = this.label
    }

    // The title appears only for types with a label; otherwise it is GONE and takes no space.
    if (this.type.hasLabel) {
        binding.title.visibility = View.VISIBLE
        binding.title.text = this.label
    } else {
        binding.title.visibility = View.GONE
    }

    // Read-only empty fields are hidden when requested, but headings always stay visible.
    if (hideIfEmpty && !editable && isEmpty()) {
        if (!(type == InputType.HEADING)) { // heading is never empty
            binding.root.visibility = View.GONE
        }
    }

    if (required) {
        binding.required.visibility = View.VISIBLE
    }

    error.observe(activity) { e : Error? ->
        val msg = e?.message
        // A blank message clears the error and restores the required marker. Otherwise the icon is
        // chosen by the error's level, the view is forced visible even if hidden above, and the
        // marker gives way to the icon.
        if (msg.isNullOrBlank()) {
            title.error = null
            if (required) {
                binding.required.visibility = View.VISIBLE
            }
        } else {
            title.setError(msg, e!!.level.getIcon(activity))
            binding.root.visibility = View.VISIBLE // ensure visible when error.
            binding.required.visibility = View.GONE
        }
    }

    return binding.root
}
