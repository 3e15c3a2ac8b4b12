/*
 * Gives typed access to the order_item_comment layout: a LinearLayout root with one required
 * EditText. The inflate overloads build the view tree and pass its root to bind, which is also the
 * entry point for a view inflated elsewhere. bind either returns a binding whose fields are all
 * non-null or throws, so callers never receive a partly filled instance.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class OrderItemCommentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentDialogEdit;

  private OrderItemCommentBinding(@NonNull LinearLayout rootView,
      @NonNull EditText commentDialogEdit) {
    this.rootView = rootView;
    this.commentDialogEdit = commentDialogEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderItemCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attaching: the root gets no layout params from a
    // container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderItemCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.order_item_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderItemCommentBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the id of the missing view.
    int id;
    missingId: {
      id = R.id.commentDialogEdit;
      // The generic lookup takes its type from this variable, so a view with this id but a class
      // other than EditText throws ClassCastException here instead of leaving the block.
      EditText commentDialogEdit = ViewBindings.findChildViewById(rootView, id);
      if (commentDialogEdit == null) {
        break missingId;
      }

      // Only the layout's own root should be passed in; a child view or a container of another
      // type fails this cast.
      return new OrderItemCommentBinding((LinearLayout) rootView, commentDialogEdit);
    }
    // getResourceName turns the numeric id into its full resource name, so the message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
