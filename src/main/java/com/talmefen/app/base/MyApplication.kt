/*
 * Sets up process-wide services once, at process start. It stores itself for static access to the
 * context and registers ActivityRouter before any activity exists. It then initializes analytics
 * with push, crash reporting, and the default refresh header and footer.
 */
package com.talmefen.app.base

import activitystack.ActivityRouter
import app.crash.CrashReporter
import app.push.PushClickHandler
import android.content.Context
import com.milarix.basemvvm.base.BaseApplication
import com.scwang.smart.refresh.footer.ClassicsFooter
import com.scwang.smart.refresh.header.ClassicsHeader
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent

class MyApplication : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // Assigned first so that code run by later init calls can already read context; reading it
        // before onCreate throws UninitializedPropertyAccessException.
        instance = this
        // Only this registration feeds ActivityRouter; without it, finishActivity and finishAll
        // would find no activities.
        registerActivityLifecycleCallbacks(ActivityRouter)
        // Analytics (events of EventReporter) and push, whose notification clicks PushClickHandler
        // handles; then crash reporting.
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "YOUR_UMENG_MESSAGE_SECRET")
        PushAgent.getInstance(this).setNotificationClickHandler(PushClickHandler())
        CrashReporter.initCrashReport()
        // The header and footer that a pull drags in every refresh layout, and that finishRefresh
        // and finishLoadMore close.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator { context, _ -> ClassicsHeader(context) }
        SmartRefreshLayout.setDefaultRefreshFooterCreator { context, _ -> ClassicsFooter(context) }
    }

    companion object {
        @JvmStatic
        lateinit var instance: MyApplication
            private set

        /**
         * Returns the Application itself, which outlives every activity.
         */
        @JvmStatic
        val context: Context
            get() = instance
    }
}
