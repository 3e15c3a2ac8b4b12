/*
 * Binds the searchable_recyclerview layout, a LinearLayout root holding a RecyclerView and an
 * EditText, to typed fields. inflate creates the view tree and hands it to bind. bind looks up
 * both children by id and throws with the first id it cannot find. Afterwards container and
 * searchEdit give callers direct access without further lookups.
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

public final class SearchableRecyclerviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView container;

  @NonNull
  public final EditText searchEdit;

  private SearchableRecyclerviewBinding(@NonNull final LinearLayout rootView,
      @NonNull final RecyclerView container, @NonNull final EditText searchEdit) {
    this.rootView = rootView;
    this.container = container;
    this.searchEdit = searchEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchableRecyclerviewBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, then binds the detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchableRecyclerviewBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent is used only for layout params, and attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.searchable_recyclerview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchableRecyclerviewBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in a fixed order, container then searchEdit, and id always holds the id being
    // tried. A break therefore reports the first view not found, so if both are absent the message
    // names container.
    missingId: {
      id = R.id.container;
      final RecyclerView container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      final EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      // Reached only when both children were found; the cast requires the root to be a
      // LinearLayout and otherwise throws ClassCastException.
      return new SearchableRecyclerviewBinding((LinearLayout) rootView, container, searchEdit);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
