/*
 * Tests the home tab of MainActivity, which is HomeMlFragment with its current and next period
 * panels, along with the ordering, card-switching and device flows it opens. The tests run under
 * Robolectric against the in-process Backend. openHome logs in with a token, builds MainActivity
 * and records it, so the teardown can destroy it and reset the AppData flags that later pages
 * read. Each test seeds server cards, clicks through by view id and polls with Backend.waitFor on
 * view text or visibility until the panels have loaded. Pages that the home starts are fetched
 * with the next helper, and the server's per-endpoint call counts show which requests a step made
 * or skipped.
 */
package com.talmefen.app.home

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.authentication.ui.DeviceSecondAuthPage
import com.talmefen.app.device.dialog.SmartNetSelectionGridDialog
import com.talmefen.app.home.ui.HomeNextCardMlFragment
import com.talmefen.app.home.ui.PreCardPayActivity
import com.talmefen.app.promotion.adapter.BaseDataPackageAdapter
import com.talmefen.app.promotion.clickRow
import com.talmefen.app.promotion.next
import com.talmefen.app.promotion.ui.NewBindCarPackageFragment
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.PromotionWithCouponActivity
import com.talmefen.app.promotion.ui.SureOrderActivity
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
import org.robolectric.Shadows.shadowOf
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
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
        // Pages that later tests open by hand read the current card's state: not this class's eSIM card.
        AppData.instance.esim = false
        AppData.instance.entryType = null
    }

    private fun openHome(phone: String): MainActivity {
        AppData.instance.token = Backend.login(phone).token
        return Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()
    }

    /**
     * Returns an empty string while the view is not inflated, so waits can poll before a panel
     * exists.
     */
    private fun FragmentActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString().orEmpty()

    /**
     * isShown is false unless the view and all its ancestors are visible, so a hidden panel hides
     * its texts too.
     */
    private fun FragmentActivity.shown(id: Int): Boolean = findViewById<View>(id)?.isShown == true

    private fun home(main: MainActivity) =
        main.supportFragmentManager.findFragmentByTag("main_tab_0") as HomeMlFragment

    @Test
    fun currentPanelShowsTheBoundCardsUsageWarningAndTip() {
        val phone = "13800000801"
        // 9500 used out of 10240: dividing by 1024 gives 9.28 used and 0.72 left, and 9500/10240
        // gives 92.77 percent, which is past the 90 percent warning.
        val card = server.addCard(phone, "89860000000000000801").apply { used = 9500 }
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text).isNotEmpty() && main.text(R.id.card_tip_text).isNotEmpty() }
        assertEquals("89860000000000000801", AppData.instance.iccid)
        assertEquals("0.72", main.text(R.id.flow_leave_text))
        assertEquals("9.28", main.text(R.id.flow_used_text))
        assertEquals("92.77", main.text(R.id.flow_percent_text))
        // The ring counts in GB under its "剩余流量(GB)" label.
        val ring = main.findViewById<HalfCircleProgress>(R.id.circle_progress)
        // Advancing one second lets the ring's animation settle on its final value.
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
        // With no card, the current ICCID is an empty string rather than null.
        assertEquals("", AppData.instance.iccid)
    }

    @Test
    fun syncTakesTheCarriersUsageWithItsToast() {
        val phone = "13800000803"
        // Only the operator's figure is 2048, so the panel first shows 0 used and after the sync
        // shows 2 used and 8 left of 10.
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
        // A device card whose billing starts in three days shows the countdown instead of the
        // usage panel.
        server.addCard(phone, "89860000000000000804").apply { type = 0; start = LocalDate.now().plusDays(3) }
        val main = openHome(phone)
        Backend.waitFor { main.shown(R.id.countdown_layout) }
        assertEquals("3天后开始计费", main.text(R.id.countdown_top_tip))
        assertTrue(!main.shown(R.id.flow_layout))
    }

    @Test
    fun nextPanelShowsNextPeriodDataTipsAndSwitchesBack() {
        val phone = "13800000805"
        // 20480 ordered plus 1024 gift gives 21.00GB left and in total, 1.00GB of it gift; with
        // nothing used the bar is full, and the period starts the day after the current end.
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
        // With next-period data ordered the tip shows not_auto_tips; the empty case in the next
        // test shows a different message.
        assertTrue(next.tipWindow.popup.isShowing)
        assertEquals(main.getString(R.string.not_auto_tips), next.tipWindow.message.toString())
        next.tipWindow.popup.dismiss()

        // The switch tab in the next panel brings the home back to its current period, tab 0.
        main.findViewById<View>(R.id.next_switch_tab).performClick()
        assertEquals(0, home.currentTab)
        assertTrue(main.shown(R.id.flow_used_text))
        // "Home" from the next panel goes to the main screen's home tab and its current period.
        main.selectTab(3)
        home.selectTab(1)
        // Both tabs were moved away first, so the click is seen to reset each of them.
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
        // With nothing ordered, the next panel shows 0GB along with the no-data tip.
        assertEquals("0GB", main.text(R.id.left_flow_text))
        assertTrue(main.shown(R.id.no_flow_tip))
        main.findViewById<View>(R.id.next_tip).performClick()
        val next = home(main).childFragmentManager.fragments.filterIsInstance<HomeNextCardMlFragment>().single()
        assertEquals(main.getString(R.string.app_main_no_accounting_period_tips), next.tipWindow.message.toString())
    }

    /** The home's order entry [entry] opens the package list. */
    private fun packagePage(main: MainActivity, entry: Int = R.id.home_buy): Pair<OrderPackageNewActivity, NewBindCarPackageFragment> {
        // The entry view is only shown once the home data has loaded.
        Backend.waitFor { main.shown(entry) }
        main.findViewById<View>(entry).performClick()
        val host = next(main, OrderPackageNewActivity::class.java)
        // The started OrderPackageNewActivity holds the package list as its first fragment.
        return host to host.supportFragmentManager.fragments[0] as NewBindCarPackageFragment
    }

    /**
     * Null until the list's adapter is set.
     */
    private fun packages(list: NewBindCarPackageFragment) = (list.binding.packageRv.adapter as BaseDataPackageAdapter?)?.data

    /** The order entry of the home opens the package list; row [row] is picked. */
    private fun orderFromHome(main: MainActivity, row: Int): OrderPackageNewActivity {
        val (host, list) = packagePage(main)
        // A card without real name opens on the next period; the first tab lists this period's packages.
        Backend.waitFor { !packages(list).isNullOrEmpty() }
        list.binding.packageTabView.firstTab.performClick()
        // Waiting for exactly two rows makes sure the list has switched to this period's packages
        // before a row is clicked.
        Backend.waitFor { packages(list)?.size == 2 }
        list.binding.packageRv.clickRow(row)
        return host
    }

    @Test
    fun switchingToAnotherCardShowsItsNumbersAndItsPreChargeOrderPage() {
        val phone = "13800000817"
        server.addCard(phone, "89860000000000000807").apply { used = 1024 }
        // 5120 used shows as 5 after the switch; precharge and participateCardType send this
        // card's order to the pre-charge pay page.
        server.addCard(phone, "89860000000000000808").apply { used = 5120; precharge = true; participateCardType = "1" }
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text) == "1" }
        assertEquals("89860000000000000807", main.text(R.id.home_card_num))

        main.findViewById<View>(R.id.home_change_card).performClick()
        val dialog = home(main).changeCardDialog
        assertTrue(dialog.isShowing)
        // measure(0, 0) measures unspecified, and the layout then binds rows so their buttons can
        // be found.
        val rows = dialog.findViewById<RecyclerView>(R.id.rv_card_list).apply { measure(0, 0); layout(0, 0, 1080, 1920) }
        fun button(row: Int) = rows.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<TextView>(R.id.card_list_select_button)
        // The current card's button is labelled as current, and row 0 shows the flow-card type.
        assertEquals("当前", button(0).text.toString())
        assertEquals("流量卡", rows.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.card_list_type).text.toString())
        button(1).performClick()
        dialog.findViewById<View>(R.id.finish).performClick()
        Backend.waitFor { main.text(R.id.flow_used_text) == "5" }
        assertEquals("89860000000000000808", AppData.instance.iccid)
        assertEquals("89860000000000000808", main.text(R.id.home_card_num))
        assertTrue(AppData.instance.precharge)

        // Picking the card that is already current reloads nothing.
        val loads = server.calls("getHomePageInfo")
        main.findViewById<View>(R.id.home_change_card).performClick()
        // The rows are laid out again after the dialog is reopened.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        button(1).performClick()
        dialog.findViewById<View>(R.id.finish).performClick()
        assertEquals(loads, server.calls("getHomePageInfo"))

        // The pre-charge card pays from its own balance.
        next(orderFromHome(main, 0), PreCardPayActivity::class.java)
    }

    @Test
    fun packageOrderedFromHomeIsPaidFromTheBalance() {
        val phone = "13800000819"
        val iccid = "89860000000000000809"
        server.addCard(phone, iccid)
        server.setCardBalance(iccid, "100", false, false)
        val main = openHome(phone)
        val order = next(orderFromHome(main, 0), SureOrderActivity::class.java)
        // Three pay ways appear once the order page has loaded; paying for the 30 package from 100
        // leaves 70.
        Backend.waitFor { order.binding.balance.text == "账户余额：100元" && order.binding.payWayRv.adapter!!.itemCount == 3 }
        order.binding.pay.performClick()
        Backend.waitFor { order.binding.balance.text == "账户余额：70元" }
        assertTrue(server.orders(iccid).single().paid())
    }

    @Test
    fun nextPeriodTipOrdersTheNextPeriodFromTheBalanceAndTheHomeThenOffersThisPeriodOnly() {
        val phone = "13800000822"
        val iccid = "89860000000000000822"
        val card = server.addCard(phone, iccid)
        server.setCardBalance(iccid, "100", false, false)
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text).isNotEmpty() && main.text(R.id.total_flow_text).isNotEmpty() }
        main.findViewById<View>(R.id.home_tab_next).performClick()
        val (host, list) = packagePage(main, R.id.no_flow_tip)
        // The home is paused and stopped while the order pages are in front, so restarting it
        // later runs its return path.
        opened.last().pause().stop()
        // The period tabs are shown while the next period can still be ordered.
        assertEquals(View.VISIBLE, list.binding.packageTabView.visibility)
        list.binding.packageTabView.secondTab.performClick()
        // The second tab lists only the next-period package P3.
        Backend.waitFor { packages(list)?.singleOrNull()?.packageId == "P3" }
        list.binding.packageRv.clickRow(0)
        val order = next(host, SureOrderActivity::class.java)
        Backend.waitFor { order.binding.balance.text == "账户余额：100元" && order.binding.payWayRv.adapter!!.itemCount == 3 }
        order.binding.pay.performClick()
        Backend.waitFor { server.orders(iccid).singleOrNull()?.paid() == true }
        assertEquals("P3", server.orders(iccid).single().packageId())
        // The paid order gives the card 20480 for the next period, which the home shows as
        // 20.00GB.
        assertEquals(20480, card.nextTotal)

        // Back to the home: it shows the ordered period and no longer offers the next one.
        order.finish()
        host.finish()
        // Restarting and resuming the home after the order pages have finished makes it reload.
        opened.last().restart().resume()
        // The order entry reads the card state that the current panel loads.
        Backend.waitFor { main.text(R.id.left_flow_text) == "20.00GB" && main.text(R.id.flow_used_text).isNotEmpty() }
        assertTrue(!main.shown(R.id.no_flow_tip))
        val (_, again) = packagePage(main)
        Backend.waitFor { packages(again)?.size == 2 }
        // With the next period ordered, the tabs are gone and only this period's two packages are
        // offered.
        assertEquals(View.GONE, again.binding.packageTabView.visibility)
    }

    @Test
    fun eSimCardsActivityGoesOutWithItsSn() {
        val phone = "13800000824"
        val sn = "ESIM0824"
        // The eSIM card is keyed by its SN and carries entry type 2 and activity A2.
        server.addCard(phone, sn).apply { esim = true; entryType = "2"; activityId = "A2" }
        val v2 = listOf("checkActivityV2", "checkIdentityV2", "activityRechargeV2")
        // Call counts of the V2 endpoints before the flow; the end checks that none of them was
        // called.
        val v2Calls = v2.map(server::calls)
        val main = openHome(phone)
        Backend.waitFor { main.text(R.id.flow_used_text).isNotEmpty() }
        // Its order entry asks for the card's activity first and lists that activity's packages.
        val (host, list) = packagePage(main)
        Backend.waitFor { packages(list)?.size == 1 }
        list.binding.packageRv.clickRow(0)
        val page = next(host, PromotionWithCouponActivity::class.java)
        // The page is ready once two options and two pay ways have loaded and confirm is enabled.
        Backend.waitFor { page.binding.optionRv.adapter?.itemCount == 2 && page.binding.payWayRv.adapter!!.itemCount == 2 && page.binding.confirm.isEnabled }
        page.binding.confirm.performClick()
        Backend.waitFor { server.orders(sn).isNotEmpty() }
        // The order carries a coupon id formed from the activity id.
        assertEquals("A2-50", server.orders(sn).single().couponId())
        assertEquals(v2Calls, v2.map(server::calls))
    }

    @Test
    fun deviceCardOpensSmartNetAndTheSecondRealNameCheckTheServerAsksFor() {
        val phone = "13800000820"
        server.addCard(phone, "SN0820").apply { type = 0 }
        // The device has three cards; needAuth and authType make the home show the second-check
        // entry.
        val device = server.addDevice(phone, "SN0820", "8986081", "1", "8986082", "2", "8986083", "3")
        // These fields are set inside server.locked; the first card's realNameStatus of 2 is what
        // leaves it out of the second-check list below.
        server.locked { device.needAuth = true; device.authType = 1; device.card("8986081").realNameStatus = "2" }
        val main = openHome(phone)
        val signals = main.findViewById<RecyclerView>(R.id.home_signal_list)
        Backend.waitFor { main.shown(R.id.home_second_auth) && signals.adapter!!.itemCount == 3 && main.text(R.id.flow_used_text).isNotEmpty() }
        // Takes the next started activity, checks that it is the second-check page and returns the
        // ICCIDs it was given.
        fun secondAuthCards(): List<String>? {
            val intent = shadowOf(main).nextStartedActivity
            assertEquals(DeviceSecondAuthPage::class.java.name, intent.component?.className)
            return intent.getStringArrayListExtra("iccidList")
        }

        // Three cards: the grid dialog. Smart net needs every card's real name: the dialog hands the
        // cards back and those without one go to the second check.
        main.findViewById<View>(R.id.home_smart_net).performClick()
        // Runs the pending fragment transaction so the dialog can be found by its tag.
        ShadowLooper.idleMainLooper()
        val dialog = home(main).childFragmentManager.findFragmentByTag("smart_net") as SmartNetSelectionGridDialog
        Backend.waitFor { dialog.requireView().findViewById<RecyclerView>(R.id.smart_net_list).adapter!!.itemCount == 3 }
        dialog.requireView().findViewById<View>(R.id.smart_net_switch).performClick()
        assertEquals(listOf("8986082", "8986083"), secondAuthCards())

        main.findViewById<View>(R.id.home_second_auth).performClick()
        // The home's own second-check entry sends the same two cards.
        assertEquals(listOf("8986082", "8986083"), secondAuthCards())
    }

    @Test
    fun deviceNotYetBillingRefusesSmartNet() {
        val phone = "13800000821"
        server.addCard(phone, "SN0811").apply { type = 0; start = LocalDate.now().plusDays(2) }
        // A device card whose billing starts in two days counts as not yet active.
        server.addDevice(phone, "SN0811", "8986091", "1")
        val main = openHome(phone)
        Backend.waitFor { main.shown(R.id.countdown_layout) }
        main.findViewById<View>(R.id.home_smart_net).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("设备未激活，不能进行智能切网", ShadowToast.getTextOfLatestToast())
        // The refusal comes before any dialog is added.
        assertEquals(null, home(main).childFragmentManager.findFragmentByTag("smart_net"))
    }
}
