/*
 * Shows a web page in an embedded web view, with the address and top-bar visibility taken from the
 * launching intent. Page scripts call native code through a bridge object registered under a fixed
 * name. Payment details reach onPayInfo and go to a lazily built pay manager. Every payment
 * outcome is pushed back into the page's web view. Activity lifecycle and key events are forwarded
 * to the web layer.
 */
package com.talmefen.app.web

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.widget.LinearLayout
import app.bridge.JsBridge
import app.bridge.NativeCallJsManager
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityWebContainerBinding
import com.talmefen.app.home.bean.PayInfoBean
import com.talmefen.app.pay.PayManager
import com.talmefen.app.utils.ToastUtils
import com.norranex.agentweb.AgentWeb
import com.norranex.agentweb.DefaultWebClient
import com.norranex.agentweb.WebChromeClient
import com.norranex.agentweb.WebViewClient
import topbar.TopBarView

class WebContainerActivity : MviBaseActivity<EmptyViewModel, ActivityWebContainerBinding>(),
    PayInfoCallback {

    private var agentWeb: AgentWeb? = null
    private val webViewClient = WebViewClient()
    private val titleChromeClient = TitleChromeClient()
    private var nativeCallJsManager: NativeCallJsManager? = null
    private var jsCallNativeManager: JsBridge? = null
    /**
     * Defaults to true. When false, the top bar is hidden both through isTitleHidden and by the
     * visibility set in initWeb.
     */
    private var showTitle: Boolean = true
    /**
     * Built on first use; onResume touches it, so it exists after the first resume. All three
     * outcome callbacks send the same result to the page.
     */
    private val payManager: PayManager by lazy {
        PayManager(
            this,
            { sendPayResultToJs() },
            { sendPayResultToJs() },
            { sendPayResultToJs() }
        )
    }
    /**
     * Page scripts reach jsCallNativeManager under this global name, so renaming it breaks
     * existing page calls.
     */
    private val jsInterfaceName = "norranexApp"

    override fun getLayoutId(): Int = R.layout.activity_web_container

    override fun getTopBar(): TopBarView = binding.topBar

    override fun isTitleHidden(): Boolean = !showTitle

    override fun readIntentExtras() {
        super.readIntentExtras()
        showTitle = intent.getBooleanExtra("showTitle", true)
    }

    override fun initWeb(savedInstanceState: Bundle?) {
        super.initWeb(savedInstanceState)
        // orEmpty turns a missing extra into an empty string, so null and blank addresses both
        // stop here. agentWeb and both managers then stay null, and later null-safe calls do
        // nothing.
        val url = intent.getStringExtra("url").orEmpty()
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("url为空")
            return
        }

        binding.topBar.visibility = if (showTitle) View.VISIBLE else View.GONE

        nativeCallJsManager = NativeCallJsManager()
        jsCallNativeManager = JsBridge(this)

        // The -1 values match the parent in both width and height.
        agentWeb = AgentWeb.with(this)
            .setAgentWebParent(binding.webContainer, LinearLayout.LayoutParams(-1, -1))
            .useDefaultIndicator()
            .setWebChromeClient(titleChromeClient)
            .setWebViewClient(webViewClient)
            .addJavascriptInterface(jsInterfaceName, jsCallNativeManager)
            .setSecurityType(AgentWeb.SecurityType.DEFAULT_CHECK)
            .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.DERECT)
            .interceptUnkownUrl()
            .createAgentWeb()
            .ready()
            .go(url)
    }

    private fun sendPayResultToJs() {
        nativeCallJsManager?.notifyPayResult(agentWeb?.webCreator?.webView)
    }

    override fun onPayInfo(bean: PayInfoBean) {
        payManager.startPay(this, bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is handed over whatever its requestCode.
        payManager.handlePayResult(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        agentWeb?.webLifeCycle?.onDestroy()
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // When the web layer consumes the key, the activity's default handling is skipped.
        return if (agentWeb?.handleKeyEvent(keyCode, event) == true) {
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    override fun onPause() {
        agentWeb?.webLifeCycle?.onPause()
        super.onPause()
    }

    override fun onResume() {
        agentWeb?.webLifeCycle?.onResume()
        super.onResume()
        // Runs after the web view has resumed, so a pending result can reach a live page.
        payManager.dispatchPayCallback()
    }

    private inner class TitleChromeClient : WebChromeClient() {
        override fun onReceivedTitle(view: WebView?, title: String?) {
            super.onReceivedTitle(view, title)
            // Skip titles that are only the page address
            if (!title.isNullOrBlank() && !title.trim().startsWith("www") && !title.trim()
                    .startsWith("http")
            ) {
                getTopBar().setTitle(title)
            }
        }
    }
}
