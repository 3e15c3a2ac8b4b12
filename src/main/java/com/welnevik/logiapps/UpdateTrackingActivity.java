/*
 * Runs the base-class setup and then finishes at once, showing nothing of its own.
 */
package com.welnevik.logiapps;

import android.os.Bundle;

public final class UpdateTrackingActivity extends LogiAppsFragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		finish();
	}
}
