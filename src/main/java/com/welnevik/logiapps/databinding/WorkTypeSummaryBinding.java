/*
 * View binding for the work_type_summary layout, whose root is a single TextView. Each inflate
 * overload ends in bind, which wraps that root view in a new binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

@SuppressWarnings("unused")
public final class WorkTypeSummaryBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView workType;

    private WorkTypeSummaryBinding(@NonNull TextView rootView, @NonNull TextView workType) {
        this.rootView = rootView;
        this.workType = workType;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static WorkTypeSummaryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WorkTypeSummaryBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToParent false so the inflater returns the layout root itself, then
        // adds it to the parent only when asked; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.work_type_summary, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WorkTypeSummaryBinding bind(@NonNull View rootView) {

        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The same TextView is passed as both the root and workType, so the two fields refer to
        // one view.
        return new WorkTypeSummaryBinding((TextView) rootView, (TextView) rootView);
    }
}
