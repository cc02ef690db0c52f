/*
 * Tests the card list view model ProductListVm and two dialogs, ChangeCardDialog and
 * CouponSelectDialog, shown over a MainActivity built under Robolectric. page() observes a
 * ProductListVm's listData before it asks for a page and then waits for the first state. Through
 * it the list, the remark update and the keyword search all go to the in-process Backend. Dialog
 * lists are measured and laid out by hand so their rows exist before they are read or clicked.
 * Every MainActivity opened is recorded and torn down after the test.
 */
package com.talmefen.app.home

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.milarix.basemvvm.base.uistate.PageState
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.list.ListPage
import com.talmefen.app.base.list.ListUiState
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.home.bean.SelectCouponBean
import com.talmefen.app.home.dialog.ChangeCardDialog
import com.talmefen.app.home.dialog.CouponSelectDialog
import com.talmefen.app.home.viewmodel.ProductListVm
import com.talmefen.app.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class CardListTest {
    private val server = Backend.server

    private val opened = mutableListOf<ActivityController<MainActivity>>()

    /**
     * Each opened MainActivity is taken down its lifecycle so that none keeps loading or listening
     * into the next test.
     */
    @After
    fun close() = opened.forEach { it.pause().stop().destroy() }

    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { opened += it }.get()

    private fun relayout(rv: RecyclerView): RecyclerView {
        // Fixed exact sizes make the list bind its rows; the helper is called again after a data
        // or selection change to rebind them.
        val spec = { size: Int -> View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY) }
        rv.measure(spec(1080), spec(2000))
        rv.layout(0, 0, 1080, 2000)
        return rv
    }

    private fun RecyclerView.row(position: Int): View = findViewHolderForAdapterPosition(position)!!.itemView
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun page(vm: ProductListVm, page: Int): ListUiState<ListPage<CardListBean>> {
        var state: ListUiState<ListPage<CardListBean>>? = null
        // The observer is in place before the request so the result cannot be missed; the first
        // state that arrives is returned.
        vm.listData.observeForever { state = it }
        vm.getListData(page)
        Backend.waitFor { state != null }
        return state!!
    }

    @Test
    fun cardListRenameAndChangeCardDialog() {
        val phone = "13800000811"
        AppData.instance.token = Backend.login(phone).token
        // 1024 used shows as 1GB used, 9GB left and 10%, so the card totals 10240 in the same
        // unit.
        server.addCard(phone, "89860000000000000811").apply { used = 1024 }
        // type 0 makes the card a device card, and its remark is shown as its name.
        server.addCard(phone, "89860000000000000812").apply { type = 0; remark = "车载" }
        val main = openMain()
        // This user's own two cards, not a list an earlier test left behind.
        Backend.waitFor { AppData.instance.cardList.mapNotNull { it.iccid } == listOf("89860000000000000811", "89860000000000000812") }

        val vm = ProductListVm()
        val cards = page(vm, 1).data!!
        // Both cards fit in a single page.
        assertEquals(1, cards.allPageNum)
        assertEquals(1024.0, cards.list[0].cmeFlowUsed!!, 0.0)
        assertTrue(cards.list[1].deviceCard())

        // Renaming is stored by the backend; a keyword search then finds the card by its new name.
        var remark: PageState? = null
        vm.remarkUiState.observeForever { remark = it.state }
        vm.updateRemark("我的流量卡", "89860000000000000811", null)
        Backend.waitFor { remark == PageState.SUCCESS }
        assertEquals("我的流量卡", server.card(phone, "89860000000000000811").remark)
        val search = ProductListVm().apply { setSearchKeyWord("流量卡") }
        assertEquals(listOf("89860000000000000811"), page(search, 1).data!!.list.map { it.iccid })
        // A name over the length limit is rejected, and the remark state turns to ERROR.
        vm.updateRemark("一个超过二十个字的名称一个超过二十个字的名称", "89860000000000000811", "1")
        Backend.waitFor { remark == PageState.ERROR }

        // The change-card dialog lists the cards; picking one and finishing hands it on.
        var picked: CardListBean? = null
        // The listener is set before show, and the list is handed over after it.
        val dialog = ChangeCardDialog(main).apply { setOnItemSelectListener { picked = it }; show() }
        dialog.updateCardList(ArrayList(cards.list))
        val rv = relayout(dialog.findViewById(R.id.rv_card_list))
        assertEquals("名称：车载", rv.row(1).text(R.id.card_list_card_name))
        assertEquals("已使用：1GB    剩余：9GB", rv.row(0).text(R.id.card_list_flow_value))
        assertEquals("10%", rv.row(0).text(R.id.card_list_progress_value))
        // Text that sets no colour takes the dialog theme's: dark, to read on the white sheet.
        val plain = listOf(dialog.findViewById<TextView>(R.id.cancle), rv.row(0).findViewById(R.id.card_list_card_num))
        assertTrue(plain.all { Color.luminance(it.currentTextColor) < 0.5f })
        // Selecting row 1 and pressing finish passes that card to the listener and closes the
        // dialog.
        rv.row(1).findViewById<View>(R.id.card_list_select_button).performClick()
        dialog.findViewById<View>(R.id.finish).performClick()
        assertEquals("89860000000000000812", picked?.iccid)
        assertFalse(dialog.isShowing)
    }

    @Test
    fun couponDialogPicksConfirmsClearsAndShowsItsEmptyView() {
        // Signed in: a signed-out home tab starts a token refresh that would outlive the test.
        Backend.signIn("13800000812")
        val main = openMain()
        val coupons = mutableListOf(SelectCouponBean("c1", "满10减2"), SelectCouponBean("c2", "满30减5"))
        var chosen: SelectCouponBean? = null
        val dialog = CouponSelectDialog(main).apply { setOnCouponSelected { chosen = it }; show() }
        dialog.updateData(coupons)
        val rv = relayout(dialog.findViewById(R.id.coupon_list))
        // Clicking the second row after the first leaves only the second selected, so the choice
        // is single.
        rv.row(0).performClick()
        rv.row(1).performClick()
        assertEquals(listOf(false, true), coupons.map { it.selectItem })
        // The rows are laid out again so that the rebound row shows its selected label.
        relayout(rv)
        assertEquals("已选", rv.row(1).text(R.id.coupon_check))
        dialog.clearSelection()
        assertEquals(listOf(false, false), coupons.map { it.selectItem })
        dialog.findViewById<View>(R.id.finish).performClick()
        // A cleared pick forwards nothing.
        assertNull(chosen)

        val empty = CouponSelectDialog(main).apply { show() }
        empty.updateData(mutableListOf())
        // With no coupons the list still has a row 0, the empty view, rather than no rows at all.
        assertTrue(relayout(empty.findViewById(R.id.coupon_list)).row(0).findViewById<View>(R.id.empty_coupon_text) != null)
    }
}
