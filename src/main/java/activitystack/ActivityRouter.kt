/*
 * Registers as lifecycle callbacks to track live activities: each one is added when created and
 * removed when destroyed. Finishing by class or finishing all can reach only activities created
 * after this object was registered.
 */
package activitystack

import android.app.Activity
import android.app.Application
import android.os.Bundle

/** 记录存活的页面，用于按类关闭或全部关闭 */
object ActivityRouter : Application.ActivityLifecycleCallbacks {
    private val activities = mutableListOf<Activity>()

    /**
     * Matches the exact runtime class, so subclasses of cls are left open.
     */
    fun finishActivity(cls: Class<*>) = activities.filter { it.javaClass == cls }.forEach { it.finish() }

    /**
     * Walks a copy, so removals made by onActivityDestroyed cannot change the list being iterated.
     */
    fun finishAll() = activities.toList().forEach { it.finish() }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities += activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities -= activity
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
