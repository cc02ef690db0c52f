// Stand-in for the Umeng push SDK's notification click handler (not served): the two actions the
// app overrides; by default they do nothing.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

/**
 * The SDK's own launchApp opens the app's launch activity; a subclass of this stub must do that
 * itself.
 */
public class UmengNotificationClickHandler {
    /** A click on a message that opens the app. */
    public void launchApp(Context context, UMessage msg) {
    }

    /** A click on a message with a custom action. */
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
