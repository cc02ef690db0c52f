/*
 * Drives AddCardActivity under Robolectric against the in-process Backend server, which each test
 * seeds with cards and balances before it clicks views by id. Results of clicks arrive
 * asynchronously, so after a click each test either idles the main looper or polls with
 * Backend.waitFor before it asserts on views, AppData, server balances or the next started
 * activity. The first test walks the whole wizard: ICCID and SMS code, then package choice, then
 * balance payment, then the real-name page. The other tests enter at the last step through the
 * index extra, or cover the scanner result and refused submits. Package picking reuses
 * BuyPackageTest's companion helpers.
 */
package com.talmefen.app.home

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.dialog.ImgTitleContentDialog
import com.talmefen.app.home.ui.AddCardActivity
import com.talmefen.app.home.ui.RealNameAuthActivity
import com.talmefen.app.web.WebContainerActivity
import com.uuzuche.lib_zxing.activity.CaptureActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The bind-card wizard: bind an ICCID, choose a package, pay, then real-name. */
@RunWith(RobolectricTestRunner::class)
class AddCardTest {
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()
    private val phone = "13309000011"

    @Before
    fun login() {
        // Every test runs signed in as this phone, so the wizard shows this number and the server
        // records SMS codes under it.
        Backend.signIn(phone)
    }

    @Test
    fun newCardIsBoundPaidFromBalanceAndSentToRealName() {
        val iccid = "89860012345678900011"
        // The balance starts at 50 and the test ends expecting 40, so the package picked below is
        // charged 10 from the balance.
        server.setCardBalance(iccid, "50", false, false)
        val wizard = Robolectric.buildActivity(AddCardActivity::class.java).setup().get()
        assertEquals(phone, wizard.findViewById<TextView>(R.id.phone_num).text.toString())
        wizard.findViewById<View>(R.id.submit).performClick()
        wizard.findViewById<EditText>(R.id.iccid_input).setText(iccid)
        // The code sent at sign-in is kept so that the wait below passes only once send_code has
        // produced a new code; without it the field could get the stale one.
        val loginCode = server.lastSmsCode(phone)
        wizard.findViewById<View>(R.id.send_code).performClick()
        Backend.waitFor { server.lastSmsCode(phone) != loginCode }
        wizard.findViewById<EditText>(R.id.sms_code).setText(server.lastSmsCode(phone))
        wizard.findViewById<View>(R.id.submit).performClick()
        Backend.waitFor { ShadowDialog.getLatestDialog() is ImgTitleContentDialog }
        assertEquals(iccid, AppData.instance.iccid)
        // The dialog's rl_go button leads on to the package step; idling runs the queued fragment
        // work before the page is looked up.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.rl_go).performClick()
        ShadowLooper.idleMainLooper()

        // Position 0 is a section header, so 1 is the first package cell.
        BuyPackageTest.pickPackage(wizard, "fragment_now", position = 1)
        BuyPackageTest.page(wizard, "fragment_now")!!
            .requireView().findViewById<View>(R.id.sure_select).performClick()
        ShadowLooper.idleMainLooper()
        Backend.waitFor { wizard.findViewById<TextView>(R.id.balance_number)?.text == "剩余50元" }
        assertEquals("月包1GB", wizard.findViewById<TextView>(R.id.package_name).text.toString())
        wizard.findViewById<View>(R.id.go_pay).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.title_dialog_sure).performClick()
        Backend.waitFor { wizard.findViewById<View>(R.id.buy_success_refresh)?.isShown == true }
        assertEquals("40", server.balance(iccid).toPlainString())

        wizard.findViewById<View>(R.id.buy_success_refresh).performClick()
        // The success button finishes the wizard and starts the real-name page with the ICCID as
        // an extra.
        Backend.waitFor { wizard.isFinishing }
        val realName = shadowOf(app).nextStartedActivity
        assertEquals(RealNameAuthActivity::class.java.name, realName.component?.className)
        assertEquals(iccid, realName.getStringExtra("iccid"))
    }

    @Test
    fun operatorRealNamedCardOpensTheOperatorsPage() {
        val iccid = "89860112345678900012"
        server.addCard(phone, iccid)
        AppData.instance.iccid = iccid
        // Index 3 opens the wizard on its last step, so no bind runs and the current card must be
        // put in AppData by hand; for a card added this way the success button opens the
        // operator's web page rather than RealNameAuthActivity.
        val wizard = Robolectric.buildActivity(AddCardActivity::class.java, Intent().putExtra("index", 3)).setup().get()
        wizard.findViewById<View>(R.id.buy_success_refresh).performClick()
        Backend.waitFor { wizard.isFinishing }
        val page = shadowOf(app).nextStartedActivity
        assertEquals(WebContainerActivity::class.java.name, page.component?.className)
        assertEquals("https://operator.example/realname?iccid=$iccid", page.getStringExtra("url"))
    }

    @Test
    fun scannedCodeFillsTheIccidAndABadCodeIsRefused() {
        // With the camera already allowed, the scan button starts CaptureActivity for a result
        // without a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val wizard = Robolectric.buildActivity(AddCardActivity::class.java).setup().get()
        wizard.findViewById<View>(R.id.scan).performClick()
        val scan = shadowOf(wizard).nextStartedActivityForResult
        assertEquals(CaptureActivity::class.java.name, scan.intent.component?.className)
        val data = Intent().putExtra("result_type", 1).putExtra("result_string", "8986")
        shadowOf(wizard).receiveResult(scan.intent, Activity.RESULT_OK, data)
        ShadowLooper.idleMainLooper()
        assertEquals("8986", wizard.findViewById<EditText>(R.id.iccid_input).text.toString())

        // A code is filled so that only the short scanned ICCID can fail this submit, and the
        // format refusal comes before any request.
        wizard.findViewById<EditText>(R.id.sms_code).setText("123456")
        wizard.findViewById<View>(R.id.submit).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "ICCID格式错误" }
        // A bind that the server refuses after the check says why.
        wizard.findViewById<EditText>(R.id.iccid_input).setText("89860012345678900013")
        wizard.findViewById<View>(R.id.submit).performClick()
        // The full-length ICCID passes the local check, so the server judges the typed code, which
        // is not the one it sent.
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
    }
}
