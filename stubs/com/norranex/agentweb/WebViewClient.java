// Stand-in for AgentWeb's WebViewClient (renamed com.norranex.agentweb; not served): the platform client.
package com.norranex.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
