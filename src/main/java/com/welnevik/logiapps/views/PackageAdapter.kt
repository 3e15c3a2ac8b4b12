/*
 * Wraps a Package so its fields can be shown and edited as text, and binds them to Android views.
 * Numeric fields are read with toPlainString and written back through Util.bigDecimalOrNull.
 * getText and setText map each Package.Field to one of these properties. bindView fills read-only
 * rows and bindEditing fills edit boxes. Both decide visibility from the item's per-field
 * visibilities, looked up by field.getMainField(). Edits made through bindEditing are written
 * straight into the wrapped item, so the item is shared mutable state.
 */
package com.welnevik.logiapps.views

import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.Package
import com.welnevik.logiapps.utilities.Util

/**
 * allowEditing only affects bindView, where it turns editable visibilities into READONLY.
 * bindEditing ignores it.
 */
class PackageAdapter(val ctx: LogiAppsFragmentActivity, val item: Package, val allowEditing: Boolean) {

	val type: String? = item.type?.name
	val quantityUnit: String? = item.type?.unit
	val projectName: String? = item.projectName
	val currentLocation: String? = item.currentLocation
	val customerName: String? = item.customerName
	val shiftId: String = item.shiftId.toString()
	/**
	 * Only a positive id produces text. A null, zero or negative id gives null, so bindView hides
	 * that row.
	 */
	val packageId: String? get() = if (item.packageId?.let { it > 0 } == true) "${item.packageId}" else null
	var name: String? get() = item.name; set(value) { item.name = value }
	var description: String? get() = item.description; set(value) { item.description = value }
	/**
	 * toPlainString avoids scientific notation on read, so a value of 1E+3 shows as "1000".
	 */
	var quantity: String? get() = item.quantity?.toPlainString(); set(value) { item.quantity = Util.bigDecimalOrNull(value) }
	var length: String? get() = item.length?.toPlainString(); set(value) { item.length = Util.bigDecimalOrNull(value) }
	var width: String? get() = item.width?.toPlainString(); set(value) { item.width = Util.bigDecimalOrNull(value) }
	var height: String? get() = item.height?.toPlainString(); set(value) { item.height = Util.bigDecimalOrNull(value) }
	/**
	 * Joins only the sizes that are present. For example, length 2, no width and height 3 gives "2
	 * x 3". If all three are missing, the empty string becomes null.
	 */
	val dimensions get() = listOfNotNull(length, width, height).joinToString(" x ").takeIf { it.isNotEmpty() }
	/**
	 * Reads and writes computedWeight, so an edited weight replaces the computed value.
	 */
	var weight: String? get() = item.computedWeight?.toPlainString(); set(value) { item.computedWeight = Util.bigDecimalOrNull(value) }
	private val weightUnit get() = item.displayUnits.weight.unit
	var volume: String? get() = item.volume?.toPlainString(); set(value) { item.volume = Util.bigDecimalOrNull(value) }
	var loadingMeters: String? get() = item.loadingMeters?.toPlainString(); set(value) { item.loadingMeters = Util.bigDecimalOrNull(value) }
	/**
	 * Puts the address and time on separate lines and drops whichever is missing. A null pickup
	 * gives null.
	 */
	val pickup get() = item.pickup?.run { listOfNotNull(address, time) }?.joinToString("\n")
	val delivery get() = item.delivery?.run { listOfNotNull(address, time) }?.joinToString("\n")
	var barcode: String? get() = item.barcode; set(value) { item.barcode = value }
	var number: String? get() = item.number; set(value) { item.number = value }

	fun getText(field: Package.Field): String? = when (field) {
		Package.Field.PACKAGE_ID -> packageId
		Package.Field.TYPE -> type
		Package.Field.NAME -> name
		Package.Field.DESCRIPTION -> description
		Package.Field.QUANTITY -> quantity
		Package.Field.LENGTH -> length
		Package.Field.WIDTH -> width
		Package.Field.HEIGHT -> height
		Package.Field.DIMENSIONS -> dimensions
		Package.Field.WEIGHT -> weight
		Package.Field.VOLUME -> volume
		Package.Field.LOADING_METERS -> loadingMeters
		Package.Field.BARCODE -> barcode
		Package.Field.NUMBER -> number
	}

