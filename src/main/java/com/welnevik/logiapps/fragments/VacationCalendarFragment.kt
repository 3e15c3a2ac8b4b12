/*
 * Shows a scrollable month calendar of vacation data from an activity-scoped VacationViewModel.
 * Vacation days get a colored bar, holidays get red bold text, today gets bold text, and one
 * selected date gets a circle. onCreateView installs the day and month-header binders, then
 * observes vacationData. Each emission sets up the calendar range asynchronously, and only its
 * completion callback sets initialized, so setHighlight calls made earlier are dropped. Tapping an
 * unselected day moves the highlight locally; tapping the already selected day publishes it to the
 * view model as (date, true).
 */
package com.welnevik.logiapps.fragments

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.fragment.app.activityViewModels
import com.kizitonwose.calendarview.model.CalendarDay
import com.kizitonwose.calendarview.model.CalendarMonth
import com.kizitonwose.calendarview.model.DayOwner
import com.kizitonwose.calendarview.ui.DayBinder
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder
import com.kizitonwose.calendarview.ui.ViewContainer
import com.welnevik.logiapps.R
import com.welnevik.logiapps.application.VacationViewModel
import com.welnevik.logiapps.databinding.CalendarDayBinding
import com.welnevik.logiapps.databinding.CalendarDialogBinding
import com.welnevik.logiapps.utilities.Util
import java.text.SimpleDateFormat
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.YearMonth
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.format.TextStyle
import java.util.Date
import java.util.Locale

class VacationCalendarFragment : LogiAppsFragment() {
    val TAG = "vacationCalendar"

    private val viewModel: VacationViewModel by activityViewModels()
    lateinit var binding: CalendarDialogBinding
    /**
     * Set only in the setupAsync completion callback and never reset; it gates setHighlight.
     */
    var initialized = false

    var selectedDate: LocalDate? = null

    /**
     * Order matters: index i labels the i-th legend TextView, and the first element, MONDAY, is
     * passed to setupAsync as the first day of the week.
     */
    val daysOfWeek = arrayOf(
        DayOfWeek.MONDAY,
        DayOfWeek.TUESDAY,
        DayOfWeek.WEDNESDAY,
        DayOfWeek.THURSDAY,
        DayOfWeek.FRIDAY,
        DayOfWeek.SATURDAY,
        DayOfWeek.SUNDAY
    )

    /**
     * Before initialization this returns without storing the date, so selectedDate keeps its old
     * value. Otherwise only the old and new dates are rebound, and the binder re-reads
     * selectedDate for each.
     */
    fun setHighlight(date: LocalDate?) {
        if (!initialized) {
            return
        }
        val oldDate = selectedDate
        selectedDate = date
        // The previous date must be rebound too, or its circle would stay drawn.
        oldDate?.let { binding.calendarView.notifyDateChanged(it) }
        date?.let { binding.calendarView.notifyDateChanged(it) }
    }

    class DayViewContainer(view: View) : ViewContainer(view) {
        val viewBinding: CalendarDayBinding = CalendarDayBinding.bind(view)
    }

    class MonthViewContainer(view: View) : ViewContainer(view) {
        val textView = view.findViewById<View>(R.id.headerTextView) as TextView
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CalendarDialogBinding.inflate(inflater)
        // A restored bundle wins over the view model; otherwise the first element of the view
        // model's pair seeds the selection.
        if (savedInstanceState != null) {
            selectedDate = savedInstanceState.getSerializable("selectedDate") as LocalDate?
        } else {
            selectedDate = viewModel.selectedDate.value?.first
        }

