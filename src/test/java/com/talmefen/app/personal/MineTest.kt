/*
 * Drives the app's personal screens end to end under Robolectric against the in-process Backend
 * server. Each test signs in its own phone number, seeds server state through `server`, builds an
 * activity and then polls the UI with Backend.waitFor, because replies arrive asynchronously.
 * Launches are checked by taking intents off the application shadow's started-activity queue with
 * nextStartedActivity. So each click's intent must be read before the next click queues another.
 * Main screens built by openMain are collected in `screens` and torn down after every test.
 */
package com.talmefen.app.personal

import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.databinding.FragmentPersonalBindingImpl
import com.talmefen.app.home.bean.CardListBean
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.device.ui.ChangeDeviceActivity
import com.talmefen.app.home.ui.ChatActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.share.ShareActivity
import com.talmefen.app.shopping.pull
import com.talmefen.app.personal.ui.ComplaintsAndFeedbackListActivity
import com.talmefen.app.personal.ui.MyWalletActivity
import com.talmefen.app.personal.ui.RechargeSuccessActivity
import com.talmefen.app.personal.ui.WithdrawalActivity
import com.talmefen.app.personal.ui.WithdrawalRecordActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class MineTest {
    /**
     * Shared server handle the tests use to seed rows, cards, devices, commission and orders
     * before the UI loads them.
     */
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Every MainActivity controller built by openMain, so close can run the pause, stop, destroy
     * chain on each one in turn.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** The main screens end with the test: a later "index" event would open their chat tabs. */
    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /**
     * setup runs create, start and resume before the controller is recorded for teardown.
     */
    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()

    @Test
    fun mineTabShowsTheConfiguredRowsRefreshesAndLogsOut() {
        Backend.signIn("13600000001")
        val main = openMain()
        // Index 3 is the personal tab, whose fragment the manager holds under the tag
        // "main_tab_3".
        main.selectTab(3)
        val page = main.supportFragmentManager.findFragmentByTag("main_tab_3") as PersonalFragment
        val b = page.binding as FragmentPersonalBindingImpl
        // The help-center row title appears only once the configured rows have been applied, so
        // the assertions below wait on this text first.
        Backend.waitFor { b.mboundView9.text == "帮助中心" }
        assertEquals("13600000001", b.mboundView1.text.toString())
        assertEquals(View.VISIBLE, b.mboundView8.visibility)
        // The "other" row starts hidden because row 4 has not yet been enabled on the server.
        assertEquals(View.GONE, b.personalFragmentOther.visibility)
        assertEquals(View.GONE, b.mboundView25.visibility)
        // Not a device card: the device-change row stays hidden.
        assertEquals(View.GONE, b.personalFragmentDeviceChange.visibility)

        // Enables row 4 with a title on the server. It only shows after a pull-to-refresh reloads
        // the configuration.
        server.setMyCenterRow(4, true, "新功能")
        pull(b.personalRefreshLayout)
        Backend.waitFor { b.mboundView19.text == "新功能" }
        assertEquals(View.VISIBLE, b.personalFragmentOther.visibility)

        // nextStartedActivity removes the intent it returns, so each assertion sees exactly the
        // launch caused by the click just before it.
        b.mboundView4.performClick()
        assertEquals(ComplaintsAndFeedbackListActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        b.mboundView10.performClick()
        assertEquals(ChatActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        b.mboundView12.performClick()
        assertEquals(ShareActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Closing the share banner only hides it and starts no activity.
        b.mboundView39.performClick()
        assertEquals(View.GONE, b.personalFragmentSharePage.visibility)

        b.personalFragmentLogout.performClick()
        // Logout finishes the main screen asynchronously. The login screen is started and the
        // stored token is cleared.
        Backend.waitFor { main.isFinishing }
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("", AppData.instance.token)
    }

    @Test
    fun deviceCardShowsTheDeviceChangeRowWhichChangesTheDevice() {
        Backend.signIn("13600000002")
        // The selected card and the cached card list both name SN0001 with type 0, the combination
        // under which the device-change row is expected to show.
        AppData.instance.iccid = "SN0001"
        AppData.instance.cardList = listOf(CardListBean(iccid = "SN0001", type = 0))
        // The home tab reloads the user's cards from the server too.
        server.addCard("13600000002", "SN0001").type = 0
        // Registers a device for the same phone and card. allowDeviceChange then lets SN0001 be
        // swapped for SN0001NEW.
        server.addDevice("13600000002", "SN0001", "8986600", "1")
        server.allowDeviceChange("SN0001", "SN0001NEW")
        val main = openMain()
        main.selectTab(3)
        val b = (main.supportFragmentManager.findFragmentByTag("main_tab_3") as PersonalFragment).binding as FragmentPersonalBindingImpl
        // Waits on both the row title and its visibility, since the two may be applied at
        // different times.
        Backend.waitFor { b.mboundView23.text == "更换设备" && b.personalFragmentDeviceChange.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, b.personalFragmentDeviceChange.visibility)
        b.personalFragmentDeviceChange.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(ChangeDeviceActivity::class.java.name, opened.component?.className)
        // The started intent is passed to the builder so the change screen receives the extras the
        // personal tab put on it. Its new-serial field is expected to come prefilled with
        // SN0001NEW.
        val change = Robolectric.buildActivity(ChangeDeviceActivity::class.java, opened).setup().get()
        assertEquals("SN0001NEW", change.findViewById<EditText>(R.id.et_new_device_sn).text.toString())
        Thread.sleep(800) // submit lets one click through per 800 ms
        change.findViewById<View>(R.id.change_device_submit).performClick()
        Backend.waitFor { change.isFinishing && ShadowToast.getTextOfLatestToast() == "换绑设备成功" }
        // After the change, the server records the new serial under the signed-in phone.
        assertEquals("13600000002", server.device("SN0001NEW").phone)
        // AppData is a shared singleton, so the card list is emptied to keep later tests from
        // starting with a device card.
        AppData.instance.cardList = emptyList()
    }

    @Test
    fun walletRechargeOrderReachesTheServerAndThePaidAmountShows() {
        Backend.signIn("13600000003")
        // The controller is kept so the page can be paused and resumed after the server marks the
        // order paid.
        val controller = Robolectric.buildActivity(MyWalletActivity::class.java).setup()
        val wallet = controller.get()
        val balance = wallet.findViewById<TextView>(R.id.balance_number)
        // A fresh account shows a zero balance, and by then the loading dialog must be closed.
        Backend.waitFor { balance.text == "0" }
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)

        // Picks the second preset amount and the ali_pay way before submitting.
        wallet.findViewById<View>(R.id.recharge_2).performClick()
        wallet.findViewById<View>(R.id.ali_pay).performClick()
        wallet.findViewById<View>(R.id.recharge_submit).performClick()
        // Payment leaves the app through an ACTION_VIEW intent. peek leaves it in the queue so the
        // deep-link check below can still take it.
        Backend.waitFor { shadowOf(app).peekNextStartedActivity()?.action == Intent.ACTION_VIEW }
        val order = server.lastRechargeOrder()
        // The server's order number appears in the deep link's query and is also saved to
        // AppData.orderNo.
        assertEquals("talmefen://pay?orderNo=$order", shadowOf(app).nextStartedActivity.dataString)
        assertEquals(order, AppData.instance.orderNo)

        server.payRecharge(order)
        // After payRecharge, a pause and resume makes the wallet show 200, the amount of the
        // recharge_2 choice.
        controller.pause().resume()
        Backend.waitFor { balance.text == "200" }
    }

    @Test
    fun walletWithoutAmountSendsNothingAndAFailedLoadClosesTheLoading() {
        Backend.signIn("13600000004")
        // A mobile number different from the signed-in account makes the wallet's load end with
        // the mismatch toast.
        AppData.instance.mobile = "13600000005"
        val wallet = Robolectric.buildActivity(MyWalletActivity::class.java).setup().get()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "手机号与当前账号不一致" }
        // Drains the main looper so the dialog dismissal posted after the failure has run before
        // the check.
        shadowOf(wallet.mainLooper).idle()
        assertTrue(ShadowDialog.getLatestDialog()?.isShowing != true)
        // With neither a preset nor a typed amount, submit only shows the prompt toast and sends
        // no order.
        wallet.findViewById<View>(R.id.recharge_submit).performClick()
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast())
        // A typed amount that is no number is refused the same way.
        wallet.findViewById<EditText>(R.id.ed_money).setText(".")
        ShadowToast.reset()
        wallet.findViewById<View>(R.id.recharge_submit).performClick()
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun withdrawalChecksTheAmountThenReachesTheServer() {
        Backend.signIn("13600000006")
        // Seeds a commission of 1000 on the server. Against it, 20 is refused as more than can be
        // withdrawn, while 5.5 is accepted.
        server.setCommission("13600000006", 1000)
        val page = Robolectric.buildActivity(WithdrawalActivity::class.java).setup().get()
        val amount = page.findViewById<EditText>(R.id.et_amount)
        val submit = page.findViewById<View>(R.id.withdrawal_submit)
        // An empty amount and a zero amount each give their own toast. Idling the looper lets each
        // toast post before it is read.
        submit.performClick()
        shadowOf(page.mainLooper).idle()
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast())
        amount.setText("0")
        submit.performClick()
        shadowOf(page.mainLooper).idle()
        assertEquals("请输入大于0的金额", ShadowToast.getTextOfLatestToast())
        // The field itself refuses an amount with three decimals, so the text stays empty.
        amount.setText("1.234")
        assertEquals("", amount.text.toString())

        amount.setText("20")
        page.findViewById<EditText>(R.id.et_real_name).setText("张三")
        page.findViewById<EditText>(R.id.et_account).setText("zs@example.com")
        submit.performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "可提现金额不足" }

        amount.setText("5.5")
        submit.performClick()
        // Success shows as a dialog whose text_pro_title view carries the message, not as a toast.
        Backend.waitFor { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.text_pro_title)?.text == "提现成功" }

        val records = Robolectric.buildActivity(WithdrawalRecordActivity::class.java).setup().get()
        val list = records.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        // The record list loads exactly the one withdrawal just made.
        Backend.waitFor { list.adapter?.itemCount == 1 }
    }

    @Test
    fun rechargeSuccessCloses() {
        val page = Robolectric.buildActivity(RechargeSuccessActivity::class.java).setup().get()
        val toolbar = page.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)
        (0 until toolbar.childCount).map { toolbar.getChildAt(it) }.first { (it as? TextView)?.text == "完成" }.performClick()
        assertTrue(page.isFinishing)
    }
}
