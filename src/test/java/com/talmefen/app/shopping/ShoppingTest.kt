/*
 * Robolectric tests of the mall: the mall tab's list and its sort orders, how a list row renders
 * and where a tap on it leads, the share page's system sheet, and ordering from a commodity page.
 * The screens talk to Backend.server, and the tests read its call counts, SMS codes and order
 * records and trigger its payment notice. Activities opened through openMain or openCommodity go
 * into opened and are torn down after each test. A token or sign-in is set up before any screen
 * opens.
 */
package com.talmefen.app.shopping

import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bus.LiveDataBus
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.constant.RefreshState
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.main.MainActivity
import com.talmefen.app.share.ShareActivity
import com.talmefen.app.shopping.adapter.ShoppingListAdapter
import com.talmefen.app.shopping.bean.CommodityBean
import com.talmefen.app.shopping.ui.ShoppingPageActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

/** A finger's pull down (or up) a refresh layout (pressed, dragged 1500 px, lifted), then its refresh or load to the end. */
fun pull(layout: SmartRefreshLayout, up: Boolean = false) {
    // Every event uses this one timestamp as both down time and event time. With up set, each y is
    // mirrored as 1700 - y, so the finger goes from 1600 to 100 instead of 100 to 1600; either way
    // the drag spans 1500 px at x 100.
    val at = SystemClock.uptimeMillis()
    val touch = { action: Int, y: Int -> layout.dispatchTouchEvent(MotionEvent.obtain(at, at, action, 100f, (if (up) 1700 - y else y).toFloat(), 0)) }
    touch(MotionEvent.ACTION_DOWN, 100)
    for (y in 200..1600 step 100) touch(MotionEvent.ACTION_MOVE, y)
    touch(MotionEvent.ACTION_UP, 1600)
    // Each check advances the main looper by 100 ms, which lets the triggered request and the
    // layout's closing animation run; the condition holds once the layout is back to
    // RefreshState.None.
    Backend.waitFor { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); layout.state == RefreshState.None }
}

@RunWith(RobolectricTestRunner::class)
class ShoppingTest {
    private val server = Backend.server
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds the controllers of the screens opened through openMain and openCommodity; activities
     * built directly in a test are not added here and are not closed by close().
     */
    private val opened = mutableListOf<ActivityController<*>>()

    /** The screens end with the test: the chat the service button opens would answer into the next tests. */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()

    /**
     * Reads the adapter's data, not the bound rows, so it reflects the loaded list even before any
     * layout pass.
     */
    private fun names(rv: RecyclerView) = (rv.adapter as ShoppingListAdapter).data.map { it.goodsName }

