/*
 * Holds the views of the manual_action_note layout: a LinearLayout root, an editable note field
 * and a title TextView. inflate loads the layout and passes its root to bind. bind finds both
 * children by id and builds the object, or throws naming the first child it could not find.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

@SuppressWarnings("all")
public final class ManualActionNoteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText note;

  @NonNull
  public final TextView textViewTitle;

  private ManualActionNoteBinding(@NonNull LinearLayout rootView, @NonNull EditText note,
      @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.note = note;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ManualActionNoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ManualActionNoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without attaching so that bind receives the layout root; if attachment
    // is requested, addView does it afterwards and needs a non-null parent.
    View root = inflater.inflate(R.layout.manual_action_note, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ManualActionNoteBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the break skips the return and leaves id set to the missing child's
    // id for the message. If note is absent, the message names note even when textViewTitle is
    // missing too.
    missingId: {
      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      return new ManualActionNoteBinding((LinearLayout) rootView, note, textViewTitle);
    }
    // getResourceName gives the package:id/entry form of the id, so the message names the view
    // rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
