/*
 * Wraps an Android Location with string and formatting helpers, and keeps one last fix in a shared
 * preferences file that several processes can read. storeLocation writes a fix there and also adds
 * it to the location database, and getStoredLocation rebuilds it. getDeviceLocation compares that
 * stored fix first with the last network fix and then with the last GPS fix through
 * isBetterLocation, and returns the winner. isOld, isInaccurate and showAccuracyProblemDialog let
 * callers check a fix and warn the user before they use it.
 */
package com.welnevik.logiapps.application;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.text.format.Time;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.database.LocationDataSource;
import com.welnevik.logiapps.logger.ListenerService;
import com.welnevik.logiapps.logger.TrackingService;
import com.welnevik.logiapps.utilities.TrackingMode;
import com.welnevik.logiapps.utilities.Util;

public class PersistentLocation extends Location {

	/**
	 * Reason passed to showAccuracyProblemDialog: BAD_ACCURACY shows the accuracy value, and any
	 * other value shows how old the fix is.
	 */
	public enum Problem {
		BAD_ACCURACY, OLD
	}

	/**
	 * Age limit in milliseconds for isOld; it is not final, so any assignment changes that
	 * threshold for every caller.
	 */
	public static int DEFAULT_EXPIRATION_TIME = 60000;

	private static final String TAG = "persistentLocation";
	/**
	 * Accuracy radius in meters above which isInaccurate reports true; exactly 40 m still counts
	 * as accurate.
	 */
	private static final float ACCURACY_LIMIT = 40f;
	private static final float REJECTION_ACCURACY_LIMIT = 400f; // If accuracy is
																// worse than
																// this, reject
																// this location
	private static final float REJECTION_SPEED_LIMIT = 400f;
	/**
	 * Caller-assigned id, 0 until setId is called; it is not written to preferences, so
	 * getStoredLocation always returns fixes with id 0.
	 */
	private int id = 0;

	public PersistentLocation(Location l) {
		super(l);
	}

	public PersistentLocation(String provider) {
		super(provider);
	}

	public String getLatitudeStr() {
		return String.valueOf(getLatitude());
	}

	public String getLongitudeStr() {
		return String.valueOf(getLongitude());
	}

	public String getSpeedStr() {
		return String.valueOf(getSpeed());
	}

	public String getBearingStr() {
		return String.valueOf(getBearing());
	}

