/*
 * Shows a dialog listing the route points held by the activity-scoped AddSubshiftViewModel and
 * stores the tapped point as either the pickup or the delivery point. onCreateDialog reads the
 * stop type from the "event_type" argument before building the list, so the adapter's click
 * handler can branch on it. That argument must be present and be a StopType, or the cast throws.
 * Picking a row writes to the view model and dismisses the dialog, while Cancel finishes the whole
 * hosting activity.
 */
package com.welnevik.logiapps.fragments

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.welnevik.logiapps.AddSubshiftViewModel
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.StopType

class RoutePointSelectFragment : DialogFragment() {
    lateinit var routePointAdapter: RoutePointAdapter
    lateinit var stopType: StopType
    private val viewModel: AddSubshiftViewModel by activityViewModels()
    val titleMap = mapOf(
        StopType.PICKUP to R.string.Pickup_point,
        StopType.DELIVERY to R.string.Delivery_point
    )

    init {
        // Back presses and outside taps do not close the dialog, so the only ways out are picking
        // a row or pressing Cancel.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        stopType = requireArguments().getSerializable("event_type") as StopType
        val recyclerView = layoutInflater.inflate(R.layout.empty_recyclerview, null) as RecyclerView
        val layoutManager = LinearLayoutManager(requireContext())
        routePointAdapter = RoutePointAdapter()
        val dividerItemDecoration: DividerItemDecoration =
            DividerItemDecoration(requireContext(), layoutManager.orientation)
        ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
            ?.let { dividerItemDecoration.setDrawable(it) }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = routePointAdapter
        recyclerView.addItemDecoration(dividerItemDecoration)
        val logiAppsActivity = requireActivity() as? LogiAppsFragmentActivity
        // Missing title resource or non-LogiApps activity gives an empty title
        val title = titleMap[stopType]?.let { logiAppsActivity?.getStringLocal(it) } ?: ""
        return AlertDialog.Builder(requireContext())
            .setTitle(title)
            .setView(recyclerView)
            .setNegativeButton(R.string.cancel) { _, _,
                ->
                this@RoutePointSelectFragment.requireActivity().finish()
            }.create()
    }


    inner class RoutePointAdapter : TextViewAdapter() {
        override fun getItemCount(): Int {
            // The count is read straight from the route LiveData on each call, and a null route
            // gives an empty list.
            return viewModel.route.value?.size ?: 0
        }

        override fun onBindViewHolder(holder: TextViewHolder, position: Int) {
            // If the route is null at bind time, the holder keeps whatever text it was last bound
            // to.
            val routePoint = viewModel.route.value?.get(position) ?: return
            holder.view.text = routePoint.address
            holder.view.setOnClickListener {
                // stopType was set in onCreateDialog, which runs before any row can be bound or
                // clicked.
                when(stopType){
                    StopType.PICKUP -> viewModel.pickup.value = routePoint
                    StopType.DELIVERY ->  viewModel.delivery.value = routePoint
                }
                // The selection is written before dismissing, so observers already see the chosen
                // point when the dialog closes.
                dismiss()
            }
        }

    }

    companion object {
        val TAG = "routePointSelect"
    }
}
