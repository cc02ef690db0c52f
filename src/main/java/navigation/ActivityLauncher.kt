package navigation

import android.app.Activity
import android.content.Intent

/** 打开页面 */
object ActivityLauncher {
    fun start(activity: Activity, cls: Class<*>) {
        activity.startActivity(Intent(activity, cls))
    }
}
