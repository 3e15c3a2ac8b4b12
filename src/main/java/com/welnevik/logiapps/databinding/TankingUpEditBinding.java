/*
 * Declares the data-binding contract for the tanking_up_edit layout: sixteen typed view fields
 * plus a bindable FuelLogViewModel slot. Concrete rebinding is left to a subclass, which
 * implements setFuelLogViewModel. The static inflate and bind overloads all pass the layout id to
 * ViewDataBinding and return its result cast to this type. The overloads without a component
 * argument pass DataBindingUtil.getDefaultComponent() through.
 */
package com.welnevik.logiapps.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.utilities.ClearFocusEditText;
import com.welnevik.logiapps.viewmodels.FuelLogViewModel;

/**
 * Abstract, so instances come from the ViewDataBinding inflate and bind helpers, not from direct
 * construction.
 */
public abstract class TankingUpEditBinding extends ViewDataBinding {
  @NonNull
  public final ClearFocusEditText amount;

  @NonNull
  public final TextView amountHeading;

  @NonNull
  public final TextView amountUnit;

  @NonNull
  public final FragmentContainerView attributesFragment;

  @NonNull
  public final TextView buttonChooseFuelType;

  @NonNull
  public final TextView closeButton;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateHeading;

  @NonNull
  public final Barrier editBarrier;

  @NonNull
  public final TextView fuelType;

  @NonNull
  public final TextView fuelTypeHeading;

  @NonNull
  public final ClearFocusEditText measure;

  @NonNull
  public final TextView measureHeading;

  @NonNull
  public final TextView measureUnit;

  @NonNull
  public final ScrollView tankingUpEdit;

  @NonNull
  public final Barrier verticalBarrier;

  /**
   * Holds the current view model. It is read by getFuelLogViewModel and written through the
   * abstract setter, and it may be null.
   */
  @Bindable
  protected FuelLogViewModel mFuelLogViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks. The
   * views arrive already looked up, one per public field.
   */
  protected TankingUpEditBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ClearFocusEditText amount, TextView amountHeading, TextView amountUnit,
      FragmentContainerView attributesFragment, TextView buttonChooseFuelType,
      TextView closeButton, TextView date, TextView dateHeading, Barrier editBarrier,
      TextView fuelType, TextView fuelTypeHeading, ClearFocusEditText measure,
      TextView measureHeading, TextView measureUnit, ScrollView tankingUpEdit,
      Barrier verticalBarrier) {
    super(_bindingComponent, _root, _localFieldCount);
    this.amount = amount;
    this.amountHeading = amountHeading;
    this.amountUnit = amountUnit;
    this.attributesFragment = attributesFragment;
    this.buttonChooseFuelType = buttonChooseFuelType;
    this.closeButton = closeButton;
    this.date = date;
    this.dateHeading = dateHeading;
    this.editBarrier = editBarrier;
    this.fuelType = fuelType;
    this.fuelTypeHeading = fuelTypeHeading;
    this.measure = measure;
    this.measureHeading = measureHeading;
    this.measureUnit = measureUnit;
    this.tankingUpEdit = tankingUpEdit;
    this.verticalBarrier = verticalBarrier;
  }

  /**
   * Implementations store the model and schedule a rebind, so the views pick up the new model on
   * the next binding pass.
   */
  public abstract void setFuelLogViewModel(@Nullable FuelLogViewModel fuelLogViewModel);

  @Nullable
  public FuelLogViewModel getFuelLogViewModel() {
    return mFuelLogViewModel;
  }

  @NonNull
  public static TankingUpEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component. inflateInternal handles attachToRoot itself, so no
    // separate addView step is needed here.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TankingUpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.tanking_up_edit and returns the binding for it, cast to
    // this type.
    return ViewDataBinding.<TankingUpEditBinding>inflateInternal(inflater, R.layout.tanking_up_edit, root, attachToRoot, component);
  }

  @NonNull
  public static TankingUpEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, through the component-taking overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static TankingUpEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the parent-taking overload, with a null root and attachToRoot false fixed.
    return ViewDataBinding.<TankingUpEditBinding>inflateInternal(inflater, R.layout.tanking_up_edit, null, false, component);
  }

  public static TankingUpEditBinding bind(@NonNull View view) {
    // Binds an already-inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static TankingUpEditBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind checks the view against R.layout.tanking_up_edit, and the result is narrowed
    // to this abstract type.
    return (TankingUpEditBinding)bind(component, view, R.layout.tanking_up_edit);
  }
}
