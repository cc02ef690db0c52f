/*
 * Tests how the app starts. StartApp.launchApp returns the screen a launch ends on, and from there
 * the tests drive consent on the privacy panel, the guide, the stored-token check and the upgrade
 * dialog. Some state outlives a launch and is shared between tests: the agreed flag in
 * AppSettings, the token in AppData and the latest version on Backend.server, which the upgrade
 * tests put back to 1 in finally. StartApp.closeAll runs after each test.
 */
package com.talmefen.app.splash

import android.view.View
import android.widget.CheckBox
import com.talmefen.app.R
import com.talmefen.app.StartApp
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.utils.AppSettings
import com.talmefen.app.web.WebContainerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class SplashTest {
    private val server = Backend.server
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects the texts in the latest dialog's window; a test must have shown a dialog first, or
     * the call fails.
     */
    private fun dialogTexts() = StartApp.texts(ShadowDialog.getLatestDialog().window!!.decorView)

    /** The screens end with the test: a main screen left open would answer the next tests' events. */
    @After
    fun close() = StartApp.closeAll()

    @Test
    fun freshInstallShowsThePrivacyPanelAndConsentLeadsToLogin() {
        val splash = StartApp.launchApp() as SplashActivity
        assertEquals(View.VISIBLE, splash.findViewById<View>(R.id.privacy_root).visibility)
        splash.findViewById<View>(R.id.agree_button).performClick()
        // Agreeing with the checkbox unticked only shows this prompt in a dialog.
        assertTrue(dialogTexts().contains("请选择同意用户协议和隐私政策"))

        splash.findViewById<CheckBox>(R.id.checkbox).isChecked = true
        splash.findViewById<View>(R.id.agree_button).performClick()
        val guide = shadowOf(app).nextStartedActivity
        assertEquals(GuideActivity::class.java.name, guide.component?.className)
        // The guide is built from its recorded intent because Robolectric does not launch started
        // activities.
        val guideActivity = org.robolectric.Robolectric.buildActivity(GuideActivity::class.java, guide).setup().get()
        assertTrue(AppSettings.isAgreed())
        guideActivity.findViewById<View>(R.id.guide_start).performClick()
        val again = shadowOf(app).nextStartedActivity
        val next = org.robolectric.Robolectric.buildActivity(SplashActivity::class.java, again).setup().get()
        // Guide start relaunches the splash; with consent stored it goes past the panel and
        // finishes, and the next recorded start is LoginActivity.
        Backend.waitFor { next.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun privacyLinksOpenTheAppsWebPage() {
        val splash = StartApp.launchApp()
        splash.findViewById<View>(R.id.privacy_policy).performClick()
        val web = shadowOf(app).nextStartedActivity
        assertEquals(WebContainerActivity::class.java.name, web.component?.className)
        assertEquals("https://www.app-vendor.example/privacy.html", web.getStringExtra("url"))
    }

    @Test
    fun storedTokenGoesStraightToMainAndAStaleOneToLogin() {
        AppSettings.setAgreed()
        AppData.instance.token = Backend.login("13700000001").token
        assertTrue(StartApp.launchApp() is MainActivity)

        // An unknown token leads to login instead of the main screen.
        AppData.instance.token = "stale"
        val screen = StartApp.launchApp()
        assertTrue(screen is LoginActivity)
    }

    @Test
    fun newerVersionShowsTheUpgradeDialogAndCancelClosesTheApp() {
        AppSettings.setAgreed()
        server.setLatestVersion(2, "1.1", "修复问题", "", false)
        try {
            val splash = StartApp.launchApp()
            assertTrue(dialogTexts().containsAll(listOf("新版本更新通知", "修复问题", "暂不更新")))
            ShadowDialog.getLatestDialog().findViewById<View>(R.id.upgrade_cancel).performClick()
            assertTrue(splash.isFinishing)
        } finally {
            // Restores version 1 even when an assert fails, so later launches in other tests see
            // no upgrade.
            server.setLatestVersion(1, "1.0", "", "", false)
        }
    }

    @Test
    fun forcedUpdateHasNoCancelAndUpdatingGoesOn() {
        AppSettings.setAgreed()
        // Forced (last argument true) with a download link: the dialog hides cancel, and update
        // closes it, starts LoginActivity and finishes the splash.
        server.setLatestVersion(3, "1.2", "必须更新", "https://download.example/app.apk", true)
        try {
            val splash = StartApp.launchApp()
            val dialog = ShadowDialog.getLatestDialog()
            assertEquals(View.GONE, dialog.findViewById<View>(R.id.upgrade_cancel).visibility)
            dialog.findViewById<View>(R.id.upgrade_update).performClick()
            assertFalse(dialog.isShowing)
            assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
            assertTrue(splash.isFinishing)
        } finally {
            server.setLatestVersion(1, "1.0", "", "", false)
        }
    }
}
