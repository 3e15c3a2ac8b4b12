/*
 * Lists vacation balances and requests from the activity-scoped VacationViewModel and opens an
 * editing fragment for new or existing requests. onCreateView inflates the layout, recovers any
 * editing fragment already attached under the "editing_fragment" tag, and observes vacationData.
 * Each update rebuilds one balance row per type that has a balance and one summary row per
 * request. Tapping add or a row calls showEditing, which stores the request in the shared
 * VacationRequestViewModel before adding the editing fragment.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.LogiAppsFragmentActivity
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.VacationBalance
import com.welnevik.logiapps.application.VacationRequest
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.databinding.VacationBalanceBinding
import com.welnevik.logiapps.databinding.VacationRequestSummaryBinding
import com.welnevik.logiapps.databinding.VacationRequestsBinding
import com.welnevik.logiapps.utilities.Util
import com.welnevik.logiapps.viewmodels.VacationRequestViewModel

class VacationRequestsFragment : LogiAppsFragment() {
    lateinit var binding : VacationRequestsBinding
    val vacationRequestViewModel : VacationRequestViewModel by activityViewModels()
    val vacationViewModel : VacationViewModel by activityViewModels()
    private val TAG = "vacationRequest"

    /**
     * Holds the most recently added editing fragment, or null if none has been added or found by
     * tag.
     */
    var editingFragment : VacationRequestEditingFragment? = null
    fun showEditing(vacationRequest: VacationRequest) {
        // The request goes into the activity-scoped view model first, so it is already set when
        // the transaction commits.
        vacationRequestViewModel.vacationRequest.value = vacationRequest
        val fragment = VacationRequestEditingFragment()
        // The "editing_fragment" tag must match the lookup in onCreateView so the reference can be
        // recovered after the view is recreated.
        parentFragmentManager.beginTransaction()
            .add(R.id.activity_frame , fragment, "editing_fragment")
            .commit()
        editingFragment = fragment
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VacationRequestsBinding.inflate(inflater, container, false )

        // The activity is kept for resolving state titles in the request rows.
        val activity  = requireActivity() as LogiAppsFragmentActivity? ?: return binding.root

        editingFragment = parentFragmentManager.findFragmentByTag("editing_fragment") as VacationRequestEditingFragment?

        binding.addNewButton.setOnClickListener {
            showEditing(VacationRequest())
        }

        // Every emission clears and refills both containers, so rows never pile up across updates.
        vacationViewModel.vacationData.observe(viewLifecycleOwner) {data ->

            binding.balanceContainer.removeAllViews()
            // Types whose balance is null get no row at all.
            for (vacationType in data.vacationTypes.filter {it.balance != null}) {
                val balanceBinding = VacationBalanceBinding.inflate(layoutInflater, binding.balanceContainer, false)
                balanceBinding.vacationType.text = vacationType.name
                balanceBinding.balance.text = getBalanceString(vacationType.balance)
                binding.balanceContainer.addView(balanceBinding.root)
            }

            binding.vacationRequestContainer.removeAllViews()
            for (vacationRequest in data.vacationRequests) {
                val requestBinding = VacationRequestSummaryBinding.inflate(layoutInflater, binding.vacationRequestContainer, false)
                requestBinding.vacationType.text = vacationRequest.vacationType?.name
                requestBinding.timeInterval.text = vacationRequest.timeInterval
                // Any state other than ACCEPTED or REJECTED, including null, shows the pending
                // icon.
                when (vacationRequest.state) {
                    VacationRequest.State.ACCEPTED -> {
                        requestBinding.acceptedIcon.visibility = View.VISIBLE
                    }
                    VacationRequest.State.REJECTED -> {
                        requestBinding.rejectedIcon.visibility = View.VISIBLE
                    }
                    else -> {
                        requestBinding.pendingIcon.visibility = View.VISIBLE
                    }
                }
                requestBinding.state.text = vacationRequest.state?.getTitle(activity)
                // Edit a copy so the listed request stays unchanged until saved
                requestBinding.root.setOnClickListener {
                    showEditing(vacationRequest.clone())
                }
                binding.vacationRequestContainer.addView(requestBinding.root)
            }
        }

        return binding.root
    }

    /**
     * Returns an empty string for a null balance. Otherwise it returns the balance line, with an
     * expiring line before it only when both expirationDate and expiring are set. If
     * expirationDate is set but expiring is null, only the balance line is returned.
     */
    fun getBalanceString(balance: VacationBalance?) =
        if (balance == null) ""
        else buildString {
            if (balance.expirationDate != null && balance.expiring != null) {
                append(getString(R.string.Expiring_placeholder, Util.dateFormatter.format(balance.expirationDate), balance.expiring))
                append("\n")
            }
            append(getString(R.string.Balance_placeholder, Util.dateFormatter.format(balance.startDate), Util.dateFormatter.format(balance.endDate), balance.used, balance.available))
        }

}
