/*
 * Binds the vacation_balance layout, a ConstraintLayout root holding two text views for the
 * balance and the vacation type. inflate builds the tree and hands it to bind, which requires both
 * children and throws with the name of the first one that is absent.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class VacationBalanceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView balance;

  @NonNull
  public final TextView vacationType;

  private VacationBalanceBinding(@NonNull ConstraintLayout rootView, @NonNull TextView balance,
      @NonNull TextView vacationType) {
    this.rootView = rootView;
    this.balance = balance;
    this.vacationType = vacationType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VacationBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VacationBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the explicit addView below is the only way it gets attached, and that
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vacation_balance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VacationBalanceBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The label lets each failed lookup jump straight to the throw with id still set to the view
    // that was not found.
    missingId: {
      id = R.id.balance;
      TextView balance = ViewBindings.findChildViewById(rootView, id);
      if (balance == null) {
        break missingId;
      }

      id = R.id.vacationType;
      TextView vacationType = ViewBindings.findChildViewById(rootView, id);
      if (vacationType == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException after both
      // lookups have succeeded.
      return new VacationBalanceBinding((ConstraintLayout) rootView, balance, vacationType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
