/*
 * Exercises package ordering from the package list through confirmation and payment, against the
 * Backend server. Two top-level helpers are also used by other tests in this package. clickRow
 * lays out a RecyclerView so its row holders exist, and next takes the next started intent, checks
 * its target class and builds that activity from it. participateCardType in AppData decides where
 * a tapped package leads: "0" to order confirmation, "1" to pre-charge card payment, "7" nowhere.
 */
package com.talmefen.app.promotion

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.helper.OrderPackageHelper
import com.talmefen.app.home.ui.PreCardPayActivity
import com.talmefen.app.promotion.adapter.BaseDataPackageAdapter
import com.talmefen.app.promotion.ui.CouponDataSelectActivity
import com.talmefen.app.promotion.ui.NewBindCarPackageFragment
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.SureOrderActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

/** Clicks row [position] of a list, as a tap would. */
fun RecyclerView.clickRow(position: Int) {
    // A fixed 1080 by 1920 layout creates holders only for rows that fit, so a row outside that
    // area is null and the !! throws.
    measure(0, 0)
    layout(0, 0, 1080, 1920)
    findViewHolderForAdapterPosition(position)!!.itemView.performClick()
}

/** The next page [from] started, built and shown. */
fun <T : AppCompatActivity> next(from: AppCompatActivity, cls: Class<T>): T {
    // The intent is removed from the queue, so two calls to next read two different launches.
    val intent = shadowOf(from).nextStartedActivity
    assertEquals(cls.name, intent.component?.className)
    return Robolectric.buildActivity(cls, intent).setup().get()
}

@RunWith(RobolectricTestRunner::class)
class OrderPackageTest {
    private val iccid = "89860077001"

    @Before
    fun login() {
        AppData.instance.token = Backend.login("13600000021").token
        AppData.instance.cardNumber = iccid
        // Allows ordering for the next period, which keeps the period tabs visible.
        AppData.instance.canOrderNext = true
    }

    private fun openPackageList(): Pair<OrderPackageNewActivity, NewBindCarPackageFragment> {
        // A plain AppCompatActivity serves only as the starting context for the helper.
        val home = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        OrderPackageHelper.openOrderPackage(home, true)
        val host = next(home, OrderPackageNewActivity::class.java)
        // The package list is the host's first fragment.
        return host to host.supportFragmentManager.fragments[0] as NewBindCarPackageFragment
    }

    /**
     * Nullable, because the adapter is set only after the list has loaded.
     */
    private fun packages(fragment: NewBindCarPackageFragment) = fragment.binding.packageRv.adapter as BaseDataPackageAdapter?

    @Test
    fun pickPackageConfirmWithCouponAndPayFromBalance() {
        AppData.instance.participateCardType = "0"
        Backend.server.setCardBalance(iccid, "100", false, false)
        val (host, list) = openPackageList()
        Backend.waitFor { packages(list)?.data?.size == 2 }
        // A next-period tab that fails to load shows its error view; back on the current tab its kept list shows.
        Backend.unreachable {
            list.binding.packageTabView.secondTab.performClick()
            Backend.waitFor { list.binding.contentLayout.visibility == View.GONE }
        }
        list.binding.packageTabView.firstTab.performClick()
        assertEquals(View.VISIBLE, list.binding.contentLayout.visibility)
        // The next-period tab loads its own packages; back on the current tab the kept list shows.
        list.binding.packageTabView.secondTab.performClick()
        // The next-period tab lists only P3.
        Backend.waitFor { packages(list)!!.data.map { it.packageId } == listOf("P3") }
        list.binding.packageTabView.firstTab.performClick()
        assertEquals(listOf("P1", "P2"), packages(list)!!.data.map { it.packageId })

        // Tapping row 0 stores the package price and type in AppData and closes the list before
        // the confirmation page opens.
        list.binding.packageRv.clickRow(0)
        assertTrue(host.isFinishing)
        assertEquals("30元", AppData.instance.packagePrice)
        assertEquals("基础包", AppData.instance.packageType)
        val order = next(host, SureOrderActivity::class.java)
        // The confirmation page shows a balance of 100 and two usable coupons.
        Backend.waitFor { order.binding.balance.text == "账户余额：100元" && order.binding.coupon.text == "流量券：2张可用" }
        assertEquals("月包10G", order.binding.packageName.text)

        order.binding.coupon.performClick()
        val coupons = next(order, CouponDataSelectActivity::class.java)
        Backend.waitFor { coupons.adapter.data.size == 3 }
        // Row 1 is the 5-yuan coupon C5. Confirming posts it back, and the order page's label
        // updates.
        coupons.binding.couponDataSelectRv.clickRow(1)
        coupons.binding.confirm.performClick()
        assertEquals("流量券：5元流量券", order.binding.coupon.text)

        // Balance is the first pay way and is checked; 30 - 5 leaves 75.
        Backend.waitFor { order.binding.payWayRv.adapter!!.itemCount == 3 }
        order.binding.pay.performClick()
        Backend.waitFor { order.binding.balance.text == "账户余额：75元" }
        assertEquals(BigDecimal("75"), Backend.server.balance(iccid))
        // Exactly one order is stored; it is paid and tied to this card's C5, and the usable
        // coupon count drops from 2 to 1.
        val paid = Backend.server.orders(iccid).single()
        assertTrue(paid.paid())
        assertEquals("C5-$iccid", paid.couponId())
        assertEquals("流量券：1张可用", order.binding.coupon.text)
    }

    @Test
    fun preChargeCardPaysFromItsBalance() {
        AppData.instance.participateCardType = "1"
        // A pre-charge card with a balance of 8 on the server.
        Backend.server.setCardBalance("89860077002", "8", true, false)
        AppData.instance.cardNumber = "89860077002"
        val (host, list) = openPackageList()
        Backend.waitFor { packages(list)?.data?.size == 2 }
        list.binding.packageRv.clickRow(1)
        val pay = next(host, PreCardPayActivity::class.java)
        Backend.waitFor { pay.binding.balance.text == "卡内余额：8元" }
        assertEquals("加餐包5G", pay.binding.packageName.text)
        // 10 yuan does not fit in 8: the server refuses and nothing changes.
        pay.binding.confirm.performClick()
        // The toast is posted on the main looper, so the looper is idled inside the condition on
        // every poll.
        Backend.waitFor { ShadowLooper.idleMainLooper(); ShadowToast.getTextOfLatestToast() == "余额不足" }
        // Raising the balance to 12 lets the same tap pay: 12 - 10 leaves 2.
        Backend.server.setCardBalance("89860077002", "12", true, false)
        pay.binding.confirm.performClick()
        Backend.waitFor { pay.binding.balance.text == "卡内余额：2元" }
        assertEquals("P2", Backend.server.orders("89860077002").single().packageId())
    }

    @Test
    fun unknownCardTypeOpensNothingAndOnlyCurrentHidesTheTabs() {
        AppData.instance.participateCardType = "7"
        // With next-period ordering off, the tabs are hidden from the start.
        AppData.instance.canOrderNext = false
        val (host, list) = openPackageList()
        assertEquals(android.view.View.GONE, list.binding.packageTabView.visibility)
        Backend.waitFor { packages(list)?.data?.size == 2 }
        list.binding.packageRv.clickRow(0)
        // A null from nextStartedActivity shows that nothing was launched for type "7".
        assertEquals(null, shadowOf(host).nextStartedActivity)
        assertTrue(!host.isFinishing)
    }
}
