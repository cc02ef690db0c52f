// Stand-in for the carrier one-key login SDK (a sign-in service, not served): only what the app calls.
// There is no carrier gateway here: the environment check fails ("600008") unless a test hands in
// the access token the gateway would issue (carrierToken); then it succeeds with "600000".
package com.mobile.auth.gatewayauth;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneNumberAuthHelper {
    public static String carrierToken;

    private TokenResultListener listener;
    private final PnsReporter reporter = new PnsReporter();

    private PhoneNumberAuthHelper(TokenResultListener listener) {
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(listener);
    }

    public PnsReporter getReporter() {
        return reporter;
    }

    /**
     * The key is ignored here, whereas the SDK needs it to authorise the app.
     */
    public void setAuthSDKInfo(String info) {
    }

    public void setAuthListener(TokenResultListener listener) {
        this.listener = listener;
    }

    /**
     * The SDK hides its login page's loading; this stub has no login page, so nothing happens.
     */
    public void hideLoginLoading() {
    }

    public void checkEnvAvailable() {
        String token = carrierToken;
        carrierToken = null;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            try {
                if (token != null) {
                    listener.onTokenSuccess(new JSONObject().put("code", "600000").put("token", token).toString());
                } else {
                    listener.onTokenFailed(new JSONObject().put("code", "600008").put("msg", "移动网络未开启").toString());
                }
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
