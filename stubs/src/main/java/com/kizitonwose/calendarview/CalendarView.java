// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), written from its callers in this app because the 1.x
// library is not served by any registry reachable here (the served 2.x has another package and API).
package com.kizitonwose.calendarview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.kizitonwose.calendarview.model.CalendarDay;
import com.kizitonwose.calendarview.model.CalendarMonth;
import com.kizitonwose.calendarview.model.DayOwner;
import com.kizitonwose.calendarview.ui.DayBinder;
import com.kizitonwose.calendarview.ui.MonthHeaderFooterBinder;
import com.kizitonwose.calendarview.ui.ViewContainer;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A list of month grids (a RecyclerView with one item per month): each month is its header view
 * followed by week rows of seven day views, laid out from the layouts named in XML and filled by
 * dayBinder and monthHeaderBinder. XML attributes, read by name (the app's attrs.xml declares them):
 * cv_dayViewResource and cv_monthHeaderResource (layouts), cv_orientation (0 horizontal, 1 vertical,
 * the default) and cv_scrollMode (0 continuous, the default, 1 paged).
 */
public class CalendarView extends RecyclerView {
    /**
     * Shows months as a vertical or horizontal list of grids: setupAsync builds each month's week
     * rows, MonthAdapter wraps every month in a vertical LinearLayout, and MonthHolder adds
     * seven-cell day rows as they are needed, hiding rows a shorter month does not use. Day and
     * header containers come from the current binders and are rebuilt when a binder is replaced.
     */
    private int dayViewResource;
    private int monthHeaderResource;
    private DayBinder<?> dayBinder;
    private MonthHeaderFooterBinder<?> monthHeaderBinder;
    private List<CalendarMonth> months = Collections.emptyList();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CalendarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int orientation = VERTICAL;
        boolean paged = false;
        if (attrs != null) {
            // Only these four attributes are read; the library's other calendar attributes, such
            // as a month footer layout, are ignored here.
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                String name = attrs.getAttributeName(i);
                if ("cv_dayViewResource".equals(name)) {
                    dayViewResource = attrs.getAttributeResourceValue(i, 0);
                } else if ("cv_monthHeaderResource".equals(name)) {
                    monthHeaderResource = attrs.getAttributeResourceValue(i, 0);
                } else if ("cv_orientation".equals(name)) {
                    orientation = attrs.getAttributeIntValue(i, VERTICAL) == 0 ? HORIZONTAL : VERTICAL;
                } else if ("cv_scrollMode".equals(name)) {
                    paged = attrs.getAttributeIntValue(i, 0) == 1;
                }
            }
        }
        setLayoutManager(new LinearLayoutManager(context, orientation, false));
        if (paged) {
            new PagerSnapHelper().attachToRecyclerView(this);
        }
        setAdapter(new MonthAdapter());
    }

    public DayBinder<?> getDayBinder() {
        return dayBinder;
    }

    public void setDayBinder(DayBinder<?> dayBinder) {
        this.dayBinder = dayBinder;
        getAdapter().notifyDataSetChanged();
    }

    public MonthHeaderFooterBinder<?> getMonthHeaderBinder() {
        return monthHeaderBinder;
    }

    public void setMonthHeaderBinder(MonthHeaderFooterBinder<?> monthHeaderBinder) {
        this.monthHeaderBinder = monthHeaderBinder;
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Shows the months from startMonth to endMonth, weeks starting on firstDayOfWeek. The new months
     * are shown, and completion (may be null) runs, in a later pass of the main thread.
     */
    public void setupAsync(YearMonth startMonth, YearMonth endMonth, DayOfWeek firstDayOfWeek,
            final Runnable completion) {
        final List<CalendarMonth> newMonths = new ArrayList<>();
        for (YearMonth month = startMonth; !month.isAfter(endMonth); month = month.plusMonths(1)) {
            newMonths.add(makeMonth(month, firstDayOfWeek));
        }
        // Only the swap to the new months is posted. The month grids are built on the calling
        // thread before that, unlike the library, whose setupAsync builds them in the background.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                months = newMonths;
                getAdapter().notifyDataSetChanged();
                if (completion != null) {
                    completion.run();
                }
            }
        });
    }

    /** Brings month to the start of the list; nothing happens when it is not shown. */
    public void scrollToMonth(YearMonth month) {
        for (int i = 0; i < months.size(); i++) {
            if (months.get(i).getYearMonth().equals(month)) {
                ((LinearLayoutManager) getLayoutManager()).scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** Binds again every day cell that shows date (as a day of its month or as an in/out day of a neighbour). */
    public void notifyDateChanged(LocalDate date) {
        for (int i = 0; i < months.size(); i++) {
            for (List<CalendarDay> week : months.get(i).getWeekDays()) {
                if (!week.get(0).getDate().isAfter(date) && !week.get(6).getDate().isBefore(date)) {
                    getAdapter().notifyItemChanged(i, date);
                    break;
                }
            }
        }
    }

    /** The week rows of month: the first starts on firstDayOfWeek, the last ends on the day before it. */
    private static CalendarMonth makeMonth(YearMonth month, DayOfWeek firstDayOfWeek) {
        LocalDate last = month.atEndOfMonth();
        int lead = (month.atDay(1).getDayOfWeek().getValue() - firstDayOfWeek.getValue() + 7) % 7;
        LocalDate date = month.atDay(1).minusDays(lead);
        List<List<CalendarDay>> weeks = new ArrayList<>();
        while (!date.isAfter(last)) {
            List<CalendarDay> week = new ArrayList<>(7);
            for (int i = 0; i < 7; i++) {
                int side = YearMonth.from(date).compareTo(month);
                DayOwner owner = side < 0 ? DayOwner.PREVIOUS_MONTH : side > 0 ? DayOwner.NEXT_MONTH : DayOwner.THIS_MONTH;
                week.add(new CalendarDay(date, owner));
                date = date.plusDays(1);
            }
            weeks.add(week);
        }
        return new CalendarMonth(month, weeks);
    }

    private class MonthAdapter extends RecyclerView.Adapter<MonthHolder> {
        @Override
        public int getItemCount() {
            return months.size();
        }

        @Override
        public MonthHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout monthLayout = new LinearLayout(parent.getContext());
            monthLayout.setOrientation(LinearLayout.VERTICAL);
            monthLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            return new MonthHolder(monthLayout);
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position) {
            holder.bind(months.get(position));
        }

        @Override
        public void onBindViewHolder(MonthHolder holder, int position, List<Object> payloads) {
            if (payloads.isEmpty() || holder.month != months.get(position)) {
                holder.bind(months.get(position));
                return;
            }
            for (Object date : payloads) {
                holder.bindDate((LocalDate) date);
            }
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private class MonthHolder extends RecyclerView.ViewHolder {
        private final LinearLayout monthLayout;
        private View headerView;
        private ViewContainer headerContainer;
        private MonthHeaderFooterBinder<?> headerContainerBinder;
        private final List<LinearLayout> rows = new ArrayList<>();
        private final List<ViewContainer[]> dayContainers = new ArrayList<>();
        private DayBinder<?> dayContainerBinder;
        private CalendarMonth month;

        MonthHolder(LinearLayout monthLayout) {
            super(monthLayout);
            this.monthLayout = monthLayout;
            if (monthHeaderResource != 0) {
                headerView = LayoutInflater.from(monthLayout.getContext())
                        .inflate(monthHeaderResource, monthLayout, false);
                monthLayout.addView(headerView);
            }
        }

        void bind(CalendarMonth month) {
            this.month = month;
            if (headerView != null && monthHeaderBinder != null) {
                if (headerContainerBinder != monthHeaderBinder) {
                    headerContainer = monthHeaderBinder.create(headerView);
                    headerContainerBinder = monthHeaderBinder;
                }
                ((MonthHeaderFooterBinder) monthHeaderBinder).bind(headerContainer, month);
            }
            List<List<CalendarDay>> weeks = month.getWeekDays();
            while (rows.size() < weeks.size()) {
                addRow();
            }
            for (int row = 0; row < rows.size(); row++) {
                if (row >= weeks.size()) {
                    rows.get(row).setVisibility(View.GONE);
                    continue;
                }
                rows.get(row).setVisibility(View.VISIBLE);
                for (int column = 0; column < 7; column++) {
                    bindDay(row, column, weeks.get(row).get(column));
                }
            }
        }

        void bindDate(LocalDate date) {
            List<List<CalendarDay>> weeks = month.getWeekDays();
            for (int row = 0; row < weeks.size(); row++) {
                for (int column = 0; column < 7; column++) {
                    if (weeks.get(row).get(column).getDate().equals(date)) {
                        bindDay(row, column, weeks.get(row).get(column));
                    }
                }
            }
        }

        private void addRow() {
            if (dayViewResource == 0) {
                throw new IllegalStateException("cv_dayViewResource is not set");
            }
            LinearLayout row = new LinearLayout(monthLayout.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            LayoutInflater inflater = LayoutInflater.from(monthLayout.getContext());
            for (int column = 0; column < 7; column++) {
                View dayView = inflater.inflate(dayViewResource, row, false);
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) dayView.getLayoutParams();
                params.width = 0;
                params.weight = 1;
                row.addView(dayView, params);
            }
            monthLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            rows.add(row);
            dayContainers.add(new ViewContainer[7]);
        }

        private void bindDay(int row, int column, CalendarDay day) {
            if (dayBinder == null) {
                return;
            }
            if (dayContainerBinder != dayBinder) {
                // Containers made by an earlier binder are not this binder's type.
                for (ViewContainer[] containers : dayContainers) {
                    Arrays.fill(containers, null);
                }
                dayContainerBinder = dayBinder;
            }
            ViewContainer[] containers = dayContainers.get(row);
            if (containers[column] == null) {
                containers[column] = dayBinder.create(rows.get(row).getChildAt(column));
            }
            ((DayBinder) dayBinder).bind(containers[column], day);
        }
    }
}
