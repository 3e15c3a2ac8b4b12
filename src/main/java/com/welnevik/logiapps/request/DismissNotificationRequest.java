/*
 * Tells the server that a notification id was dismissed and treats any reply other than OK as a
 * failure; LogiAppsNotification enqueues it after dismissing locally.
 */
package com.welnevik.logiapps.request;

import android.content.Context;

import com.welnevik.logiapps.R;

import java.util.Map;

public class DismissNotificationRequest extends RemoteRequest {
    private String notificationId;

    public DismissNotificationRequest(Context ctx, String notificationId) {
        super(ctx);
        this.notificationId = notificationId;
    }


    @Override
    protected String getPage() {
        return applicationContext.getString(R.string.page_dismiss_gcm_notification);
    }

    @Override
    protected void getParameters(Map<String, String> params) {
        params.put("notification_id", notificationId);
    }

    @Override
    protected void handleResponse(String output) throws RemoteRequest.RequestException {

        // The body is trimmed first, so "OK\n" passes, while "ok" or an empty body throws
        // RequestException with the generic error string.
        if (!"OK".equals(output.trim())) {
            throw new RemoteRequest.RequestException(applicationContext.getString(R.string.Error));
        }
    }


}
