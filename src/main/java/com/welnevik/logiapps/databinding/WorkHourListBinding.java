/*
 * Wraps the work_hour_list layout in one object whose final fields reach its summary text and its
 * bank, per diem and vacation sections. The fields also cover the date button, the new entry and
 * new allowance buttons, and a LinearLayout container for list rows. inflate builds the tree, bind
 * looks up each required child by id and throws a NullPointerException naming the first one
 * missing, and the private constructor stores the found views. The root FrameLayout is exposed
 * both by getRoot and as browsingFrame.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.welnevik.logiapps.R;

/**
 * bind is the only way to build an instance, so every field refers to a view that was found in the
 * tree.
 */
public final class WorkHourListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView bankBalance;

  /**
   * A ConstraintLayout Barrier draws nothing itself; it positions itself at the edge of the views
   * it references.
   */
  @NonNull
  public final Barrier bankBarrier;

  /**
   * A ConstraintLayout Group: setting its visibility sets that of each view it references, so a
   * whole section can be shown or hidden in one call. The same holds for perDiemContainer and
   * vacationContainer.
   */
  @NonNull
  public final Group bankContainer;

  @NonNull
  public final TextView bankHeader;

  /**
   * Typed as plain View, like the other separators, so only View methods are available on it.
   */
  @NonNull
  public final View bankSeparator;

  @NonNull
  public final FrameLayout browsingFrame;

  @NonNull
  public final Group perDiemContainer;

  @NonNull
  public final TextView perDiemHeader;

  @NonNull
  public final TextView perDiemView;

  @NonNull
  public final ScrollView scrollContainer;

  @NonNull
  public final ImageView vacationBar;

  @NonNull
  public final Group vacationContainer;

  @NonNull
  public final TextView vacationHeader;

  @NonNull
  public final View vacationSeparator;

  @NonNull
  public final TextView vacationText;

  @NonNull
  public final LinearLayout workHourListContainer;

  @NonNull
  public final Button workHourListCurrentDate;

  @NonNull
  public final Button workHourNewAllowanceButton;

  @NonNull
  public final Button workHourNewEntryButton;

  @NonNull
  public final View workHourSeparator;

  @NonNull
  public final View workHourSeparator2;

  @NonNull
  public final TextView workHourSummary;

  private WorkHourListBinding(@NonNull FrameLayout rootView, @NonNull TextView bankBalance,
      @NonNull Barrier bankBarrier, @NonNull Group bankContainer, @NonNull TextView bankHeader,
      @NonNull View bankSeparator, @NonNull FrameLayout browsingFrame,
      @NonNull Group perDiemContainer, @NonNull TextView perDiemHeader,
      @NonNull TextView perDiemView, @NonNull ScrollView scrollContainer,
      @NonNull ImageView vacationBar, @NonNull Group vacationContainer,
      @NonNull TextView vacationHeader, @NonNull View vacationSeparator,
      @NonNull TextView vacationText, @NonNull LinearLayout workHourListContainer,
      @NonNull Button workHourListCurrentDate, @NonNull Button workHourNewAllowanceButton,
      @NonNull Button workHourNewEntryButton, @NonNull View workHourSeparator,
      @NonNull View workHourSeparator2, @NonNull TextView workHourSummary) {
    this.rootView = rootView;
    this.bankBalance = bankBalance;
    this.bankBarrier = bankBarrier;
    this.bankContainer = bankContainer;
    this.bankHeader = bankHeader;
    this.bankSeparator = bankSeparator;
    this.browsingFrame = browsingFrame;
    this.perDiemContainer = perDiemContainer;
    this.perDiemHeader = perDiemHeader;
    this.perDiemView = perDiemView;
    this.scrollContainer = scrollContainer;
    this.vacationBar = vacationBar;
    this.vacationContainer = vacationContainer;
    this.vacationHeader = vacationHeader;
    this.vacationSeparator = vacationSeparator;
    this.vacationText = vacationText;
    this.workHourListContainer = workHourListContainer;
    this.workHourListCurrentDate = workHourListCurrentDate;
    this.workHourNewAllowanceButton = workHourNewAllowanceButton;
    this.workHourNewEntryButton = workHourNewEntryButton;
    this.workHourSeparator = workHourSeparator;
    this.workHourSeparator2 = workHourSeparator2;
    this.workHourSummary = workHourSummary;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkHourListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkHourListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root and not the parent; the
    // parent, when given, only supplies layout params.
    View root = inflater.inflate(R.layout.work_hour_list, parent, false);
    // A true value needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkHourListBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, which the code after the block turns into the error
    // message.
    int id;
    // Every failed lookup breaks out of this block, and only a complete set reaches the return.
    // The order of lookups decides which id is reported when several are absent.
    missingId: {
      id = R.id.bankBalance;
      TextView bankBalance = ViewBindings.findChildViewById(rootView, id);
      if (bankBalance == null) {
        break missingId;
      }

      id = R.id.bankBarrier;
      Barrier bankBarrier = ViewBindings.findChildViewById(rootView, id);
      if (bankBarrier == null) {
        break missingId;
      }

      id = R.id.bankContainer;
      Group bankContainer = ViewBindings.findChildViewById(rootView, id);
      if (bankContainer == null) {
        break missingId;
      }

      id = R.id.bankHeader;
      TextView bankHeader = ViewBindings.findChildViewById(rootView, id);
      if (bankHeader == null) {
        break missingId;
      }

      id = R.id.bankSeparator;
      View bankSeparator = ViewBindings.findChildViewById(rootView, id);
      if (bankSeparator == null) {
        break missingId;
      }

      // findChildViewById never matches the root itself, so browsingFrame comes from a cast of
      // rootView; a root that is not a FrameLayout throws ClassCastException.
      FrameLayout browsingFrame = (FrameLayout) rootView;

      id = R.id.perDiemContainer;
      Group perDiemContainer = ViewBindings.findChildViewById(rootView, id);
      if (perDiemContainer == null) {
        break missingId;
      }

      id = R.id.perDiemHeader;
      TextView perDiemHeader = ViewBindings.findChildViewById(rootView, id);
      if (perDiemHeader == null) {
        break missingId;
      }

      id = R.id.perDiemView;
      TextView perDiemView = ViewBindings.findChildViewById(rootView, id);
      if (perDiemView == null) {
        break missingId;
      }

      // Here scrollContainer is a child found by lookup, unlike the ScrollView of the same name in
      // WorkHourEntryBinding, which is that binding's root.
      id = R.id.scrollContainer;
      ScrollView scrollContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollContainer == null) {
        break missingId;
      }

      id = R.id.vacationBar;
      ImageView vacationBar = ViewBindings.findChildViewById(rootView, id);
      if (vacationBar == null) {
        break missingId;
      }

      id = R.id.vacationContainer;
      Group vacationContainer = ViewBindings.findChildViewById(rootView, id);
      if (vacationContainer == null) {
        break missingId;
      }

      id = R.id.vacationHeader;
      TextView vacationHeader = ViewBindings.findChildViewById(rootView, id);
      if (vacationHeader == null) {
        break missingId;
      }

      id = R.id.vacationSeparator;
      View vacationSeparator = ViewBindings.findChildViewById(rootView, id);
      if (vacationSeparator == null) {
        break missingId;
      }

      id = R.id.vacationText;
      TextView vacationText = ViewBindings.findChildViewById(rootView, id);
      if (vacationText == null) {
        break missingId;
      }

      id = R.id.workHourListContainer;
      LinearLayout workHourListContainer = ViewBindings.findChildViewById(rootView, id);
      if (workHourListContainer == null) {
        break missingId;
      }

      id = R.id.workHourListCurrentDate;
      Button workHourListCurrentDate = ViewBindings.findChildViewById(rootView, id);
      if (workHourListCurrentDate == null) {
        break missingId;
      }

      id = R.id.workHourNewAllowanceButton;
      Button workHourNewAllowanceButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourNewAllowanceButton == null) {
        break missingId;
      }

      id = R.id.workHourNewEntryButton;
      Button workHourNewEntryButton = ViewBindings.findChildViewById(rootView, id);
      if (workHourNewEntryButton == null) {
        break missingId;
      }

      id = R.id.workHourSeparator;
      View workHourSeparator = ViewBindings.findChildViewById(rootView, id);
      if (workHourSeparator == null) {
        break missingId;
      }

      id = R.id.workHourSeparator2;
      View workHourSeparator2 = ViewBindings.findChildViewById(rootView, id);
      if (workHourSeparator2 == null) {
        break missingId;
      }

      id = R.id.workHourSummary;
      TextView workHourSummary = ViewBindings.findChildViewById(rootView, id);
      if (workHourSummary == null) {
        break missingId;
      }

      // The root field and browsingFrame receive the same FrameLayout. The argument order must
      // follow the constructor, since swapping two views of one type, such as the two work hour
      // separators, still compiles.
      return new WorkHourListBinding((FrameLayout) rootView, bankBalance, bankBarrier, bankContainer,
          bankHeader, bankSeparator, browsingFrame, perDiemContainer, perDiemHeader, perDiemView,
          scrollContainer, vacationBar, vacationContainer, vacationHeader, vacationSeparator,
          vacationText, workHourListContainer, workHourListCurrentDate, workHourNewAllowanceButton,
          workHourNewEntryButton, workHourSeparator, workHourSeparator2, workHourSummary);
    }
    // The message carries the resource name in package:type/entry form, for example
    // com.welnevik.logiapps:id/bankBalance.
    String missingId = rootView.getResources().getResourceName(id);
    // Unchecked, so bind either returns a fully filled binding or fails here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
