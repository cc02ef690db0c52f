package com.talmefen.app.main

import access.AccessInfo
import app.nav.HomeTabRouter
import bus.LiveDataBus
import com.talmefen.app.login.ui.LoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Test
    fun deepLinkAndIndexChannelSelectTheTab() {
        HomeTabRouter.setPendingAccess(AccessInfo("deeplink.example", "/open/kf"))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertEquals(2, main.currentTab)
        LiveDataBus.getInstance().with("index", Int::class.java).value = 0
        assertEquals(0, main.currentTab)
        // A path that names no tab, on another host, leaves the tab alone.
        HomeTabRouter.setPendingAccess(AccessInfo("other.example", "/home/x"))
        HomeTabRouter.selectPendingTab()
        assertEquals(0, main.currentTab)
    }

    @Test
    fun startLoginSignalOpensTheLoginScreen() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        LiveDataBus.getInstance().with("start_login", Int::class.java).value = 0
        assertTrue(main.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity.component?.className)
    }
}
