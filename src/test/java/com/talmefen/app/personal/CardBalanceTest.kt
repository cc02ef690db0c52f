/*
 * Covers the card-balance page and the pages it opens: the recharge check, the recharge order and
 * its payment, the coupon list with paging by status, and the data-coupon list. login here only
 * signs in and sets the card in AppData; the backend's card data comes from setCardBalance,
 * addCoupon and the recharge calls. next() reads and consumes the activity started last, so each
 * click is checked against exactly the start it made. Lists are laid out by hand so that rows have
 * view holders to click.
 */
package com.talmefen.app.personal

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.personal.ui.CardBalanceActivity
import com.talmefen.app.personal.ui.CouponDataDetailActivity
import com.talmefen.app.personal.ui.CouponDetailActivity
import com.talmefen.app.personal.ui.ReChargeListActivity
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.PreCardRechargeActivity
import com.talmefen.app.promotion.ui.PromotionListActivity
import com.talmefen.app.shopping.pull
import config.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CardBalanceTest {
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Unlike a card added on the backend, this only points AppData at the card, which is what the
     * pages read.
     */
    private fun login(phone: String, iccid: String) {
        Backend.signIn(phone)
        AppData.instance.iccid = iccid
    }

    /**
     * Consumes the recorded start, so two checks in a row see two different starts; it is null if
     * nothing was started.
     */
    private fun next() = shadowOf(app).nextStartedActivity?.component?.className

    /**
     * A 4000-pixel height lays out more rows than a screen would, so positions such as 9 have view
     * holders.
     */
    private fun laidOut(list: RecyclerView) = list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    @Test
    fun balancePageShowsTheCardAndChecksBeforeRecharge() {
        login("13400000001", "8986000000000000101")
        // With these values the recharge check shows the not-supported dialog; with the last flag
        // false, it opens the recharge page instead.
        server.setCardBalance("8986000000000000101", "12.5", true, true)
        val page = Robolectric.buildActivity(CardBalanceActivity::class.java).setup().get()
        Backend.waitFor { page.findViewById<TextView>(R.id.tv_card_balance).text == "12.5" }
        assertEquals("0元", page.findViewById<TextView>(R.id.tv_coupon_amount).text.toString())

        page.findViewById<View>(R.id.recharge).performClick()
        // The dialog comes only after the check request answers, so the wait polls the latest
        // dialog's message.
        Backend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tip_message)?.text == "该卡暂不支持充值" }

        server.setCardBalance("8986000000000000101", "12.5", true, false)
        page.findViewById<View>(R.id.recharge).performClick()
        // peek waits for the start without consuming it, and next() then reads it.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(PreCardRechargeActivity::class.java.name, next())

        // With the check turned off, recharge opens the page without a request, so no wait is
        // needed; the flag is set back straight away because it is global.
        AppConfig.RECHARGE_NEED_CHECK = false
        page.findViewById<View>(R.id.recharge).performClick()
        AppConfig.RECHARGE_NEED_CHECK = true
        assertEquals(PreCardRechargeActivity::class.java.name, next())
        page.findViewById<View>(R.id.top_bar_right_text).performClick()
        assertEquals(ReChargeListActivity::class.java.name, next())
        page.findViewById<View>(R.id.coupon_data).performClick()
        assertEquals(CouponDataDetailActivity::class.java.name, next())
        page.findViewById<View>(R.id.bind_card).performClick()
        // With a card in AppData, bind card shows the already-bound dialog instead of opening a
        // page.
        assertEquals("当前卡已绑定，无需重复绑定", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tip_message).text)
        // No card bound: the activity list opens, and its request carries no card.
        AppData.instance.iccid = ""
        AppData.instance.cardNumber = ""
        page.findViewById<View>(R.id.bind_card).performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(PromotionListActivity::class.java.name, opened.component?.className)
        val list = Robolectric.buildActivity(PromotionListActivity::class.java, opened).setup().get()
        // The promotion list loads four entries for this request, which carries no card.
        Backend.waitFor { list.adapter.data.size == 4 }
    }

    @Test
    fun cardRechargeOrderReachesTheServerAndThePaidAmountShows() {
        login("13400000002", "8986000000000000102")
        val recharge = Robolectric.buildActivity(PreCardRechargeActivity::class.java).setup().get()
        val amounts = recharge.findViewById<android.view.ViewGroup>(R.id.recharge_amounts)
        // The amount options come from the backend, so the wait ends when all three are shown.
        Backend.waitFor { amounts.childCount == 3 }
        orderBefore = server.lastRechargeOrder()
        // Submitting before an amount is chosen does not create an order, so the wait below can
        // only end on the order from the second submit.
        recharge.findViewById<View>(R.id.recharge_submit).performClick()
        amounts.getChildAt(1).performClick()
        recharge.findViewById<View>(R.id.recharge_submit).performClick()
        Backend.waitFor { server.lastRechargeOrder() != orderBefore }
        // Paying the new order on the backend is what puts the amount on the card.
        server.payRecharge(server.lastRechargeOrder())

        val page = Robolectric.buildActivity(CardBalanceActivity::class.java).setup().get()
        // A new balance page loads the balance again, which reads "50" after paying for the option
        // at index 1.
        Backend.waitFor { page.findViewById<TextView>(R.id.tv_card_balance).text == "50" }
    }

    /**
     * JUnit builds a new instance for each test, so this starts as "" in every test.
     */
    private var orderBefore = ""

    @Test
    fun couponListPagesByStatusAndOpensPackageOrdering() {
        login("13400000003", "8986000000000000103")
        // Twelve unused coupons are more than one page of ten, so a load-more is needed; the used
        // coupon and the data coupon belong to other lists.
        repeat(12) { server.addCoupon("8986000000000000103", "满减券$it", "5", "1", 0) }
        server.addCoupon("8986000000000000103", "已用券", "5", "2", 0)
        server.addCoupon("8986000000000000103", "流量券", "1GB", "1", 1)

        val page = Robolectric.buildActivity(CouponDetailActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.rv)
        // The first page shows ten rows.
        Backend.waitFor { list.adapter?.itemCount == 10 }
        val refresh = page.findViewById<SmartRefreshLayout>(R.id.smart_refresh_layout)
        val loads = server.calls("getCouponList")
        // The pull refreshes from the start, which shows up as more getCouponList calls.
        pull(refresh)
        // The pull ends and reloads (the other status tab may load its first page meanwhile too).
        assertTrue(server.calls("getCouponList") > loads)
        // Scrolling to the last row puts the list at its end, where the upward pull loads the next
        // page.
        laidOut(list).scrollToPosition(9)
        // A failed load-more asks for the same page again on the next pull.
        Backend.unreachable { pull(refresh, up = true) }
        // The failed load leaves the ten rows as they were.
        assertEquals(10, list.adapter?.itemCount)
        pull(refresh, up = true)
        // Two more coupons, then the end footer.
        Backend.waitFor { list.adapter?.itemCount == 13 }

        // The use button on an unused coupon opens package ordering.
        laidOut(list).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use).performClick()
        assertEquals(OrderPackageNewActivity::class.java.name, next())

        // The second tab switches the list to used coupons.
        page.findViewById<android.view.ViewGroup>(R.id.coupon_tabs).getChildAt(1).performClick()
        val used = page.findViewById<RecyclerView>(R.id.rv)
        Backend.waitFor { used.adapter?.itemCount == 2 }
        // A used coupon's row hides its use button.
        assertEquals(View.GONE, laidOut(used).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tv_use).visibility)

        val data = Robolectric.buildActivity(CouponDataDetailActivity::class.java).setup().get()
        val dataList = data.findViewById<RecyclerView>(R.id.recycler_view)
        // The data-coupon page lists the one coupon added with the last argument 1.
        Backend.waitFor { dataList.adapter?.itemCount == 1 }
    }
}
