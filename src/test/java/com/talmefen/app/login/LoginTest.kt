/*
 * Covers every way into the app: an SMS code on the login page, a WeChat answer that either binds
 * a phone for a new user or signs a known user straight in, and the carrier's one-key token. Each
 * path ends the same way, with the starting screen finishing, MainActivity being the next activity
 * started from the application, and AppData.instance.mobile holding the signed-in phone. Requests
 * go to the shared fake backend, which issues the SMS codes, WeChat codes and carrier tokens the
 * tests feed back in. Form checks are read from toasts once the main looper has run.
 */
package com.talmefen.app.login

import android.app.Application
import android.content.Intent
import android.os.Bundle
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.ui.BindPhoneActivity
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.login.ui.OneKeyLoginActivity
import com.talmefen.app.main.MainActivity
import com.talmefen.app.wxapi.WXEntryActivity
import com.tencent.mm.opensdk.channel.MMessageActV2
import com.tencent.mm.opensdk.modelmsg.SendAuth
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Shared with the other test classes, so each test uses its own phone numbers to keep the
     * issued codes apart.
     */
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun smsCodeLoginStoresTheTokenAndOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_phone).setText("13900000001")
        activity.findViewById<android.view.View>(R.id.login_send_code).performClick()
        // Sending is asynchronous, so the code is read only once the backend holds one for this
        // phone.
        Backend.waitFor { server.lastSmsCode("13900000001") != null }
        activity.findViewById<EditText>(R.id.login_code).setText(server.lastSmsCode("13900000001"))
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        Backend.waitFor { activity.isFinishing }
        // The login page starts MainActivity from the application context, which is why the
        // application's shadow is checked.
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("13900000001", AppData.instance.mobile)
    }

    @Test
    fun emptyPhoneOrCodeIsRefusedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        // The toast is posted, so the looper must run before it can be read.
        shadowOf(activity.mainLooper).idle()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.login_phone).setText("13900000002")
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        // No code was ever issued for this phone, which shows that neither the send nor the login
        // request was made.
        assertNull(server.lastSmsCode("13900000002"))
    }

    /** The WeChat app's answer to the login request, delivered the way the SDK delivers it. */
    private fun wechatAnswer(code: String): Intent {
        // Builds the response the WeChat SDK would deliver: a SendAuth.Resp with the issued code
        // and state "login" written into a bundle.
        val bundle = Bundle()
        SendAuth.Resp().apply { this.code = code; state = "login" }.toBundle(bundle)
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token")
        // MMessageActV2 starts an activity in the app's own package with the bundle, and
        // Robolectric records that start instead of running it.
        MMessageActV2.send(app, MMessageActV2.Args().apply {
            targetPkgName = app.packageName
            content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID"
            this.bundle = bundle
        })
        // Returns and consumes the recorded start, so it has to be read before anything else
        // starts an activity.
        return shadowOf(app).nextStartedActivity
    }

    @Test
    fun wechatLoginOfANewUserBindsThePhoneThenTheKnownUserGoesStraightToTheMainScreen() {
        // A fresh code for an unknown union id makes the entry screen finish and send the user to
        // BindPhoneActivity.
        val entry = Robolectric.buildActivity(WXEntryActivity::class.java, wechatAnswer(server.issueWechatCode("union-7"))).setup().get()
        Backend.waitFor { entry.isFinishing }
        val bindIntent = shadowOf(app).nextStartedActivity
        assertEquals(BindPhoneActivity::class.java.name, bindIntent.component?.className)

        // The bind page is built from the recorded intent, so it gets whatever extras the entry
        // screen passed on.
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java, bindIntent).setup().get()
        bind.findViewById<EditText>(R.id.bind_phone_phone).setText("13900000007")
        bind.findViewById<android.view.View>(R.id.bind_phone_send_code).performClick()
        Backend.waitFor { server.lastSmsCode("13900000007") != null }
        bind.findViewById<EditText>(R.id.bind_phone_code).setText(server.lastSmsCode("13900000007"))
        bind.findViewById<android.view.View>(R.id.bind_phone_submit).performClick()
        Backend.waitFor { bind.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("13900000007", AppData.instance.mobile)

        // Clearing the stored mobile shows that the second login writes it again from the backend
        // instead of keeping it.
        AppData.instance.mobile = ""
        // The same union id now has a phone, so a new code goes straight to MainActivity with no
        // bind step.
        val again = Robolectric.buildActivity(WXEntryActivity::class.java, wechatAnswer(server.issueWechatCode("union-7"))).setup().get()
        Backend.waitFor { again.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("13900000007", AppData.instance.mobile)
    }

    @Test
    fun bindPhoneRefusesAnEmptyPhoneOrCodeAndAUsedWechatCodeShowsWechatsError() {
        val bind = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        bind.findViewById<android.view.View>(R.id.bind_phone_submit).performClick()
        shadowOf(bind.mainLooper).idle()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        bind.findViewById<EditText>(R.id.bind_phone_phone).setText("13900000008")
        bind.findViewById<android.view.View>(R.id.bind_phone_submit).performClick()
        shadowOf(bind.mainLooper).idle()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())

        // One answer is used twice: the first exchange spends the code, and the second gets the
        // backend's refusal, which is shown as the toast text unchanged.
        val answer = wechatAnswer(server.issueWechatCode("union-8"))
        val first = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        Backend.waitFor { first.isFinishing }
        val used = Robolectric.buildActivity(WXEntryActivity::class.java, answer).setup().get()
        Backend.waitFor { used.isFinishing }
        assertEquals("invalid code", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun oneKeyLoginTradesTheCarrierTokenOrFallsBack() {
        // The helper hands this backend-issued token to the one-key screen, which trades it for a
        // login as this phone.
        PhoneNumberAuthHelper.carrierToken = server.issueCarrierToken("13900000003")
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<android.view.View>(R.id.login_one_key).performClick()
        // The one-key screen is built from the intent the login button started, so it runs as the
        // app would start it.
        val oneKey = Robolectric.buildActivity(OneKeyLoginActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        Backend.waitFor { oneKey.isFinishing }
        assertEquals("13900000003", AppData.instance.mobile)
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        // Back from the main screen does not return to the login page.
        assertTrue(login.isFinishing)

        // A second one-key screen, built with no intent, ends in the fallback toast that points to
        // the other login methods.
        val activity = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        shadowOf(activity.mainLooper).idle()
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast())
    }
}
