/*
 * Binds the waste_site_select layout, a LinearLayout root, to a save button, a search EditText, a
 * title TextView and the wasteSiteList LinearLayout container. Both inflate overloads end in bind,
 * which looks up the four views in order. It stops at the first absent view with a
 * NullPointerException that names it, so a returned binding holds all four views non-null.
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

public final class WasteSiteSelectBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSaveSite;

  @NonNull
  public final EditText searchEdit;

  @NonNull
  public final TextView siteSelectTitle;

  /**
   * Typed as a LinearLayout rather than a plain View, so the id in the layout must belong to a
   * LinearLayout or subclass.
   */
  @NonNull
  public final LinearLayout wasteSiteList;

  private WasteSiteSelectBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSaveSite,
      @NonNull EditText searchEdit, @NonNull TextView siteSelectTitle,
      @NonNull LinearLayout wasteSiteList) {
    this.rootView = rootView;
    this.buttonSaveSite = buttonSaveSite;
    this.searchEdit = searchEdit;
    this.siteSelectTitle = siteSelectTitle;
    this.wasteSiteList = wasteSiteList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteSiteSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without container LayoutParams and unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteSiteSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach, so the returned view is the layout root, and addView attaches
    // it only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.waste_site_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteSiteSelectBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      id = R.id.buttonSaveSite;
      Button buttonSaveSite = ViewBindings.findChildViewById(rootView, id);
      if (buttonSaveSite == null) {
        break missingId;
      }

      id = R.id.searchEdit;
      // The view under this id must be an EditText or subclass; a plain TextView here throws
      // ClassCastException at this assignment.
      EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
      if (searchEdit == null) {
        break missingId;
      }

      id = R.id.siteSelectTitle;
      TextView siteSelectTitle = ViewBindings.findChildViewById(rootView, id);
      if (siteSelectTitle == null) {
        break missingId;
      }

      id = R.id.wasteSiteList;
      LinearLayout wasteSiteList = ViewBindings.findChildViewById(rootView, id);
      if (wasteSiteList == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new WasteSiteSelectBinding((LinearLayout) rootView, buttonSaveSite, searchEdit,
          siteSelectTitle, wasteSiteList);
    }
    // Reports the first missing id in this order: buttonSaveSite, searchEdit, siteSelectTitle,
    // wasteSiteList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
