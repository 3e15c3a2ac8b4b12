// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), written from its callers in this app because the 1.x
// library is not served by any registry reachable here (the served 2.x has another package and API).
package com.kizitonwose.calendarview.ui;

import android.view.View;

import com.kizitonwose.calendarview.model.CalendarDay;

/** Makes a container for a day view once, then binds it to each day the view shows. */
public interface DayBinder<T extends ViewContainer> {
    T create(View view);

    void bind(T container, CalendarDay day);
}
