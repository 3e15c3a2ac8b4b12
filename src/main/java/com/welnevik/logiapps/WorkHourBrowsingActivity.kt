/*
 * Shows a tabbed pager with a work-hours page and, when the vacationRequests property is on, a
 * vacation-requests page, and loads vacation data into an activity-scoped view model. onCreate
 * builds the adapter, links the tab strip to the pager using the adapter's titles, and hides the
 * strip when there is only one page. A vacation fetch starts only if the view model holds no data
 * yet. A successful fetch stores its result in the view model, and any request failure closes the
 * activity.
 */
package com.welnevik.logiapps

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.databinding.WorkHourCalendarBinding
import com.welnevik.logiapps.fragments.VacationRequestsFragment
import com.welnevik.logiapps.fragments.WorkHourBrowsingFragment
import com.welnevik.logiapps.request.FetchVacationsRequest
import com.welnevik.logiapps.request.RemoteRequest

class WorkHourBrowsingActivity : LogiAppsFragmentActivity() {

    private val vacationViewModel: VacationViewModel by viewModels()

    companion object {
        const val TAG = "workHourBrowsing"
    }

    lateinit var binding: WorkHourCalendarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WorkHourCalendarBinding.inflate(layoutInflater)
        setContentView(binding)
        val tabAdapter = TabAdapter(this)
        binding.viewPager.adapter = tabAdapter
        TabLayoutMediator(binding.tabs, binding.viewPager, { tab, position ->
            tab.text =tabAdapter.getTitle(position)
        }).attach()
        // With one page a single tab carries no choice, so the strip is removed from the layout.
        if (tabAdapter.itemCount < 2) {
            binding.tabs.visibility = View.GONE
        }

        // The view model outlives configuration changes, so a rotation keeps loaded data and does
        // not fetch again.
        if (vacationViewModel.vacationData.value == null) {
            makeRemoteRequest(FetchVacationsRequest(this))
        }
    }

    override fun onRequestComplete(request: RemoteRequest) {
        super.onRequestComplete(request)
        if (request is FetchVacationsRequest) {
            vacationViewModel.vacationData.value = request.vacationData
        }
    }

    override fun onRequestException(request: RemoteRequest, ex: Exception) {
        super.onRequestException(request, ex)
        // Every failed request ends the screen, not only the vacation fetch.
        finish()
    }

    inner class TabAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

        override fun getItemCount(): Int {
            // The property is read on each call, so the count follows its current value rather
            // than one cached at creation.
            return if (Property.vacationRequests.getBoolean(this@WorkHourBrowsingActivity)) 2 else 1
        }

        override fun createFragment(position: Int): Fragment {
            // Position 1 exists only when the count is 2, so the vacation fragment is never
            // created with the property off.
            return if (position == 1) VacationRequestsFragment() else {
                WorkHourBrowsingFragment().apply {
                    // The activity's intent extras are copied into a new bundle for the fragment's
                    // arguments; without extras the arguments stay unset.
                    intent.extras?.let {
                        val args = Bundle()
                        args.putAll(it)
                        arguments = args
                    }
                }
            }
        }

        fun getTitle(position: Int): String {
            // Every position other than 0 gets the vacation title.
            return if (position == 0) {
                getStringLocal(R.string.work_hours)
            } else {
                getStringLocal(R.string.Vacation_requests)
            }
        }
    }
}
