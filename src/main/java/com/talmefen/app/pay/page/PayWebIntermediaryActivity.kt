/*
 * Shows a payment page in Tencent's WebView and asks the user whether they paid once they come
 * back to the screen. initData reads the "url" extra and loads it. The chrome client feeds load
 * progress and page titles to the progress bar and top bar. Opening the link in a browser, or
 * handing a payment scheme to another app, sets needShowPayDialog, and the next onResume shows the
 * confirm dialog one time.
 */
package com.talmefen.app.pay.page

import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.talmefen.app.R
import com.talmefen.app.base.ui.mvi.MviBaseActivity
import com.talmefen.app.common.EmptyViewModel
import com.talmefen.app.databinding.ActivityPayWebIntermediaryBinding
import com.talmefen.app.home.dialog.TextProDialog
import com.talmefen.app.utils.ToastUtils
import com.talmefen.app.utils.AppUtils
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import topbar.BottomButton
import topbar.TopBarView

class PayWebIntermediaryActivity :
    MviBaseActivity<EmptyViewModel, ActivityPayWebIntermediaryBinding>() {

    /**
     * Lazy, so one dialog instance is built on first use and then reused on every later resume.
     */
    private val confirmDialog: TextProDialog by lazy { TextProDialog(this) }
    override fun getBottomButton(): BottomButton {
        // The click handler reads url at click time, so it sees the value set in initData. It sets
        // the flag before leaving, so the onResume that runs on return shows the dialog.
        return BottomButton(
            null,
            null,
            "在浏览器打开", { v: View? ->
                if (TextUtils.isEmpty(url)) {
                    ToastUtils.showToast("链接为空")
                } else {
                    needShowPayDialog = true
                    AppUtils.openBrowser(this@PayWebIntermediaryActivity, url)
                }
            })
    }

    override fun getTopBar(): TopBarView {
        return binding.topBar
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_pay_web_intermediary
    }

    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        setWebSettings()
        setWebClient()
    }

    /**
     * Stays empty when the extra is missing, and both initData and the bottom button treat that as
     * no link.
     */
    private var url = ""
    override fun initData() {
        url = intent.getStringExtra("url") ?: ""
        if (TextUtils.isEmpty(url)) {
            ToastUtils.showToast("链接为空")
            return
        }
        // The right text stays hidden until onPageFinished shows it again.
        getTopBar().setRightTextGone(true)
        binding.webView.loadUrl(url)
    }

    private var needShowPayDialog=false
    override fun onResume() {
        super.onResume()
        // The flag is cleared after showing, so a resume with no new hand-off shows nothing.
        if (needShowPayDialog) {
            getPayConfirmDialog().setTitleText("温馨提示")
                .setCancelText("未支付")
                .setCancelListener {
                    // "未支付" only closes the dialog, which leaves the user on the page so they can
                    // try again.
                    getPayConfirmDialog().dismiss()
                }
                .setConfirmText("已支付")
                .setConfirmListener {
                    getPayConfirmDialog().dismiss()
                    // Only "已支付" closes this screen.
                    finish()
                }.setContentText("您是否已完成支付?")
                .show()
            needShowPayDialog=false
        }
    }

    private fun getPayConfirmDialog(): TextProDialog {
        return confirmDialog
    }

    /**
     * 显示加载进度并更新标题
     *
     */
    private val webChromeClient: WebChromeClient = object : WebChromeClient() {
        override fun onProgressChanged(webView: WebView?, newProgress: Int) {
            super.onProgressChanged(webView, newProgress)
            binding.progressBar.progress = newProgress
        }

        override fun onReceivedTitle(webView: WebView, s: String) {
            super.onReceivedTitle(webView, s)
            // Reads the title from the WebView instead of the s parameter.
            val newtitle = webView.title
            if (newtitle == null
            ) {
                return
            }
            // 标题为网址时不显示
            if (newtitle.trim().startsWith("www")
                || newtitle.trim()
                    .startsWith("http")
            ) {
                return
            }
            getTopBar().setTitle(newtitle)
        }
    }

    private fun setWebClient() {
        binding.webView.webChromeClient = webChromeClient
        binding.webView.webViewClient = webViewClient
    }

    private fun setWebSettings() {
        val webSettings: WebSettings = binding.webView.settings
        webSettings.allowUniversalAccessFromFileURLs = false //不允许文件链接跨域访问
        webSettings.useWideViewPort = true
        webSettings.loadWithOverviewMode = true
        webSettings.domStorageEnabled = true
        webSettings.defaultTextEncodingName = "UTF-8"
        webSettings.allowContentAccess = true
        webSettings.allowFileAccess = false
        // 如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.javaScriptEnabled = true
    }

    private val webViewClient: WebViewClient = object : WebViewClient() {
        override fun onPageFinished(webView: WebView?, s: String?) {
            super.onPageFinished(webView, s)
            getTopBar().setRightTextGone(false)
            binding.progressBar.visibility = View.GONE
        }

        override fun onPageStarted(webView: WebView?, s: String?, bitmap: Bitmap?) {
            super.onPageStarted(webView, s, bitmap)
            binding.progressBar.visibility = View.VISIBLE
        }

        override fun shouldOverrideUrlLoading(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?
        ): Boolean {
            // A null request goes to the default handling.
            val uri = webResourceRequest?.url ?: return super.shouldOverrideUrlLoading(
                webView,
                webResourceRequest
            )
            // 支付宝、微信的支付链接交给对应应用处理
            if (uri.scheme == "alipay" || uri.scheme == "alipays" || uri.scheme == "weixin") {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    // When no installed app can handle the scheme, nothing is started and the flag
                    // stays unset. Control falls through to the default handling at the end.
                    if (intent.resolveActivity(packageManager) != null) {
                        startActivity(intent)
                        needShowPayDialog = true
                        return true
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Opens the page url from the intent extra, not the payment scheme uri.
                    AppUtils.openBrowser(this@PayWebIntermediaryActivity, url)
                    // The user pays in the browser, so the confirmation dialog shows on return.
                    needShowPayDialog = true
                    return true
                }
            }
             // Any other scheme, or an unresolved payment scheme, gets the default handling.
             return super.shouldOverrideUrlLoading(
                webView,
                webResourceRequest
            )
        }
    }
}
