// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), written from its callers in this app because the 1.x
// library is not served by any registry reachable here (the served 2.x has another package and API).
package com.kizitonwose.calendarview.model;

/** Which month a day cell of a month grid belongs to. */
public enum DayOwner {
    /** A day of the previous month that fills the first week row. */
    PREVIOUS_MONTH,
    THIS_MONTH,
    /** A day of the next month that fills the last week row. */
    NEXT_MONTH
}
