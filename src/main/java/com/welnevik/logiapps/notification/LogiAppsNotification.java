/*
 * Shows, records and dismisses server push notifications through one shared instance that keeps
 * the application context. show looks up the server id in NotificationDataSource, picks a target
 * activity, and then either starts that activity at once for alert-priority messages or posts a
 * system notification, storing the id so a repeat is dropped. The dismiss methods mark ids in the
 * same store and cancel the posted notification; the notify variants also enqueue a
 * DismissNotificationRequest. Server ids become Android notification and request codes by parsing
 * them as ints, so show and dismiss must map ids the same way.
 */
package com.welnevik.logiapps.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.preference.PreferenceManager;

import androidx.core.app.NotificationCompat;

import com.welnevik.logiapps.MainActivity;
import com.welnevik.logiapps.MessageActivity;
import com.welnevik.logiapps.R;
import com.welnevik.logiapps.ShiftDetailsActivity;
import com.welnevik.logiapps.application.InternalMessage;
import com.welnevik.logiapps.application.Priority;
import com.welnevik.logiapps.application.Shift;
import com.welnevik.logiapps.database.NotificationDataSource;
import com.welnevik.logiapps.request.DismissNotificationRequest;

import java.util.LinkedList;
import java.util.List;

public class LogiAppsNotification {

    private static final String TAG = "notification";

    public enum RegisterAction {
        REGISTER,
        UNREGISTER
    }

    private static LogiAppsNotification instance = null;

    private LogiAppsNotification() {}

    private Context ctx;
    private boolean useSystemSettings;
    private LogiappsNotificationChannel notificationChannel;

    /**
     * Only the first call builds the instance, so contexts passed later are ignored.
     * useSystemSettings is true on API 26 (O) and later, where notification channels exist, and
     * false before that.
     */
    public static LogiAppsNotification getInstance(Context context) {

        if (instance == null) {
            instance = new LogiAppsNotification();
            instance.ctx = context.getApplicationContext();
            instance.notificationChannel = new GeneralNotificationChannel(instance.ctx);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                instance.useSystemSettings = true;
            } else {
                instance.useSystemSettings = false;
            }
        }

