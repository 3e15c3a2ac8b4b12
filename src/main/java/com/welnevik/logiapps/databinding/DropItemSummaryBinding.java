/*
 * Gives typed references to the name and address labels, the details LinearLayout and the button
 * of the drop item summary layout. inflate creates the views, optionally appends them to a parent,
 * and passes the root to bind. bind finds the four children by ID under the root and returns a
 * binding only if all of them exist. Otherwise it throws NullPointerException naming the first
 * missing ID.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DropItemSummaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dropItemAddress;

  @NonNull
  public final Button dropItemButton;

  @NonNull
  public final LinearLayout dropItemDetails;

  @NonNull
  public final TextView dropItemName;

  private DropItemSummaryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dropItemAddress, @NonNull Button dropItemButton,
      @NonNull LinearLayout dropItemDetails, @NonNull TextView dropItemName) {
    this.rootView = rootView;
    this.dropItemAddress = dropItemAddress;
    this.dropItemButton = dropItemButton;
    this.dropItemDetails = dropItemDetails;
    this.dropItemName = dropItemName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout that bind received. For an instance from the one-argument inflate,
    // this view has no parent until a caller adds it.
    return rootView;
  }

  @NonNull
  public static DropItemSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropItemSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drop_item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropItemSummaryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves the failing ID there for the message below.
    missingId: {
      id = R.id.dropItemAddress;
      TextView dropItemAddress = ViewBindings.findChildViewById(rootView, id);
      if (dropItemAddress == null) {
        break missingId;
      }

      id = R.id.dropItemButton;
      Button dropItemButton = ViewBindings.findChildViewById(rootView, id);
      if (dropItemButton == null) {
        break missingId;
      }

      id = R.id.dropItemDetails;
      LinearLayout dropItemDetails = ViewBindings.findChildViewById(rootView, id);
      if (dropItemDetails == null) {
        break missingId;
      }

      id = R.id.dropItemName;
      TextView dropItemName = ViewBindings.findChildViewById(rootView, id);
      if (dropItemName == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout.
      return new DropItemSummaryBinding((LinearLayout) rootView, dropItemAddress, dropItemButton,
          dropItemDetails, dropItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
