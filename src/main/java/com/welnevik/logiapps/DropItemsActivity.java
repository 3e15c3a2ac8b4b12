/*
 * Lists drop items from the local database, filters them by a search key, and lets the user drop
 * or pick an item or navigate to a dropped one. setFilter is the central refresh: it stores the
 * filter, writes it into the search box, queries DropItemDataSource for all items or for matches,
 * and rebuilds the row views. A FetchDropItemsRequest result is saved to the database and the list
 * is filtered again. Item actions go to a DropItemActionFragment, and a completed
 * SaveDropItemEventRequest either finishes the activity in PICK mode or clears the filter. Mode
 * and shift id come from the launching intent.
 */
package com.welnevik.logiapps;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.welnevik.logiapps.application.DropItem;
import com.welnevik.logiapps.application.DropItem.State;
import com.welnevik.logiapps.database.DropItemDataSource;
import com.welnevik.logiapps.fragments.DropItemActionFragment;
import com.welnevik.logiapps.request.FetchDropItemsRequest;
import com.welnevik.logiapps.request.RemoteRequest;
import com.welnevik.logiapps.request.SaveDropItemEventRequest;
import com.welnevik.logiapps.utilities.Util;

import java.util.List;

public class DropItemsActivity extends LogiAppsFragmentActivity implements View.OnClickListener {
    private static String TAG = "DropItemsActivity";
    private static final String TAG_ACTION_FRAGMENT = "drop_item_action_fragment";
    private static final int REQUEST_LOCATION_PERMISSION = 1;
    private static final int REQUEST_PICK_PLACE = 2;
    private String filter;
    private List<DropItem> dropItemList;
    private long dropItemId;
    private String dropItemName;
    private State state;
    /**
     * 0 means no shift: rows then show their action button. A positive id hides those buttons and
     * is passed on to the action fragment.
     */
    private int shiftId;
    private Mode mode;

    @Override
    public void onBackPressed() {
        // A non-empty filter is cleared on the first back press; only a back press with an empty
        // filter leaves the activity.
        if (!"".equals(filter))
            setFilter("");
        else
            super.onBackPressed();
    }

    @Override
    public void onRequestComplete(final RemoteRequest request) {
        if (request instanceof FetchDropItemsRequest) {
            DropItemDataSource dataSource = new DropItemDataSource(this);
            // The fetched items are written and the source is closed before refiltering, so the
            // query in setFilter sees the new rows.
            dataSource.open();
            dataSource.saveDropItems(((FetchDropItemsRequest)request).getDropItems());
            dataSource.close();
            // Reapplies whatever text is currently in the search box, so a search survives the
            // refresh.
            setFilter(((EditText)(findViewById(R.id.DropItemKey))).getText().toString());
            DropItem.setDropItemsSynchronized(this);
        } else if (request instanceof SaveDropItemEventRequest) {
            // In PICK mode one saved event ends the activity; otherwise the full unfiltered list
            // is reloaded.
            if (mode==Mode.PICK)
                finish();
            else
                setFilter("");
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.drop_item_list);

        final Button searchButton = findViewById(R.id.DropItemSearchButton);
        searchButton.setOnClickListener(this);

        final Button updateButton = findViewById(R.id.DropItemsUpdateListButton);
        updateButton.setOnClickListener(this);

        final Intent intent = getIntent();

        shiftId = intent.getIntExtra("shift_id", 0);
        // The extra holds an ordinal that indexes Mode.values(), for example 1 gives PICK; a
        // missing extra gives NORMAL.
        mode = Mode.values()[intent.getIntExtra("mode", Mode.NORMAL.ordinal())];

        if (savedInstanceState == null) {
            // Must run before the sync check, because it loads dropItemList, which the next lines
            // read.
            setFilter("");

            if (DropItem.shouldSynchronizeDropItems(this)) {
                FetchDropItemsRequest synchronizeRequest = new FetchDropItemsRequest(this);
                // The request is made blocking only when the local database returned no items.
                synchronizeRequest.setBlocking(dropItemList.isEmpty());
                makeRemoteRequest(synchronizeRequest);
            }
        } else {
            dropItemId = savedInstanceState.getLong("drop_item_id");
            dropItemName = savedInstanceState.getString("drop_item_name");
            state = (State)savedInstanceState.getSerializable("state");

            // The list itself is not saved in the bundle, so the restored filter repopulates it
            // from the database.
            setFilter(savedInstanceState.getString("filter"));
        }
    }


    public void refreshDropItemListView(final List<DropItem> dropItemList) {
        final LinearLayout dropItemListViewContainer = (LinearLayout) findViewById(R.id.dropItemListContainer);
        // Every refresh removes all old rows before inflating one summary per item.
        dropItemListViewContainer.removeAllViews();

        final LayoutInflater inflater = getLayoutInflater();

        for (DropItem dropItem : dropItemList) {
            final ViewGroup summary = (ViewGroup)inflater.inflate(R.layout.drop_item_summary, null);
            updateItemSummary(summary, dropItem);
            dropItemListViewContainer.addView(summary);
        }
    }


