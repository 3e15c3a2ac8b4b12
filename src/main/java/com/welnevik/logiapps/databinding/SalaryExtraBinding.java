/*
 * Binds the salary_extra layout: a LinearLayout root holding an ImageView, a TextView and an
 * EditText. Callers get an instance from inflate or bind. bind resolves all three children by ID
 * before the private constructor runs, so none of the public fields is ever null. A missing child
 * ends in a NullPointerException naming its ID, and a root of any other type than LinearLayout
 * fails the cast in bind.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class SalaryExtraBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteSalaryExtra;

  @NonNull
  public final TextView salaryExtraName;

  @NonNull
  public final EditText salaryExtraQuantity;

  private SalaryExtraBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView deleteSalaryExtra, @NonNull TextView salaryExtraName,
      @NonNull EditText salaryExtraQuantity) {
    this.rootView = rootView;
    this.deleteSalaryExtra = deleteSalaryExtra;
    this.salaryExtraName = salaryExtraName;
    this.salaryExtraQuantity = salaryExtraQuantity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SalaryExtraBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SalaryExtraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent gives the root layout parameters that fit that parent without
    // attaching it. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.salary_extra, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SalaryExtraBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    // The three lookups run in field order, and id is updated before each one. If, say, only
    // salaryExtraQuantity is missing, the first two succeed and the message names
    // salaryExtraQuantity.
    missingId: {
      id = R.id.deleteSalaryExtra;
      ImageView deleteSalaryExtra = ViewBindings.findChildViewById(rootView, id);
      if (deleteSalaryExtra == null) {
        break missingId;
      }

      id = R.id.salaryExtraName;
      TextView salaryExtraName = ViewBindings.findChildViewById(rootView, id);
      if (salaryExtraName == null) {
        break missingId;
      }

      id = R.id.salaryExtraQuantity;
      EditText salaryExtraQuantity = ViewBindings.findChildViewById(rootView, id);
      if (salaryExtraQuantity == null) {
        break missingId;
      }

      // Reached only after all three lookups return non-null views.
      return new SalaryExtraBinding((LinearLayout) rootView, deleteSalaryExtra, salaryExtraName,
          salaryExtraQuantity);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
