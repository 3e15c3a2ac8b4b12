/*
 * Wraps the shift_equipment layout, a ConstraintLayout root holding a Barrier, two TextViews and
 * an ImageView, as typed final fields. inflate inflates the layout, attaches it to the parent only
 * on request, and passes the root to bind. bind looks up the four children by id in a fixed order.
 * It returns a new binding when all of them are found and otherwise throws, naming the first
 * missing id.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class ShiftEquipmentBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * A Barrier is a ConstraintLayout helper that places itself beside the views it references and
     * draws nothing itself.
     */
    @NonNull
    public final Barrier barrier;

    @NonNull
    public final TextView equipmentName;

    @NonNull
    public final TextView equipmentType;

    @NonNull
    public final ImageView menuIcon;

    private ShiftEquipmentBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
            @NonNull TextView equipmentName, @NonNull TextView equipmentType,
            @NonNull ImageView menuIcon) {
        this.rootView = rootView;
        this.barrier = barrier;
        this.equipmentName = equipmentName;
        this.equipmentType = equipmentType;
        this.menuIcon = menuIcon;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ShiftEquipmentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ShiftEquipmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // As with the other inflate, the parent only shapes layout params here. If attachToParent
        // is true, parent must be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.shift_equipment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ShiftEquipmentBinding bind(@NonNull View rootView) {
        // Looks up each required child; the first one missing is reported by its resource name.
        int id;
        // For example, if equipmentName is absent, id still holds R.id.equipmentName when the
        // block exits. The exception therefore names that id, even though barrier was found first.
        missingId: {
            id = R.id.barrier;
            Barrier barrier = ViewBindings.findChildViewById(rootView, id);
            if (barrier == null) {
                break missingId;
            }

            id = R.id.equipmentName;
            TextView equipmentName = ViewBindings.findChildViewById(rootView, id);
            if (equipmentName == null) {
                break missingId;
            }

            id = R.id.equipmentType;
            TextView equipmentType = ViewBindings.findChildViewById(rootView, id);
            if (equipmentType == null) {
                break missingId;
            }

            id = R.id.menuIcon;
            ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
            if (menuIcon == null) {
                break missingId;
            }

            // The cast requires a ConstraintLayout root; any other root type throws
            // ClassCastException here.
            return new ShiftEquipmentBinding((ConstraintLayout) rootView, barrier, equipmentName,
                    equipmentType, menuIcon);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
