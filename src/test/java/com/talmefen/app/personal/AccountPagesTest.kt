/*
 * Covers the account pages: the feedback list with its error, retry, empty and detail states, the
 * express query, the change-phone flow, and the update dialog. List states are read from the
 * status view that sits beside the RecyclerView in the same parent. The change-phone test also
 * opens MainActivity on the 我的 tab, checks the phone it shows before and after, and watches the
 * "index" and "home" bus channels the flow posts to. Requests go to the shared fake backend, and
 * Backend.waitFor lets them land before each assertion.
 */
package com.talmefen.app.personal

import android.app.Application
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bus.LiveDataBus
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.databinding.FragmentPersonalBindingImpl
import com.talmefen.app.main.MainActivity
import com.talmefen.app.personal.bean.QuestionBean
import com.talmefen.app.personal.dialog.UpdateDialog
import com.talmefen.app.personal.ui.ComplaintsAndFeedbackListActivity
import com.talmefen.app.personal.ui.ExpressActivity
import com.talmefen.app.personal.ui.FeedBackDetailActivity
import com.talmefen.app.phone.ui.ChangePhoneActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class AccountPagesTest {
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()

    /** The text of the status view shown over a list (empty or error), or null while the list shows. */
    private fun statusText(list: View): String? =
        (list.parent as ViewGroup).let { frame -> (0 until frame.childCount).map { frame.getChildAt(it) } }
            .firstOrNull { it.visibility == View.VISIBLE && it is TextView }?.let { (it as TextView).text.toString() }

    @Test
    fun feedbackListShowsErrorRetriesAndOpensTheDetail() {
        Backend.signIn("13500000001")
        // With no card the backend answers with an error, which the list shows as its error
        // status.
        AppData.instance.iccid = ""
        val page = Robolectric.buildActivity(ComplaintsAndFeedbackListActivity::class.java).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        Backend.waitFor { statusText(list) == "参数错误" }

        AppData.instance.iccid = "8986000000000000001"
        server.addQuestion(AppData.instance.iccid, "网络", "信号不好", "已回复", "已为您处理")
        (list.parent as ViewGroup).getChildAt(3).performClick()
        Backend.waitFor { list.adapter?.itemCount == 1 }
        // The list needs a measure and layout pass before view holders exist for its rows.
        list.measure(0, 0)
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(FeedBackDetailActivity::class.java.name, next.component?.className)
        val detail = Robolectric.buildActivity(FeedBackDetailActivity::class.java, next).setup().get()
        assertEquals("已为您处理", detail.findViewById<TextView>(R.id.question_reply).text.toString())
        // The row's QuestionBean travels to the detail page as a serializable extra.
        assertEquals("信号不好", (next.getSerializableExtra("QuestionBean") as QuestionBean).questionContent)
    }

    @Test
    fun feedbackListOfACardWithoutQuestionsIsEmpty() {
        Backend.signIn("13500000002")
        AppData.instance.iccid = "8986000000000000002"
        val page = Robolectric.buildActivity(ComplaintsAndFeedbackListActivity::class.java).setup().get()
        // A card the backend knows with no questions gives the empty status, not the error status.
        Backend.waitFor { statusText(page.findViewById(R.id.recycler_view)) == "暂无数据" }
    }

    @Test
    fun expressQueryShowsTheResultArea() {
        val page = Robolectric.buildActivity(ExpressActivity::class.java).setup().get()
        assertEquals(View.GONE, page.findViewById<View>(R.id.ll_result).visibility)
        page.findViewById<View>(R.id.express_query).performClick()
        // The result area appears on the click itself, with no wait for the backend.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ll_result).visibility)
    }

    @Test
    fun changePhoneSendsTheCodeCountsDownAndMovesTheAccount() {
        Backend.signIn("13500000003")
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        main.selectTab(3)
        // Tag "main_tab_3" is the 我的 tab's fragment; its generated binding exposes the view that
        // shows the phone.
        val mine = (main.supportFragmentManager.findFragmentByTag("main_tab_3") as PersonalFragment).binding as FragmentPersonalBindingImpl
        Backend.waitFor { mine.mboundView1.text.toString() == "13500000003" }
        val page = Robolectric.buildActivity(ChangePhoneActivity::class.java).setup().get()
        val sendCode = page.findViewById<TextView>(R.id.send_code)
        val submit = page.findViewById<View>(R.id.change_phone_submit)
        page.findViewById<EditText>(R.id.new_phone_input).setText("1350000")
        sendCode.performClick()
        shadowOf(page.mainLooper).idle()
        // Seven digits are refused on the device with a toast, and no code is sent.
        assertEquals("请输入正确的新手机号", ShadowToast.getTextOfLatestToast())

        page.findViewById<EditText>(R.id.new_phone_input).setText("13500000004")
        sendCode.performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "发送成功" }
        // After a successful send the button is disabled while it counts down.
        assertFalse(sendCode.isEnabled)
        // Two seconds on the main looper are enough for the label to change to a countdown.
        shadowOf(page.mainLooper).idleFor(2, TimeUnit.SECONDS)
        assertTrue(sendCode.text.endsWith("秒"))

        page.findViewById<EditText>(R.id.old_phone_input).setText("13500000003")
        submit.performClick()
        shadowOf(page.mainLooper).idle()
        // With both phones filled but no code, submitting is refused before any request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())

        var index = -1
        var home = ""
        // Observers are added before the submit, so they catch the values the flow posts when it
        // succeeds.
        LiveDataBus.getInstance().with("index", Int::class.java).observeForever { index = it }
        LiveDataBus.getInstance().with("home", String::class.java).observeForever { home = it }
        page.findViewById<EditText>(R.id.verify_code_input).setText(server.lastSmsCode("13500000004"))
        submit.performClick()
        Backend.waitFor { page.isFinishing }
        assertEquals("换绑成功", ShadowToast.getTextOfLatestToast())
        assertEquals(0, index)
        assertEquals("reLoadData", home)
        assertEquals("13500000004", AppData.instance.mobile)
        // On the backend the account moves: the new number exists as a user and the old one no
        // longer does.
        assertTrue(server.hasUser("13500000004"))
        assertFalse(server.hasUser("13500000003"))
        // Back on 我的, the tab shows the new number.
        main.selectTab(3)
        Backend.waitFor { mine.mboundView1.text.toString() == "13500000004" }
        // This class keeps no list of screens, so the main screen is torn down here.
        screen.pause().stop().destroy()
    }

    @Test
    fun updateDialogCancelsOrCallsItsListener() {
        val activity = Robolectric.buildActivity(ExpressActivity::class.java).setup().get()
        var chosen = 0
        // The listener counts each tap of the update button.
        val dialog = UpdateDialog(activity).apply { setSelectListener { chosen++ } }
        dialog.show()
        dialog.findViewById<View>(R.id.update_now).performClick()
        assertEquals(1, chosen)
        // The update button calls the listener but leaves the dialog open; only cancel dismisses
        // it.
        assertTrue(dialog.isShowing)
        dialog.findViewById<View>(R.id.cancel_update).performClick()
        assertFalse(dialog.isShowing)
    }
}
