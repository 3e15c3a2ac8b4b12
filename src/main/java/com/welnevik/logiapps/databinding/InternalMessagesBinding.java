/*
 * Binds the internal_messages layout, a LinearLayout root with a single ListView named
 * messageScroll that hosts the message rows. Either inflate overload builds the tree and bind
 * resolves the list before the private constructor stores it.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class InternalMessagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView messageScroll;

  private InternalMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull ListView messageScroll) {
    this.rootView = rootView;
    this.messageScroll = messageScroll;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InternalMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InternalMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching is a separate step and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.internal_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InternalMessagesBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    // There is only one lookup, so any failure names messageScroll.
    missingId: {
      id = R.id.messageScroll;
      ListView messageScroll = ViewBindings.findChildViewById(rootView, id);
      if (messageScroll == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails at this cast after the list has been found.
      return new InternalMessagesBinding((LinearLayout) rootView, messageScroll);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
