/*
 * Represents an item that can be dropped at a location or picked up again. It is parsed from XML
 * and stored locally through toContentValues. The preference "DROP_ITEMS_SYNC_TIME" holds the last
 * sync time as a decimal string. shouldSynchronizeDropItems compares it against
 * DROP_ITEMS_SYNC_TIME_MS, setDropItemsSynchronized stamps it with the current time, and forceSync
 * deletes the stored items and removes the stamp so the next check asks for a sync.
 */
package com.welnevik.logiapps.application;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.welnevik.logiapps.database.DropItemDataSource;
import com.welnevik.logiapps.utilities.Util;

import org.w3c.dom.Node;

public class DropItem {
    
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, which is one day and fits in an int.
     */
    public static final int DROP_ITEMS_SYNC_TIME_MS = 24 * 60 * 60 * 1000;
    
	public static String DROP_ITEM_LOCATION_UPDATE = "com.welnevik.logiapps.DROP_ITEM_LOCATION_UPDATE";
	public static String DROP_ITEM_LOCATION_UPDATED = "com.welnevik.logiapps.DROP_ITEM_LOCATION_UPDATED";
	
	public enum State {
		DROPPED,
		PICKED,
		IN_USE,
		ON_TRUCK;
	}
	
	public final long dropItemId;
	public String name;
	public State state;
	public String coordLat;
	public String coordLng;
	public String streetAddress;
	
	public DropItem(long id, String name, State state, String coordLat, String coordLng, String streetAddress) {
		this.dropItemId = id;
		this.name = name;
		this.state = state;
		this.coordLat = coordLat;
		this.coordLng = coordLng;
		this.streetAddress = streetAddress;
	}
	
	public DropItem(Node nodeDropItem) {
		dropItemId = Long.parseLong(Util.getElementValue(nodeDropItem, "id"));
		name = Util.parseString("name", nodeDropItem);
		// valueOf throws IllegalArgumentException for any text that is not a State constant name.
		state = DropItem.State.valueOf(Util.parseString("state", nodeDropItem));
		// Only dropped items carry coordinates and a street address; other states leave these
		// fields null.
		if (state == DropItem.State.DROPPED) {
			coordLat = Util.parseString("coord_lat", nodeDropItem);
			coordLng = Util.parseString("coord_lng", nodeDropItem);
			streetAddress = Util.parseString("street_address", nodeDropItem);
		}
	}
    
    public static void forceSync(Context context) {
        DropItemDataSource dataSource = new DropItemDataSource(context);
        dataSource.open();
        dataSource.deleteDropItems();
        dataSource.close();
        
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        //the next sync time will be now
        editor.remove("DROP_ITEMS_SYNC_TIME");
        editor.commit();
        
    }
    
    /**
     * DROPPED becomes PICKED, and every other state, including IN_USE and ON_TRUCK, becomes
     * DROPPED.
     */
    public static State switchState(State state) { return (state == State.DROPPED) ? State.PICKED : State.DROPPED;   }
    
    public static boolean shouldSynchronizeDropItems(Context context) {
        String lastSync = PreferenceManager.getDefaultSharedPreferences(context).getString("DROP_ITEMS_SYNC_TIME", null);
        
        // A missing or empty stamp counts as 0, so a sync is always due. For example, a stamp of
        // 1,000,000 and a current time of 87,400,000 gives a difference of 86,400,000, which meets
        // the threshold.
        long lastSyncDate = (lastSync == null || lastSync.equals("")) ? 0 : Long.parseLong(lastSync);
        return (System.currentTimeMillis() - lastSyncDate) >= DROP_ITEMS_SYNC_TIME_MS;
    }
    
    public static void setDropItemsSynchronized(Context context) {
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("DROP_ITEMS_SYNC_TIME", "" + System.currentTimeMillis());
        editor.commit();
    }
    
    public ContentValues toContentValues() {
    	final ContentValues cv = new ContentValues();
    	cv.put("drop_item_id", dropItemId);
    	cv.put("name", name);
    	// The state is stored by ordinal, so reordering the State constants would change the
    	// meaning of rows already stored.
    	cv.put("state", state.ordinal());
    	cv.put("coord_lat", coordLat);
    	cv.put("coord_lng", coordLng);
    	cv.put("street_address", streetAddress);
    	return cv;
    }	
}
