/*
 * Tests the data-coupon picker against the Backend server. open stores the card number in AppData
 * and passes the preselected coupon through the "couponId" extra; the test then waits for the
 * adapter to fill. Confirming hands the chosen coupon back by posting it on the LiveDataBus
 * "couponData" channel, then the page finishes.
 */
package com.talmefen.app.promotion

import android.content.Intent
import android.view.View
import bus.LiveDataBus
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.promotion.bean.CouponDataUsableBean
import com.talmefen.app.promotion.ui.CouponDataSelectActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class CouponDataSelectTest {
    @Before
    fun login() {
        // Each test signs in with the same phone and stores the returned token for the app's
        // requests.
        AppData.instance.token = Backend.login("13600000011").token
    }

    private fun open(iccid: String, couponId: String): CouponDataSelectActivity {
        AppData.instance.cardNumber = iccid
        return Robolectric.buildActivity(CouponDataSelectActivity::class.java, Intent().putExtra("couponId", couponId))
            .setup().get()
    }

    @Test
    fun preselectedCouponIsReplacedByTheTappedOneAndPosted() {
        val page = open("8986001", "C8-8986001")
        // Three rows: the "no coupon" row plus the card's two coupons.
        Backend.waitFor { page.adapter.data.size == 3 }
        // Row 0 is "no coupon"; the coupon passed in comes back selected.
        assertTrue(page.adapter.data[0].isCouponUseType)
        // C8 sits at position 2, so the id passed in selects that row.
        assertEquals(2, (page.adapter as com.talmefen.app.promotion.adapter.CouponDataSelectAdapter).getSelectedPosition())
        val rv = page.binding.couponDataSelectRv
        // RecyclerView creates view holders only after measure and layout; without them
        // findViewHolderForAdapterPosition returns null.
        rv.measure(0, 0); rv.layout(0, 0, 1080, 1920)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Selection is single: tapping row 1 clears row 2.
        assertEquals(listOf(false, true, false), page.adapter.data.map { it.selected == true })
        page.binding.confirm.performClick()
        assertEquals("C5-8986001", LiveDataBus.getInstance().with("couponData", CouponDataUsableBean::class.java).value?.couponId)
        assertTrue(page.isFinishing)
    }

    @Test
    fun noCouponsShowsTheEmptyStateAndConfirmAsksForOne() {
        // With this card's coupons cleared, the list hides, and confirm shows a toast instead of
        // posting.
        Backend.server.clearDataCoupons("8986002")
        val page = open("8986002", "")
        ShadowLooper.idleMainLooper()
        Backend.waitFor { page.binding.couponDataSelectRv.visibility == View.GONE }
        assertEquals(0, page.adapter.data.size)
        page.binding.confirm.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("请选择流量券", org.robolectric.shadows.ShadowToast.getTextOfLatestToast())
    }
}
