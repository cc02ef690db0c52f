/*
 * Asks the page to run checkPayResult; a null WebView does nothing.
 */
package app.bridge

import android.webkit.WebView

/** 原生调用页面 JS */
class NativeCallJsManager {
    /** 支付流程回到页面后，让页面重新查询支付结果 */
    fun notifyPayResult(webView: WebView?) {
        webView?.evaluateJavascript("window.checkPayResult && window.checkPayResult()", null)
    }
}
