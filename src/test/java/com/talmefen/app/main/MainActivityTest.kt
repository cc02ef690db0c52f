/*
 * Checks how MainActivity picks its tab and how it hands over to login. A pending access from
 * HomeTabRouter selects a tab when the screen opens, the "index" bus channel selects a tab later,
 * and a "start_login" post finishes the screen and starts LoginActivity. Every screen opened is
 * destroyed after the test.
 */
package com.talmefen.app.main

import access.AccessInfo
import app.nav.HomeTabRouter
import bus.LiveDataBus
import com.talmefen.app.backend.Backend
import com.talmefen.app.login.ui.LoginActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * Only the controllers are kept, because stopping and destroying the screens needs them.
     */
    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** Signed in, so no token refresh outlives the test. */
    private fun openMain(): MainActivity {
        Backend.signIn("13300000001")
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
    }

    /** The screens end with the test: their chat and bus listeners would answer into the next tests. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    @Test
    fun deepLinkAndIndexChannelSelectTheTab() {
        // Set before the screen opens, so the screen reads it on creation and the path selects tab
        // 2.
        HomeTabRouter.setPendingAccess(AccessInfo("deeplink.example", "/open/kf"))
        val main = openMain()
        assertEquals(2, main.currentTab)
        // A post on the "index" channel switches the tab at once, without the looper being run.
        LiveDataBus.getInstance().with("index", Int::class.java).value = 0
        assertEquals(0, main.currentTab)
        // A path that names no tab, on another host, leaves the tab alone.
        HomeTabRouter.setPendingAccess(AccessInfo("other.example", "/home/x"))
        // Applies the pending access directly on the open screen instead of reopening it.
        HomeTabRouter.selectPendingTab()
        assertEquals(0, main.currentTab)
    }

    @Test
    fun startLoginSignalOpensTheLoginScreen() {
        val main = openMain()
        LiveDataBus.getInstance().with("start_login", Int::class.java).value = 0
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
