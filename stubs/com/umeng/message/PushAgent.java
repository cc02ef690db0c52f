// Stand-in for the Umeng push SDK (not served): only what the application calls. It keeps the
// notification click handler that the application registers; a click on a notification hands the
// message to that handler (its launchApp, or dealWithCustomAction for a custom action).
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    private UmengNotificationClickHandler notificationClickHandler;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        notificationClickHandler = handler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }
}
