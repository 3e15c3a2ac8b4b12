/*
 * Connects a vacation request screen, rooted in a ScrollView, to a VacationRequestViewModel and
 * forwards each text change in the description field to the model's onDescriptionChanged. The
 * constructor collects the layout's 39 views into an array and hands them to the superclass: the
 * root is at slot 0, the description at slot 1, and the views in the static id table at slots 2 to
 * 38. Setting the view model or invalidating sets bits in mDirtyFlags and requests a rebind.
 * executeBindings then reads and clears those bits under the same lock and attaches or replaces
 * the text watcher.
 */
package com.welnevik.logiapps.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.viewmodels.VacationRequestViewModel;

public class VacationRequestBindingImpl extends VacationRequestBinding {

    /**
     * mapBindings receives no included layouts, so this stays null.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the bindings array so mapBindings can place it there; slots
     * 0 and 1 are not listed.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * The root ScrollView, taken from slot 0 of the bindings array.
     */
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Cached text-changed handler, created on the first bind that has a view model and re-pointed
     * at each later model, so repeated rebinds reuse one object.
     */
    @Nullable
    private VacationRequestBindingImpl.OnTextChangedImpl mVacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged;
    /**
     * Value 1 marks a new view model and value 2 marks a full invalidation; it starts as all ones,
     * then the constructor's invalidateAll narrows it to 2.
     */
    private long mDirtyFlags = -1L;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.vacationTypeCaption, 2);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.vacationTypeRequired, 3);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.vacationTypeCard, 4);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.vacationType, 5);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.dateSpanCaption, 6);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.datesRequired, 7);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.dateSpanCard, 8);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.dateSpan, 9);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.dateSpanGroup, 10);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startTimeCaption, 11);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startTimeRequired, 12);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startDateCard, 13);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startDate, 14);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.atStart, 15);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startTimeCard, 16);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.startTime, 17);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endTimeCaption, 18);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endTimeRequired, 19);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endDateCard, 20);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endDate, 21);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.atEnd, 22);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endTimeCard, 23);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.endTime, 24);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.descriptionCaption, 25);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.dateTimeGroup, 26);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.descriptionText, 27);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.descriptionBarrier, 28);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.attachmentsCaption, 29);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.attachmentRequired, 30);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.attachmentContainer, 31);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.addFileButton, 32);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.stateCaption, 33);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.state, 34);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.reviewerNotesCaption, 35);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.reviewerNotes, 36);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.deleteButton, 37);
        VacationRequestBindingImpl.sViewsWithIds.put(R.id.saveButton, 38);
    }

    public VacationRequestBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // The slot count of 39 covers the root, the description field and the 37 ids in the table.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 39, VacationRequestBindingImpl.sIncludes, VacationRequestBindingImpl.sViewsWithIds));
    }

    private VacationRequestBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root, @Nullable final Object[] bindings) {
        // Casts each slot to the view type the superclass expects; slot 1 is the description
        // EditText, which is reached without an entry in the id table.
        super(bindingComponent, root, 0, (Button) bindings[32], (TextView) bindings[22], (TextView) bindings[15], (LinearLayout) bindings[31], (TextView) bindings[30], (TextView) bindings[29], (TextView) bindings[9], (TextView) bindings[6], (androidx.cardview.widget.CardView) bindings[8], (Group) bindings[10], (Group) bindings[26], (TextView) bindings[7], (Button) bindings[37], (EditText) bindings[1], (androidx.constraintlayout.widget.Barrier) bindings[28], (TextView) bindings[25], (TextView) bindings[27], (TextView) bindings[21], (androidx.cardview.widget.CardView) bindings[20], (TextView) bindings[24], (TextView) bindings[18], (androidx.cardview.widget.CardView) bindings[23], (TextView) bindings[19], (TextView) bindings[36], (TextView) bindings[35], (Button) bindings[38], (TextView) bindings[14], (androidx.cardview.widget.CardView) bindings[13], (TextView) bindings[17], (TextView) bindings[11], (androidx.cardview.widget.CardView) bindings[16], (TextView) bindings[12], (TextView) bindings[34], (TextView) bindings[33], (TextView) bindings[5], (TextView) bindings[2], (androidx.cardview.widget.CardView) bindings[4], (TextView) bindings[3]);
        // Clears the tags on the description and root views once they have been placed in the
        // array.
        this.description.setTag((Object) null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag((Object) null);
        // Associates the root view with this binding.
        this.setRootTag(root);
        // Schedules the first bind, so the watcher is set up even if no view model is ever
        // supplied.
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning exactly 2 instead of OR-ing also drops a pending view model bit, which
            // does no harm because executeBindings reacts to either bit through mask 3.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means a rebind is still due.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 3 is the only variable this binding accepts; any other id changes nothing and returns
        // false.
        if (3 == variableId) {
            this.setVacationRequestViewModel((VacationRequestViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVacationRequestViewModel(@Nullable VacationRequestViewModel VacationRequestViewModel) {
        this.mVacationRequestViewModel = VacationRequestViewModel;
        synchronized (this) {
            // Sets bit 1 under the lock, then notifies observers of property 3 and requests the
            // rebind that executeBindings carries out.
            this.mDirtyFlags |= 1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        // Reads and clears the flags in one locked step, so a change made during binding sets
        // fresh bits and causes another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        VacationRequestViewModel vacationRequestViewModel = this.mVacationRequestViewModel;
        VacationRequestBindingImpl.OnTextChangedImpl vacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = null;
        // Either bit with a non-null model produces a handler; with a null model the handler stays
        // null.
        if ((dirtyFlags & 3L) != 0L && vacationRequestViewModel != null) {
            if (this.mVacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged == null) {
                // On the first bind this creates the cached handler and points it at the model;
                // setValue returns the handler itself because the model is non-null.
                vacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = (this.mVacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = new VacationRequestBindingImpl.OnTextChangedImpl()).setValue(vacationRequestViewModel);
            } else {
                VacationRequestBindingImpl.OnTextChangedImpl onTextChangedImpl = this.mVacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged;
                vacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged = onTextChangedImpl.setValue(vacationRequestViewModel);
            }
        }
        if ((dirtyFlags & 3L) != 0L) {
            // Runs whenever either bit is set; with a null model, null is passed as the
            // text-changed callback.
            TextViewBindingAdapter.setTextWatcher(this.description, (TextViewBindingAdapter.BeforeTextChanged) null, (TextViewBindingAdapter.OnTextChanged) vacationRequestViewModelOnDescriptionChangedAndroidWidgetTextViewBindingAdapterOnTextChanged, (TextViewBindingAdapter.AfterTextChanged) null, (InverseBindingListener) null);
        }
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind.
        return false;
    }

    /**
     * Adapts the text watcher callback to the view model; one instance lives in the cached field.
     */
    public static class OnTextChangedImpl implements TextViewBindingAdapter.OnTextChanged {
        @Nullable
        private VacationRequestViewModel value;

        public VacationRequestBindingImpl.OnTextChangedImpl setValue(@Nullable VacationRequestViewModel value) {
            this.value = value;
            // Returns null for a null model, so executeBindings passes no callback at all instead
            // of one with no target.
            return (this.value == null) ? null : this;
        }

        @Override
        public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            // Passes all four arguments through unchanged to the model.
            this.value.onDescriptionChanged(s, start, before, count);
        }
    }
}
