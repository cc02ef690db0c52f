/*
 * Tests the two smart-net dialogs, a list and a grid, which let a device switch its active card or
 * turn on automatic network selection. A single SmartNetSelectionVm, scoped to the host activity,
 * is shared between the test and every dialog shown there, so the test can read its flags and hook
 * its card callback. The server's needAuth, authType and per-card real-name status decide what
 * each action is allowed to do.
 */
package com.talmefen.app.device

import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.device.adapter.SmartNetSelectionAdapter
import com.talmefen.app.device.dialog.SmartNetSelectionDialog
import com.talmefen.app.device.dialog.SmartNetSelectionGridDialog
import com.talmefen.app.device.vm.SmartNetSelectionVm
import com.talmefen.app.login.ui.BindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SmartNetSelectionTest {
    private val server = Backend.server
    /**
     * JUnit builds a new instance for each test, so each test gets its own host and view model.
     */
    private val host = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
    /**
     * The view model is scoped to the host, so dialogs shown on the host and the test share one
     * view model.
     */
    private val vm = ViewModelProvider(host)[SmartNetSelectionVm::class.java]

    /**
     * Waits until the list has items and its first row is laid out, so rows can be tapped as soon
     * as this returns.
     */
    private fun list(dialog: androidx.fragment.app.DialogFragment): RecyclerView {
        val rv = dialog.requireView().findViewById<RecyclerView>(R.id.smart_net_list)
        Backend.waitFor { (rv.adapter?.itemCount ?: 0) > 0 && rv.findViewHolderForAdapterPosition(0) != null }
        return rv
    }

    private fun click(dialog: androidx.fragment.app.DialogFragment, id: Int) {
        dialog.requireView().findViewById<android.view.View>(id).performClick()
    }

    @Test
    fun listDialogSwitchesTheCardAndTurnsSmartNetOnUnderThePartRealNameRule() {
        // The device has three cards, with operators "1", "2" and "3".
        val device = loginWithDevice("13900001406", "SN1406", "8986061", "1", "8986062", "2", "8986063", "3")
        // authType 2 with only the first and third cards real-named sets up the part real-name
        // case.
        server.locked {
            device.needAuth = true
            device.authType = 2
            device.card("8986061").realNameStatus = "2"
            device.card("8986063").realNameStatus = "2"
        }
        var handedOver: Int? = null
        // The callback records how many cards are handed over, or null if it is given null.
        vm.onCardSelected = { handedOver = it?.size }

        var dialog = SmartNetSelectionDialog().also { it.showNow(host.supportFragmentManager, "net") }
        var rv = list(dialog)
        // While the dialog is open, the home dialog check is disabled. It is enabled again once
        // the switch succeeds.
        assertEquals(false, vm.homeDialogCheckManager!!.checkEnabled)
        // The device's active card starts out checked.
        assertEquals("8986061", (rv.adapter as SmartNetSelectionAdapter).getCheckedItem()?.iccid)
        rv.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        click(dialog, R.id.smart_net_confirm)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "切换成功" }
        assertEquals("8986063", server.device("SN1406").activeIccid)
        ShadowLooper.idleMainLooper()
        assertTrue(vm.homeDialogCheckManager!!.checkEnabled)

        // A card without real name may not be picked: the dialog closes and hands the cards to the host.
        dialog = SmartNetSelectionDialog().also { it.showNow(host.supportFragmentManager, "net") }
        rv = list(dialog)
        // The row at position 1 is the card that is not real-named.
        rv.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        click(dialog, R.id.smart_net_confirm)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "实名后才能切换卡板" }
        // All three cards are handed to the host's callback.
        assertEquals(3, handedOver)
        // The refused pick leaves the active card unchanged.
        assertEquals("8986063", server.device("SN1406").activeIccid)

        // Part real-name: smart-net may be turned on; every card is then unchecked and disabled.
        dialog = SmartNetSelectionDialog().also { it.showNow(host.supportFragmentManager, "net") }
        rv = list(dialog)
        click(dialog, R.id.smart_net_switch)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "智能选网已开启" }
        assertTrue(server.device("SN1406").smartNet)
        // With smart-net on, no card stays checked.
        assertNull((rv.adapter as SmartNetSelectionAdapter).getCheckedItem())
        assertEquals(true, vm.smartNetOn)
    }

    @Test
    fun gridDialogRefusesSmartNetUntilEveryCardHasItsRealName() {
        val device = loginWithDevice("13900001407", "SN1407", "8986071", "1", "8986072", "4")
        server.locked {
            device.needAuth = true
            // authType 1 needs every card real-named. Here only the first is.
            device.authType = 1
            device.card("8986071").realNameStatus = "2"
        }
        val dialog = SmartNetSelectionGridDialog().also { it.showNow(host.supportFragmentManager, "grid") }
        assertEquals(2, list(dialog).adapter!!.itemCount)
        click(dialog, R.id.smart_net_switch)
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "需要全部实名后才能开启智能选网" }
        // The refusal also closes the dialog.
        assertFalse(dialog.isAdded)
        assertFalse(server.device("SN1407").smartNet)
    }
}