        // sync the calendar selected date with the viewModel
        binding.calendarView.dayBinder = object : DayBinder<DayViewContainer> {
            // Cached in create because bind runs far more often; every bind follows a create for
            // its container, so the colors are set by then.
            var colorPrimary = 0
            var colorSecondary = 0
            var colorRed = 0

            // Called only when a new container is needed.
            override fun create(view: View): DayViewContainer {
                colorPrimary = Util.getColorByAttribute(requireContext(), android.R.attr.textColorPrimary)
                colorSecondary = Util.getColorByAttribute(requireContext(), android.R.attr.textColorSecondary)
                colorRed = ContextCompat.getColor(requireContext(), R.color.light_red)
                return DayViewContainer(view)
            }

            // Called every time we need to reuse a container.
            override fun bind(container: DayViewContainer, day: CalendarDay) {
                // With no vacation data yet, bind returns early and the container keeps whatever
                // it showed before.
                val data = viewModel.vacationData.value ?: return
                with(container.viewBinding) {
                    calendarDayText.text = day.date.dayOfMonth.toString()
                    val currentDay = LocalDate.now()
                    if (day.owner == DayOwner.THIS_MONTH) {
                        root.visibility = View.VISIBLE
                        val vacation = data.vacations[day.date]
                        // Both a missing entry for the date and an entry with no type hide the
                        // bar.
                        if (vacation?.vacationType == null) {
                            vacationBar.visibility = View.INVISIBLE
                        } else {
                            vacationBar.visibility = View.VISIBLE
                            // SRC_IN tints the bar's drawn pixels with the type's color string;
                            // Color.parseColor throws IllegalArgumentException if that string
                            // cannot be parsed.
                            vacationBar.setColorFilter(
                                PorterDuffColorFilter(
                                    Color.parseColor(
                                        vacation.vacationType.color
                                    ),
                                    PorterDuff.Mode.SRC_IN
                                )
                            )
                        }
                        // Later checks override earlier text styling: a selected day is
                        // secondary-colored unless it is today (primary, bold), and a holiday is
                        // always red bold. For example, a selected holiday that is also today gets
                        // the circle plus red bold text.
                        if (day.date == selectedDate) {
                            root.setBackgroundResource(R.drawable.background_circle)
                            calendarDayText.setTextColor(colorPrimary)
                        } else {
                            root.background = null
                            calendarDayText.setTextColor(colorSecondary)
                        }
                        if (day.date == currentDay) {
                            calendarDayText.setTextColor(colorPrimary)
                            calendarDayText.setTypeface(null, Typeface.BOLD)
                        } else {
                            calendarDayText.setTypeface(null, Typeface.NORMAL)
                        }
                        if (data.holidays.contains(day.date)) {
                            calendarDayText.setTypeface(null, Typeface.BOLD)
                            calendarDayText.setTextColor(colorRed)
                        }
                    } else {
                        // Days of neighboring months are hidden but still get a click listener,
                        // which ignores them through its owner check.
                        root.visibility = View.INVISIBLE
                    }
                    root.setOnClickListener {
                        if (day.owner == DayOwner.THIS_MONTH) {
                            val date = selectedDate
                            // A second tap on the highlighted day confirms it; the first tap only
                            // highlights.
                            if (date == day.date) {
                                viewModel.selectedDate.value = Pair(date, true)
                            } else {
                                setHighlight(day.date)
                            }
                        }
                    }
                }
            }
        }

        val monthTitleFormat = DateTimeFormatter.ofPattern("LLLL yyyy")

        // The header turns the month's first day at midnight in the system zone into a Date and
        // formats it with the standalone month name ("LLLL") and year.
        val fmt = SimpleDateFormat("LLLL yyyy", Locale.getDefault())
        binding.calendarView.monthHeaderBinder =
            object : MonthHeaderFooterBinder<MonthViewContainer> {
                override fun create(view: View) = MonthViewContainer(view)

                override fun bind(container: MonthViewContainer, month: CalendarMonth) {
                    val zdt = month.yearMonth.atDay(1).atStartOfDay(ZoneId.systemDefault())
                    val instant = zdt.toInstant()
                    val date = Date.from(instant)
                    // Uppercases only the first character, since standalone month names can be
                    // lowercase in some locales.
                    container.textView.text = fmt.format(date).replaceFirstChar { it.uppercase() }
                }
            }

        // Each legend child must be a TextView, or the cast throws; there can be at most seven, or
        // daysOfWeek[index] goes out of bounds.
        binding.legendLayout.children.forEachIndexed { index, view ->
            (view as TextView).text = daysOfWeek[index].getDisplayName(
                TextStyle.SHORT,
                Locale.getDefault()
            ).uppercase(Locale.getDefault())
        }

        // Every emission reruns setupAsync. The range spans the months of data.start through
        // data.end, and the month to scroll to is taken from selectedDate when the data arrives.
        viewModel.vacationData.observe(viewLifecycleOwner) { data ->

            val currentMonth = selectedDate?.let { YearMonth.from(it) } ?: YearMonth.now()

            val firstMonth = YearMonth.from(data.start)
            val lastMonth = YearMonth.from(data.end)
            // Inside the callback the calendar scrolls first, then initialized is set, and only
            // then can setHighlight rebind the stored selection.
            binding.calendarView.setupAsync(firstMonth, lastMonth, daysOfWeek.first()) {
                binding.calendarView.scrollToMonth(currentMonth)
                initialized = true
                setHighlight(selectedDate)
            }
        }
        return binding.root
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // LocalDate is Serializable, so it is stored directly; null is stored when nothing is
        // selected.
        outState.putSerializable("selectedDate", selectedDate)
    }
}
