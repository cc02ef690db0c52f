/*
 * Covers the promotion list and the activity pages it leads to, using the Backend server's
 * activities and the clickRow and next helpers from OrderPackageTest. Each activity page gets its
 * id through the "activityId" extra. Results travel back over LiveDataBus, where true on
 * "mustJoin" makes the package list behind finish.
 */
package com.talmefen.app.promotion

import android.content.Intent
import bus.LiveDataBus
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.promotion.adapter.BaseDataPackageAdapter
import com.talmefen.app.promotion.ui.NewBindCarPackageFragment
import com.talmefen.app.promotion.ui.OrderPackageNewActivity
import com.talmefen.app.promotion.ui.PromotionListActivity
import com.talmefen.app.promotion.ui.PromotionWithCouponActivity
import com.talmefen.app.promotion.ui.SalePromotionOneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class PromotionTest {
    private val iccid = "89860077101"

    @Before
    fun login() {
        AppData.instance.token = Backend.login("13600000031").token
        AppData.instance.cardNumber = iccid
    }

    @Test
    fun eachRunningActivityOpensItsPage() {
        val list = Robolectric.buildActivity(PromotionListActivity::class.java).setup().get()
        // Four rows: A1, A2, a third whose intent carries closePageAfterPay, and an ended one.
        Backend.waitFor { list.adapter.data.size == 4 }
        val rv = list.binding.recyclerView
        rv.clickRow(0)
        // Row 0 opens the sale promotion page, whose view model keeps the id A1.
        assertEquals("A1", next(list, SalePromotionOneActivity::class.java).viewModel.activityId)
        rv.clickRow(1)
        // The page is kept, not just checked, because its package fragment is tested below.
        val packages = next(list, OrderPackageNewActivity::class.java)
        rv.clickRow(2)
        // Each row's launch is read before the next row is tapped, since nextStartedActivity
        // removes it from the queue.
        assertTrue(shadowOf(list).nextStartedActivity.getBooleanExtra("closePageAfterPay", false))
        // An ended activity opens nothing.
        rv.clickRow(3)
        assertNull(shadowOf(list).nextStartedActivity)

        // Type "2": the activity's packages; a tap goes on to the activity page with the list's activity id.
        val fragment = packages.supportFragmentManager.fragments[0] as NewBindCarPackageFragment
        Backend.waitFor { (fragment.binding.packageRv.adapter as BaseDataPackageAdapter?)?.data?.size == 1 }
        fragment.binding.packageRv.clickRow(0)
        // Tapping the package stores its id in AppData before the activity page starts.
        assertEquals("P4", AppData.instance.packageId)
        val act = shadowOf(packages).nextStartedActivity
        assertEquals(PromotionWithCouponActivity::class.java.name, act.component?.className)
        assertEquals("A2", act.getStringExtra("activityId"))
        // Posting true on mustJoin, as the activity page does after an order, is what finishes the
        // package host.
        LiveDataBus.getInstance().with("mustJoin", Boolean::class.java).value = true
        assertTrue(packages.isFinishing)
    }

    @Test
    fun rechargeOptionIsOrderedWithTheChosenPayWay() {
        AppData.instance.cardNumber = "89860077102"
        val page = Robolectric.buildActivity(SalePromotionOneActivity::class.java, Intent().putExtra("activityId", "A1")).setup().get()
        // Waits for both lists: two recharge options and two pay ways.
        Backend.waitFor { page.binding.optionRv.adapter!!.itemCount == 2 && page.binding.payWayRv.adapter!!.itemCount == 2 }
        assertEquals("充值送券", page.binding.topBar.titleView.text.toString())
        page.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast())
        val option = page.binding.optionRv
        option.measure(0, 0); option.layout(0, 0, 1080, 1920)
        // The option's click target is its ll_promotion child, so the row is laid out and that
        // inner view is clicked.
        option.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<android.view.View>(com.talmefen.app.R.id.ll_promotion).performClick()
        page.binding.payWayRv.clickRow(1)
        page.binding.confirm.performClick()
        // Option 1 is the 100 recharge, and the second pay way is stored on the order as pay type
        // "2".
        Backend.waitFor { Backend.server.orders("89860077102").isNotEmpty() }
        val order = Backend.server.orders("89860077102").single()
        assertEquals(BigDecimal("100"), order.amount())
        assertEquals("2", order.payType())
    }

    @Test
    fun activityFourOrdersTheChosenPackageAndClosesTheList() {
        var joined = false
        AppData.instance.cardNumber = "89860077103"
        // An empty packageId leaves no package preselected, so the first confirm asks for one.
        AppData.instance.packageId = ""
        val page = Robolectric.buildActivity(PromotionWithCouponActivity::class.java,
            Intent().putExtra("activityId", "A4").putExtra("closePageAfterPay", true)).setup().get()
        // Observes with the page as owner; joined flips once the order is placed.
        LiveDataBus.getInstance().with("mustJoin", Boolean::class.java).observe(page) { joined = it }
        Backend.waitFor { page.binding.packageRv.adapter!!.itemCount == 1 && page.binding.payWayRv.adapter!!.itemCount == 2 }
        page.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast())
        page.binding.packageRv.clickRow(0)
        page.binding.confirm.performClick()
        // Once the order is made, the package list behind is told to close.
        Backend.waitFor { joined }
        // single with a predicate picks P4's order among the card's orders; its amount is 50.
        assertEquals(BigDecimal("50"), Backend.server.orders("89860077103").single { it.packageId() == "P4" }.amount())
    }
}
