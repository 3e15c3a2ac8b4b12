/*
 * Reports a drop item's new state and coordinates to the server. Once the reply's status is OK, it
 * writes the item to the local database and broadcasts a location-update intent. The base
 * handleResponse runs first, so a denied reply throws before any local change.
 */
package com.welnevik.logiapps.request;

import android.content.Context;
import android.content.Intent;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.DropItem;
import com.welnevik.logiapps.database.DropItemDataSource;
import com.welnevik.logiapps.utilities.Util;

import java.util.Map;

public class SaveDropItemEventRequest extends RemoteRequest {

    private String coordLat;
    private String coordLng;
    private DropItem.State newState;
    private long itemId;
    private String itemName;
    private int shiftId;

    public SaveDropItemEventRequest(Context ctx, long id, String name, String coordLat, String coordLng, DropItem.State state, int shiftId) {
        super(ctx);

        this.itemId = id;
        this.itemName = name;
        this.coordLat = coordLat;
        this.coordLng = coordLng;
        this.newState = state;
        this.shiftId = shiftId;
    }

    public long getDropItemId() {
        return this.itemId;
    }

    public DropItem.State getState() {
        return this.newState;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_save_drop_item);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        params.put("id", String.valueOf(itemId));
        params.put("imei_code", Util.getDeviceId(applicationContext));
        params.put("coord_lat", coordLat);
        params.put("coord_lng", coordLng);
        params.put("event_type", newState.toString());
        // The shift id is sent only when it is positive; zero or a negative id leaves the key out.
        if (shiftId > 0) {
            params.put("shift_id", String.valueOf(shiftId));
        }
    }

    @Override
    protected void handleResponse(String response) throws RequestException {
        super.handleResponse(response);

        // The stored item is rebuilt from this request's own fields, not from the reply, so the
        // database holds what was sent.
        DropItem dropItem = new DropItem(itemId, itemName, newState, coordLat, coordLng, "");
        DropItemDataSource dSource = new DropItemDataSource(applicationContext);
        // The data source is opened for this one update and closed right after it.
        dSource.open();
        dSource.updateDropItem(dropItem);
        dSource.close();

        // Broadcast the drop item location update
        Intent intent = new Intent(DropItem.DROP_ITEM_LOCATION_UPDATED);
        // The intent carries no extras, so it only signals that some drop item changed.
        applicationContext.sendBroadcast(intent);
    }
}
