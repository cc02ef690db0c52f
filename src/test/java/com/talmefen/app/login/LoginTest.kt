package com.talmefen.app.login

import android.app.Application
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.talmefen.app.R
import com.talmefen.app.backend.Backend
import com.talmefen.app.base.network.AppData
import com.talmefen.app.login.ui.BindPhoneActivity
import com.talmefen.app.login.ui.LoginActivity
import com.talmefen.app.login.ui.OneKeyLoginActivity
import com.talmefen.app.main.MainActivity
import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val server = Backend.server
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun smsCodeLoginStoresTheTokenAndOpensTheMainScreen() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.login_phone).setText("13900000001")
        activity.findViewById<android.view.View>(R.id.login_send_code).performClick()
        Backend.waitFor { server.lastSmsCode("13900000001") != null }
        activity.findViewById<EditText>(R.id.login_code).setText(server.lastSmsCode("13900000001"))
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        Backend.waitFor { activity.isFinishing }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        assertEquals("13900000001", AppData.instance.mobile)
    }

    @Test
    fun emptyPhoneOrCodeIsRefusedBeforeAnyRequest() {
        val activity = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast())
        activity.findViewById<EditText>(R.id.login_phone).setText("13900000002")
        activity.findViewById<android.view.View>(R.id.login_submit).performClick()
        shadowOf(activity.mainLooper).idle()
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast())
        assertNull(server.lastSmsCode("13900000002"))
    }

    @Test
    fun bindPhonePageGoesOnToTheMainScreen() {
        val activity = Robolectric.buildActivity(BindPhoneActivity::class.java).setup().get()
        activity.findViewById<android.view.View>(R.id.bind_phone_to_main).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun oneKeyLoginTradesTheCarrierTokenOrFallsBack() {
        PhoneNumberAuthHelper.carrierToken = server.issueCarrierToken("13900000003")
        Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup()
        Backend.waitFor { AppData.instance.mobile == "13900000003" }

        val activity = Robolectric.buildActivity(OneKeyLoginActivity::class.java).setup().get()
        shadowOf(activity.mainLooper).idle()
        assertEquals("一键登录失败切换到其他登录方式", ShadowToast.getTextOfLatestToast())
    }
}
