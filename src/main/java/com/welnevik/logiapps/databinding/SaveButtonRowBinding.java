/*
 * Binds the save_button_row layout, a TableRow holding a single Button. inflate hands the inflated
 * view to bind, which finds the button by ID and wraps it with its root. The only failures are a
 * missing button, reported by ID through a NullPointerException, and a root that is not a
 * TableRow, which fails the cast.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class SaveButtonRowBinding implements ViewBinding {
  @NonNull
  private final TableRow rootView;

  @NonNull
  public final Button buttonSave;

  private SaveButtonRowBinding(@NonNull TableRow rootView, @NonNull Button buttonSave) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
  }

  @Override
  @NonNull
  public TableRow getRoot() {
    return rootView;
  }

  @NonNull
  public static SaveButtonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SaveButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters only, and attaching waits for addView. With
    // attachToParent true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.save_button_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SaveButtonRowBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block to report its ID.
    int id;
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      // The cast requires the layout root to be a TableRow, and getRoot returns it with that type.
      return new SaveButtonRowBinding((TableRow) rootView, buttonSave);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
