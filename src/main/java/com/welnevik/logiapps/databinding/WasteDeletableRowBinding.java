/*
 * Binds the waste_deletable_row layout, a LinearLayout root with a content TextView and a
 * deleteButton ImageView below it. Each inflate call creates a new row tree and wraps it, so every
 * row gets its own binding. Callers reach the row through getRoot and its two views through the
 * public fields.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class WasteDeletableRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView content;

  @NonNull
  public final ImageView deleteButton;

  private WasteDeletableRowBinding(@NonNull LinearLayout rootView, @NonNull TextView content,
      @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.content = content;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDeletableRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDeletableRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params, while false leaves the row unattached until the addView
    // below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.waste_deletable_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDeletableRowBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // content is looked up first. When it is missing, the throw names content even if
      // deleteButton is also absent.
      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // The LinearLayout cast is checked only after both child lookups succeed.
      return new WasteDeletableRowBinding((LinearLayout) rootView, content, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
