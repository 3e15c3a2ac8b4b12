/*
 * Works out which truck the caller should use and returns it under the "truck" extra as a bundle.
 * On each resume it reads the stored default truck. With no default it opens TruckSelectActivity
 * for a result. For a truck user it returns the default at once. Otherwise it asks in a
 * non-cancelable dialog whether to keep the truck or change it. Whatever the selection screen
 * returns with RESULT_OK is passed on unchanged, and any other outcome becomes RESULT_CANCELED.
 */
package com.welnevik.logiapps;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;

import com.welnevik.logiapps.application.Truck;
import com.welnevik.logiapps.utilities.Constants;
import com.welnevik.logiapps.utilities.Util;

public class TruckConfirmationActivity extends Activity {

	private final int REQUEST_SELECT_TRUCK = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onActivityResult calls finish() before the activity resumes again, so this guard stops a
		// second selection launch or a second dialog.
		if (isFinishing()) return;
		
		final Truck truck = Truck.getDefaultTruck(this);
		if (truck == null) selectTruck();
		else {
			// XXX: if user is truck-user then do not require a confirm action, simply return immediately
			if (Util.isTruckUser(this)) returnTruck(truck);
			else showConfirmTruckDialog(truck);
		}
	}

	private void selectTruck() {
		Intent intentSelectTruck = new Intent(this, TruckSelectActivity.class);
		intentSelectTruck.putExtra("mode", Constants.UpdateMode.SHIFT_GROUP.name());
		// Passing false hides the id-0 "No selection" row, so the picker can only return a real
		// truck.
		intentSelectTruck.putExtra("allow_no_selection", false);
		startActivityForResult(intentSelectTruck, REQUEST_SELECT_TRUCK);
	}

	private void returnTruck(Truck truck) {
		Intent intent = new Intent();
		intent.putExtra("truck", truck.toBundle());
		setResult(RESULT_OK, intent);
		
		finish();
	}

	void showConfirmTruckDialog(final Truck truck) {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(R.string.confirm_truck)
				.setMessage(truck.getName())
				.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						returnTruck(truck);
					}
				}).setNegativeButton(R.string.change_truck, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						selectTruck();
					}
				});
		builder.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The picker's own result Intent, which already carries the "truck" bundle, becomes this
		// activity's result as it is.
		if (requestCode == REQUEST_SELECT_TRUCK && resultCode == RESULT_OK) {
			setResult(RESULT_OK, data);
		} else {
			setResult(RESULT_CANCELED);
		}
		
		finish();
	}
}
