// Stand-in for the carrier one-key login SDK (a sign-in service, not served): only what the app calls.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    /**
     * Ignored here; the SDK turns its own logging on or off.
     */
    public void setLoggerEnable(boolean enable) {
    }
}
