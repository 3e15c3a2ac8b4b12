/*
 * Binds the service_records layout, a CoordinatorLayout root with an app bar, a collapsing
 * toolbar, a RecyclerView and a top panel view, to typed fields. inflate creates the tree and
 * forwards it to bind. bind looks up the children by id, reuses the root itself as coordinator,
 * and wraps the top panel view in its own EaTopPanelBinding. If a child is not found, bind throws
 * with the first missing id.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.welnevik.logiapps.R;

public final class ServiceRecordsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Same object as rootView; bind casts the root instead of searching for it.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final RecyclerView serviceRecordScroll;

  /**
   * A nested binding rather than a raw view, built from the view whose id is topPanel.
   */
  @NonNull
  public final EaTopPanelBinding topPanel;

  private ServiceRecordsBinding(@NonNull final CoordinatorLayout rootView,
      @NonNull final AppBarLayout appBar, @NonNull final CollapsingToolbarLayout collapsingToolbar,
      @NonNull final CoordinatorLayout coordinator, @NonNull final RecyclerView serviceRecordScroll,
      @NonNull final EaTopPanelBinding topPanel) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.collapsingToolbar = collapsingToolbar;
    this.coordinator = coordinator;
    this.serviceRecordScroll = serviceRecordScroll;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ServiceRecordsBinding inflate(@NonNull final LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root, then binds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ServiceRecordsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent gives only layout params here, and attaching is done by addView below, so
    // attachToParent true requires a non-null parent.
    final View root = inflater.inflate(R.layout.service_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ServiceRecordsBinding bind(@NonNull final View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups go appBar, collapsingToolbar, serviceRecordScroll, topPanel, with id set before each
    // one; if appBar and topPanel are both absent, the message names appBar.
    missingId: {
      id = R.id.appBar;
      final AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.collapsingToolbar;
      final CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      // No lookup and no change to id here, because coordinator is the root; a later miss still
      // reports its own id, since id is set before each search.
      final CoordinatorLayout coordinator = (CoordinatorLayout) rootView;

      id = R.id.serviceRecordScroll;
      final RecyclerView serviceRecordScroll = ViewBindings.findChildViewById(rootView, id);
      if (serviceRecordScroll == null) {
        break missingId;
      }

      id = R.id.topPanel;
      final View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      // Runs only after the topPanel view has been found; any exception from
      // EaTopPanelBinding.bind leaves this method directly instead of reaching the missing-id
      // message below.
      final EaTopPanelBinding binding_topPanel = EaTopPanelBinding.bind(topPanel);

      // rootView is cast here and also stored as coordinator, so both fields refer to one
      // CoordinatorLayout.
      return new ServiceRecordsBinding((CoordinatorLayout) rootView, appBar, collapsingToolbar,
          coordinator, serviceRecordScroll, binding_topPanel);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
