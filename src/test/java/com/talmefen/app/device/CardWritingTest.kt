/*
 * Tests the card-writing flow, from the location page through the power-on page, against the
 * backend fake. The location page fills in a province from the simulated location client. The user
 * may override it with a picker, and submitting stores that province on the server's device record
 * before the power-on page opens. The power-on page then writes the card. Three paths are covered:
 * a successful write, a refused location permission, and a server refusal.
 */
package com.talmefen.app.device

import android.Manifest
import android.app.AlertDialog
import android.widget.TextView
import com.baidu.location.LocationClient
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.card.ui.ACWLocationAcquisitionPage
import com.talmefen.app.card.ui.ACWPowerOnPage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class CardWritingTest {
    private val server = Backend.server
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun pickedProvinceThenPowerOnWritesTheCardWhereThePhoneIs() {
        loginWithDevice("13900001408", "SN1408")
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The page shows the third entry of the simulated fix as the province.
        LocationClient.simulatedLocation = arrayOf(23.1, 113.3, "广东省")
        val page = Robolectric.buildActivity(ACWLocationAcquisitionPage::class.java).setup().get()
        val province = page.findViewById<TextView>(R.id.acw_province)
        Backend.waitFor { province.text.toString() == "广东省" }

        province.performClick()
        val picker = ShadowDialog.getLatestDialog() as AlertDialog
        // The picker item at index 10 is expected to read "浙江省".
        shadowOf(picker).clickOnItem(10)
        assertEquals("浙江省", province.text.toString())
        page.findViewById<android.view.View>(R.id.acw_province_submit).performClick()
        Backend.waitFor { page.isFinishing }
        // Submitting saves the picked province on the device before the page finishes.
        assertEquals("浙江省", server.device("SN1408").province)
        val next = shadowOf(page).nextStartedActivity
        assertEquals(ACWPowerOnPage::class.java.name, next.component?.className)

        val powerOn = Robolectric.buildActivity(ACWPowerOnPage::class.java, next).setup().get()
        Backend.waitFor { powerOn.findViewById<TextView>(R.id.acw_power_on_tip).text.isNotEmpty() }
        powerOn.findViewById<android.view.View>(R.id.acw_power_on).performClick()
        val status = powerOn.findViewById<TextView>(R.id.acw_power_on_status)
        Backend.waitFor { status.text.isNotEmpty() }
        val device = server.device("SN1408")
        assertEquals(true, device.written)
        // After the write the device holds the located province, not the picked one, so the write
        // uses where the phone actually is.
        assertEquals("广东省", device.province)
        // Three click records with batteryClickSign values "0", "1" and "0" in that order are
        // expected from one power-on.
        assertEquals(listOf("0", "1", "0"), device.clickRecords.map { it.getString("batteryClickSign") })
    }

    @Test
    fun withoutLocationPermissionTheWriteStopsWithTheLocationTip() {
        loginWithDevice("13900001409", "SN1409")
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val powerOn = Robolectric.buildActivity(ACWPowerOnPage::class.java).setup().get()
        powerOn.findViewById<android.view.View>(R.id.acw_power_on).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == app.getString(R.string.app_main_open_location_tip) }
        // With location refused, the page stops before the write request, so the device stays
        // unwritten.
        assertFalse(server.device("SN1409").written)
    }

    @Test
    fun aWriteTheServerRefusesShowsItsMessageAndNoSubmittedStatus() {
        loginWithDevice("13900001410", "SN1410")
        // Marking the device as already written makes the server refuse the write.
        server.locked { server.device("SN1410").written = true }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        LocationClient.simulatedLocation = arrayOf(23.1, 113.3, "广东省")
        val powerOn = Robolectric.buildActivity(ACWPowerOnPage::class.java).setup().get()
        powerOn.findViewById<android.view.View>(R.id.acw_power_on).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "设备已写卡" }
        // On refusal the status line stays empty and only the server's message is shown.
        assertEquals("", powerOn.findViewById<TextView>(R.id.acw_power_on_status).text.toString())
    }
}
