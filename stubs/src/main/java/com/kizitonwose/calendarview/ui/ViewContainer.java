// Stand-in for com.kizitonwose.calendarview (CalendarView 1.x), written from its callers in this app because the 1.x
// library is not served by any registry reachable here (the served 2.x has another package and API).
package com.kizitonwose.calendarview.ui;

import android.view.View;

/** Holds one day or header view and whatever the binder looked up in it. */
public class ViewContainer {
    private final View view;

    public ViewContainer(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
