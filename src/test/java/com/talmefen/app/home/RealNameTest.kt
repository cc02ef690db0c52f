/*
 * Drives a card's real-name flow through Robolectric against the shared fake backend. The add-card
 * wizard's done step opens RealNameAuthActivity, and that page's identity form, ID-card photo step
 * and video step must each succeed before the next one appears. Helpers fill fields, click views
 * and answer the capture requests the page records, while Backend.waitFor lets background requests
 * land before each assertion. Every page built here is kept in pages so that close can destroy it
 * after the test. The calls go in order: login registers the card, identity submits a fresh SMS
 * code, then the photos and the video follow.
 */
package com.talmefen.app.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.home.dialog.ThirdRealNameDialog
import com.talmefen.app.home.ui.AddCardActivity
import com.talmefen.app.home.ui.RealNameAuthActivity
import com.talmefen.app.home.ui.TakeVideoFragment
import com.talmefen.app.personal.dialog.RealnameAgainDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class RealNameTest {
    /**
     * One backend for every test, so call counts and SMS codes carry over between tests; the tests
     * compare against values read earlier rather than against zero.
     */
    private val server = Backend.server

    /**
     * Signs the phone in and registers the card on the backend under it, which the wizard and the
     * real-name steps then look up.
     */
    private fun login(phone: String, iccid: String) {
        Backend.signIn(phone)
        server.addCard(phone, iccid)
    }

    private val pages = mutableListOf<ActivityController<*>>()

    /** The bus outlives a test: pages still observing it would take the next test's steps too. */
    @After
    fun close() = pages.forEach { it.pause().stop().destroy() }

    /**
     * Both extras carry the ICCID, and setup runs the page through create, start and resume, so
     * its first step is already on screen on return.
     */
    private fun open(iccid: String): RealNameAuthActivity =
        Robolectric.buildActivity(RealNameAuthActivity::class.java,
            Intent().putExtra("iccid", iccid).putExtra("cardNumShow", iccid)).also { pages.add(it) }.setup().get()

    private fun Activity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    private fun Activity.shown(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /** The camera (or gallery) answers the capture the app asked for with [file], or cancels. */
    private fun camera(activity: Activity, file: File?) {
        // Takes, and so consumes, the request the last click recorded; each call needs exactly one
        // earlier click that started a capture, or there is no intent to answer.
        val asked = shadowOf(activity).nextStartedActivityForResult
        // A null file cancels with no data intent; otherwise the result carries the file's URI as
        // its data.
        shadowOf(activity).receiveResult(asked.intent, if (file == null) Activity.RESULT_CANCELED else Activity.RESULT_OK,
            file?.let { Intent().setData(Uri.fromFile(it)) })
    }

    /**
     * The content is the index cast to a byte, so only the size matters: 100 and 2048 bytes pass,
     * while 11 * 1024 * 1024 is over the 10 MB video limit.
     */
    private fun file(name: String, bytes: Int) = File.createTempFile(name, ".bin").apply { writeBytes(ByteArray(bytes) { it.toByte() }) }

    /** Fills the identity form, asks for the code and submits it. */
    private fun identity(page: Activity, phone: String, code: String? = null) {
        page.text(R.id.et_name, "张三")
        page.text(R.id.et_id_card, "11010519491231002X")
        page.text(R.id.et_phone, phone)
        // Signing in may already have sent this phone a code, so the old value is read first and
        // the wait below ends only when a new code has been issued.
        val loginCode = server.lastSmsCode(phone)
        page.findViewById<View>(R.id.tv_send_code).performClick()
        Backend.waitFor { server.lastSmsCode(phone) != loginCode }
        // A caller's code replaces the issued one; passing "000000" is how the wrong-code case is
        // made.
        page.text(R.id.et_code, code ?: server.lastSmsCode(phone))
        page.findViewById<View>(R.id.btn_submit).performClick()
    }

    /** The wizard's done step, where the user taps to go on to real-name authentication. */
    private fun doneStep(iccid: String): AddCardActivity {
        // The wizard reads the card from AppData rather than from the intent, so it has to be set
        // before the build.
        AppData.instance.iccid = iccid
        val wizard = Robolectric.buildActivity(AddCardActivity::class.java, Intent().putExtra("index", 3))
            .also { pages.add(it) }.setup().get()
        wizard.findViewById<View>(R.id.buy_success_refresh).performClick()
        return wizard
    }

    @Test
    fun threeStepsMakeTheCardRealNamed() {
        // The ICCID is both the card number the page shows and the key the backend knows the card
        // by.
        val iccid = "8986001000000000101"
        login("13600000101", iccid)
        // Taken before the first visit; each visit to the done step queries the card once, so the
        // second visit ends at asked + 2.
        val asked = server.calls("queryCardMsg")
        val wizard = doneStep(iccid)
        Backend.waitFor { wizard.isFinishing }
        // The wizard finishes and starts the real-name page from the application context, so the
        // intent is read from the application's shadow.
        val opened = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(RealNameAuthActivity::class.java.name, opened.component?.className)
        val page = Robolectric.buildActivity(RealNameAuthActivity::class.java, opened).also { pages.add(it) }.setup().get()
        assertEquals(iccid, page.findViewById<TextView>(R.id.tv_card_num).text.toString())
        assertEquals("13600000101", page.findViewById<EditText>(R.id.et_phone).text.toString())

        identity(page, "13600000101")
        // Both checks are needed because the header can appear before the ID-card fragment has
        // inflated the views used next.
        Backend.waitFor { page.shown(R.id.id_card_header_view) && page.findViewById<View>(R.id.iv_front) != null }
        assertTrue(page.shown(R.id.id_card_tips_view))

        page.findViewById<View>(R.id.iv_front).performClick()
        camera(page, file("front", 2048))
        page.findViewById<View>(R.id.iv_back).performClick()
        camera(page, file("back", 2048))
        page.findViewById<View>(R.id.btn_upload).performClick()
        Backend.waitFor { page.shown(R.id.video_header_view) && page.findViewById<View>(R.id.tv_notice) != null }
        // On the video step the step header is hidden in favour of the video header.
        assertFalse(page.shown(R.id.step_header_view))

        val notice = page.findViewById<TextView>(R.id.tv_notice)
        Backend.waitFor { notice.text.isNotEmpty() }
        val next = page.findViewById<TextView>(R.id.btn_next)
        assertFalse(next.isEnabled)
        page.findViewById<View>(R.id.btn_record).performClick()
        // peek leaves the request queued, so the camera call below can still consume and answer
        // it.
        val recorder = shadowOf(page).peekNextStartedActivityForResult().intent
        assertEquals(android.provider.MediaStore.ACTION_VIDEO_CAPTURE, recorder.action)
        camera(page, file("video", 4096))
        // Next stays disabled until the upload succeeds, and the status text and the done dialog
        // appear with it.
        Backend.waitFor { next.isEnabled }
        assertEquals("上传成功", page.findViewById<TextView>(R.id.tv_record_status).text.toString())
        val done = ShadowDialog.getLatestDialog()
        assertTrue(done.isShowing)

        done.findViewById<View>(R.id.tv_finish).performClick()
        assertTrue(page.isFinishing)

        // The card now reads as real-named: the done step no longer sends the user to the steps.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities()
        val again = doneStep(iccid)
        Backend.waitFor { server.calls("queryCardMsg") == asked + 2 }
        // Lets any navigation the card query posted run before the page is checked for finishing.
        ShadowLooper.idleMainLooper()
        assertFalse(again.isFinishing)
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }

    @Test
    fun identityFormKeepsABadPhoneAndAWrongCodeOnTheForm() {
        // Each test uses its own phone and card so the shared backend keeps their codes apart.
        val iccid = "8986001000000000102"
        login("13600000102", iccid)
        val page = open(iccid)
        // Five digits are refused before any code is sent, so the button keeps its idle label and
        // no countdown starts.
        page.text(R.id.et_phone, "12345")
        page.findViewById<View>(R.id.tv_send_code).performClick()
        assertEquals("获取验证码", page.findViewById<TextView>(R.id.tv_send_code).text.toString())

        identity(page, "13600000102", code = "000000")
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "验证码错误" }
        // The wrong code leaves the countdown started by the valid send running, and the page
        // stays on the form: no ID-card header and no fragment tagged "1".
        assertTrue(page.findViewById<TextView>(R.id.tv_send_code).text.endsWith("秒后"))
        assertFalse(page.shown(R.id.id_card_header_view))
        assertNull((page as AppCompatActivity).supportFragmentManager.findFragmentByTag("1"))
    }

    @Test
    fun uploadNeedsBothSidesAndAnOversizedVideoIsRefused() {
        val iccid = "8986001000000000103"
        login("13600000103", iccid)
        val page = open(iccid)
        identity(page, "13600000103")
        Backend.waitFor { page.shown(R.id.id_card_header_view) && page.findViewById<View>(R.id.iv_front) != null }
        page.findViewById<View>(R.id.iv_front).performClick()
        // Cancelling the front capture leaves that side empty, so the upload is refused with the
        // missing-side toast.
        camera(page, null)
        page.findViewById<View>(R.id.btn_upload).performClick()
        // The toast is posted to the main looper, so it must run before the toast is read.
        idle()
        assertEquals(page.getString(R.string.realname_id_card_missing), ShadowToast.getTextOfLatestToast())

        page.findViewById<View>(R.id.iv_front).performClick()
        // Both sides must be set again after the cancel; 100-byte files are enough for the upload
        // to pass.
        camera(page, file("front", 100))
        page.findViewById<View>(R.id.iv_back).performClick()
        camera(page, file("back", 100))
        page.findViewById<View>(R.id.btn_upload).performClick()
        Backend.waitFor { page.shown(R.id.video_header_view) && page.findViewById<View>(R.id.tv_notice) != null }
        Backend.waitFor { page.findViewById<TextView>(R.id.tv_notice).text.isNotEmpty() }

        page.findViewById<View>(R.id.btn_record).performClick()
        // A cancelled recording gives no path, which shows the null-path toast instead of starting
        // an upload.
        camera(page, null)
        idle()
        assertEquals(page.getString(R.string.app_main_video_path_null), ShadowToast.getTextOfLatestToast())
        page.findViewById<View>(R.id.btn_record).performClick()
        // Eleven MiB is over the limit, so the video is refused on the device and Next stays
        // disabled.
        camera(page, file("big", 11 * 1024 * 1024))
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "视频超过10MB" }
        assertFalse(page.findViewById<View>(R.id.btn_next).isEnabled)
        // A video that is ready once the step has left the page is sent without a preview.
        val fragments = (page as AppCompatActivity).supportFragmentManager
        // Tag "2" is the video step's fragment; removing it first means the late callback runs
        // with no view attached.
        val video = fragments.findFragmentByTag("2") as TakeVideoFragment
        fragments.beginTransaction().remove(video).commitNow()
        video.onVideoRecorded(file("late", 100))
    }

    @Test
    fun stepThreeChangesOnlyTheHeaderAndBackLeaves() {
        // No login is needed: only the bus and the back button are used.
        val page = open("8986001000000000104")
        // The bus posts the step number; step "3" leaves the step header up and fragment "0" still
        // visible.
        LiveDataBus.getInstance().with("real_name_auth", String::class.java).value = "3"
        assertTrue(page.shown(R.id.step_header_view))
        assertTrue(page.supportFragmentManager.findFragmentByTag("0")!!.isVisible)
        page.findViewById<View>(R.id.top_bar_back_img).performClick()
        assertTrue(page.isFinishing)
    }

    @Test
    fun realNameDialogsShow() {
        // This card's done step shows ThirdRealNameDialog and keeps the wizard open, instead of
        // moving to the real-name page.
        val iccid = "8986031000000000105"
        login("13600000105", iccid)
        val wizard = doneStep(iccid)
        Backend.waitFor { ShadowDialog.getLatestDialog() is ThirdRealNameDialog }
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertFalse(wizard.isFinishing)

        // Built directly on the wizard so that its dismiss button can be checked on its own.
        val again = RealnameAgainDialog(wizard)
        again.show()
        again.findViewById<View>(R.id.tv_dismiss).performClick()
        assertFalse(again.isShowing)
    }

    private fun idle() = ShadowLooper.idleMainLooper()
}
