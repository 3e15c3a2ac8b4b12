/*
 * Binds the selectable_textview_menu layout, a LinearLayout root holding an ImageView and a
 * TextView, to typed fields. inflate builds the tree and forwards it to bind. bind finds both
 * children by id and throws a NullPointerException naming the first id that is missing. Callers
 * then reach the icon and the text through menuIcon and textView without looking them up again.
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

public final class SelectableTextviewMenuBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView menuIcon;

  @NonNull
  public final TextView textView;

  private SelectableTextviewMenuBinding(@NonNull final LinearLayout rootView,
      @NonNull final ImageView menuIcon, @NonNull final TextView textView) {
    this.rootView = rootView;
    this.menuIcon = menuIcon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectableTextviewMenuBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params, then binds the result.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectableTextviewMenuBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent contributes layout params only; the view is added to it below, so attachToParent
    // true needs a non-null parent.
    final View root = inflater.inflate(R.layout.selectable_textview_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectableTextviewMenuBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // menuIcon is searched before textView, and id is updated before each search. If both are
    // missing, the break leaves id at menuIcon and that name appears in the message.
    missingId: {
      id = R.id.menuIcon;
      final ImageView menuIcon = ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = R.id.textView;
      final TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast requires a LinearLayout root and
      // otherwise throws ClassCastException.
      return new SelectableTextviewMenuBinding((LinearLayout) rootView, menuIcon, textView);
    }
    // getResourceName turns the numeric id into its resource name for the exception message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
