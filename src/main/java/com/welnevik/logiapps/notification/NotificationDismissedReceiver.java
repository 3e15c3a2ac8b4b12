/*
 * Handles the delete broadcast that LogiAppsNotification.show attaches to each posted
 * notification, so swiping one away dismisses its id locally and on the server.
 */
package com.welnevik.logiapps.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationDismissedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        String notificationId = intent.getStringExtra("notification_id");
        // Broadcasts without the id extra are ignored.
        if (notificationId != null) {
            LogiAppsNotification.getInstance(context).dismissAndNotify(notificationId);
        }

    }
}
