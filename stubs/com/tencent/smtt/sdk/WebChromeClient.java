// Stand-in for the Tencent X5 WebChromeClient (com.tencent.smtt.sdk; not served): X5-typed callbacks fed by the platform client.
package com.tencent.smtt.sdk;

public class WebChromeClient extends android.webkit.WebChromeClient {
    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    @Override
    public final void onProgressChanged(android.webkit.WebView view, int newProgress) {
        // Only views of this X5 WebView stub reach the X5 callback; other views are dropped.
        if (view instanceof WebView) onProgressChanged((WebView) view, newProgress);
    }

    @Override
    public final void onReceivedTitle(android.webkit.WebView view, String title) {
        if (view instanceof WebView) onReceivedTitle((WebView) view, title);
    }
}
