/*
 * Asks the server to drop a tracking connection by posting this device's id with the connection's
 * tracking device id and company. The reply body is not checked, so any HTTP 200 reply completes
 * it.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.application.TrackingConnection;

import java.util.Map;

public class RemoveTrackingConnectionRequest extends RemoteRequest {

    private TrackingConnection connection;
    private String deviceId;

    public RemoveTrackingConnectionRequest(Context ctx, TrackingConnection conn, String deviceId) {
        super(ctx);
        this.connection = conn;
        this.deviceId = deviceId;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_remove_tracking_connection);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        params.put("device_id", deviceId);
        // The tracking device id is sent as its String.valueOf text; a null company is skipped by
        // getQuery.
        params.put("tracking_device_id", String.valueOf(connection.getTrackingDeviceId()));
        params.put("company", connection.getCompany());
    }

    @Override
    protected void handleResponse(String response) {
    }
}