	/**
	 * Only the editable text fields are accepted. PACKAGE_ID, TYPE and DIMENSIONS throw. The
	 * watcher in bindEditing calls this on every change.
	 */
	fun setText(field: Package.Field, text: String) {
		when (field) {
			Package.Field.NAME -> name = text
			Package.Field.DESCRIPTION -> description = text
			Package.Field.QUANTITY -> quantity = text
			Package.Field.LENGTH -> length = text
			Package.Field.WIDTH -> width = text
			Package.Field.HEIGHT -> height = text
			Package.Field.WEIGHT -> weight = text
			Package.Field.VOLUME -> volume = text
			Package.Field.LOADING_METERS -> loadingMeters = text
			Package.Field.BARCODE -> barcode = text
			Package.Field.NUMBER -> number = text
			else -> throw IllegalArgumentException("Field $field can not be set")
		}
	}

	// Length, width and height are shown together under DIMENSIONS and have no title of their own
	private fun getTitleResource(field: Package.Field): Int = when (field) {
		Package.Field.PACKAGE_ID -> R.string.Package_id
		Package.Field.TYPE -> R.string.Type
		Package.Field.NAME -> R.string.Name
		Package.Field.DESCRIPTION -> R.string.Description
		Package.Field.QUANTITY -> R.string.Quantity
		Package.Field.LENGTH -> 0
		Package.Field.WIDTH -> 0
		Package.Field.HEIGHT -> 0
		Package.Field.DIMENSIONS -> R.string.Size
		Package.Field.WEIGHT -> R.string.Weight
		Package.Field.VOLUME -> R.string.Volume
		Package.Field.LOADING_METERS -> R.string.Loading_meters
		Package.Field.BARCODE -> R.string.Barcode
		Package.Field.NUMBER -> R.string.Customers_package_number
	}

	/**
	 * The required marker is added only for REQUIRED visibility. Any other visibility returns the
	 * plain title.
	 */
	fun getTitleText(field: Package.Field, visibility: Package.Visibility): CharSequence = ctx.getStringLocal(getTitleResource(field)).let { title ->
		title.takeIf { visibility == Package.Visibility.REQUIRED }?.let { Util.addRequiredMarker(it, ctx) } ?: title
	}

	fun bindView(field: Package.Field, title: TextView, valueView: TextView, group: Group, unitView: TextView? = null) {
		// A missing visibility map, or a missing entry in it, counts as HIDDEN.
		var visibility = item.visibilities?.get(field.getMainField()) ?: Package.Visibility.HIDDEN
		if (!allowEditing && visibility.editable) visibility = Package.Visibility.READONLY
		val text = getText(field)
		// The row shows only when the field is not hidden and has non-blank text.
		val visible = visibility != Package.Visibility.HIDDEN && !text.isNullOrBlank()
		// An editable field with no value still shows its title, even though its value group is
		// gone. With allowEditing false, enabled equals visible.
		val enabled = visible || visibility.editable
		group.visibility = Util.toVisibility(visible)
		// The value is set only when visible, so a hidden row keeps whatever text it had before.
		if (visible) valueView.text = text
		title.visibility = Util.toVisibility(enabled)
		title.text = getTitleText(field, visibility)
		if (field == Package.Field.WEIGHT && unitView != null) unitView.text = weightUnit
	}

	/**
	 * Returns whether the field is editable, which also tells whether the group was made visible.
	 */
	fun bindEditing(field: Package.Field, titleView: TextView?, editText: EditText, group: View, unitView: TextView? = null, visibleAfter: Boolean): Boolean {
		val visibility = (item.visibilities?.get(field.getMainField()) ?: Package.Visibility.HIDDEN)
		if (visibility.editable) {
			group.visibility = View.VISIBLE
			val text = getText(field)
			// The text is filled before the watcher is added, so this initial fill is not written
			// back to the item.
			editText.setText(text)
			if (field == Package.Field.WEIGHT && unitView != null) unitView.text = weightUnit
			// Posting defers focus and the keyboard until the current main-thread work has
			// finished.
			if (visibleAfter) Handler(Looper.getMainLooper()).post {
				editText.requestFocus()
				// Puts the cursor after the prefilled text, or at 0 when there is none.
				editText.setSelection(text?.length ?: 0)
				Util.showSoftKeyboard(ctx, editText)
			}
			// Each call adds a new watcher. Every one of them stores the edited text into the item
			// through setText.
			editText.addTextChangedListener(object : TextWatcher {
				override fun afterTextChanged(editable: Editable?) { editable?.toString()?.let { setText(field, it) } }
				override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
				override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
			})
		} else {
			group.visibility = View.GONE
		}
		// The title is set even when the group is hidden. It uses the main field with the
		// unmodified visibility.
		titleView?.text = getTitleText(field.getMainField(), visibility)
		return visibility.editable
	}

}
