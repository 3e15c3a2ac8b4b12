/*
 * Holds the views of the login_activity layout: the company and driver name fields
 * (InstantAutocompleteTextView), a password field, server and location URL fields, a login button,
 * an extraOptions LinearLayout and three TextViews. Each inflate overload builds the tree and
 * calls bind. bind resolves the children in a fixed order before the private constructor stores
 * them, so every field of a built instance is non-null. The container field is filled from the
 * root itself, not from a separate child.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.InstantAutocompleteTextView;

public final class LoginActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the same LinearLayout object as rootView, because bind casts the root into this
   * field instead of searching for it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout extraOptions;

  @NonNull
  public final EditText locationUrl;

  @NonNull
  public final Button loginButton;

  @NonNull
  public final InstantAutocompleteTextView loginCompanyName;

  @NonNull
  public final InstantAutocompleteTextView loginDriverName;

  @NonNull
  public final EditText loginPassword;

  @NonNull
  public final EditText serverUrl;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  private LoginActivityBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull LinearLayout extraOptions, @NonNull EditText locationUrl,
      @NonNull Button loginButton, @NonNull InstantAutocompleteTextView loginCompanyName,
      @NonNull InstantAutocompleteTextView loginDriverName, @NonNull EditText loginPassword,
      @NonNull EditText serverUrl, @NonNull TextView textView1, @NonNull TextView textView2,
      @NonNull TextView textView3) {
    this.rootView = rootView;
    this.container = container;
    this.extraOptions = extraOptions;
    this.locationUrl = locationUrl;
    this.loginButton = loginButton;
    this.loginCompanyName = loginCompanyName;
    this.loginDriverName = loginDriverName;
    this.loginPassword = loginPassword;
    this.serverUrl = serverUrl;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies suitable layout params without attaching; attachToParent true adds the
    // root afterwards and then requires a non-null parent.
    View root = inflater.inflate(R.layout.login_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoginActivityBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // A missing child ends the block with id set to that child's id. For example, if loginPassword
    // is absent, lookups stop there and textView1 to textView3 are never searched.
    missingId: {
      // The root is cast before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any missing view can be reported.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.extraOptions;
      LinearLayout extraOptions = ViewBindings.findChildViewById(rootView, id);
      if (extraOptions == null) {
        break missingId;
      }

      id = R.id.locationUrl;
      EditText locationUrl = ViewBindings.findChildViewById(rootView, id);
      if (locationUrl == null) {
        break missingId;
      }

      id = R.id.loginButton;
      Button loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.loginCompanyName;
      // The view found under this id must be an InstantAutocompleteTextView or a subclass; a plain
      // AutoCompleteTextView or EditText with this id fails the cast instead of counting as
      // missing.
      InstantAutocompleteTextView loginCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (loginCompanyName == null) {
        break missingId;
      }

      id = R.id.loginDriverName;
      InstantAutocompleteTextView loginDriverName = ViewBindings.findChildViewById(rootView, id);
      if (loginDriverName == null) {
        break missingId;
      }

      id = R.id.loginPassword;
      EditText loginPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.serverUrl;
      EditText serverUrl = ViewBindings.findChildViewById(rootView, id);
      if (serverUrl == null) {
        break missingId;
      }

      id = R.id.textView1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.textView3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      return new LoginActivityBinding((LinearLayout) rootView, container, extraOptions, locationUrl,
          loginButton, loginCompanyName, loginDriverName, loginPassword, serverUrl, textView1,
          textView2, textView3);
    }
    // The id of the first missing view is turned back into its resource name so that the exception
    // names the view that was searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
