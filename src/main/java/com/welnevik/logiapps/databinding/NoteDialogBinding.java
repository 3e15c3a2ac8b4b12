/*
 * Binds the note_dialog layout: a LinearLayout root holding an editable note and three TextViews
 * named caption, extension and topCaption. inflate reads the layout and hands the root to bind.
 * bind resolves the four children in alphabetical order and constructs the binding only when all
 * are present; otherwise it throws with the resource name of the first missing id. The public
 * final fields then give direct access to each view.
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
public final class NoteDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView caption;

  @NonNull
  public final TextView extension;

  @NonNull
  public final EditText note;

  @NonNull
  public final TextView topCaption;

  /**
   * Three parameters share the type TextView, so their order here must match the call in bind;
   * otherwise a view would be wired to the wrong field without a compile error.
   */
  private NoteDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView caption,
      @NonNull TextView extension, @NonNull EditText note, @NonNull TextView topCaption) {
    this.rootView = rootView;
    this.caption = caption;
    this.extension = extension;
    this.note = note;
    this.topCaption = topCaption;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NoteDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached so bind gets the layout root. If attachToParent is true,
    // addView attaches it, and a null parent would throw.
    View root = inflater.inflate(R.layout.note_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NoteDialogBinding bind(@NonNull View rootView) {
    int id;
    // The break leaves id on the failed lookup. With caption present but extension and note
    // missing, the message names extension.
    missingId: {
      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.extension;
      TextView extension = ViewBindings.findChildViewById(rootView, id);
      if (extension == null) {
        break missingId;
      }

      id = R.id.note;
      EditText note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.topCaption;
      TextView topCaption = ViewBindings.findChildViewById(rootView, id);
      if (topCaption == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; another root type throws ClassCastException here.
      return new NoteDialogBinding((LinearLayout) rootView, caption, extension, note, topCaption);
    }
    // Produces a name like "com.welnevik.logiapps:id/note" for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
