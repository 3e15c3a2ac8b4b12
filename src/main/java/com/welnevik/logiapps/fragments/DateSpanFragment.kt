/*
 * Builds the date-span screen by handing DatePicker the start and end time values of a view model,
 * each with its own date, time and set-time buttons. Because the view model is scoped to the
 * activity with activityViewModels, the chosen times outlive this fragment's view and other
 * fragments of that activity can read them.
 */
package com.welnevik.logiapps.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.welnevik.logiapps.databinding.DateSpanBinding
import com.welnevik.logiapps.utilities.DatePicker

class DateSpanFragment : Fragment() {

    lateinit var binding: DateSpanBinding
    private val viewModel: DateSpanViewModel by activityViewModels()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DateSpanBinding.inflate(inflater, container, false)

        DatePicker.associateButtons(
            requireActivity(),
            viewModel.startTime,
            binding.startDateButton,
            binding.startTimeButton,
            binding.setStartTimeButton
        )

        DatePicker.associateButtons(
            requireActivity(),
            viewModel.endTime,
            binding.endDateButton,
            binding.endTimeButton,
            binding.setEndTimeButton
        )

        return binding.root
    }
}