        return instance;
    }

    public boolean useSystemSettings() {
        return useSystemSettings;
    }

    public void cleanCache() {

        NotificationDataSource dataSource = new NotificationDataSource(ctx);
        dataSource.open();
        dataSource.cleanCache();
        dataSource.close();
    }

    /**
     * @param notificationId The notification id provided by the server to distinguish notifications
     */
    public void dismiss(String notificationId) {


        NotificationDataSource dataSource = new NotificationDataSource(ctx);
        dataSource.open();
        dataSource.dismiss(notificationId);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
        // The id maps to a notification id the same way show does it: "1234" cancels notification
        // 1234, while a non-numeric id such as "abc" maps to 0.
        int reqcode;
        try {
            reqcode = Integer.parseInt(notificationId);
        } catch (NumberFormatException e) {
            reqcode = 0;
        }
        manager.cancel(reqcode);
        dataSource.close();
    }

    public void dismissAndNotify(String notificationId) {

        dismiss(notificationId);
        // The local dismissal runs first, and the server is told only through the enqueued
        // request, whose result this method does not check.
        new DismissNotificationRequest(ctx, notificationId).enqueue();
    }

    public void dissmissAndNotifyByReference(Integer shiftId, Long logiappsMessageId) {

        List<String> notificationList = new LinkedList<>();

        NotificationDataSource dataSource = new NotificationDataSource(ctx);
        dataSource.open();

        // A null or non-positive shift id skips the shift lookup, and with both references null
        // nothing is dismissed.
        if (shiftId != null && shiftId > 0) {
            notificationList.addAll(dataSource.getNotificationsByShiftId(shiftId));
        }

        if (logiappsMessageId != null) {
            notificationList.addAll(dataSource.getNotificationsByMessageId(logiappsMessageId));
        }

        // Closed before the loop because each dismissAndNotify call opens and closes its own data
        // source. An id returned by both lookups is in the list twice and is dismissed and
        // reported twice.
        dataSource.close();

        for (String notificationId : notificationList) {
            dismissAndNotify(notificationId);
        }
    }

    public void dismissAndNotifyByIntent(Intent intent) {

        // show puts this extra on the content and delete intents; intents without it are ignored.
        String notificationId = intent.getStringExtra("notification_id");

        if (notificationId != null) {
            dismissAndNotify(notificationId);
        }
    }

    /**
     * Checks if notifications are enabled for this application and the current user.
     */
    private boolean isEnabled() {
        // Missing preferences read as true, so notifications, sound and vibration stay on until
        // the user turns them off.
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("preference_key_show_notifications", true);
    }

    private boolean isSoundOn() {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("preference_key_sound", true);
    }

    private boolean isVibrateOn() {
        return PreferenceManager.getDefaultSharedPreferences(ctx).getBoolean("preference_key_vibrate", true);
    }

    /**
     * Show a push notification in the notification bar
     *
     * @param notificationId the notification id provided by the server
     * @param message        the message
     */
    public void show(String notificationId, String message, Integer shiftId, String shiftState, InternalMessage logiappsMessage) {


        NotificationDataSource dataSource = new NotificationDataSource(ctx);
        dataSource.open();

        // A stored id means this push was already shown or alerted, so a repeat returns here; the
        // store is reopened only when a record is written.
        boolean isFound = dataSource.isFound(notificationId);
        dataSource.close();

        if (isFound) {
            return;
        }

        Shift.State state = null;

        int reqcode = 0;
        try {
            if (shiftState != null) {
                // valueOf throws for a name that is not a Shift.State constant; that, like a null
                // name, leaves state null and rules out the shift-details target.
                state = Shift.State.valueOf(shiftState);
            }
        } catch (Exception e) {
            state = null;
        }
        try {
            reqcode = Integer.parseInt(notificationId);
        } catch (Exception e) {
            reqcode = 0;
        }

        Intent intent;
        // A message always opens MessageActivity; otherwise a shift id with state CONFIRMED,
        // IN_PROGRESS, IN_POOL or COMPLETED opens ShiftDetailsActivity; anything else, such as a
        // shift in another state, opens the launcher MainActivity.
        if (logiappsMessage != null) {
            intent = new Intent(ctx, MessageActivity.class);
            intent.putExtra("logiapps_message_id", logiappsMessage.getLogiappsMessageId());
            intent.putExtra("message_json", logiappsMessage.toJson());
            // FLAG_ACTIVITY_NEW_TASK matters because the alert path below starts this intent from
            // the application context, and only message intents reach that path.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else if (shiftId != null && (state == Shift.State.CONFIRMED || state == Shift.State.IN_PROGRESS || state == Shift.State.IN_POOL || state == Shift.State.COMPLETED)) {
            intent = new Intent(ctx, ShiftDetailsActivity.class);
            intent.putExtra("com.welnevik.logiapps.TRANSPORT_ID", shiftId.intValue());
            intent.putExtra("com.welnevik.logiapps.STATE", shiftState);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        } else {
            intent = new Intent(ctx, MainActivity.class);
            intent.setAction(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
        }

        intent.putExtra("notification_id", notificationId);

        // Alert-priority messages skip the notification bar: the record is stored with the flag
        // true and the activity starts at once, whatever the notification preferences say.
        if (logiappsMessage != null && logiappsMessage.getPriority() == Priority.ALERT) {

            intent.putExtra("show_as_alert", true);
            dataSource.open();
            dataSource.insertNotification(notificationId, shiftId, logiappsMessage.getLogiappsMessageId(), true);
            dataSource.close();
            ctx.startActivity(intent);
        } else {


            // reqcode is the request code, so different numeric ids get distinct pending intents;
            // FLAG_ONE_SHOT lets this one fire only once.
            PendingIntent contentIntent = PendingIntent.getActivity(ctx, reqcode, intent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_IMMUTABLE);

            // From API 26 the in-app switch is ignored and the system's settings decide; before
            // that, a false preference means nothing is posted or stored.
            if (isEnabled() || useSystemSettings()) {

                NotificationManager notificationManager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);
                NotificationCompat.Builder builder =
                        new NotificationCompat.Builder(ctx, notificationChannel.getChannelId())
                                .setSmallIcon(R.drawable.ic_stat_notify)
                                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                                .setContentText(message)
                                .setPriority(NotificationCompat.PRIORITY_MAX)
                                .setAutoCancel(true);

                if (logiappsMessage != null) {
                    builder.setContentTitle(logiappsMessage.getSender());
                } else {
                    builder.setContentTitle(ctx.getString(R.string.notification_title));
                }


                if (!useSystemSettings()) {
                    builder.setDefaults(isSoundOn() ? NotificationCompat.DEFAULT_SOUND | NotificationCompat.DEFAULT_LIGHTS : NotificationCompat.DEFAULT_LIGHTS);

                    if (isVibrateOn()) {
                        // Timings in milliseconds, alternating off and on: wait 1 s, vibrate 2 s,
                        // pause 1 s, vibrate 2 s.
                        long[] pattern = new long[]{1000L, 2000L, 1000L, 2000L};
                        builder.setVibrate(pattern);
                    }

                }


                builder.setContentIntent(contentIntent);

                // Swiping the notification away fires this broadcast to
                // NotificationDismissedReceiver; FLAG_UPDATE_CURRENT replaces the extras of an
                // earlier pending intent with the same request code.
                Intent deleteIntent = new Intent(ctx, NotificationDismissedReceiver.class);
                deleteIntent.putExtra("notification_id", notificationId);
                builder.setDeleteIntent(PendingIntent.getBroadcast(ctx.getApplicationContext(),
                        reqcode,
                        deleteIntent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                // Posted under reqcode, the same number dismiss later passes to cancel.
                notificationManager.notify(reqcode, builder.build());

                Long messageId = null;
                if (logiappsMessage != null) {
                    messageId = logiappsMessage.getLogiappsMessageId();
                }

                dataSource.open();
                // Stored with the flag false, and only after posting, so a push held back by the
                // preference is not recorded and is tried again if it arrives again.
                dataSource.insertNotification(notificationId, shiftId, messageId, false);
                dataSource.close();
            }

        }

    }

}
