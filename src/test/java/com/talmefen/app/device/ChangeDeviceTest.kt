/*
 * Tests the device swap screen, which moves a user's cards from one device SN to a scanned new SN
 * for an open change order. The order number reaches the screen as the "content" extra. On success
 * the screen finishes and posts "index" and "home" events on LiveDataBus for the home screen. An
 * empty new SN is refused locally, and an unknown order is refused by the server.
 */
package com.talmefen.app.device

import android.Manifest
import android.content.Intent
import android.widget.EditText
import bus.LiveDataBus
import com.maning.mlkitscanner.scan.MNScanManager
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.device.ui.ChangeDeviceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangeDeviceTest {
    private val server = Backend.server

    /**
     * The order number is passed as the "content" extra, which the screen reads as the change
     * order to submit.
     */
    private fun open(orderNo: String) = Robolectric.buildActivity(ChangeDeviceActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), ChangeDeviceActivity::class.java).putExtra("content", orderNo)).setup().get()

    @Test
    fun scannedSnMovesTheCardsToTheNewDeviceAndSignalsHome() {
        loginWithDevice("13900001402", "SN1402", "8986002", "2")
        // Opening a change on the server returns the order number that the screen submits against.
        val orderNo = server.openDeviceChange("SN1402")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        var index: Int? = null
        var home: String? = null
        val activity = open(orderNo)
        // The activity is the lifecycle owner and is already resumed, so both observers receive
        // events posted during this test.
        LiveDataBus.getInstance().with("index", Int::class.java).observe(activity) { index = it }
        LiveDataBus.getInstance().with("home", String::class.java).observe(activity) { home = it }
        assertEquals("SN1402", activity.findViewById<EditText>(R.id.et_old_device_sn).text.toString())

        // The fake scanner answers with this text, so the scan button fills the new SN without a
        // camera.
        MNScanManager.scannedText = "SN1402NEW"
        activity.findViewById<android.view.View>(R.id.change_device_scan).performClick()
        assertEquals("SN1402NEW", activity.findViewById<EditText>(R.id.et_new_device_sn).text.toString())
        Thread.sleep(800) // submit lets one click through per 800 ms, and another test may have just clicked
        activity.findViewById<android.view.View>(R.id.change_device_submit).performClick()
        Backend.waitFor { activity.isFinishing && ShadowToast.getTextOfLatestToast() == "换绑设备成功" }
        assertEquals(0, index)
        assertEquals("refreshAndChangeCardList", home)
        assertEquals("13900001402", server.device("SN1402NEW").phone)
        assertEquals("8986002", server.device("SN1402NEW").activeIccid)
        // After the swap the old device no longer holds the phone, and the new one holds both the
        // phone and the active iccid.
        assertNull(server.device("SN1402").phone)
    }

    @Test
    fun emptyNewSnIsRefusedAndAWrongOrderShowsTheServersMessage() {
        loginWithDevice("13900001403", "SN1403", "8986003", "1")
        val activity = open("DC-none")
        activity.findViewById<android.view.View>(R.id.change_device_submit).performClick()
        // An empty new SN is stopped by a tip dialog before any request is made.
        assertEquals("请输入新设备SN", org.robolectric.shadows.ShadowDialog.getLatestDialog()
            .findViewById<android.widget.TextView>(R.id.tip_message).text.toString())
        activity.findViewById<EditText>(R.id.et_new_device_sn).setText("SN1403NEW")
        activity.findViewById<android.view.View>(R.id.change_device_submit).performClick()
        // "DC-none" matches no open order, so the server refuses it and the screen stays open.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "换设备订单不存在" }
        assertFalse(activity.isFinishing)
    }
}
