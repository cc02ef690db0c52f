/*
 * Tests the stand-alone order pages: BuyOrderPackageActivity chooses a package and PaymentActivity
 * pays for it, both running under Robolectric against the in-process Backend. loginWithCard puts a
 * signed-in user with one funded card on the server and in AppData. The order pages read the
 * current card from AppData, and the picked package reaches the payment page through it as well.
 * Started activities are only recorded, so each test checks the intent and then builds the next
 * page itself. The companion helpers find a period page among the pager's child fragments and wait
 * until its grid has laid-out rows; AddCardTest uses them as well.
 */
package com.talmefen.app.home

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.dialog.RepayDialog
import com.talmefen.app.home.ui.BuyOrderPackageActivity
import com.talmefen.app.home.ui.BuyFolwFragment
import com.talmefen.app.home.ui.BuyOrderPackageSuccessActivity
import com.talmefen.app.home.ui.OrderPackageFragment
import com.talmefen.app.home.ui.PaymentActivity
import com.talmefen.app.home.ui.PaymentFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** Choosing and paying for a package: the stand-alone order pages. */
@RunWith(RobolectricTestRunner::class)
class BuyPackageTest {
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Sign-in, card, balance and AppData.iccid must all be set before a page is built, since the
     * pages load the current card when they are created.
     */
    private fun loginWithCard(phone: String, iccid: String, balance: Int) {
        Backend.signIn(phone)
        server.addCard(phone, iccid)
        server.setCardBalance(iccid, balance.toString(), false, false)
        AppData.instance.iccid = iccid
    }

    @Test
    fun standAloneOrderPaysFromBalance() {
        loginWithCard("13309000001", "89860012345678900001", 100)
        val buy = Robolectric.buildActivity(BuyOrderPackageActivity::class.java).setup().get()
        // Position 2 is the second package cell after the header; the pick is stored in AppData
        // for the payment page.
        pickPackage(buy, "now", position = 2)
        assertEquals("月包5GB", AppData.instance.packageName)
        buy.findViewById<View>(R.id.sure_select).performClick()
        assertEquals(PaymentActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)

        val pay = Robolectric.buildActivity(PaymentActivity::class.java).setup().get()
        // With 100 in the balance and a 30 package, paying from the balance leaves 70.
        Backend.waitFor { pay.findViewById<TextView>(R.id.balance_number).text == "剩余100元" }
        assertEquals("去支付30元", pay.findViewById<TextView>(R.id.go_pay).text.toString())
        pay.findViewById<View>(R.id.go_pay).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.title_dialog_sure).performClick()
        Backend.waitFor { pay.isFinishing }
        assertEquals(BuyOrderPackageSuccessActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("70", server.balance("89860012345678900001").toPlainString())
    }

    @Test
    fun nextStepNeedsAPackage() {
        loginWithCard("13309000002", "89860012345678900002", 0)
        val buy = Robolectric.buildActivity(BuyOrderPackageActivity::class.java).setup().get()
        // The grid is awaited so that the missing pick, not an unloaded page, is the reason the
        // button refuses.
        grid(buy, "now")
        buy.findViewById<View>(R.id.sure_select).performClick()
        assertEquals("请选择套餐", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun unpaidWechatOrderIsCheckedOnReturnAndCanBeCancelled() {
        loginWithCard("13309000003", "89860012345678900003", 0)
        AppData.instance.packageId = "P101"
        AppData.instance.orderType = "1"
        // An empty order number means no order exists yet, so the wait below passes only once
        // go_pay has created one.
        AppData.instance.orderNo = ""
        val controller = Robolectric.buildActivity(PaymentActivity::class.java).setup()
        val pay = controller.get()
        // more_pay_ll becoming visible shows that the page has loaded its payment ways and can
        // take the click.
        Backend.waitFor { pay.findViewById<View>(R.id.more_pay_ll).visibility == View.VISIBLE }
        pay.findViewById<View>(R.id.go_pay).performClick()
        Backend.waitFor { !AppData.instance.orderNo.isNullOrEmpty() }
        // Pausing and resuming stands for coming back to the page after paying elsewhere; on
        // resume the page checks the unpaid order and asks about it in a dialog.
        controller.pause().resume()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.title_dialog_cancel).performClick()
        Backend.waitFor { ShadowDialog.getLatestDialog() is RepayDialog }
        val repay = ShadowDialog.getLatestDialog()
        assertEquals("待支付：10元", repay.findViewById<TextView>(R.id.repay_amount).text.toString())
        repay.findViewById<View>(R.id.repay_cancel).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "订单已取消" }
    }

    @Test
    fun recreatedOrderPagesKeepOneFragmentAndListEachPackageOnce() {
        loginWithCard("13309000004", "89860012345678900004", 0)
        val buy = Robolectric.buildActivity(BuyOrderPackageActivity::class.java).setup()
        val rows = grid(buy.get(), "now").adapter!!.itemCount
        // recreate rebuilds the activity the way a configuration change does while keeping view
        // models; restored fragments must not be joined by fresh copies.
        buy.recreate()
        assertEquals(1, buy.get().supportFragmentManager.fragments.filterIsInstance<BuyFolwFragment>().size)
        // The kept view model loads the page again: each package is listed once.
        assertEquals(rows, grid(buy.get(), "now").adapter!!.itemCount)

        val pay = Robolectric.buildActivity(PaymentActivity::class.java).setup().recreate()
        assertEquals(1, pay.get().supportFragmentManager.fragments.filterIsInstance<PaymentFragment>().size)
    }

    companion object {
        /** The period page ("now"/"next", or "fragment_now"...) that the order flow's pager holds. */
        fun page(activity: FragmentActivity, type: String) =
            activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<OrderPackageFragment>().firstOrNull { it.arguments?.getString("type") == type && it.view != null }

        /** The package grid of the period page, once loaded. */
        fun grid(activity: FragmentActivity, type: String): RecyclerView {
            // Assigned inside the polled lambda and read only after waitFor returns, when the last
            // pass has found the grid.
            lateinit var grid: RecyclerView
            Backend.waitFor {
                val page = page(activity, type)
                // Returning false keeps polling while the page or its view does not exist yet.
                grid = page?.requireView()?.findViewById(R.id.order_grid) ?: return@waitFor false
                // An exact 1080 by 1920 measure and layout make the RecyclerView bind its visible
                // rows, so view holders can be found by position.
                grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
                grid.layout(0, 0, 1080, 1920)
                (grid.adapter?.itemCount ?: 0) > 0
            }
            return grid
        }

        /** Taps the package cell at the adapter position (0 is the first section's header). */
        fun pickPackage(activity: FragmentActivity, type: String, position: Int) {
            val grid = grid(activity, type)
            grid.findViewHolderForAdapterPosition(position)!!.itemView
                .findViewById<View>(R.id.image_package_upgrade_package).performClick()
            // Runs the work the click posts to the main thread, such as the selection update,
            // before the caller goes on.
            ShadowLooper.idleMainLooper()
        }
    }
}
