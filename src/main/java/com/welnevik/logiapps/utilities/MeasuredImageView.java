/*
 * Image view that hands each size change to at most one optional listener once the normal handling
 * has run. setOnSizeChangedListener replaces the listener, and null stops the callbacks.
 */
package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class MeasuredImageView extends AppCompatImageView
{
    public MeasuredImageView(Context context)
    {
        super(context);
    }

    public MeasuredImageView(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
    }

    public MeasuredImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public interface OnSizeChangedListener
    {
        void onSizeChanged(int w, int h);
    }

    /**
     * Package-private; null means the size change is not reported to anyone.
     */
    OnSizeChangedListener listener = null;

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH)
    {
        // The superclass runs first, so the view has finished its own size handling before the
        // listener hears about it.
        super.onSizeChanged(w, h, oldW, oldH);
        if (listener != null)
        {
            listener.onSizeChanged(w, h);
        }
    }

    public void setOnSizeChangedListener(OnSizeChangedListener l)
    {
        listener = l;
    }
}
