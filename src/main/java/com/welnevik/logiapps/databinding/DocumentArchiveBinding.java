/*
 * Holds typed references to the heading, the function frame and spinner, the tab strip and the
 * pager of the document archive layout, so callers avoid repeated lookups. Callers usually get an
 * instance from inflate, which inflates the layout, optionally appends it to a parent, and hands
 * the root to bind. bind can also wrap a view tree inflated elsewhere. bind resolves each child by
 * ID, then either builds the binding around a LinearLayout root or throws.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.welnevik.logiapps.R;

public final class DocumentArchiveBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView documentsHeading;

  @NonNull
  public final FrameLayout functionFrame;

  @NonNull
  public final Spinner functionSpinner;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager viewPager;

  private DocumentArchiveBinding(@NonNull LinearLayout rootView, @NonNull TextView documentsHeading,
      @NonNull FrameLayout functionFrame, @NonNull Spinner functionSpinner,
      @NonNull TabLayout tabs, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.documentsHeading = documentsHeading;
    this.functionFrame = functionFrame;
    this.functionSpinner = functionSpinner;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentArchiveBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no parent-derived layout params and stays
    // detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DocumentArchiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params. Because attachToRoot is false, the
    // inflater does not attach the view, which leaves addView below as the single attach point.
    View root = inflater.inflate(R.layout.document_archive, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DocumentArchiveBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets each failed lookup jump straight to the error path while id still
    // holds the ID that was not found. Lookups run in this order, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.documentsHeading;
      TextView documentsHeading = ViewBindings.findChildViewById(rootView, id);
      if (documentsHeading == null) {
        break missingId;
      }

      id = R.id.functionFrame;
      FrameLayout functionFrame = ViewBindings.findChildViewById(rootView, id);
      if (functionFrame == null) {
        break missingId;
      }

      id = R.id.functionSpinner;
      Spinner functionSpinner = ViewBindings.findChildViewById(rootView, id);
      if (functionSpinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new DocumentArchiveBinding((LinearLayout) rootView, documentsHeading, functionFrame,
          functionSpinner, tabs, viewPager);
    }
    // getResourceName turns the numeric ID into its package:type/entry name. For example, a
    // missing tabs view is reported by its resource name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
