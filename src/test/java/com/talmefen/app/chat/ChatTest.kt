/*
 * Drives the customer-service chat page end to end under Robolectric against the in-process
 * Backend.server. Each test signs a phone number in, opens the page, and waits until the send
 * button is enabled, which the tests read as "connected". Server helpers then push agent messages,
 * edits, disconnects, outages and evaluation invitations. Backend.waitFor polls until the page
 * reacts. Messages are read from the list adapter's data, so assertions check what the page holds
 * rather than what is drawn. Every activity a test builds is recorded in screens so that close can
 * tear it down afterwards.
 */
package com.talmefen.app.chat

import android.Manifest
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.luck.picture.lib.basic.PictureSelectorSupporterActivity
import com.luck.picture.lib.config.SelectorProviders
import com.luck.picture.lib.entity.LocalMedia
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.chat.bean.ChatItemBean
import com.talmefen.app.chat.dialog.EvaluateDialog
import com.talmefen.app.home.ui.ChatActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.widget.TipDialog
import com.talmefen.app.personal.PersonalFragment
import com.talmefen.app.databinding.FragmentPersonalBindingImpl
import java.io.File
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChatTest {
    /**
     * Each test uses its own phone number, so the conversations and evaluations this server keeps
     * for one number do not show up in another test.
     */
    private val server = Backend.server
    /**
     * Controllers rather than activities are kept, so that close can walk each one through pause,
     * stop and destroy in lifecycle order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /** The screens end with the test: their sockets close, and they answer no later test's bus events. */
    @After
    fun close() = screens.forEach { it.pause().stop().destroy() }

    /**
     * setup() takes the activity through create, start and resume. The controller is registered
     * before the activity is returned, so even a test that fails later still has this screen
     * closed.
     */
    private fun openMain() = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()

    /** Logs in, opens the main screen on the service tab and waits for the socket. */
    private fun openChatTab(phone: String): ChatFragment {
        // Signing in has to come first, because the chat page connects as the logged-in user when
        // the tab is first shown.
        Backend.signIn(phone)
        val main = openMain()
        main.selectTab(2)
        // The tag pairs with the index passed to selectTab, so tab 2 is looked up as "main_tab_2".
        val fragment = main.supportFragmentManager.findFragmentByTag("main_tab_2") as ChatFragment
        // The send button is disabled until the socket is up, as the dropped-connection test
        // shows. Waiting on it makes every test start from a connected page.
        Backend.waitFor { fragment.view!!.findViewById<View>(R.id.chat_input_send).isEnabled }
        return fragment
    }

    /**
     * Every adapter item is cast to ChatItemBean, so a row of any other type would throw here
     * instead of being skipped.
     */
    private fun ChatFragment.messages(): List<ChatItemBean> =
        (binding.chatPageMessageList.adapter as com.chad.library.adapter.base.BaseQuickAdapter<*, *>).data.map { it as ChatItemBean }

    /**
     * The view holder for a position exists only after layout. The list is therefore measured to
     * 1080 px wide and at most 4000 px high, then laid out. A row that falls below that height has
     * no holder, and the !! throws.
     */
    private fun RecyclerView.clickRow(position: Int) {
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        layout(0, 0, measuredWidth, measuredHeight)
        findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * Text is set before the click because the send handler reads the input field when it is
     * clicked.
     */
    private fun ChatFragment.send(text: String) {
        requireView().findViewById<EditText>(R.id.chat_input_text).setText(text)
        requireView().findViewById<View>(R.id.chat_input_send).performClick()
    }

    @Test
    fun connectsShowsTheAppInfoAndSendsAndReceivesText() {
        // The suspension lasts only through the connect. The finally lifts it even if opening
        // fails, so later tests meet a normal server.
        server.imSetSuspended(true)
        val fragment = try { openChatTab("13900000151") } finally { server.imSetSuspended(false) }
        val b = fragment.binding
        assertEquals("在线客服", b.chatPageTitle.text.toString())
        // The suspend banner is still visible after the server has resumed, so it reflects the
        // state at connect time.
        assertEquals(View.VISIBLE, b.chatPageSuspendTips.visibility)
        // Back is hidden when the page is a main-screen tab. It is shown when the page is hosted
        // by ChatActivity, as the last test checks.
        assertEquals(View.GONE, b.chatPageBack.visibility)
        // No group chosen yet: the groups replace the input area.
        assertEquals(View.VISIBLE, b.chatPageSkillsGroup.visibility)
        // The server offers two groups here, so the group list has two rows.
        assertEquals(2, b.chatPageSkillsList.adapter!!.itemCount)

        fragment.send("你好")
        // Outgoing messages carry itemType 1 and agent messages carry itemType 0. The same rule is
        // used in every later wait in this file.
        Backend.waitFor { fragment.messages().any { it.content == "你好" && it.itemType == 1 } }
        server.imAgentSay("13900000151", "您好，请问有什么可以帮您")
        Backend.waitFor { fragment.messages().any { it.content == "您好，请问有什么可以帮您" && it.itemType == 0 } }
        assertTrue(server.imConversation("13900000151").contains("你好"))
        // An edited message replaces the one shown under its id.
        server.imAgentEdit("13900000151", "您好，请问需要什么帮助")
        Backend.waitFor { fragment.messages().any { it.content == "您好，请问需要什么帮助" } }
        // The edit leaves exactly two rows in their original order, so it was applied in place
        // rather than appended.
        assertEquals(listOf("你好", "您好，请问需要什么帮助"), fragment.messages().map { it.content })

        // The conversation is kept: a new page loads it as history.
        val again = openChatTab("13900000151")
        Backend.waitFor { again.messages().size == 2 }
    }

    @Test
    fun aDroppedConnectionLocksTheInputAndAnotherCardReconnects() {
        val fragment = openChatTab("13900000157")
        val send = fragment.requireView().findViewById<View>(R.id.chat_input_send)
        server.imDisconnect("13900000157")
        // The button disables itself when the socket drops. This is the state the rest of the test
        // reconnects from.
        Backend.waitFor { !send.isEnabled }
        // Back on the tab with the same card nothing reloads; with another card the page reconnects.
        val main = fragment.requireActivity() as MainActivity
        main.selectTab(0)
        main.selectTab(2)
        // Pending main-looper work is run before asserting, so any reload posted by the tab switch
        // would already have re-enabled the button.
        ShadowLooper.idleMainLooper()
        assertFalse(send.isEnabled)
        main.selectTab(0)
        // Changing the current iccid is what makes the page treat the next tab selection as a
        // different card and reconnect.
        AppData.instance.iccid = "89860000000000000157"
        main.selectTab(2)
        Backend.waitFor { send.isEnabled }
    }

    @Test
    fun aFailedConnectShowsTheErrorAndItsRetryReconnects() {
        Backend.signIn("13900000158")
        // The server refuses connections only while the page opens. The finally restores it, so
        // the retry below and later tests can connect.
        server.imSetOffline(true)
        val fragment = try {
            val main = openMain()
            main.selectTab(2)
            val page = main.supportFragmentManager.findFragmentByTag("main_tab_2") as ChatFragment
            // The page is returned only once the failure dialog is showing, so the message
            // assertion below reads the dialog from this failure.
            Backend.waitFor { (ShadowDialog.getLatestDialog() as? TipDialog)?.isShowing == true }
            page
        } finally { server.imSetOffline(false) }
        assertEquals("客服系统维护中", ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tip_message).text.toString())
        assertFalse(fragment.requireView().findViewById<View>(R.id.chat_input_send).isEnabled)
        // The error view covers the message list; tapping it connects again.
        val error = (fragment.binding.chatPageContent.parent as android.view.ViewGroup).getChildAt(3)
        assertEquals(View.VISIBLE, error.visibility)
        error.performClick()
        Backend.waitFor { fragment.requireView().findViewById<View>(R.id.chat_input_send).isEnabled }
    }

    @Test
    fun picksAGroupAndAQuestion() {
        val fragment = openChatTab("13900000152")
        // Tapping the first group hides the group list and brings back the input area.
        fragment.binding.chatPageSkillsList.clickRow(0)
        assertEquals(View.GONE, fragment.binding.chatPageSkillsGroup.visibility)
        assertEquals(View.VISIBLE, fragment.binding.chatPageBottomLayout.visibility)
        // The group's automatic reply is sent, and the question classifications are shown.
        Backend.waitFor { fragment.messages().any { it.content == "我想咨询流量卡业务" && it.itemType == 1 } }
        Backend.waitFor { fragment.messages().any { !it.questions.isNullOrEmpty() } }
        val list = fragment.binding.chatPageMessageList
        // The row carrying the question classifications is found by content rather than by a fixed
        // position, because its position depends on how many messages came before it.
        val row = fragment.messages().indexOfFirst { !it.questions.isNullOrEmpty() }
        list.clickRow(row)
        // The first tap opens that row. The questions live in a nested RecyclerView inside it,
        // which clickRow lays out again before tapping its first question.
        list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<RecyclerView>(R.id.item_chat_questions).clickRow(0)
        Backend.waitFor { fragment.messages().any { it.itemType == 0 && it.content.contains("充值") } }
    }

    @Test
    fun sendsAPictureFromTheGallery() {
        val fragment = openChatTab("13900000153")
        // The permission is granted before the tap, so the button opens the gallery instead of
        // asking for access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        // Advancing the clock one second moves past the gallery's 600 ms start-up window, so the
        // tap on the next line is not dropped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) // the gallery ignores taps in its first 600 ms
        fragment.requireView().findViewById<View>(R.id.chat_input_picture).performClick()
        // The gallery is only started here, never run. Its answer is played below by calling the
        // selector's result listener directly.
        val started = shadowOf(fragment.requireActivity()).nextStartedActivity
        assertEquals(PictureSelectorSupporterActivity::class.java.name, started.component?.className)
        // The gallery answers with one picked picture.
        val picture = File.createTempFile("pick", ".jpg").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        val media = LocalMedia().apply { mimeType = "image/jpeg"; realPath = picture.path; path = picture.path }
        val result = SelectorProviders.getInstance().selectorConfig.onResultCallListener
        result.onResult(arrayListOf(media))
        // An image URL under /im/files/ shows the picture was uploaded and sent as an outgoing
        // message.
        Backend.waitFor { fragment.messages().any { it.itemType == 1 && it.imageUrl.contains("/im/files/") } }

        // A result with a video MIME type is refused. Idling the looper lets the posted toast
        // appear before its text is read.
        result.onResult(arrayListOf(LocalMedia().apply { mimeType = "video/mp4"; path = picture.path }))
        ShadowLooper.idleMainLooper()
        assertEquals(fragment.getString(R.string.photo_type_tip), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun evaluatesByInvitationByHandAndAutomatically() {
        val fragment = openChatTab("13900000154")
        server.imInvite("13900000154")
        Backend.waitFor { (ShadowDialog.getLatestDialog() as? EvaluateDialog)?.isShowing == true }
        val dialog = ShadowDialog.getLatestDialog()
        // RadioGroup.check takes a view id. The record is then expected to carry satisType "2".
        dialog.findViewById<RadioGroup>(R.id.evaluate_types).check(2)
        dialog.findViewById<EditText>(R.id.evaluate_comment).setText("很好")
        dialog.findViewById<View>(R.id.evaluate_submit).performClick()
        Backend.waitFor { ShadowToast.getTextOfLatestToast() == "提交评论成功" }
        val first = server.imEvaluation("13900000154")!!
        // The record is passed as the failure message, so a failed check prints what the server
        // stored.
        assertTrue(first, first.contains("\"satisType\":\"2\"") && first.contains("\"invitationFlag\":true") && first.contains("很好"))

        // By hand: the existing record is changed, not added.
        fragment.binding.chatPageEvaluate.performClick()
        Backend.waitFor { (ShadowDialog.getLatestDialog() as? EvaluateDialog)?.isShowing == true }
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.evaluate_thumbs_down).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.evaluate_submit).performClick()
        Backend.waitFor { server.imEvaluation("13900000154")!!.contains("\"goodReviewFlag\":false") }
        val second = server.imEvaluation("13900000154")!!
        // The record id is cut from the first record's JSON, between "id":" and the next quote.
        // The second record must contain that same id, showing it was updated rather than added.
        assertTrue(second, second.contains("\"invitationFlag\":false") && second.contains(first.substringAfter("\"id\":\"").substringBefore('"')))

        // Automatic prompt: after the user goes quiet, only a visitor not yet rated is asked.
        val quiet = openChatTab("13900000155")
        quiet.send("在吗")
        Backend.waitFor { quiet.messages().isNotEmpty() }
        // The last dialog is dismissed, so the wait below passes only on a newly shown
        // EvaluateDialog rather than on one left over from earlier.
        ShadowDialog.getLatestDialog()?.dismiss()
        // Three minutes of main-looper time pass without the user typing, which is what the
        // automatic prompt waits for.
        ShadowLooper.idleMainLooper(3, TimeUnit.MINUTES)
        Backend.waitFor { (ShadowDialog.getLatestDialog() as? EvaluateDialog)?.isShowing == true }
    }

    @Test
    fun muteToggleAndBackFromTheChatScreen() {
        Backend.signIn("13900000156")
        // The service row of the "mine" tab opens the chat screen.
        val main = openMain()
        // Tab 3 is the "mine" tab, looked up by the matching tag "main_tab_3".
        main.selectTab(3)
        ShadowLooper.idleMainLooper()
        ((main.supportFragmentManager.findFragmentByTag("main_tab_3") as PersonalFragment).binding as FragmentPersonalBindingImpl)
            .mboundView10.performClick()
        // The chat screen is only recorded as started. It is then built from that same intent, so
        // it sees the extras the row passed.
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(ChatActivity::class.java.name, opened.component?.className)
        val activity = Robolectric.buildActivity(ChatActivity::class.java, opened).setup().also { screens += it }.get()
        val fragment = activity.supportFragmentManager.fragments.first() as ChatFragment
        Backend.waitFor { fragment.requireView().findViewById<View>(R.id.chat_input_send).isEnabled }
        val sound = fragment.binding.chatPageSound
        // The starting icon is read first. Whichever of the two drawables it is, one click must
        // switch to the other.
        val before = shadowOf(sound.drawable).createdFromResId
        sound.performClick()
        assertEquals(if (before == R.drawable.chat_im_top_sound) R.drawable.chat_im_top_mute else R.drawable.chat_im_top_sound,
            shadowOf(sound.drawable).createdFromResId)
        assertEquals(View.VISIBLE, fragment.binding.chatPageBack.visibility)
        fragment.binding.chatPageBack.performClick()
        // Back on this screen finishes the hosting activity.
        assertTrue(activity.isFinishing)
    }
}
