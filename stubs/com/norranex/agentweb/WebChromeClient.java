// Stand-in for AgentWeb's WebChromeClient (renamed com.norranex.agentweb; not served): the platform client.
package com.norranex.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
