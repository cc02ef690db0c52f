package com.talmefen.app.shopping

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.main.MainActivity
import com.talmefen.app.share.ShareActivity
import com.talmefen.app.shopping.adapter.ShoppingListAdapter
import com.talmefen.app.shopping.ui.ShoppingPageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShoppingTest {
    private val server = Backend.server
    private val app = RuntimeEnvironment.getApplication()

    private fun names(rv: RecyclerView) = (rv.adapter as ShoppingListAdapter).data.map { it.goodsName }

    @Test
    fun mallTabListsTheCommoditiesInEachSortOrder() {
        AppData.instance.token = Backend.login("13900000101").token
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val before = server.calls("commodityList")
        main.findViewById<View>(R.id.main_tab_mall).performClick()
        val rv = main.findViewById<RecyclerView>(R.id.shopping_list_rv)
        Backend.waitFor { names(rv).size == 4 && main.findViewById<TextView>(R.id.shopping_page_title).text.startsWith("商城（已售") }
        assertEquals(listOf("全国通用流量卡", "随身WiFi", "5G路由器", "手机支架"), names(rv))
        // One list request per start.
        assertEquals(before + 1, server.calls("commodityList"))

        main.findViewById<View>(R.id.shopping_tab_sort_one).performClick()
        Backend.waitFor { names(rv).first() == "手机支架" }
        assertEquals(listOf("手机支架", "全国通用流量卡", "随身WiFi", "5G路由器"), names(rv))
        main.findViewById<View>(R.id.shopping_tab_sort_two).performClick()
        Backend.waitFor { names(rv).first() == "全国通用流量卡" && names(rv)[1] == "手机支架" }
        assertEquals("5G路由器", names(rv).last())

        // A row shows its sales and price; a tap opens the commodity page with the row's extras.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        rv.layout(0, 0, 1080, 4000)
        val row = rv.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("销量300", row.findViewById<TextView>(R.id.item_shopping_list_buy_num).text.toString())
        assertEquals("9.9", row.findViewById<TextView>(R.id.item_shopping_list_money).text.toString())
        row.performClick()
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
    fun sharePageSendsTheRecommendationThroughTheSystemSheet() {
        val share = Robolectric.buildActivity(ShareActivity::class.java).setup().get()
        share.findViewById<View>(R.id.share_send).performClick()
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(share.getString(R.string.share_content), send.getStringExtra(Intent.EXTRA_TEXT))
    }
}
