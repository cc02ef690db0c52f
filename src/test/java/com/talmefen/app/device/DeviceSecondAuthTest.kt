/*
 * Tests the second authentication page, which authenticates a device's cards one at a time using
 * the device MAC, the terminal MAC and an SMS code. The page is started with the list of iccids
 * still to do. After each success it finishes and starts a new page for the rest, with the MAC the
 * server now holds filled in and locked.
 */
package com.talmefen.app.device

import android.widget.EditText
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.authentication.ui.DeviceSecondAuthPage
import com.talmefen.app.backend.Backend
import com.talmefen.app.login.ui.BindPhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DeviceSecondAuthTest {
    private val server = Backend.server

    @Test
    fun macAndSmsCodeAuthenticateACardThenTheNextCardFollows() {
        val phone = "13900001404"
        loginWithDevice(phone, "SN1404", "8986041", "1", "8986042", "3")
        // BindPhoneActivity serves only as a host to start from. The intent it records is used to
        // build the real page.
        val host = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        DeviceSecondAuthPage.start(host, arrayListOf("8986041", "8986042"))
        val page = Robolectric.buildActivity(DeviceSecondAuthPage::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // The MAC field becomes editable only once the page has loaded the device.
        Backend.waitFor { page.findViewById<EditText>(R.id.second_auth_mac).isEnabled }
        // The tip counts the iccids passed in, here two cards.
        assertEquals("当前设备还有2张卡需认证", page.findViewById<TextView>(R.id.second_auth_tip).text.toString())
        assertEquals("提交并验证下一个", page.findViewById<TextView>(R.id.second_auth_submit).text.toString())
        assertEquals(phone, page.findViewById<TextView>(R.id.second_auth_phone).text.toString())

        page.findViewById<EditText>(R.id.second_auth_mac).setText("aabbccddee01")
        page.findViewById<EditText>(R.id.second_auth_terminal_mac).setText("AA:BB:CC:DD:EE:02")
        // Twelve lower-case hex digits typed into the field come back in upper case, split by
        // colons.
        assertEquals("AA:BB:CC:DD:EE:01", page.findViewById<EditText>(R.id.second_auth_mac).text.toString())
        page.findViewById<android.view.View>(R.id.second_auth_send_code).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码发送成功" }
        // A wrong code is refused by the server and the page stays.
        page.findViewById<EditText>(R.id.second_auth_code).setText("000000x")
        page.findViewById<android.view.View>(R.id.second_auth_submit).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        assertFalse(page.isFinishing)

        // The code the server last sent to this phone is the one it accepts.
        page.findViewById<EditText>(R.id.second_auth_code).setText(server.lastSmsCode(phone))
        page.findViewById<android.view.View>(R.id.second_auth_submit).performClick()
        Backend.waitFor { page.isFinishing && ShadowToast.getTextOfLatestToast() == "认证成功，请进行下一个卡的认证" }
        assertTrue(server.device("SN1404").card("8986041").wirelessAuthed)

        // The next page is for the card left; the MAC now registered is shown and locked.
        val next = shadowOf(page).nextStartedActivity
        // The follow-up intent carries only the card left to authenticate.
        assertEquals(arrayListOf("8986042"), next.getStringArrayListExtra("iccidList"))
        val nextPage = Robolectric.buildActivity(DeviceSecondAuthPage::class.java, next).setup().get()
        val mac = nextPage.findViewById<EditText>(R.id.second_auth_mac)
        Backend.waitFor { mac.text.toString() == "AA:BB:CC:DD:EE:01" && !mac.isEnabled }
        // With one card left, the button reads "提交" instead of offering a next card.
        assertEquals("提交", nextPage.findViewById<TextView>(R.id.second_auth_submit).text.toString())
    }
}
