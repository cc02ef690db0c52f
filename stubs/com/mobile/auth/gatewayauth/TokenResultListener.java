// Stand-in for the carrier one-key login SDK (a sign-in service, not served): only what the app calls.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String result);

    void onTokenFailed(String result);
}
