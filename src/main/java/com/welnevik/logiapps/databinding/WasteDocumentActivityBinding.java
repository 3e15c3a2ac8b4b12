/*
 * Binds the waste_document_activity layout, whose root is a FrameLayout, to typed references for
 * its four buttons, the spinner container, the tab strip and the ViewPager2 pager. Both inflate
 * overloads end in bind, and bind can also wrap a root that was inflated elsewhere. bind looks up
 * each view once, in a fixed order, before it builds the object, so every field of a returned
 * binding is non-null for as long as the caller keeps it.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.welnevik.logiapps.R;

public final class WasteDocumentActivityBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button buttonClose;

  @NonNull
  public final Button buttonLoading;

  @NonNull
  public final Button buttonSign;

  @NonNull
  public final Button buttonUnloading;

  @NonNull
  public final LinearLayout spinner;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so instances come only from bind, which passes only views it has already found.
   */
  private WasteDocumentActivityBinding(@NonNull FrameLayout rootView, @NonNull Button buttonClose,
      @NonNull Button buttonLoading, @NonNull Button buttonSign, @NonNull Button buttonUnloading,
      @NonNull LinearLayout spinner, @NonNull TabLayout tabs, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.buttonClose = buttonClose;
    this.buttonLoading = buttonLoading;
    this.buttonSign = buttonSign;
    this.buttonUnloading = buttonUnloading;
    this.spinner = spinner;
    this.tabs = tabs;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WasteDocumentActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so layout_ attributes on the root have no parent to resolve against,
    // and the caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WasteDocumentActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, while a
    // non-null parent still shapes the root's LayoutParams. Passing attachToParent true with a
    // null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.waste_document_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WasteDocumentActivityBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its id and reports it below.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first miss: if buttonSign and tabs are both
      // absent, only buttonSign's id is reported.
      id = R.id.buttonClose;
      Button buttonClose = ViewBindings.findChildViewById(rootView, id);
      if (buttonClose == null) {
        break missingId;
      }

      id = R.id.button_loading;
      Button buttonLoading = ViewBindings.findChildViewById(rootView, id);
      if (buttonLoading == null) {
        break missingId;
      }

      id = R.id.buttonSign;
      Button buttonSign = ViewBindings.findChildViewById(rootView, id);
      if (buttonSign == null) {
        break missingId;
      }

      id = R.id.button_unloading;
      Button buttonUnloading = ViewBindings.findChildViewById(rootView, id);
      if (buttonUnloading == null) {
        break missingId;
      }

      id = R.id.spinner;
      LinearLayout spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout; a root of any other type throws ClassCastException
      // here.
      return new WasteDocumentActivityBinding((FrameLayout) rootView, buttonClose, buttonLoading,
          buttonSign, buttonUnloading, spinner, tabs, viewPager);
    }
    // getResourceName returns the id as package:type/entry text, so a missing pager gives a
    // message ending in id/viewPager.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
