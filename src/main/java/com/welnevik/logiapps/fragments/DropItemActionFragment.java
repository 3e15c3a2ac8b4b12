/*
 * Runs one drop-item action with no view of its own, using the arguments set by its Builder. On
 * first creation it either asks the user to confirm a pick, saves straight away, or asks where the
 * drop location should come from. A chosen source opens a picker activity, and onActivityResult
 * turns the result into coordinates. saveAction sends a SaveDropItemEventRequest through the host
 * LogiAppsFragmentActivity and removes this fragment. Cancelling tells the host through
 * DropActionCancelledListener and also removes the fragment.
 */
package com.welnevik.logiapps.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.model.LatLng;
import com.welnevik.logiapps.AddressSelectActivity;
import com.welnevik.logiapps.LogiAppsFragmentActivity;
import com.welnevik.logiapps.PlacePickerActivity;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.Address;
import com.welnevik.logiapps.application.DropItem;
import com.welnevik.logiapps.request.SaveDropItemEventRequest;

/**
 * This fragment asks the user for a drop location or a pick confirmation and then sends a
 * {@link com.welnevik.logiapps.request.SaveDropItemEventRequest} for the drop item.
 */
public class DropItemActionFragment extends Fragment {
    private static final String TAG = "dropItemAction";

    /**
     * Request codes that onActivityResult uses to tell the address picker's result from the place
     * picker's.
     */
    private static final int REQUEST_PICK_ADDRESS = 1;
    private static final int REQUEST_PICK_PLACE = 2;
    /**
     * Tags under which the two dialogs are added to this fragment's child fragment manager.
     */
    private static final String SELECT_SOURCE_FRAGMENT = "select_source_fragment";
    private static final String CONFIRM_PICK_FRAGMENT = "confirm_pick_fragment";
    private ProgressDialog progressDialog;
    
        
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is shown only on first creation. After recreation the child fragment manager
        // restores any dialog that was open, so showing it again would stack a second one.
        if (savedInstanceState == null)
            showDialog();
    }


    /**
     * Chooses the first step from the drop_item_state argument. Picked and on-truck items go to a
     * confirmation or are saved without coordinates, and every other state goes to the source
     * choice.
     */
    private void showDialog() {

        // Picked or on-truck items only need a confirmation; other items need a drop location.

        DropItem.State state = (DropItem.State) getArguments().getSerializable("drop_item_state");
        if (state == DropItem.State.PICKED || state == DropItem.State.ON_TRUCK) {

            // The confirmation can be skipped with the builder's confirmPick flag.
            if (getArguments().getBoolean("confirm_pick")) {
                // The dialog is given this fragment's arguments so it can read drop_item_name. It
                // is not cancelable, so only its OK or cancel button can close it.
                ConfirmPickDialogFragment confirmPickDialogFragment = new ConfirmPickDialogFragment();
                confirmPickDialogFragment.setCancelable(false);
                confirmPickDialogFragment.setArguments(getArguments());
                confirmPickDialogFragment.show(getChildFragmentManager(), CONFIRM_PICK_FRAGMENT);
            } else
                saveAction(null, null);

        } else {
            // Not cancelable, so the user must choose location, saved address or cancel.
            SelectSourceDialogFragment selectSourceDialogFragment = new SelectSourceDialogFragment();
            selectSourceDialogFragment.setCancelable(false);
            selectSourceDialogFragment.show(getChildFragmentManager(), SELECT_SOURCE_FRAGMENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Removes this fragment through the activity's fragment manager once the action is saved or
     * cancelled.
     */
    private void finish() {
        // Remove this fragment from the activity.
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * The host is notified before removal, and only if it implements DropActionCancelledListener.
     */
    private void actionCancelled() {
        if (getActivity() instanceof DropActionCancelledListener)
            ((DropActionCancelledListener) getActivity()).onDropActionCancelled();
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or a result without data shows the source dialog again (or the pick
        // confirmation) instead of ending the action.
        if (resultCode == Activity.RESULT_CANCELED || data == null) {
            showDialog();
            return;
        }

        if (requestCode == REQUEST_PICK_PLACE) {
            // The place picker returns a LatLng under lat_lng, and each coordinate is turned into
            // a string with String.valueOf.
            LatLng lonlat = data.getParcelableExtra("lat_lng");
            saveAction(String.valueOf(lonlat.latitude), String.valueOf(lonlat.longitude));
        } else if (requestCode == REQUEST_PICK_ADDRESS) {

            // The address picker returns a bundle under address, which Address.fromBundle turns
            // back into an Address whose coordinate strings are sent as they are.
            Bundle bundle = data.getBundleExtra("address");
            Address address = Address.fromBundle(bundle);
            saveAction(address.getCoordLat(), address.getCoordLng());
        }
    }

    /**
     * Reads the id, name, state and shift id that the Builder stored. Latitude and longitude are
     * null when a pick is confirmed. The host must be a LogiAppsFragmentActivity, since it is cast
     * to that type to send the request.
     */
    private void saveAction(String latitude, String longitude) {
        Bundle arguments = getArguments();
        long drop_item_id = arguments.getLong("drop_item_id");
        String drop_item_name = arguments.getString("drop_item_name");
        DropItem.State state = (DropItem.State) arguments.getSerializable("drop_item_state");
        int shiftId = arguments.getInt("shift_id");
        SaveDropItemEventRequest request = new SaveDropItemEventRequest(getContext(),
                drop_item_id, drop_item_name, latitude, longitude, state, shiftId);

        ((LogiAppsFragmentActivity) getActivity()).makeRemoteRequest(request);

        finish(); // We're done
    }


    @Override
    public void onPause() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }


    /**
     * Starts the picker for the chosen source with the request code that onActivityResult matches
     * on.
     */
    public void setSource(Source source) {
        if (source == Source.LOCATION) {
            Intent i = new Intent(getContext(), PlacePickerActivity.class);
            startActivityForResult(i, REQUEST_PICK_PLACE);
        } else if (source == Source.ADDRESS) {
            Intent i = new Intent(getActivity(), AddressSelectActivity.class);
            startActivityForResult(i, REQUEST_PICK_ADDRESS);
        }
    }

    /**
     * Drop-location sources offered by SelectSourceDialogFragment.
     */
    protected enum Source {
        ADDRESS, LOCATION
    }


    /**
     * Each button calls back into the parent fragment, so this dialog must be shown through a
     * DropItemActionFragment's child fragment manager, as showDialog does.
     */
    public static class SelectSourceDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage(getString(R.string.Select_drop_location));

            builder.setPositiveButton(R.string.Using_location, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DropItemActionFragment) getParentFragment()).setSource(Source.LOCATION);
                }
            });

            builder.setNegativeButton(R.string.From_saved_addresses, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DropItemActionFragment) getParentFragment()).setSource(Source.ADDRESS);
                }
            });

            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DropItemActionFragment) getParentFragment()).actionCancelled();
                }
            });


            return builder.create();
        }
    }


    /**
     * Implemented by activities that want to know when the user cancels the drop action.
     */
    public interface DropActionCancelledListener {

        /**
         * On drop action cancelled.
         */
        public void onDropActionCancelled();
    }

    /**
     * Shows the item name from the arguments copied in showDialog inside the
     * pick_item_confirmation text. OK saves without coordinates and cancel ends the action.
     */
    public static class ConfirmPickDialogFragment extends DialogFragment {
        @NonNull
        @Override
        public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

            String message = String.format(getResources().getString(R.string.pick_item_confirmation),
                    getArguments().getString("drop_item_name"));
            builder.setMessage(message);

            builder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DropItemActionFragment) getParentFragment()).saveAction(null, null);

                }
            });


            builder.setNeutralButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ((DropItemActionFragment) getParentFragment()).actionCancelled();
                }
            });

            return builder.create();
        }


    }


    /**
     * Builds a DropItemActionFragment with its arguments.
     */
    public static class Builder {
        /**
         * Boxed so that null means the id was never set, which build rejects.
         */
        private Long dropItemId;

        private String dropItemName;
        private DropItem.State dropItemState;
        /**
         * Optional. If it is not set, 0 is stored as the shift id.
         */
        private int shiftId = 0;

        /**
         * Defaults to true, so picked or on-truck items ask for confirmation unless it is turned
         * off.
         */
        private boolean confirmPick = true;

        /**
         * Sets the drop item id.
         *
         * @param dropItemId the new drop item id
         * @return the builder
         */
        public Builder setDropItemId(long dropItemId) {
            this.dropItemId = dropItemId;
            return this;
        }

        /**
         * Sets the drop item name.
         *
         * @param dropItemName the new drop item name
         * @return the builder
         */
        public Builder setDropItemName(String dropItemName) {
            this.dropItemName = dropItemName;
            return this;
        }

        /**
         * Sets the drop item state.
         *
         * @param dropItemState the new drop item state
         * @return the builder
         */
        public Builder setDropItemState(DropItem.State dropItemState) {
            this.dropItemState = dropItemState;
            return this;
        }


        /**
         * Sets the shift id.
         *
         * @param shiftId the new shift id
         * @return the builder
         */
        public Builder setShiftId(int shiftId) {
            this.shiftId = shiftId;
            return this;
        }

        public Builder setConfirmPick(boolean confirmPick) {
            this.confirmPick = confirmPick;
            return this;
        }


        /**
         * Throws IllegalStateException unless the id, name and state are all set. The bundle keys
         * must match the ones read in showDialog, saveAction and ConfirmPickDialogFragment.
         */
        public DropItemActionFragment build() {
            if (dropItemId == null || dropItemName == null || dropItemState == null)
                throw new IllegalStateException();

            DropItemActionFragment fragment = new DropItemActionFragment();
            Bundle args = new Bundle();

            args.putInt("shift_id", shiftId);
            args.putLong("drop_item_id", dropItemId);
            args.putString("drop_item_name", dropItemName);

            args.putSerializable("drop_item_state", dropItemState);
            args.putBoolean("confirm_pick", confirmPick);

            fragment.setArguments(args);

            return fragment;
        }
    }


}
