/*
 * Asks the server for its current time while sending the device clock, and keeps the reply as a
 * long. The constructor lowers the connect and read timeouts to 10000 and 5000, and cookies are
 * switched off for this request.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;

import java.util.Map;

public class FetchCurrentTimeRequest extends RemoteRequest {

    private static String TAG = "currentTime";

    private long serverTime;

    public FetchCurrentTimeRequest(Context ctx) {
        super(ctx);
        connectTimeout = 10 * 1000L;
        readTimeout = 5 * 1000L;
    }

    public long getServerTime() {
        return serverTime;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_current_time);
    }

    @Override
    public boolean useCookies() {
        return false;
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        // Epoch milliseconds from System.currentTimeMillis, read when the parameters are built.
        params.put("device_time", String.valueOf(System.currentTimeMillis()));
    }

    @Override
    protected void handleResponse(String output) {

        // The whole body must be a decimal long such as "12345"; anything else, surrounding
        // whitespace included, makes Long.parseLong throw NumberFormatException.
        serverTime = Long.parseLong(output);

    }

    @Override
    public void setException(Exception exception) {
        super.setException(exception);
    }
}
