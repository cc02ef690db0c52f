/*
 * Starts an activity class from the given activity; the second form also copies a Bundle's entries
 * into the intent as extras.
 */
package navigation

import android.app.Activity
import android.content.Intent
import android.os.Bundle

/** 打开页面 */
object ActivityLauncher {
    fun start(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }

    /** 带参数打开页面 */
    fun start(activity: Activity, bundle: Bundle, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls).putExtras(bundle))
    }
}
