/*
 * Binds the contacts layout, a LinearLayout holding a search field and a RecyclerView of contacts.
 * Both inflate overloads end in bind, which checks for both children.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the search field and the contact list of the contacts layout.
 */
public final class ContactsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contactScroll;

  @NonNull
  public final EditText searchEdit;

  private ContactsBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contactScroll,
      @NonNull EditText searchEdit) {
    this.rootView = rootView;
    this.contactScroll = contactScroll;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching, so bind receives the LinearLayout itself. parent
    // is then used only when attachToParent is true, and must not be null then.
    View root = inflater.inflate(R.layout.contacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * contactScroll is checked before searchEdit, so when both are absent the error names
   * contactScroll.
   */
  @NonNull
  public static ContactsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.contactScroll;
      RecyclerView contactScroll = ViewBindings.findChildViewById(rootView, id);
      if (contactScroll == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // The root must be the layout's LinearLayout; another root type fails the cast even when
      // both children were found.
      return new ContactsBinding((LinearLayout) rootView, contactScroll, searchEdit);
    }
    // The missing id is reported by its resource name, which makes a mismatched layout easy to
    // trace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
