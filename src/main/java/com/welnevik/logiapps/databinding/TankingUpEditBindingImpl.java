/*
 * Implements the tanking_up_edit binding with the concrete rebinding logic. The constructor maps
 * the view tree into a sixteen-slot array and hands the slots to the parent in its parameter
 * order. It then marks everything dirty so the first pass runs. mDirtyFlags records what changed:
 * bit 0x1 when the view model is set, bit 0x2 after invalidateAll. executeBindings consumes those
 * bits and installs text watchers on the amount and measure fields that forward edits to the view
 * model, or removes them when the model is null.
 */
package com.welnevik.logiapps.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.viewmodels.FuelLogViewModel;

public class TankingUpEditBindingImpl extends TankingUpEditBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to their slot in the bindings array; slots 1 and 2 are not listed here,
        // and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dateHeading, 3);
        sViewsWithIds.put(R.id.date, 4);
        sViewsWithIds.put(R.id.fuelTypeHeading, 5);
        sViewsWithIds.put(R.id.fuelType, 6);
        sViewsWithIds.put(R.id.verticalBarrier, 7);
        sViewsWithIds.put(R.id.buttonChooseFuelType, 8);
        sViewsWithIds.put(R.id.measureHeading, 9);
        sViewsWithIds.put(R.id.measureUnit, 10);
        sViewsWithIds.put(R.id.amountHeading, 11);
        sViewsWithIds.put(R.id.amountUnit, 12);
        sViewsWithIds.put(R.id.editBarrier, 13);
        sViewsWithIds.put(R.id.attributesFragment, 14);
        sViewsWithIds.put(R.id.closeButton, 15);
    }
    // listeners
    private OnTextChangedImpl litersWatcher;
    /**
     * Both watcher objects are created on first use and reused on later passes, with only their
     * model reference swapped.
     */
    private OnTextChangedImpl1 measureWatcher;
    // state
    private long mDirtyFlags = -1L;
    /**
     * mDirtyFlags starts at -1L (all bits set), and invalidateAll in the constructor resets it to
     * 0x2 before any pass.
     */
    public TankingUpEditBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 is the slot count, indices 0 to 15, which matches the highest index placed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private TankingUpEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 0: no observable fields are tracked, so onFieldChange has nothing to
        // handle. Slot 2 becomes amount, slot 1 measure and slot 0 the ScrollView root.
        super(bindingComponent, root, 0
            , (com.welnevik.logiapps.utilities.ClearFocusEditText) bindings[2]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (androidx.fragment.app.FragmentContainerView) bindings[14]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.Barrier) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.welnevik.logiapps.utilities.ClearFocusEditText) bindings[1]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ScrollView) bindings[0]
            , (androidx.constraintlayout.widget.Barrier) bindings[7]
            );
        // Clears the tags that the slot lookup relied on, so the views carry no binding tags after
        // construction.
        this.amount.setTag(null);
        this.measure.setTag(null);
        this.tankingUpEdit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces rather than ORs the flags, so any pending 0x1 bit is absorbed. Bit 0x2
                // alone still passes the 0x3 test in executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit means executeBindings has work left to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the same variable id that setFuelLogViewModel reports through
        // notifyPropertyChanged. Any other id leaves the binding untouched and returns false.
        if (1 == variableId) {
            setFuelLogViewModel((com.welnevik.logiapps.viewmodels.FuelLogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFuelLogViewModel(@Nullable com.welnevik.logiapps.viewmodels.FuelLogViewModel FuelLogViewModel) {
        this.mFuelLogViewModel = FuelLogViewModel;
        synchronized(this) {
            // Example: with the flags at 0 after a pass, setting a model leaves them at 0x1, and
            // 0x1 & 0x3 is non-zero, so the next pass rebinds the watchers.
            mDirtyFlags |= 0x1L;
        }
        // Lets listeners registered for property id 1 observe the change before the rebind runs.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, since no observable local fields were registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under the lock, so a change made while bindings run sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.welnevik.logiapps.viewmodels.FuelLogViewModel fuelLogViewModel = mFuelLogViewModel;
        OnTextChangedImpl fuelLogViewModelOnLitersChanged = null;
        OnTextChangedImpl1 fuelLogViewModelOnMeasureChanged = null;

        // Bits 0x1 and 0x2 both mean the watchers must be redone. When the model is null, the two
        // locals stay null.
        if ((dirtyFlags & 0x3L) != 0) {
                if (fuelLogViewModel != null) {
                    if (this.litersWatcher == null) {
                        this.litersWatcher = new OnTextChangedImpl();
                    }
                    // setValue returns the watcher only when the model is non-null, so the
                    // returned value is safe to install.
                    fuelLogViewModelOnLitersChanged = this.litersWatcher.setValue(fuelLogViewModel);
                    if (this.measureWatcher == null) {
                        this.measureWatcher = new OnTextChangedImpl1();
                    }
                    fuelLogViewModelOnMeasureChanged = this.measureWatcher.setValue(fuelLogViewModel);
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // setTextWatcher replaces the watcher it installed earlier on this view. A null
            // handler removes it, so a null model detaches both fields.
            TextViewBindingAdapter.setTextWatcher(this.amount, null, fuelLogViewModelOnLitersChanged, null, null);
            TextViewBindingAdapter.setTextWatcher(this.measure, null, fuelLogViewModelOnMeasureChanged, null, null);
        }
    }
    // Listener Stub Implementations
    public static class OnTextChangedImpl implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FuelLogViewModel value;
        /**
         * Returns null for a null model, so a watcher holding no model is never installed.
         */
        public OnTextChangedImpl setValue(FuelLogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Forwards edits of the amount field to the view model unchanged, including the
            // position and length arguments.
            value.onLitersChanged(s, start, before, count);
        }
    }
    public static class OnTextChangedImpl1 implements androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged{
        private FuelLogViewModel value;
        public OnTextChangedImpl1 setValue(FuelLogViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onTextChanged(java.lang.CharSequence s, int start, int before, int count) {
            // Forwards edits of the measure field, with the same arguments, to the model's
            // onMeasureChanged.
            value.onMeasureChanged(s, start, before, count);
        }
    }
}
