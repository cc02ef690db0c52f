// Stand-in for the carrier one-key login SDK (a sign-in service, not served): only what the app calls.
package com.mobile.auth.gatewayauth.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps only code and token; the SDK's TokenRet also carries msg.
 */
public class TokenRet {
    private final String code;
    private final String token;

    private TokenRet(String code, String token) {
        this.code = code;
        this.token = token;
    }

    public static TokenRet fromJson(String json) throws JSONException {
        JSONObject o = new JSONObject(json);
        return new TokenRet(o.optString("code"), o.optString("token"));
    }

    public String getCode() {
        return code;
    }

    public String getToken() {
        return token;
    }
}
