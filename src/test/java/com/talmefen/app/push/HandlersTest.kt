/*
 * Checks the SDK hooks the application sets up at start: the push notification click handler,
 * crash reporting and the analytics reporter. RecordingMobclickAgent is a Robolectric shadow that
 * replaces MobclickAgent's two static onEvent methods. Every event lands in one list in call
 * order, with a null map for the overload without attributes.
 */
package com.talmefen.app.push

import android.app.Application
import android.content.Context
import android.content.Intent
import com.talmefen.app.base.MyApplication
import com.talmefen.app.splash.SplashActivity
import com.tencent.bugly.crashreport.CrashReport
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure
import com.umeng.message.PushAgent
import com.umeng.message.entity.UMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The SDK handlers that the application registers or starts. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [HandlersTest.RecordingMobclickAgent::class])
class HandlersTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    /** Records the events handed to the analytics SDK. */
    @Implements(MobclickAgent::class)
    class RecordingMobclickAgent {
        companion object {
            /**
             * Kept in the companion object and shared across tests, so the analytics test clears
             * it before use.
             */
            val events = mutableListOf<Pair<String, Map<String, String>?>>()

            @JvmStatic @Implementation
            fun onEvent(context: Context, eventId: String) { events += eventId to null }

            @JvmStatic @Implementation
            fun onEvent(context: Context, eventId: String, map: Map<String, String>) { events += eventId to map }
        }
    }

    @Test
    fun pushClickOpensTheAppThroughTheSplashAndACustomActionShowsItsText() {
        // The handler is the one the application registered on the push agent when it started.
        val handler = PushAgent.getInstance(app).notificationClickHandler
        handler.launchApp(app, UMessage().apply { display_type = "notification"; extra = mapOf("key" to "v") })
        // A notification click opens the app through an ACTION_VIEW deep link on the exampleapp
        // scheme, which the package manager resolves to the splash screen.
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals("exampleapp", intent.data?.scheme)
        assertEquals(SplashActivity::class.java.name, app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name)
        // A notification sent without extras opens the app too.
        handler.launchApp(app, UMessage().apply { display_type = "notification" })
        assertEquals(Intent.ACTION_VIEW, shadowOf(app).nextStartedActivity.action)

        // A custom message is shown as a toast posted on the main looper, hence the idle before
        // reading it.
        handler.dealWithCustomAction(app, UMessage().apply { display_type = "custom"; custom = "新消息" })
        ShadowLooper.idleMainLooper()
        assertEquals("新消息", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun crashReportingIsStartedWithTheApplication() {
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID())
        // The context handed to crash reporting is the application class itself.
        assertTrue(CrashReport.getContext() is MyApplication)
    }

    @Test
    fun analyticsEventsReachTheSdkWithOrWithoutAttributes() {
        // Analytics is already initialised by the application when the test starts.
        assertTrue(UMConfigure.getInitStatus())
        RecordingMobclickAgent.events.clear()
        EventReporter.reportEvent(app, "norranex_kf_click_item", mapOf("name" to "套餐"))
        // The real-name event is sent without attributes, so it is recorded with a null map.
        EventReporter.reportRealNameEvent(app)
        assertEquals(listOf("norranex_kf_click_item" to mapOf("name" to "套餐"), "norranex_real_name" to null),
            RecordingMobclickAgent.events)
    }
}
