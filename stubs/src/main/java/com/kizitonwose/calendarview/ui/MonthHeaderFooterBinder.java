// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), written from its callers in this app because the 1.x
// library is not served by any registry reachable here (the served 2.x has another package and API).
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarMonth;

/** Makes a container for a month header view once, then binds it to each month the view shows. */
public interface MonthHeaderFooterBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarMonth month);
}