    @Test
    fun mallTabListsTheCommoditiesInEachSortOrder() {
        AppData.instance.token = Backend.login("13900000101").token
        val main = openMain()
        // The server's counter is a running total across tests, so this test compares against the
        // value read before its own screen asks.
        val before = server.calls("commodityList")
        main.findViewById<View>(R.id.main_tab_mall).performClick()
        val rv = main.findViewById<RecyclerView>(R.id.shopping_list_rv)
        // Besides the four names, the wait covers the page title showing its prefix, so the header
        // is filled too before the asserts.
        Backend.waitFor { names(rv).size == 4 && main.findViewById<TextView>(R.id.shopping_page_title).text.startsWith("商城（已售") }
        assertEquals(listOf("全国通用流量卡", "随身WiFi", "5G路由器", "手机支架"), names(rv))
        // One list request per start.
        assertEquals(before + 1, server.calls("commodityList"))
        // Each pull reloads the list and ends, so the next pull reloads it again.
        val refresh = main.findViewById<SmartRefreshLayout>(R.id.shopping_smart_refresh_layout)
        for (pulls in 1..2) {
            pull(refresh)
            // The first pull expects before + 2 and the second before + 3: one more request per
            // pull on top of the start's.
            assertEquals(before + 1 + pulls, server.calls("commodityList"))
        }

        main.findViewById<View>(R.id.shopping_tab_sort_one).performClick()
        Backend.waitFor { names(rv).first() == "手机支架" }
        assertEquals(listOf("手机支架", "全国通用流量卡", "随身WiFi", "5G路由器"), names(rv))
        main.findViewById<View>(R.id.shopping_tab_sort_two).performClick()
        // The default order also starts with 全国通用流量卡, so the second name is checked too; waiting
        // on the first alone could pass before sort two's list arrives.
        Backend.waitFor { names(rv).first() == "全国通用流量卡" && names(rv)[1] == "手机支架" }
        assertEquals("5G路由器", names(rv).last())

        // A row shows its sales and price; a tap opens the commodity page with the row's extras.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        // Measuring and laying out at 1080 x 4000 px makes the RecyclerView bind view holders for
        // the rows; without a layout pass findViewHolderForAdapterPosition returns null and the !!
        // fails.
        rv.layout(0, 0, 1080, 4000)
        // Position 1 in sort two's order is 手机支架, the row whose sales, price, code P004 and money
        // 9.9 the asserts below expect.
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("销量300", row.findViewById<TextView>(R.id.item_shopping_list_buy_num).text.toString())
        assertEquals("9.9", row.findViewById<TextView>(R.id.item_shopping_list_money).text.toString())
        row.performClick()
        // nextStartedActivity takes the oldest recorded intent off Robolectric's queue, so each
        // call sees the next start in order.
        val page = shadowOf(app).nextStartedActivity
        assertEquals(ShoppingPageActivity::class.java.name, page.component?.className)
        assertEquals("P004", page.getStringExtra("productCode"))
        assertEquals(9.9, page.getDoubleExtra("money", 0.0), 0.001)

        main.findViewById<View>(R.id.shopping_page_share).performClick()
        assertEquals(ShareActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        main.findViewById<View>(R.id.shopping_page_service).performClick()
        assertEquals(2, main.currentTab)
    }

    @Test
    fun rowWithoutPriceOrSalesShowsZeroAndOnlyItsLabels() {
        val activity = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        val rv = RecyclerView(activity)
        rv.layoutManager = androidx.recyclerview.widget.LinearLayoutManager(activity)
        // The bean sets no price or sales, and its label list holds a null between two values; the
        // row must still bind.
        rv.adapter = ShoppingListAdapter(activity).apply { setList(listOf(CommodityBean(goodsName = "x", goodsLabelList = listOf("2", null, "9")))) }
        activity.setContentView(rv)
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("销量0", row.findViewById<TextView>(R.id.item_shopping_list_buy_num).text.toString())
        assertEquals("0.0", row.findViewById<TextView>(R.id.item_shopping_list_money).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.item_shopping_list_flag_two).visibility)
        assertEquals(View.GONE, row.findViewById<View>(R.id.item_shopping_list_flag_one).visibility)
    }