	public String getTimeStr() {
		// Time formats in the device's default time zone, and %F %T gives year-month-day followed
		// by hours:minutes:seconds.
		Time time = new Time();
		time.set(getTime());
		return time.format("%F %T");
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	private static final SharedPreferences getSharedPreferences(
			Context context) {
		// Every stored-location read and write uses this one file with fixed keys, so only one fix
		// is stored at a time; multi-process mode lets other processes' writes be reloaded.
		return context.getSharedPreferences(
				"com.welnevik.logiapps.location_storage",
				Context.MODE_MULTI_PROCESS);
	}

	public static PersistentLocation getStoredLocation(Context cx) {
		final SharedPreferences prefs = getSharedPreferences(cx);

		// Missing keys fall back to time 0, null coordinates and provider, speed "0", accuracy 200
		// and bearing 0; only latitude, longitude and time decide whether a fix exists.
		long time = prefs.getLong("LOCATION_TIMESTAMP", 0);
		String latitudeStr = prefs.getString("LOCATION_LATITUDE",
				null);
		String longitudeStr = prefs.getString(
				"LOCATION_LONGITUDE", null);
		String speedStr = prefs.getString("LOCATION_SPEED", "0");
		String provider = prefs.getString("LOCATION_PROVIDER",
				null);
		float accuracy = prefs.getFloat("LOCATION_ACCURACY", 200);
		float bearing = prefs.getFloat("LOCATION_BEARING", 0);

		// A zero timestamp counts as no stored fix even when coordinates are present; coordinates
		// and speed are kept as strings, so malformed text makes Double.valueOf or Float.valueOf
		// throw NumberFormatException.
		if (latitudeStr != null && longitudeStr != null && time != 0) {
			PersistentLocation loc = new PersistentLocation(provider);
			loc.setTime(time);
			loc.setLatitude(Double.valueOf(latitudeStr));
			loc.setLongitude(Double.valueOf(longitudeStr));
			loc.setSpeed(Float.valueOf(speedStr));
			loc.setAccuracy(accuracy);
			loc.setBearing(bearing);

			return loc;
		}
		return null;
	}

	public static PersistentLocation getDeviceLocation(Context ctx) {

		// No fix is returned while the tracking mode is OFF or fine location permission is not
		// granted; the permission check comes before the getLastKnownLocation calls below.
		if ( TrackingService.Companion.getTrackingModeBlocking(ctx) == TrackingMode.OFF ) return null;
		if (ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) return null;

		// Order matters: the stored fix is the first candidate, the network fix is compared with
		// it, then the GPS fix with whichever won, and a fix with the same timestamp never
		// replaces the current candidate.
		PersistentLocation result = getStoredLocation(ctx);
		LocationManager manager = (LocationManager) ctx
				.getSystemService(Context.LOCATION_SERVICE);
		Location tmp = manager
				.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		TrackingMode mode =  TrackingService.Companion.getTrackingModeBlocking(ctx);
		if (isBetterLocation(tmp, result,mode )) {
			result = new PersistentLocation(tmp);
		}

		tmp = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
		if (isBetterLocation(tmp, result, mode)) {
			result = new PersistentLocation(tmp);
		}

		if ( result == null ) return null;

		return result;
	}

	/**
	 * Overwrites the single stored fix, then adds the same fix to the database and returns the
	 * unsent count the database reports after the insert; commit writes synchronously, so
	 * getStoredLocation sees the fix once this returns, and altitude is saved only in the
	 * database.
	 */
	public static int storeLocation(Context ctx, Location loc) {

		final SharedPreferences prefs = getSharedPreferences(ctx);

		final SharedPreferences.Editor editor = prefs.edit();

		long time = loc.getTime();
		String latitudeStr = "" + loc.getLatitude();
		String longitudeStr = "" + loc.getLongitude();
		float speed = loc.getSpeed();
		String speedStr = "" + speed;

		String provider = loc.getProvider();

		float accuracy = loc.getAccuracy();
		float bearing = loc.getBearing();

		double altitude = loc.getAltitude();

		editor.putLong("LOCATION_TIMESTAMP", time);
		editor.putString("LOCATION_LATITUDE", latitudeStr);
		editor.putString("LOCATION_LONGITUDE", longitudeStr);
		editor.putString("LOCATION_SPEED", speedStr);
		editor.putString("LOCATION_PROVIDER", provider);
		editor.putFloat("LOCATION_ACCURACY", accuracy);
		editor.putFloat("LOCATION_BEARING", bearing);
		editor.commit();

		LocationDataSource ds = new LocationDataSource(ctx);
		ds.open();
		ds.insertLocation(time, latitudeStr, longitudeStr, speed, provider, accuracy, altitude, bearing);
		int unsent = ds.getUnsentLocationCount();
		ds.close();

		return unsent;
	}

	/** Determines whether one Location reading is better than the current Location fix
	  * @param location  The new Location that you want to evaluate
	  * @param currentBestLocation  The current Location fix, to which you want to compare the new one
	  */
	public static boolean isBetterLocation(Location location, Location currentBestLocation,
											TrackingMode mode) {
		if (location == null) {
			// No new location, nothing to prefer
			return false;
		}

		if (currentBestLocation == null) {
			// A new location is always better than no location
			return true;
		}

		// This runs only after the null checks, so a fix worse than 400 m still wins when there is
		// no current fix; otherwise it always loses, however new it is.
		if ( location.getAccuracy() > REJECTION_ACCURACY_LIMIT) return false;

		// Check whether the new location fix is newer or older
		long timeDelta = location.getTime() - currentBestLocation.getTime();
		// Both thresholds scale with the mode's expiration time E: for E = 60000 ms, significantly
		// newer means more than 300000 ms newer, and newer means more than 48000 ms newer.
		boolean isSignificantlyNewer = timeDelta > 5*ListenerService.getLocationExpirationTime(mode);
		boolean isNewer = timeDelta > 0.8*ListenerService.getLocationExpirationTime(mode);

		// If the current location is far older than the expiration time, use the new location
		// because the user has likely moved
		if (timeDelta > 0) {
			// A fix more than five expiration times newer wins outright, before the speed and
			// accuracy checks.
			if (isSignificantlyNewer) {
				return true;
			}

			// A newer fix whose computed speed from the current fix is above REJECTION_SPEED_LIMIT
			// loses.
			if (Util.computeSpeed(location, currentBestLocation) > REJECTION_SPEED_LIMIT ) return false;

			// Check whether the new location fix is more or less accurate
			int accuracyDelta = (int) (location.getAccuracy() - currentBestLocation.getAccuracy());
			// The float difference is cut to an int, so a fix less than 1 m worse counts as not
			// less accurate: 10.7 m against 10.0 m gives delta 0 and wins.
			boolean isLessAccurate = accuracyDelta > 0;
			// More than twice the current radius counts as significantly worse: against 20 m, 40 m
			// is not significantly worse but 41 m is.
			boolean isSignificantlyLessAccurate = location.getAccuracy() > currentBestLocation.getAccuracy()*2;

			// Check if the old and new location are from the same provider
			isSameProvider(location.getProvider(),
					currentBestLocation.getProvider());

			// 1a. Determine location quality using a combination of timeliness and accuracy
			if (!isLessAccurate ) {
				// Any newer fix that is at least as accurate wins, however small the time gain.
				return true;
			} else if (!isSignificantlyLessAccurate && isNewer) {
				// A somewhat less accurate fix still wins if it is more than 0.8 E newer and no
				// more than twice the current accuracy.
				return true;
			}

			// 1b. Or if it comes from GPS when the old location is outdated
			if ( isNewer && location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
				// A GPS fix more than 0.8 E newer wins even when it is more than twice as
				// inaccurate, as long as it passed the 400 m limit.
				return true;
			}
		}

		// A fix with the same or an older timestamp than the current one never wins.
		return false;
	}

	/** Checks whether two providers are the same */
	private static boolean isSameProvider(String provider1, String provider2) {
		// Two null providers count as the same, and a null and a non-null provider do not.
		if (provider1 == null) {
		  return provider2 == null;
		}
		return provider1.equals(provider2);
	}

	public boolean isOld() {
		// Compares against the wall clock, so a fix with a future timestamp is never old; with
		// 60000 ms, a fix 61 s old is old and one exactly 60 s old is not.
		long now = System.currentTimeMillis();
		boolean isOld = (now - getTime()) > DEFAULT_EXPIRATION_TIME ? true
				: false;
		return isOld;
	}

	public boolean isInaccurate() {

		return (getAccuracy() > ACCURACY_LIMIT) ? true : false;
	}

	public static void showAccuracyProblemDialog(Context ctx, String name,
			Problem problem, Location loc,
			DialogInterface.OnClickListener useAnywayListener) {

		AlertDialog.Builder dialog = new AlertDialog.Builder(ctx);
		String msg = "";

		String useAnywayText = String.format(
				ctx.getString(R.string.bad_accuracy_option), name);

		if (problem == Problem.BAD_ACCURACY)
			msg = String.format(ctx.getString(R.string.bad_accuracy_message),
					loc.getAccuracy());
		else {
			// Age is cut to whole seconds and then split into minutes and seconds: 125400 ms gives
			// 125 s, shown as 2 min 5 s.
			int seconds = (int) ((System.currentTimeMillis() - loc.getTime()) / 1000);
			int minutes = seconds / 60;
			msg = String.format(ctx.getString(R.string.old_location_message),
					minutes
							+ " min "
							+ (seconds - minutes * 60)
							+ " s");
		}

		dialog.setTitle(R.string.Warning);
		// The wait button has no listener and only closes the dialog; only the use-anyway button
		// runs the caller's listener.
		dialog.setMessage(msg)
				.setPositiveButton(R.string.wait, null)
				.setNegativeButton(useAnywayText, useAnywayListener);

		dialog.show();
	}
}
