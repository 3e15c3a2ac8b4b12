/*
 * Lists the weighings parsed from "list_json" so that one of them can fill in an order item's
 * quantity. Each row gets a title built from the weighing's time, plus the receipt number when one
 * exists, and up to three buttons for the truck, trailer and total amounts. Tapping a button
 * closes this dialog and calls dismissParent, then passes the chosen amount, the order item and
 * its index to the activity's OrderItem.Callback. The Refresh button asks the parent
 * LogiAppsFragment to fetch the weighings again for "scale_id".
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.OrderItem
import com.welnevik.logiapps.databinding.EmptyScrollviewDialogBinding
import com.welnevik.logiapps.databinding.WeighingBinding
import com.welnevik.logiapps.request.FetchWeighingsRequest
import com.welnevik.logiapps.request.Weighing
import com.welnevik.logiapps.utilities.Util
import java.math.BigDecimal

class SelectWeighingDialogFragment : WeighingDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val jsonString = requireArguments().getString("list_json")
        // If there is no "order_item" bundle, the amount buttons still close the dialogs but no
        // quantity update is sent.
        val orderItem = requireArguments().getBundle("order_item")?.let { OrderItem.fromBundle(it) }
        // getInt returns 0 when "index" is absent.
        val orderItemId = requireArguments().getInt("index")
        val weighings: List<Weighing> = FetchWeighingsRequest.parseList(jsonString)

        val inflater = layoutInflater
        val binding = EmptyScrollviewDialogBinding.inflate(inflater)

        if (weighings.isEmpty()) {
            binding.noResultsError.visibility = View.VISIBLE
        } else {
            // A single formatter is created here and reused for every row.
            val timeFormatter = Util.dateTimeFormatter()

            weighings.forEach { weighing ->
                val itemBinding = WeighingBinding.inflate(inflater, binding.container, false)
                val uiTime = timeFormatter.format(weighing.timestamp)
                // With an empty receipt number the title shows only the time; otherwise the number
                // is added through the second placeholder string.
                if (Util.isEmpty(weighing.receiptNumber)) {
                    itemBinding.title.text = requireContext().getString(R.string.weighing_title_placeholder, uiTime)
                } else {
                    itemBinding.title.text = requireContext().getString(R.string.weighing_title_number_placeholder, uiTime, weighing.receiptNumber)
                }

                // Null amounts are treated as zero, which hides their buttons and lets the
                // comparisons below run safely.
                val amountTruck = weighing.amountTruck ?: BigDecimal.ZERO
                val amountTrailer = weighing.amountTrailer ?: BigDecimal.ZERO
                val amountTotal = weighing.amountTotal ?: BigDecimal.ZERO
                val zero = BigDecimal.ZERO

                // The > operator uses compareTo, which ignores scale, so 0.00 also counts as not
                // positive.
                if (amountTruck > zero) {
                    itemBinding.buttonTruck.text = requireContext().getString(R.string.truck_tons_placeholder, amountTruck.toPlainString())
                    itemBinding.buttonTruck.setOnClickListener {
                        // The dialogs are dismissed first, but the captured orderItem and amount
                        // remain usable for the callback.
                        dismiss()
                        dismissParent()
                        if (orderItem != null) {
                            (activity as? OrderItem.Callback)?.updateQuantity(orderItem, orderItemId, amountTruck)
                        }
                    }
                } else {
                    // Example: truck 0 and trailer 12.5 make the truck button INVISIBLE, so it
                    // keeps its space and the trailer button stays in place. When both are 0, both
                    // buttons become GONE.
                    if (amountTrailer > zero) {
                        itemBinding.buttonTruck.visibility = View.INVISIBLE
                    } else {
                        itemBinding.buttonTruck.visibility = View.GONE
                    }
                }

                if (amountTrailer > zero) {
                    itemBinding.buttonTrailer.text = requireContext().getString(R.string.trailer_tons_placeholder, amountTrailer.toPlainString())
                    itemBinding.buttonTrailer.setOnClickListener {
                        dismiss()
                        dismissParent()
                        if (orderItem != null) {
                            (activity as? OrderItem.Callback)?.updateQuantity(orderItem, orderItemId, amountTrailer)
                        }
                    }
                } else {
                    if (amountTruck > zero) {
                        itemBinding.buttonTrailer.visibility = View.INVISIBLE
                    } else {
                        itemBinding.buttonTrailer.visibility = View.GONE
                    }
                }

                if (amountTotal > zero) {
                    itemBinding.buttonTotal.text = requireContext().getString(R.string.total_tons_placeholder, amountTotal.toPlainString())
                    itemBinding.buttonTotal.setOnClickListener {
                        dismiss()
                        dismissParent()
                        if (orderItem != null) {
                            (activity as? OrderItem.Callback)?.updateQuantity(orderItem, orderItemId, amountTotal)
                        }
                    }
                } else {
                    // The total button has no INVISIBLE case, because it is not paired with
                    // another button.
                    itemBinding.buttonTotal.visibility = View.GONE
                }

                binding.container.addView(itemBinding.root)
            }
        }

        return AlertDialog.Builder(requireContext())
            .setView(binding.root)
            .setNegativeButton(R.string.cancel) { _, _ -> dismissParent() }
            .setNeutralButton(R.string.Refresh) { _, _ ->
                val scaleId = requireArguments().getInt("scale_id")
                // A missing "scale_id" gives 0.
                val request = FetchWeighingsRequest(requireContext(), scaleId)
                // The dialog closes even when the parent is not a LogiAppsFragment, and in that
                // case no new request is made.
                dismiss()
                (parentFragment as? LogiAppsFragment)?.makeRemoteRequest(request)
            }
            .create()
    }

}
