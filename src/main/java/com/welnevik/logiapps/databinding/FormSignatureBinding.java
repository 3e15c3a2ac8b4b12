/*
 * Binds the form_signature layout: a LinearLayout root with a Button, buttonSign, and a TextView,
 * title. The inflate overloads build the tree and call bind. bind finds buttonSign and then title
 * by id and throws a NullPointerException naming the first one missing before it constructs the
 * binding.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class FormSignatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a Button (or subclass) at that id, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final Button buttonSign;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private FormSignatureBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSign,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buttonSign = buttonSign;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the LinearLayout root is what reaches bind; parent only provides
    // layout parameters.
    View root = inflater.inflate(R.layout.form_signature, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormSignatureBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // After a break, id holds the child that was not found; buttonSign is checked before title.
    missingId: {
      id = R.id.buttonSign;
      Button buttonSign = ViewBindings.findChildViewById(rootView, id);
      if (buttonSign == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FormSignatureBinding((LinearLayout) rootView, buttonSign, title);
    }
    // Reached only via break; the resource name replaces the raw integer id in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