    private void commitActionFragment(final DropItem dropItem,
    								  final State state) {

        // Create the parameter for the action fragment
        DropItemActionFragment.Builder builder = new DropItemActionFragment.Builder();
        builder.setDropItemId(dropItem.dropItemId)
               .setDropItemName(dropItem.name)
               .setDropItemState(state);
       // The shift id is added to the fragment parameters only when positive.
       if (shiftId > 0)
         builder.setShiftId(shiftId);

        final FragmentManager fragmentManager = getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

        // The fragment is added by tag alone, with no container view.
        fragmentTransaction.add(builder.build(), TAG_ACTION_FRAGMENT);
        fragmentTransaction.commit();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.dropItemButton) {
            final DropItem dropItem = (DropItem)view.getTag(R.id.tagDropItem);
            // switchState gives the target state for the action fragment, derived from the item's
            // current state.
            commitActionFragment(dropItem, DropItem.switchState(dropItem.state));
        } else if (view.getId() == R.id.dropItemDetails){
            DropItem dropItem = (DropItem)view.getTag(R.id.tagDropItem);
            // NORMAL mode offers navigation only for dropped items; PICK mode sends any item to
            // the action fragment as PICKED; other cases do nothing.
            if (dropItem.state == State.DROPPED && mode == Mode.NORMAL) {
                showConfirmNavigationDialog(dropItem);
            } else if (mode == Mode.PICK)
                commitActionFragment(dropItem, State.PICKED);
        } else if (view.getId() == R.id.DropItemSearchButton) {
            final EditText dropItemKeyText = (EditText)findViewById(R.id.DropItemKey);
            setFilter(dropItemKeyText.getText().toString());
            final InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the soft keyboard after the search is applied.
            imm.hideSoftInputFromWindow(dropItemKeyText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } else if (view.getId() == R.id.DropItemsUpdateListButton) {
            // The update button fetches without consulting shouldSynchronizeDropItems.
            makeRemoteRequest(new FetchDropItemsRequest(this));
        }
    }


    public void setFilter(final String filter) {
        this.filter = filter;
        final EditText dropItemKeyText = findViewById(R.id.DropItemKey);
        dropItemKeyText.setText(this.filter);

        // Open the database
        final DropItemDataSource dropItemDataSource = new DropItemDataSource(this);
        dropItemDataSource.open();

        // Util.isEmpty decides between loading every item and a text search.
        if (Util.isEmpty(this.filter)) {
            dropItemList = dropItemDataSource.getAllDropItems();
        } else {
            dropItemList = dropItemDataSource.findByString(this.filter);
        }
        dropItemDataSource.close();

        refreshDropItemListView(dropItemList);
    }

    @Override
    protected void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filter", filter);
        outState.putInt("shift_id", shiftId);
        outState.putLong("drop_item_id", dropItemId);
        outState.putString("drop_item_name", dropItemName);
        outState.putSerializable("state", state);
    }

    public void showConfirmNavigationDialog(final DropItem dropItem) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final String messageFormat = getResources().getString(R.string.navigation_confirmation);
        String message;
        // The address gets a leading space only when present; for example, an address "X" is
        // passed as " X", and none is passed as "".
        if (!dropItem.streetAddress.equals(""))
            message = String.format(messageFormat, " " + dropItem.streetAddress);
        else
            message = String.format(messageFormat, "");
        builder.setMessage(message)
               .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Builds a google.navigation URI with the item's latitude and longitude
                        // separated by a comma, then opens it with ACTION_VIEW.
                        final String uri = "google.navigation:q=" +
                                           dropItem.coordLat +
                                           "," +
                                           dropItem.coordLng;
                        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
                        startActivity(intent);
                    }
                })
               .setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    public void updateItemSummary(final ViewGroup dropItemSummary, final DropItem dropItem) {
        ((TextView) dropItemSummary.findViewById(R.id.dropItemName)).setText(dropItem.name);
        final TextView dropItemAddressView = (TextView) dropItemSummary.findViewById(R.id.dropItemAddress);
        // Only dropped items show their street address; other states show an empty line.
        if (dropItem.state == State.DROPPED)
            dropItemAddressView.setText(dropItem.streetAddress);
        else
            dropItemAddressView.setText("");

        final Button actionButton = (Button) dropItemSummary.findViewById(R.id.dropItemButton);

        // Action buttons appear only without a shift id; their label offers the opposite of the
        // item's current state.
        if (shiftId == 0) {
            if (dropItem.state == State.DROPPED)
                actionButton.setText(R.string.pick_item);
            else
                actionButton.setText(R.string.drop_item);
            actionButton.setTag(R.id.tagDropItem, dropItem);
            actionButton.setTag(R.id.tagDropItemSummary, dropItemSummary);
            actionButton.setOnClickListener(this);
        } else
            actionButton.setVisibility(View.GONE);

        final ViewGroup details = (ViewGroup)dropItemSummary.findViewById(R.id.dropItemDetails);
        // The details area carries the same item tag, which onClick reads to choose between
        // navigation and picking.
        details.setTag(R.id.tagDropItem, dropItem);
        details.setOnClickListener(this);
    }

    public enum Mode {
        NORMAL,
        PICK,
    }

}
