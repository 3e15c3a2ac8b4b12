/*
 * Records a broadcast location fix for work-hour tracking. Broadcasts without a "location" extra
 * are ignored, and a null location is stored as null coordinates. The WORK_ENTRY_LOCATION_UPDATE
 * action sets the start location on the shared WorkHourCounter. Any other action writes the
 * coordinates as the end location of the work hour whose id comes in the "uuid" extra, then starts
 * saving work hours to the server.
 */
package com.welnevik.logiapps;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.welnevik.logiapps.application.WorkHour;
import com.welnevik.logiapps.database.WorkHourDataSource;
import com.welnevik.logiapps.utilities.WorkHourCounter;

public class WorkHourLocationReceiver extends BroadcastReceiver {
	private final String TAG = "workHour";
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (!intent.hasExtra("location")) {
			return;
		}
		
		Location lastLocation = (Location) intent.getExtras().get("location");
		
		String coordLat = null;
		String coordLng = null;
		
		if (lastLocation != null) {
			coordLat = String.valueOf(lastLocation.getLatitude());
			coordLng = String.valueOf(lastLocation.getLongitude());
		}

		final WorkHourCounter workHourCounter = WorkHourCounter.getInstance(context);
		final String action = intent.getAction();
		
		if (action.equals(WorkHourCounter.WORK_ENTRY_LOCATION_UPDATE)) {
			workHourCounter.setStartLocation(coordLat, coordLng);
		} else {
			String id = intent.getStringExtra("uuid");
			
			WorkHourDataSource workHourDataSource = new WorkHourDataSource(context);
			workHourDataSource.open();
			workHourDataSource.updateWorkHourEndLocation(id, coordLat, coordLng);
			workHourDataSource.close();
			
			// Runs only after the data source is closed, so the end-location update has already
			// been written.
			WorkHour.saveWorkHoursToServer(context);
		}
	}
}
