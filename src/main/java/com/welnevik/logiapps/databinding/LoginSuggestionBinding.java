/*
 * Wraps the login_suggestion layout, a LinearLayout root holding a delete ImageView and a
 * suggestion TextView, in one object whose final fields hold those views. Either inflate overload
 * reads the layout and hands the root to bind. bind looks up each child by id once and throws if
 * one is absent, so callers get typed views without repeated searches.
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

@SuppressWarnings("all")
public final class LoginSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView deleteButton;

  @NonNull
  public final TextView suggestion;

  private LoginSuggestionBinding(@NonNull LinearLayout rootView, @NonNull ImageView deleteButton,
      @NonNull TextView suggestion) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.suggestion = suggestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, so the parent still supplies layout
    // params but the call returns the layout root; addView below then attaches it. A true flag
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.login_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginSuggestionBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path with id still
    // holding the id that was missing; the return inside runs only when both children are found.
    missingId: {
      id = R.id.deleteButton;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.suggestion;
      TextView suggestion = ViewBindings.findChildViewById(rootView, id);
      if (suggestion == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new LoginSuggestionBinding((LinearLayout) rootView, deleteButton, suggestion);
    }
    // getResourceName turns the numeric id into its package:id/entry form, e.g. a name ending in
    // id/suggestion, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
