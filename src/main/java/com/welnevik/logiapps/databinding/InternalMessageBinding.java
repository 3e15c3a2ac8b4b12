/*
 * Exposes the thirteen views of the internal_message layout: an alert ImageView, an OK Button, a
 * header TextView, and title/value TextView pairs for date, message, priority, sender and subject.
 * The root is a LinearLayout. Creation goes from either inflate overload into bind. bind finds
 * every child under the root in a fixed order and only then calls the private constructor. Callers
 * fill the value views and attach a click listener to buttonOK through the public fields.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class InternalMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView alertView;

  @NonNull
  public final Button buttonOK;

  @NonNull
  public final TextView dateTitle;

  @NonNull
  public final TextView dateView;

  @NonNull
  public final TextView headerView;

  @NonNull
  public final TextView messageTitle;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final TextView priorityTitle;

  @NonNull
  public final TextView priorityView;

  @NonNull
  public final TextView senderTitle;

  @NonNull
  public final TextView senderView;

  @NonNull
  public final TextView subjectTitle;

  @NonNull
  public final TextView subjectView;

  /**
   * Private, so bind is the only path to an instance; it reaches this point only after every
   * lookup has returned a view, which keeps each field non-null.
   */
  private InternalMessageBinding(@NonNull LinearLayout rootView, @NonNull ImageView alertView,
      @NonNull Button buttonOK, @NonNull TextView dateTitle, @NonNull TextView dateView,
      @NonNull TextView headerView, @NonNull TextView messageTitle, @NonNull TextView messageView,
      @NonNull TextView priorityTitle, @NonNull TextView priorityView,
      @NonNull TextView senderTitle, @NonNull TextView senderView, @NonNull TextView subjectTitle,
      @NonNull TextView subjectView) {
    this.rootView = rootView;
    this.alertView = alertView;
    this.buttonOK = buttonOK;
    this.dateTitle = dateTitle;
    this.dateView = dateView;
    this.headerView = headerView;
    this.messageTitle = messageTitle;
    this.messageView = messageView;
    this.priorityTitle = priorityTitle;
    this.priorityView = priorityView;
    this.senderTitle = senderTitle;
    this.senderView = senderView;
    this.subjectTitle = subjectTitle;
    this.subjectView = subjectView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternalMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternalMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params for the root even when attachToParent is false; when it is
    // true, the root is added below, and a null parent at that point throws.
    View root = inflater.inflate(R.layout.internal_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternalMessageBinding bind(@NonNull View rootView) {
    // Each failed lookup breaks out with the id of the missing view.
    int id;
    // The shared id variable always holds the id of the lookup in progress, so breaking out leaves
    // it naming the first absent view, for example dateTitle when both dateTitle and subjectView
    // are missing.
    missingId: {
      id = R.id.alertView;
      // findChildViewById searches the root's descendants and returns its result as the assigned
      // type, so a view with this id but of another class fails with a ClassCastException rather
      // than being treated as missing.
      ImageView alertView = ViewBindings.findChildViewById(rootView, id);
      if (alertView == null) {
        break missingId;
      }

      id = R.id.buttonOK;
      Button buttonOK = ViewBindings.findChildViewById(rootView, id);
      if (buttonOK == null) {
        break missingId;
      }

      id = R.id.dateTitle;
      TextView dateTitle = ViewBindings.findChildViewById(rootView, id);
      if (dateTitle == null) {
        break missingId;
      }

      id = R.id.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.headerView;
      TextView headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.messageTitle;
      TextView messageTitle = ViewBindings.findChildViewById(rootView, id);
      if (messageTitle == null) {
        break missingId;
      }

      id = R.id.messageView;
      TextView messageView = ViewBindings.findChildViewById(rootView, id);
      if (messageView == null) {
        break missingId;
      }

      id = R.id.priorityTitle;
      TextView priorityTitle = ViewBindings.findChildViewById(rootView, id);
      if (priorityTitle == null) {
        break missingId;
      }

      id = R.id.priorityView;
      TextView priorityView = ViewBindings.findChildViewById(rootView, id);
      if (priorityView == null) {
        break missingId;
      }

      id = R.id.senderTitle;
      TextView senderTitle = ViewBindings.findChildViewById(rootView, id);
      if (senderTitle == null) {
        break missingId;
      }

      id = R.id.senderView;
      TextView senderView = ViewBindings.findChildViewById(rootView, id);
      if (senderView == null) {
        break missingId;
      }

      id = R.id.subjectTitle;
      TextView subjectTitle = ViewBindings.findChildViewById(rootView, id);
      if (subjectTitle == null) {
        break missingId;
      }

      id = R.id.subjectView;
      TextView subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      // The root cast follows all thirteen lookups; a root of another class throws
      // ClassCastException here even though every child was found.
      return new InternalMessageBinding((LinearLayout) rootView, alertView, buttonOK, dateTitle,
          dateView, headerView, messageTitle, messageView, priorityTitle, priorityView, senderTitle,
          senderView, subjectTitle, subjectView);
    }
    // The failure is reported as a NullPointerException whose text carries the resource name, for
    // example package:id/priorityView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
