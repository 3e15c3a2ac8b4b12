/*
 * Binds the drop item list layout: a search row with a key EditText and a search button, a button
 * to update the list, a ScrollView, and a LinearLayout container for list entries. inflate builds
 * the view tree, and bind resolves six children by ID before the constructor stores them. A
 * binding object therefore exists only when every view was found. Field names keep the exact
 * spelling of the layout IDs, which is why several start with an uppercase letter.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

public final class DropItemListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText DropItemKey;

  @NonNull
  public final ScrollView DropItemScrollView;

  @NonNull
  public final LinearLayout DropItemSearch;

  @NonNull
  public final Button DropItemSearchButton;

  @NonNull
  public final Button DropItemsUpdateListButton;

  /**
   * Found by ID anywhere below the root, so the binding does not depend on where this container
   * sits inside the layout's nesting.
   */
  @NonNull
  public final LinearLayout dropItemListContainer;

  private DropItemListBinding(@NonNull LinearLayout rootView, @NonNull EditText DropItemKey,
      @NonNull ScrollView DropItemScrollView, @NonNull LinearLayout DropItemSearch,
      @NonNull Button DropItemSearchButton, @NonNull Button DropItemsUpdateListButton,
      @NonNull LinearLayout dropItemListContainer) {
    this.rootView = rootView;
    this.DropItemKey = DropItemKey;
    this.DropItemScrollView = DropItemScrollView;
    this.DropItemSearch = DropItemSearch;
    this.DropItemSearchButton = DropItemSearchButton;
    this.DropItemsUpdateListButton = DropItemsUpdateListButton;
    this.dropItemListContainer = dropItemListContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropItemListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated against parent only for layout params. addView then appends it as the
    // parent's last child.
    View root = inflater.inflate(R.layout.drop_item_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropItemListBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run top to bottom. For example, if DropItemSearch and dropItemListContainer were
    // both missing, only DropItemSearch's name would appear in the exception.
    missingId: {
      id = R.id.DropItemKey;
      EditText DropItemKey = ViewBindings.findChildViewById(rootView, id);
      if (DropItemKey == null) {
        break missingId;
      }

      id = R.id.DropItemScrollView;
      ScrollView DropItemScrollView = ViewBindings.findChildViewById(rootView, id);
      if (DropItemScrollView == null) {
        break missingId;
      }

      id = R.id.DropItemSearch;
      LinearLayout DropItemSearch = ViewBindings.findChildViewById(rootView, id);
      if (DropItemSearch == null) {
        break missingId;
      }

      id = R.id.DropItemSearchButton;
      Button DropItemSearchButton = ViewBindings.findChildViewById(rootView, id);
      if (DropItemSearchButton == null) {
        break missingId;
      }

      id = R.id.DropItemsUpdateListButton;
      Button DropItemsUpdateListButton = ViewBindings.findChildViewById(rootView, id);
      if (DropItemsUpdateListButton == null) {
        break missingId;
      }

      id = R.id.dropItemListContainer;
      LinearLayout dropItemListContainer = ViewBindings.findChildViewById(rootView, id);
      if (dropItemListContainer == null) {
        break missingId;
      }

      // Every argument is non-null here, because each lookup above breaks out of the block on
      // null.
      return new DropItemListBinding((LinearLayout) rootView, DropItemKey, DropItemScrollView,
          DropItemSearch, DropItemSearchButton, DropItemsUpdateListButton, dropItemListContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
