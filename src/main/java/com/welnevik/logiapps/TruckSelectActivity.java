/*
 * Shows a tappable list of trucks, stores the tapped one as the default truck and returns it as a
 * "truck" bundle. On first creation the list comes from a FetchTrucksRequest, which delivers its
 * trucks through onRequestComplete. Across recreation the list is kept as Gson JSON under "trucks"
 * in the saved state, so the rows are rebuilt without fetching again. refreshList can put a
 * pseudo-truck with id 0 first, and tapping that row clears the stored default instead of setting
 * one.
 */
package com.welnevik.logiapps;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.welnevik.logiapps.application.Truck;
import com.welnevik.logiapps.application.Vehicle;
import com.welnevik.logiapps.request.FetchTrucksRequest;
import com.welnevik.logiapps.request.RemoteRequest;

import java.util.ArrayList;
import java.util.List;

public class TruckSelectActivity extends LogiAppsFragmentActivity implements View.OnClickListener {

	/**
	 * Defaults to true when the caller does not pass "allow_no_selection".
	 */
	private boolean		allowNoSelection = true;
	
	private List<Truck>	trucks;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.truck_select);

		// Callers may turn off the no selection option.
		allowNoSelection = getIntent().getExtras().getBoolean("allow_no_selection", true);
		
		// If state was saved before the fetch finished, "trucks" is absent, so the list stays
		// empty and no new fetch is started.
		if (savedInstanceState != null) {
			String trucksStr = savedInstanceState.getString("trucks");
			if (trucksStr != null) refreshList(trucks = new Gson().fromJson(trucksStr, new TypeToken<List<Truck>>() {}.getType()));
		}
		else makeRemoteRequest(new FetchTrucksRequest(this));
	}

	@Override
	public void onRequestComplete(RemoteRequest request) {
		if (request instanceof FetchTrucksRequest) refreshList(trucks = ((FetchTrucksRequest)request).getTrucks());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		
		if (trucks != null) outState.putString("trucks", new Gson().toJson(trucks, new TypeToken<List<Truck>>() {}.getType()));
	}

	public void refreshList(List<Truck> trucks) {
		LinearLayout truckList = (LinearLayout) findViewById(R.id.truckList);
		// Clearing first makes each call replace the rows instead of adding a second copy.
		truckList.removeAllViews();
		LayoutInflater inflater = getLayoutInflater();
		
		ArrayList<Truck> newTrucks = new ArrayList<>();
		
		// Add the no selection option for the truck list.
		if (allowNoSelection)
			newTrucks.add(new Truck(0, getString(R.string.No_selection), ""));
		
		newTrucks.addAll(trucks);
		
		for (Vehicle truck : newTrucks) {
			ViewGroup vehicleRow = (ViewGroup) inflater.inflate(R.layout.truck, truckList, false);
			TextView truckView = (TextView) vehicleRow.findViewById(R.id.truckName);
			truckView.setText(truck.getName());
			// The row's Truck rides on the view tag so onClick can get it back without any index
			// lookup.
			truckView.setTag(truck);
			truckView.setOnClickListener(this);
			truckList.addView(vehicleRow);
		}
	}

	@Override
	public void onClick(View v) {
		// Ids greater than 0 become the new default, while the id-0 row clears the stored default.
		Truck truck = (Truck) v.getTag();

		Intent result = new Intent();

		// XXX: Allow truck selection. If the selection is no selection, the provided id will be 0.
		if (truck.getTruckId() == 0) {
			Truck.clearDefaultTruck(this);
		} else {
			truck.makeDefaultTruck(this);
		}

		// The id-0 pseudo-truck is also returned to the caller, so callers must handle a truck
		// with id 0.
		result.putExtra("truck", truck.toBundle());
		setResult(RESULT_OK, result);
		finish();
	}

}
