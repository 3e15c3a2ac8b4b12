/*
 * Wraps the search_more_button layout, whose whole tree is one Button, in a ViewBinding. inflate
 * builds the view and passes it to bind, and bind can also wrap a view that already exists. Both
 * the root and the searchMoreButton field then hold that same Button.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.welnevik.logiapps.R;

public final class SearchMoreButtonBinding implements ViewBinding {
  @NonNull
  private final Button rootView;

  @NonNull
  public final Button searchMoreButton;

  private SearchMoreButtonBinding(@NonNull final Button rootView, @NonNull final Button searchMoreButton) {
    this.rootView = rootView;
    this.searchMoreButton = searchMoreButton;
  }

  @Override
  @NonNull
  public Button getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMoreButtonBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, so the root is attached nowhere and gets no layout params generated
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchMoreButtonBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here, and attaching is done separately below, so
    // passing attachToParent as true needs a non-null parent.
    final View root = inflater.inflate(R.layout.search_more_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchMoreButtonBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is the button, so no child lookup is done; a root that is not a Button
    // throws ClassCastException.
    final Button searchMoreButton = (Button) rootView;

    return new SearchMoreButtonBinding((Button) rootView, searchMoreButton);
  }
}
