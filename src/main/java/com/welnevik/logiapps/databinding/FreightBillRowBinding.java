/*
 * Wraps the freight_bill_row layout, a ConstraintLayout root with an openPdf and a title TextView,
 * in a typed binding. Both inflate overloads end in bind, which resolves the two children in order
 * and throws naming the first one missing.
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

public final class FreightBillRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView openPdf;

  @NonNull
  public final TextView title;

  private FreightBillRowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView openPdf,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.openPdf = openPdf;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreightBillRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreightBillRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters here. Adding it to the parent is done
    // separately below, so bind always receives the row root itself.
    View root = inflater.inflate(R.layout.freight_bill_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreightBillRowBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // openPdf is checked before title. If both are missing, the exception names openPdf.
      id = R.id.openPdf;
      TextView openPdf = ViewBindings.findChildViewById(rootView, id);
      if (openPdf == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the row root to be a ConstraintLayout. Any other type throws
      // ClassCastException after both lookups succeed.
      return new FreightBillRowBinding((ConstraintLayout) rootView, openPdf, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
