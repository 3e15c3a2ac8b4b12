/*
 * Tracks which enum field a list is sorted by and whether the order is descending. It wires header
 * TextViews so that a click selects a field or flips its direction, and it gives each header an
 * up, down or up_down icon. Subclasses supply the default field. The choice can be stored as one
 * int in the default SharedPreferences and read back later.
 */
package com.welnevik.logiapps.utilities;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.welnevik.logiapps.R;

import java.util.HashMap;
import java.util.Map;

public abstract class GenericSort<E extends Enum<E>>
{
    /**
     * Null means no explicit choice yet, and get() then falls back to getDefaultField().
     */
    private E value;
    private boolean desc = false;
    private E[] values;
    private Map<E, TextView> viewMap;

    public GenericSort(Class<E> myEnum)
    {
        values = myEnum.getEnumConstants();
        viewMap = new HashMap<>();
    }

    public boolean isDesc()
    {
        return desc;
    }

    private void toggleDesc()
    {
        desc = !desc;
    }

    public abstract E getDefaultField();

    public E get()
    {
        return value == null ? getDefaultField() : value;
    }

    /**
     * Any failure falls back to the default field: a null ordinal fails when it is unboxed, and an
     * out-of-range index throws.
     */
    public E get(Integer ordinal)
    {
        try
        {
            return values[ordinal];
        }
        catch (Exception e)
        {
            return getDefaultField();
        }
    }

    public void set(E f)
    {
        // The comparison uses the effective field, so clicking the default field first, while
        // value is still null, sets descending order at once.
        if (get() == f)
        {
            toggleDesc();
        }
        else
        {
            desc = false;
        }
        value = f;
        updateIcons();
    }

    public void setView(final E field, TextView v)
    {
        viewMap.put(field, v);
        v.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                set(field);
                updateIcons();
            }
        });
    }

    private void updateIcons()
    {
        for (Map.Entry<E, TextView> entry : viewMap.entrySet())
        {
            if (get() == entry.getKey())
            {
                if (desc)
                {
                    entry.getValue()
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.down, 0);
                }
                else
                {
                    entry.getValue()
                            .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up, 0);
                }
            }
            else
            {
                entry.getValue()
                        .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.up_down, 0);

            }
        }
    }

    public void saveDefault(Context context, String prefKey)
    {
        SharedPreferences.Editor prefEdit = PreferenceManager
                .getDefaultSharedPreferences(context).edit();
        // Encodes the field and the direction in one int, ordinal*2 plus 1 when descending:
        // ordinal 3 descending stores 7, and readDefault decodes that as values[3] with desc true.
        int v = get().ordinal() * 2;

        prefEdit.putInt(prefKey, desc ? v + 1 : v);
        prefEdit.commit();
    }

    public void readDefault(Context context, String prefKey)
    {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        // -1 means nothing has been saved yet, so the current choice stays.
        int v = prefs.getInt(prefKey, -1);

        if (v < 0)
        {
            return;
        }

        value = values[v / 2];
        desc = v % 2 == 1;

        updateIcons();
    }
}
