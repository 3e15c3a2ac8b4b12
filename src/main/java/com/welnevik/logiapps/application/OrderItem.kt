/*
 * Holds one order line (customer, product, entered quantity with optional limits, note and shift)
 * and carries it through Android Bundles. toBundle and fromBundle mirror each other key by key,
 * and the companion's list helpers store several items under numbered keys. setQuantity parses
 * text into quantity, and isValid then checks that value against requireDriverInput and the
 * limits, appending a message to the caller's builder. minQuantity and maxQuantity are never
 * written to the bundle, so they are null after a round trip.
 */
package com.welnevik.logiapps.application

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.fragments.NoteDialogFragment
import com.welnevik.logiapps.utilities.Util
import java.math.BigDecimal

class OrderItem(
	val orderItemId: Int,
	var customer: Customer? = null,
	var product: Product? = null,
	var quantities: List<Quantity> = emptyList(),
	var unit: String? = null,
	var note: String? = null,
	var driverAdded: Boolean = false,
	var requireDriverInput: Boolean = false,
	var shift: TitledShift? = null,
	var tempId: String? = null
) {

	/**
	 * Null means no value has been entered; isEmpty and isValid both rely on that.
	 */
	var quantity: Double? = null

	/**
	 * Lower bound checked by isValid; null means no bound.
	 */
	var minQuantity: Double? = null

	var maxQuantity: Double? = null

	/**
	 * Product and shift keys are written only when those objects exist. Quantities are nested as
	 * an array of bundles from Quantity.toBundle.
	 */
	fun toBundle(): Bundle {
		val bundle = Bundle()
		bundle.putInt(ITEM_ID, orderItemId)
		bundle.putString(CUSTOMER, customer?.name)
		// putSerializable keeps a missing id as null on read, where getInt would give 0.
		bundle.putSerializable(CUSTOMER_ID, customer?.customerId)
		product?.let {
			bundle.putSerializable(PRODUCT_ID, it.productId)
			bundle.putString(PRODUCT_CODE, it.code)
			bundle.putString(DESCRIPTION, it.name)
		}
		bundle.putSerializable(QUANTITY, quantity)
		bundle.putString(UNIT, unit)
		bundle.putString(NOTE, note)
		bundle.putBoolean(DRIVER_ADDED, driverAdded)
		bundle.putBoolean(REQUIRED, requireDriverInput)
		bundle.putString(TEMP_ID, tempId)
		shift?.let {
			bundle.putInt(SHIFT_ID, it.shiftId)
			bundle.putString(SHIFT_TITLE, it.title)
		}
		// Always written, even when empty, because fromBundle reads this array with !!.
		bundle.putParcelableArray(QUANTITIES,
				quantities.map { it.toBundle() }.toTypedArray())
		return bundle
	}

	fun isEmpty(): Boolean = quantity == null

	/**
	 * The result of Util.doubleOrNull replaces quantity, so a null result leaves the item empty.
	 */
	fun setQuantity(quantity: String) {
		this.quantity = Util.doubleOrNull(quantity)
	}

	/**
	 * Reports only the first failing rule. A required but empty item fails, any other empty item
	 * passes without a limit check, and then the minimum and maximum are tested. Example: min 2
	 * and quantity 1.5 append the Minimum_value text, a space and the formatted 2, then return
	 * false.
	 */
	fun isValid(ctx: Context, error: StringBuilder): Boolean {
		if (requireDriverInput && isEmpty()) {
			error.append(ctx.getString(R.string.Value_required))
			return false
		}
		if (isEmpty()) return true
		// The !! is reached only after isEmpty() returned false, so quantity is set.
		if (minQuantity != null && quantity!! < minQuantity!!) {
			error.append(ctx.getString(R.string.Minimum_value)).append(" ").
					append(Util.formatDouble(minQuantity))
			return false
		}
		if (maxQuantity != null && quantity!! > maxQuantity!!) {
			error.append(ctx.getString(R.string.Maximum_value)).append(" ").
					append(Util.formatDouble(maxQuantity))
			return false
		}
		return true
	}

	interface Callback {

		fun updateQuantity(item: OrderItem, index: Int, quantity: BigDecimal)
	}

	companion object {

		private const val TAG = "orderItem"

		private const val CUSTOMER = "customer"

		private const val CUSTOMER_ID = "customer_id"

		private const val ITEM_ID = "order_item_id"

		private const val PRODUCT_ID = "product_id"

		private const val PRODUCT_CODE = "product_code"

		private const val DESCRIPTION = "product_name"

		private const val NOTE = "note"

		private const val DRIVER_ADDED = "driver_added"

		private const val TEMP_ID = "temp_id"

		const val ORDER_ITEM_QUANTITY_ID = "order_item_quantity_id"

		const val PRODUCT_QUANTITY_ID = "product_quantity_id"

		const val QUANTITIES = "quantities"

		const val QUANTITY = "quantity"

		const val UNIT = "unit"

		const val REQUIRED = "require_driver_input"

		const val MIN_QUANTITY = "min_quantity"

		const val MAX_QUANTITY = "max_quantity"

		const val WEIGHING = "weighing"

		private const val SHIFT_ID = "shift_id"

		private const val SHIFT_TITLE = "shift_title"

		/**
		 * A null bundle or a missing quantities array throws. A Customer is always built, with a
		 * null id and an empty name when none was stored. The product gets the same quantities
		 * list as the item.
		 */
		fun fromBundle(bundle: Bundle?): OrderItem {
			val quantities = bundle!!.getParcelableArray(
				QUANTITIES)!!.map({ Quantity.fromBundle(it as Bundle) }).toMutableList()
			val orderItem = OrderItem(bundle.getInt(ITEM_ID))
			orderItem.customer = Customer(
					bundle.getSerializable(CUSTOMER_ID) as Int?,
					bundle.getString(CUSTOMER)?: "")
			val productId = bundle.getSerializable(PRODUCT_ID) as Int?
			val productCode = bundle.getString(PRODUCT_CODE)?: ""
			val productName = bundle.getString(DESCRIPTION)?: ""
			// With no stored product id, product stays null.
			productId?.let {
				orderItem.product = Product(it, name = productName, code = productCode, quantities = quantities)
			}
			orderItem.quantities = quantities
			orderItem.quantity = bundle.getSerializable(QUANTITY) as Double?
			orderItem.unit = bundle.getString(UNIT)
			orderItem.note = bundle.getString(NOTE)
			orderItem.driverAdded = bundle.getBoolean(DRIVER_ADDED)
			orderItem.requireDriverInput = bundle.getBoolean(REQUIRED)
			val shiftId = bundle.getInt(SHIFT_ID)
			val shiftTitle = bundle.getString(SHIFT_TITLE)?: ""
			// getInt gives 0 for a missing key, so an id of 0 or less means no shift.
			if (shiftId > 0) {
				orderItem.shift = TitledShift(shiftId, shiftTitle)
			}
			orderItem.tempId = bundle.getString(TEMP_ID)
			return orderItem
		}

		/**
		 * Opens the note dialog with the current note and allows an empty value. The item's id and
		 * tempId go along as attributes, and the temp id uses a key that differs from TEMP_ID.
		 */
		fun showCommentDialog(
			activity: LogiAppsFragmentActivity, oi: OrderItem) {
			val args = Bundle()
			args.putInt(ITEM_ID, oi.orderItemId)
			args.putString("order_item_temp_id", oi.tempId)
			NoteDialogFragment.Builder().
					allowEmpty(true).caption(
					activity.getStringLocal(R.string.comment_dialog_prompt)).
					value(oi.note).attributes(args).
					show(activity.supportFragmentManager,
						"order_item_note_fragment")
		}

		private const val NUM_ORDER_ITEMS = "numOrderItems"

		private const val ORDER_ITEM = "orderItem"

		/**
		 * Keys are 1-based. For two items it stores numOrderItems=2, orderItem1 and orderItem2.
		 */
		fun toBundle(orderItems: List<OrderItem>): Bundle {
			val bundle = Bundle()
			bundle.putInt(NUM_ORDER_ITEMS, orderItems.size)
			orderItems.forEachIndexed { index, item ->
				bundle.putBundle(ORDER_ITEM + (index + 1), item.toBundle())
			}
			return bundle
		}

		fun listFromBundle(bundle: Bundle): List<OrderItem> {
			val orderItems = mutableListOf<OrderItem>()
			val numOrderItems = bundle.getInt(NUM_ORDER_ITEMS)
			// When the count is 0 or missing, 1..0 is empty and an empty list is returned.
			for (i: Int in 1..numOrderItems) {
				orderItems.add(fromBundle(bundle.getBundle(ORDER_ITEM + i)))
			}
			return orderItems
		}
	}
}
