/*
 * Models one amount of an order item, with optional bounds, a required flag and a weighing flag,
 * and renders a list of them as editable rows. Each row writes the typed text back into its own
 * Quantity through a text watcher and shows any message from isValid. toBundle and fromBundle use
 * the same keys, so a Quantity can be passed through a Bundle and rebuilt.
 */
package com.welnevik.logiapps.application

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.Property
import com.welnevik.logiapps.R
import com.welnevik.logiapps.databinding.OrderItemQuantityBinding
import com.welnevik.logiapps.fragments.FetchFromScaleFragment
import com.welnevik.logiapps.utilities.ChangeWatcher
import com.welnevik.logiapps.utilities.Util
import java.math.BigDecimal

class Quantity {
    var orderItemQuantityId = 0L
    var productQuantityId = 0L
    var unit: String? = null
    var quantity: BigDecimal? = null
    var minQuantity: BigDecimal? = null
    var maxQuantity: BigDecimal? = null
    var required = false
    var weighing = false


    /**
     * The amount and both bounds are stored as Serializable, so nulls go in as null, and every key
     * must match the one read in fromBundle.
     */
    fun toBundle(): Bundle {
        val bundle = Bundle()
        bundle.putLong("order_item_quantity_id", orderItemQuantityId)
        bundle.putLong("product_quantity_id", productQuantityId)
        bundle.putString("unit", unit)
        bundle.putSerializable("quantity", quantity)
        bundle.putSerializable("min_quantity", minQuantity)
        bundle.putSerializable("max_quantity", maxQuantity)
        bundle.putBoolean("require_driver_input", required)
        bundle.putBoolean("weighing", weighing)

        return bundle
    }

    /**
     * Checks, in order, presence when required, then the minimum, then the maximum, and stops at
     * the first failure. If msg is non-null, the failure text is appended to it. Example: amount 5
     * with min 10 returns false and appends the minimum label, a space and 10.
     */
    fun isValid(ctx: Context, msg: StringBuilder?): Boolean {
        // Appends the label, a space and the limit in plain form, so a limit of 1E+1 prints as 10,
        // and always returns false.
        fun fail(msg: StringBuilder?, value: Int, limit: BigDecimal?): Boolean {
            if (msg != null) {
                msg.append(ctx.getString(value))
                msg.append(" ")
                msg.append(limit?.toPlainString())
            }
            return false
        }

        val amount = this.quantity
        if (required && amount == null) {
            if (msg != null)
                msg.append(ctx.getString(R.string.Value_required))
            return false
        }
        // A missing amount that is not required is valid whatever the bounds.
        if (amount == null) {
            return true
        }

        val min = this.minQuantity
        if (min != null) {
            // The comparison uses compareTo, which ignores scale, so 2.0 and 2.00 count as equal.
            if (amount < min) {
                return fail(msg, R.string.Minimum_value, min)
            }
        }

        val max = this.maxQuantity

        if (max != null) {
            if (amount > max) {
                return fail(msg, R.string.Maximum_value, max)
            }
        }

        return true
    }


    companion object {
        val TAG = "quantity"
        /**
         * Missing longs and booleans read as 0 and false, and missing BigDecimal entries read as
         * null.
         */
        fun fromBundle(bundle: Bundle): Quantity {
            val quantity = Quantity()
            quantity.orderItemQuantityId = bundle.getLong("order_item_quantity_id")
            quantity.productQuantityId = bundle.getLong("product_quantity_id")
            quantity.unit = bundle.getString("unit")
            quantity.quantity = bundle.getSerializable("quantity") as BigDecimal?
            quantity.minQuantity = bundle.getSerializable("min_quantity") as BigDecimal?
            quantity.maxQuantity = bundle.getSerializable("max_quantity") as BigDecimal?
            quantity.required = bundle.getBoolean("require_driver_input")
            quantity.weighing = bundle.getBoolean("weighing")
            return quantity

        }

        /**
         * Inflates one row per quantity into container, in list order. Each row edits its Quantity
         * in place, so callers read the list back rather than the views. When enabled is false,
         * the text field is disabled.
         */
        fun updateView(
            activity: LogiAppsFragmentActivity,
            quantities: List<Quantity>,
            container: ViewGroup,
            enabled: Boolean,
            changeWatcher: ChangeWatcher?,
             orderItem: Bundle?
        ) {
            val inflater = activity.layoutInflater
            Property.scales.getBoolean(activity)
            quantities.forEachIndexed { index, quantity ->
                val quantityView = OrderItemQuantityBinding.inflate(inflater, container, false)
                if (!enabled)
                    quantityView.quantity.isEnabled = false
                quantityView.quantity.setText(Util.formatBigDecimal(quantity.quantity))
                // The shared change watcher is added before the amount listener, so it is called
                // first on each edit.
                changeWatcher?.let {
                    quantityView.quantity.addTextChangedListener(it)
                }
                quantityView.quantity.addTextChangedListener(AmountChangedLister(quantity))

                // Validation runs on the value shown when the row is built.
                val msg = StringBuilder()
                if (!quantity.isValid(activity, msg)) {
                    quantityView.quantity.error = msg
                }
                // Weighing rows open a scale-fetch fragment whose arguments hold the order item
                // bundle, if any, and this row's list index. All other rows hide the button.
                if (quantity.weighing) {
                    quantityView.fetchFromScale.setOnClickListener {
                        val fragmentManager = activity.supportFragmentManager
                        val fragmentTransaction = fragmentManager.beginTransaction()
                        val fetchFromScaleFragment = FetchFromScaleFragment()
                        val bundle = Bundle()
                        orderItem?.let { bundle.putBundle("order_item", it) }
                        bundle.putInt("index",index)
                        fetchFromScaleFragment.arguments = bundle
                        fragmentTransaction.add(
                            fetchFromScaleFragment,
                            "fetch_from_scale_fragment"
                        )
                        fragmentTransaction.commit()
                    }
                }
                else
                {
                    quantityView.fetchFromScale.visibility = View.GONE
                }
                quantityView.unit.text = quantity.unit
                container.addView(quantityView.root)
            }

        }

        /**
         * Keeps a Quantity in step with its text field; only afterTextChanged does any work.
         */
        class AmountChangedLister(val quantity: Quantity) : TextWatcher {
            override fun afterTextChanged(editable: Editable?) {
                // The whole field text is converted on every change and replaces the stored
                // amount, even when the result is null.
                quantity.quantity = Util.bigDecimalOrNull(editable.toString())
            }

            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {

            }
        }
    }
}
