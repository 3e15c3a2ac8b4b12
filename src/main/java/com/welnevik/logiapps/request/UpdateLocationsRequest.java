/*
 * Sends a batch of stored GPS fixes for one device and truck to the location server as a single
 * POST field named gps, with one comma-separated line per fix. getParameters fills that field for
 * the shared RemoteRequest path. send builds the same text itself, posts it over HttpURLConnection
 * and treats any reply other than OK as a failure. handleResponse only logs a non-OK reply,
 * whereas send throws RequestException.
 */
package com.welnevik.logiapps.request;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.PersistentLocation;
import com.welnevik.logiapps.utilities.Util;

import java.io.BufferedWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class UpdateLocationsRequest extends RemoteRequest {

	private String deviceId;
	private List<PersistentLocation> locations;
	private String truckRegisterNumber;

	/**
	 * Both timeouts are in milliseconds for HttpURLConnection, so the connect and read phases may
	 * each wait up to 20 seconds before send fails.
	 */
	private static final int HTTP_READ_TIMEOUT = 20000;
	private static final int HTTP_CONNECT_TIMEOUT = 20000;
	
	public UpdateLocationsRequest(Context applicationContext, String deviceId, List<PersistentLocation> locations, String truckRegisterNumber) {
		super(applicationContext);
		this.deviceId = deviceId;
		this.locations = locations;
		this.truckRegisterNumber = truckRegisterNumber;
	}
	
	public List<PersistentLocation> getLocations() {
		return locations;
	}

	@Override
	public String getUrl() {
		// The server base comes from Util.getLocationServerUrl and the path from the string
		// resource returned by getPage, joined with no separator added.
		return Util.getLocationServerUrl(applicationContext) + getPage();
	}

	@Override
	protected String getPage() {
		return applicationContext.getString(R.string.page_store_multiple_locations);
	}

	@Override
	protected void getParameters(Map<String, String> parameters) {
		
		// Each fix becomes
		// deviceId,time,latitude,longitude,altitude,speed,bearing,accuracy,truckRegisterNumber,provider;
		// two fixes give two such lines joined by one newline, with no newline after the last.
		StringBuffer gps = new StringBuffer();
		Iterator<PersistentLocation> iterator = locations.iterator();
		while (iterator.hasNext()) {
			// PersistentLocation is held as a Location here, so all values come from the standard
			// Location getters; time is epoch milliseconds and numbers use Java's default string
			// form.
			Location location = iterator.next();
     		gps.append(deviceId);
    		gps.append(",");
    		gps.append(location.getTime());
    		gps.append(",");
    		gps.append(location.getLatitude());
    		gps.append(",");
    		gps.append(location.getLongitude());
    		gps.append(",");
    		gps.append(location.getAltitude());
     		gps.append(",");
    		gps.append(location.getSpeed());
     		gps.append(",");
    		gps.append(location.getBearing());
     		gps.append(",");
    		gps.append(location.getAccuracy());
     		gps.append(",");
    		gps.append(truckRegisterNumber);
    		gps.append(",");
    		gps.append(location.getProvider());
			if (iterator.hasNext())
				gps.append("\n");
		}
		
		parameters.put("gps", gps.toString());
		
	}
		
	@Override
	protected void handleResponse(String response) {
		
		// Surrounding whitespace is ignored, so OK followed by a newline still counts as success;
		// any other reply only writes a log entry and does not throw.
		if (!response.trim().equals("OK")) {
			Log.e("network", "Error saving locations");
		}

	}

	@Override
	public boolean useCookies() {
		return false;
	}

	public void send() throws RequestException {
		
		// An empty batch returns here, so nothing is sent and no error is raised.
		if (locations.isEmpty())
			return;
		
		StringBuffer gps = new StringBuffer();
		Iterator<PersistentLocation> iterator = locations.iterator();
		while (iterator.hasNext()) {
			Location location = iterator.next();
     		gps.append(deviceId);
    		gps.append(",");
    		gps.append(location.getTime());
    		gps.append(",");
    		gps.append(location.getLatitude());
    		gps.append(",");
    		gps.append(location.getLongitude());
    		gps.append(",");
    		gps.append(location.getAltitude());
     		gps.append(",");
    		gps.append(location.getSpeed());
     		gps.append(",");
    		gps.append(location.getBearing());
     		gps.append(",");
    		gps.append(location.getAccuracy());
     		gps.append(",");
    		gps.append(truckRegisterNumber);
    		gps.append(",");
    		gps.append(location.getProvider());
			if (iterator.hasNext())
				gps.append("\n");
		}
		
		Map<String, String> parameters = new HashMap<String, String>();
		parameters.put("gps", gps.toString());
			
		HttpURLConnection urlConnection = null;
		
		try {
			
			workAroundForKeepAliveBug();
			
			urlConnection = (HttpURLConnection)new URL(getUrl()).openConnection();
			urlConnection.setReadTimeout(HTTP_READ_TIMEOUT);
			urlConnection.setConnectTimeout(HTTP_CONNECT_TIMEOUT);
			urlConnection.setRequestMethod("POST");
			urlConnection.setDoInput(true);
			urlConnection.setDoOutput(true);
			
			// The body is the UTF-8 text that getQuery produces from the single gps entry, and the
			// streams are closed before connect and the reply are read.
			OutputStream os = urlConnection.getOutputStream();
	        BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(os, "UTF-8"));
	        writer.write(getQuery(parameters));
	        writer.flush();
	        writer.close();
	        os.close();

	        urlConnection.connect();

	        urlConnection.getResponseCode();
	        
	        InputStream in = urlConnection.getInputStream();
	        String response = getStringFromInputStream(in);
	        
	        // This RequestException is caught by the catch below and rethrown as a new
	        // RequestException with the same message.
	        if (!response.trim().equals("OK"))
	        	throw new RequestException("Locations could not be saved to server");
	        
	        in.close();
	        
		} catch (Exception e) {
			// Every failure, from URL parsing to timeouts and a non-OK reply, reaches the caller
			// as RequestException that keeps only the original message.
			throw new RequestException(e.getMessage());
		} finally {
			// disconnect runs whether or not the post succeeded, as long as the connection object
			// was created.
			if (urlConnection != null)
				urlConnection.disconnect();
		}
		
	}
	
}
