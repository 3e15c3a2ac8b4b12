/*
 * Sends a device registration id and a register action, plus company and user id when given, to
 * the register page as a form POST; any HTTP 200 reply completes it.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;
import com.welnevik.logiapps.notification.LogiAppsNotification;

import java.util.Map;

public class RegisterGcmIdRequest extends RemoteRequest {
    final static private String TAG = "fcm";

    private String id;
    private LogiAppsNotification.RegisterAction action;
    private String company;
    private String userId;

    public RegisterGcmIdRequest(Context ctx, String id, LogiAppsNotification.RegisterAction action, String company, String userId) {
        super(ctx);
        this.id = id;
        this.action = action;
        this.company = company;
        this.userId = userId;

        // 20000 ms, or twenty seconds, for both connecting and reading, instead of the base
        // default of 300000 ms.
        connectTimeout = 20000;
        readTimeout = 20000;
    }

    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_register_gcm_id);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        params.put("gcm_id", id);
        params.put("action", action.name());

        // A null company or user id leaves its key out, so the server gets only the fields that
        // are known.
        if (company != null) {
            params.put("company", company);
        }
        if (userId != null) {
            params.put("userid", userId);
        }
    }

    /**
     * The empty override skips the base status check, so the reply text is never read for success
     * or denial.
     */
    @Override
    protected void handleResponse(String response) {
    }
}
