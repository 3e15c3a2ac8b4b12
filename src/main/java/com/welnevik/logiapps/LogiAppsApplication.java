/*
 * After the base class starts up, refreshes the notification token through FcmService.
 */
package com.welnevik.logiapps;

import com.welnevik.logiapps.notification.FcmService;

public final class LogiAppsApplication extends LogiAppsApplicationBase {
    @Override
    public void onCreate() {
        super.onCreate();
        FcmService.Companion.updateToken(this);
    }
}
