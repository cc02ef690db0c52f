// Stand-in for AgentWeb's DefaultWebClient (renamed com.norranex.agentweb; not served): only the members this app calls.
package com.norranex.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays { DERECT }
}
