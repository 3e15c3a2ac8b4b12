/*
 * A CalendarView that keeps a whole touch gesture for itself when it sits inside a scrolling
 * parent, so the calendar's own scrolling still works.
 */
package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.CalendarView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CalendarViewScrollable extends CalendarView
{
    public CalendarViewScrollable(@NonNull Context context)
    {
        super(context);
    }

    public CalendarViewScrollable(@NonNull Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public CalendarViewScrollable(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // On each ACTION_DOWN this asks the chain of parents to stop intercepting, so a vertical
        // drag scrolls the calendar instead of the outer container. The framework clears that
        // request at the start of every gesture, so it has to be repeated on each down event.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN)
        {
            ViewParent p = getParent();
            if (p != null)
            {
                p.requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;   // IMPORTANT - allow child calendar view to receive scroll input
    }
}
