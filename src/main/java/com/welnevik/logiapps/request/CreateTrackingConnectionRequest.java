/*
 * Sends a tracking connection's name and device id to the page named by the
 * page_create_tracking_connection string resource, and reads nothing from the reply.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;

import java.util.Map;

public class CreateTrackingConnectionRequest extends RemoteRequest {

    private String deviceId;
    private String name;

    public CreateTrackingConnectionRequest(Context ctx, String name, String deviceId) {
        super(ctx);

        this.name = name;
        this.deviceId = deviceId;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_create_tracking_connection);

    }

    @Override
    protected void getParameters(Map<String, String> params) {
        params.put("name", name);
        params.put("device_id", deviceId);
    }

    @Override
    protected void handleResponse(String output) {
    }
}
