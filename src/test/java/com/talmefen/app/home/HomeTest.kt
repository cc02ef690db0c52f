package com.talmefen.app.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.ui.HomeNextCardMlFragment
import com.talmefen.app.main.MainActivity
import com.talmefen.app.widget.HalfCircleProgress
import com.talmefen.app.widget.StraightLineProgress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    private val server = Backend.server

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /** The screens end with the test: their bus listeners would answer the next tests' events. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun openHome(phone: String): MainActivity {
        AppData.instance.token = Backend.login(phone).token
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
    }

    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    private fun FragmentActivity.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

    private fun home(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("main_tab_0") as HomeMlFragment

    @Test
    fun currentPanelShowsTheBoundCardsUsageWarningAndTip() {
        val phone = "13800000801"
        val card = server.addCard(phone, "89860000000000000801").apply { used = 9500 }
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text).isNotEmpty() && main.text(R.id.card_tip_text).isNotEmpty() }
        assertEquals("89860000000000000801", AppData.instance.iccid)
        assertEquals("0.72", main.text(R.id.flow_leave_text))
        assertEquals("9.28", main.text(R.id.flow_used_text))
        assertEquals("92.77", main.text(R.id.flow_percent_text))
        // The ring counts in GB under its "剩余流量(GB)" label.
        val ring = main.findViewById<HalfCircleProgress>(R.id.circle_progress)
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        assertEquals(0.72f, ring.displayValue, 0f)
        assertTrue(main.shown(R.id.flow_warning))
        assertEquals("到期日期：" + card.end, main.text(R.id.bill_end_date_text))
        assertEquals("本期流量已使用超过90%，请及时订购", main.text(R.id.card_tip_text))

        // The "home" channel reloads: an unlimited package now shows the unlimited layout.
        card.boundless = true
        LiveDataBus.getInstance().with("home", String::class.java).value = "refresh"
        Backend.waitFor { main.shown(R.id.infinite_layout) }
        assertTrue(!main.shown(R.id.flow_layout))
    }

    @Test
    fun withNoCardTheEmptyLayoutShows() {
        val main = openHome("13800000802")
        Backend.waitFor { main.shown(R.id.flow_empty_text) }
        assertEquals("", AppData.instance.iccid)
    }

    @Test
    fun syncTakesTheCarriersUsageWithItsToast() {
        val phone = "13800000803"
        server.addCard(phone, "89860000000000000803").apply { operatorUsed = 2048 }
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text) == "0" }
        main.findViewById<View>(R.id.card_sync).performClick()
        Backend.waitFor { main.text(R.id.flow_used_text) == "2" }
        assertEquals("8", main.text(R.id.flow_leave_text))
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "流量同步成功" }
    }

    @Test
    fun deviceCardShowsItsBillingCountdown() {
        val phone = "13800000804"
        server.addCard(phone, "89860000000000000804").apply { type = 0; start = LocalDate.now().plusDays(3) }
        val main = openHome(phone)
        Backend.waitFor { main.shown(R.id.countdown_layout) }
        assertEquals("3天后开始计费", main.text(R.id.countdown_top_tip))
        assertTrue(!main.shown(R.id.flow_layout))
    }

    @Test
    fun nextPanelShowsNextPeriodDataTipsAndSwitchesBack() {
        val phone = "13800000805"
        val card = server.addCard(phone, "89860000000000000805").apply { nextTotal = 20480; nextGift = 1024 }
        val main = openHome(phone)
        val home = home(main)
        Backend.waitFor { main.text(R.id.left_flow_text).isNotEmpty() && main.text(R.id.flow_used_text).isNotEmpty() }
        main.findViewById<View>(R.id.home_tab_next).performClick()
        assertTrue(main.shown(R.id.left_flow_text))
        assertEquals("21.00GB", main.text(R.id.left_flow_text))
        assertEquals("1.00GB", main.text(R.id.gift_flow_text))
        assertEquals("总21.00GB", main.text(R.id.total_flow_text))
        assertEquals("生效日期：" + card.end.plusDays(1), main.text(R.id.effective_date_text))
        assertTrue(!main.shown(R.id.no_flow_tip))
        assertEquals(100f, main.findViewById<StraightLineProgress>(R.id.flow_progress).progress, 0f)

        val next = home.childFragmentManager.fragments.filterIsInstance<HomeNextCardMlFragment>().single()
        main.findViewById<View>(R.id.next_tip).performClick()
        assertTrue(next.tipWindow.popup.isShowing)
        assertEquals(main.getString(R.string.not_auto_tips), next.tipWindow.message.toString())
        next.tipWindow.popup.dismiss()

        main.findViewById<View>(R.id.next_switch_tab).performClick()
        assertEquals(0, home.currentTab)
        assertTrue(main.shown(R.id.flow_used_text))
        // "Home" from the next panel goes to the main screen's home tab and its current period.
        main.selectTab(3)
        home.selectTab(1)
        main.findViewById<View>(R.id.next_open_home).performClick()
        assertEquals(0, main.currentTab)
        assertEquals(0, home.currentTab)
    }

    @Test
    fun nextPanelWithNothingOrderedShowsZeroAndTheNoDataTip() {
        val phone = "13800000806"
        server.addCard(phone, "89860000000000000806")
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.total_flow_text).isNotEmpty() }
        main.findViewById<View>(R.id.home_tab_next).performClick()
        assertEquals("0GB", main.text(R.id.left_flow_text))
        assertTrue(main.shown(R.id.no_flow_tip))
        main.findViewById<View>(R.id.next_tip).performClick()
        val next = home(main).childFragmentManager.fragments.filterIsInstance<HomeNextCardMlFragment>().single()
        assertEquals(main.getString(R.string.app_main_no_accounting_period_tips), next.tipWindow.message.toString())
    }
}
