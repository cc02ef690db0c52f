/*
 * Tests the in-app web page and the payment launch. They cover WebContainerActivity's handling of
 * its url and showTitle extras, and a JS bridge pay call that goes from JSON to
 * PayManager.startPay and opens PayForAnotherActivity. They also cover PayManager's tip for an
 * unknown pay environment and its mapping of result intents. launch builds and resumes a fresh
 * container from the two extras for each case.
 */
package com.talmefen.app.web

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.bridge.JsBridge
import com.talmefen.app.R
import com.talmefen.app.home.bean.PayInfo
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.CloudQuickPayResult
import com.talmefen.app.pay.PayManager
import com.talmefen.app.pay.page.PayForAnotherActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class WebPayTest {
    private fun launch(url: String, showTitle: Boolean) = Robolectric.buildActivity(
        WebContainerActivity::class.java,
        Intent().putExtra("url", url).putExtra("showTitle", showTitle)
    ).setup().get()

    @Test
    fun webContainerLoadsUrlAndFollowsShowTitle() {
        val shown = launch("https://h5.example/pay", true)
        // The WebView is the container's first child; with an empty url no child is added at all.
        val webView = shown.binding.webContainer.getChildAt(0) as WebView
        assertEquals("https://h5.example/pay", shadowOf(webView).lastLoadedUrl)
        assertEquals(View.VISIBLE, shown.binding.topBar.visibility)

        assertEquals(View.GONE, launch("https://h5.example/pay", false).binding.topBar.visibility)

        val empty = launch("", true)
        // Runs pending main-thread work before the toast and container are checked.
        ShadowLooper.idleMainLooper()
        assertEquals(0, empty.binding.webContainer.childCount)
        assertEquals("url为空", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun payForAnotherOpensWithExtras() {
        // WeChat "34" through the page's JS bridge: JSON -> PayInfoBean -> PayManager.startPay
        val web = launch("https://h5.example/pay", true)
        // orderReceiveType "34" is the WeChat case; expireSecondTime 900 arrives as the "time"
        // extra 900_000, the seconds times 1000.
        JsBridge(web).pay("""{"payEnvironment":1,"orderReceiveType":"34","orderNo":"N1","expireSecondTime":900,"payInfo":{"path":"https://pay.example/q"}}""")
        ShadowLooper.idleMainLooper()
        // shadowOf(web) reads the intents started from the web activity itself.
        val wechat = shadowOf(web).nextStartedActivity
        assertEquals(PayForAnotherActivity::class.java.name, wechat.component?.className)
        assertEquals("https://pay.example/q", wechat.getStringExtra("content"))
        assertEquals("N1", wechat.getStringExtra("orderNum"))
        assertEquals(900_000L, wechat.getLongExtra("time", 0))
        assertTrue(wechat.getBooleanExtra("isWechatPay", false))

        // Alipay "35" directly
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The third lambda receives each CloudQuickPayResult, as the next test shows; the trailing
        // 3 comes back as the "action" extra.
        PayManager(activity, {}, {}, {}).startPay(
            activity, PayInfoBean(payEnvironment = 2, orderReceiveType = "35", orderNo = "N2", payInfo = PayInfo(path = "p")), 3
        )
        val alipay = shadowOf(activity).nextStartedActivity
        assertEquals(false, alipay.getBooleanExtra("isWechatPay", true))
        assertEquals(3, alipay.getIntExtra("action", 0))
    }

    @Test
    fun unknownEnvironmentShowsTipAndResultsMapToEnum() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val results = mutableListOf<CloudQuickPayResult>()
        val payManager = PayManager(activity, {}, {}, { results += it })

        // payEnvironment 9 matches no pay route, so a tip dialog shows that quotes the value.
        payManager.startPay(activity, PayInfoBean(payEnvironment = 9))
        val tip = ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.tip_message).text.toString()
        assertEquals("未适配该支付方式，payEnvironment = 9", tip)

        listOf("success", "FAIL", "cancel", "other").forEach { payManager.handlePayResult(Intent().putExtra("pay_result", it)) }
        // A null intent adds UNKNOWN too, as does an unmatched value like "other"; each call adds
        // exactly one result, in call order.
        payManager.handlePayResult(null)
        assertEquals(
            listOf(CloudQuickPayResult.SUCCESS, CloudQuickPayResult.FAIL, CloudQuickPayResult.CANCEL, CloudQuickPayResult.UNKNOWN, CloudQuickPayResult.UNKNOWN),
            results
        )
    }
}
