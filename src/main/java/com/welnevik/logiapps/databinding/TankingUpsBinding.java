/*
 * Binds the tanking_ups layout: a save button, a RecyclerView of fueling rows and an included top
 * panel. The panel is exposed as its own EaTopPanelBinding rather than a raw view. bind checks
 * each child in turn and throws with the name of the first one missing.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * Typed references to the views of the fueling log (tanking_ups layout); topPanel is the included
 * ea_top_panel.
 */
public final class TankingUpsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonSave;

  @NonNull
  public final RecyclerView tankingScroll;

  @NonNull
  public final EaTopPanelBinding topPanel;

  private TankingUpsBinding(@NonNull LinearLayout rootView, @NonNull Button buttonSave,
      @NonNull RecyclerView tankingScroll, @NonNull EaTopPanelBinding topPanel) {
    this.rootView = rootView;
    this.buttonSave = buttonSave;
    this.tankingScroll = tankingScroll;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TankingUpsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TankingUpsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so bind gets the layout's LinearLayout root. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.tanking_ups, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Children are looked up in the order buttonSave, tankingScroll, topPanel.
   */
  @NonNull
  public static TankingUpsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out
    // with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.buttonSave;
      Button buttonSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonSave == null) {
        break missingId;
      }

      id = R.id.tankingScroll;
      RecyclerView tankingScroll = ViewBindings.findChildViewById(rootView, id);
      if (tankingScroll == null) {
        break missingId;
      }

      id = R.id.topPanel;
      // The include is found by the id given on the include tag, which then stands for the
      // included layout's root.
      View topPanel = ViewBindings.findChildViewById(rootView, id);
      if (topPanel == null) {
        break missingId;
      }
      // The panel's root is handed to EaTopPanelBinding.bind, which resolves the panel's own
      // children. So any failure inside the panel comes from that call, not from this method's
      // missing-id path.
      EaTopPanelBinding binding_topPanel = EaTopPanelBinding.bind(topPanel);

      // The root must be the layout's LinearLayout, or the cast throws.
      return new TankingUpsBinding((LinearLayout) rootView, buttonSave, tankingScroll,
          binding_topPanel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