    @Test
    fun sharePageSendsTheRecommendationThroughTheSystemSheet() {
        val share = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        share.findViewById<View>(R.id.share_send).performClick()
        // The share button starts a chooser, and the actual send intent travels inside it as
        // EXTRA_INTENT, which is where the text is checked.
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(share.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT))
    }

    /** Opens the mall tab and taps the commodity's row, as a user reaches its page. */
    private fun openCommodity(name: String): ActivityController<ShoppingPageActivity> {
        val main = openMain()
        main.findViewById<View>(R.id.main_tab_mall).performClick()
        val rv = main.findViewById<RecyclerView>(R.id.shopping_list_rv)
        Backend.waitFor { names(rv).size == 4 }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        // A name not in the list gives index -1, no view holder, and the !! fails the test.
        rv.findViewHolderForAdapterPosition(names(rv).indexOf(name))!!.itemView.performClick()
        // Robolectric records started intents but does not launch them, so the page is built from
        // the row's intent to receive its extras, and it joins opened to be closed after the test.
        val controller = Robolectric.buildActivity(ShoppingPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().also { opened += it }
        val page = controller.get()
        // Returns only once addresses, handlers and needIdCard have values, because callers read
        // addresses and handlers with !! afterwards.
        Backend.waitFor { page.viewModel.addresses.value != null && page.viewModel.handlers.value != null && page.viewModel.needIdCard.value != null }
        return controller
    }

    private fun ShoppingPageActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun ShoppingPageActivity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    private fun toastAfter(action: () -> Unit, text: String) {
        action()
        // Only the latest toast is compared, so an earlier toast with the same text would satisfy
        // the wait at once.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == text }
    }

    @Test
    fun commodityPageAddsAnAddressAndHandlerAndOrdersThroughTheBackend() {
        val phone = "13900000102"
        Backend.signIn(phone)
        var refreshed = 0
        // Counts only "refresh" messages on the shoppingList bus channel; the count reaches 1
        // after the WiFi order and 2 after the card order.
        LiveDataBus.getInstance().with("shoppingList", String::class.java).observeForever { if (it == "refresh") refreshed++ }

        // A paid commodity: no handler needed; an address is added with the receiver's SMS code.
        val wifiPage = openCommodity("随身WiFi")
        val wifi = wifiPage.get()
        assertEquals(View.GONE, wifi.findViewById<View>(R.id.shopping_page_handler_group).visibility)
        toastAfter({ wifi.click(R.id.shopping_page_submit) }, "请先添加收货地址")
        wifi.type(R.id.shopping_page_receiver, "张三")
        wifi.click(R.id.shopping_page_area)
        // The area button shows three list dialogs in turn, each answered with its first item, and
        // the area text is the three choices joined.
        repeat(3) { shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0) }
        assertEquals("北京市北京市东城区", wifi.findViewById<TextView>(R.id.shopping_page_area).text.toString())
        wifi.type(R.id.shopping_page_address_detail, "东长安街1号")
        toastAfter({ wifi.click(R.id.shopping_page_send_code) }, "验证码已发送")
        wifi.type(R.id.shopping_page_code, server.lastSmsCode(phone))
        wifi.click(R.id.shopping_page_save_address)
        Backend.waitFor { wifi.viewModel.addresses.value!!.size == 1 }
        // The order goes to PayManager, which starts WeChat pay (not installed here).
        toastAfter({ wifi.click(R.id.shopping_page_submit) }, "(>_>)请先安装微信~")
        // Index 0 is this phone's first shopping order, so the phone must have no orders from
        // earlier tests; the card's order is index 1 below.
        val order = server.shoppingOrders(phone)[0]
        assertEquals("1", order["payType"])
        assertEquals(false, order["paid"])
        // The payment notice reaches the backend; back from the pay app the page sees the order paid and closes.
        server.payShoppingOrder(order["orderNo"] as String)
        wifiPage.pause().resume()
        Backend.waitFor { wifi.isFinishing }
        assertEquals(1, refreshed)

        // A free card: it needs a real-name handler; the order is done without paying.
        val card = openCommodity("全国通用流量卡").get()
        assertEquals(View.VISIBLE, card.findViewById<View>(R.id.shopping_page_handler_group).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.shopping_page_pay_group).visibility)
        toastAfter({ card.click(R.id.shopping_page_submit) }, "请先添加办理人")
        card.type(R.id.shopping_page_handler_name, "张三")
        card.type(R.id.shopping_page_id_no, "1101011990")
        toastAfter({ card.click(R.id.shopping_page_add_handler) }, "身份证号格式错误")
        card.type(R.id.shopping_page_id_no, "11010119900307123X")
        card.click(R.id.shopping_page_add_handler)
        Backend.waitFor { card.viewModel.handlers.value!!.size == 1 }
        card.click(R.id.shopping_page_submit)
        Backend.waitFor { card.isFinishing }
        assertTrue(server.shoppingOrders(phone)[1]["paid"] as Boolean)
        assertEquals(2, refreshed)

        // A commodity sold in one province only refuses the Beijing address.
        val router = openCommodity("5G路由器").get()
        // The page has the Beijing address saved earlier for this phone, so submit gets past the
        // address check and fails on the delivery region instead.
        toastAfter({ router.click(R.id.shopping_page_submit) }, "该地区暂不支持配送")
        assertFalse(router.isFinishing)
    }
}
